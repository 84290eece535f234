/*
 * Draws the banner icon using a named drawable resource looked up once in the constructor. When
 * that lookup finds nothing, it draws an orange filled oval instead. Alpha and color filter go to
 * the oval's paint.
 */
package game.util.util.pay;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The banner icon: the app's drawable of that name, or a plain placeholder shape. */
public class BannerIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable image;

    public BannerIconDrawable(Activity activity, String name) {
        paint.setColor(Color.rgb(255, 103, 0));
        if (activity != null) {
            // getIdentifier returns 0 when no drawable of that name exists, which leaves image
            // null and selects the oval.
            int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
            if (id != 0) {
                image = activity.getResources().getDrawable(id, activity.getTheme());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null) {
            // Bounds are copied on every draw, so the image follows this drawable's bounds even
            // when they change after construction.
            image.setBounds(getBounds());
            image.draw(canvas);
        } else {
            canvas.drawOval(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Changes only the placeholder paint; a loaded image keeps its own alpha.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
