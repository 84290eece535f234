/*
 * Shows a modal dialog built from the consent layout that closes only through its confirm button;
 * a click saves a true flag through PreferenceUtil, reports an event to Tracker, then dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tracking.Tracker;
import com.app.mi.R;

import ad.base.text.codec.strings.KeyDecoder;
import ad.base.text.codec.strings.StringDecoder;
import ad.view.common.util.json.PreferenceUtil;

public class ConsentDialog extends Dialog {

    public ConsentDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs inside the constructor, so the content view is set before any caller can show the
        // dialog.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_consent, null);
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.save(
                    KeyDecoder.decode(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 201),
                    true
                );
                Tracker.report(StringDecoder.decode(new byte[]{}, 75));
                dismiss();
            }
        });
        // Blocks the back key and outside touches, leaving confirm as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

}
