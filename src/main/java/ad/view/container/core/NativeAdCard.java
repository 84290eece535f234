/*
 * Holds the parts of one native ad card as public fields, so subclasses and callers read and write
 * them directly. The getters return the fields unchanged.
 */
package ad.view.container.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.view.container.AdSlot;

/** What one native ad card is made of: its slot, view, bitmap, style, layout and text items. */
public class NativeAdCard {
    /** Handles what happens on a card. */
    public interface CardHandler {
    }

    /** The look of a card. */
    public interface CardStyle {
    }

    /** The arrangement of a card's parts. */
    public interface CardLayout {
    }

    /**
     * Fixed at construction. Every other field except mItems can be reassigned.
     */
    public final Context mContext;
    public View mView;
    public AdSlot mAdSlot;
    public String mSchemePrefix;
    public Object mChannelValue;
    public CardHandler mCardHandler;
    public String mObjectType, mDateType, mTypeChannel, mTypeList;
    public Bitmap mBitmap;
    public CardStyle mCardStyle;
    public CardLayout mCardLayout;
    /**
     * The list itself is never replaced, but its contents can grow, for example through
     * MutableNativeAdCard.addAll.
     */
    public final List<String> mItems = new ArrayList<>();

    /**
     * Every field except the context, slot and items list starts null.
     */
    public NativeAdCard(Context context, AdSlot slot) {
        mContext = context;
        mAdSlot = slot;
    }

    public String getSchemePrefix() {
        return mSchemePrefix;
    }

    public View getView() {
        return mView;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public String getTypeList() {
        return mTypeList;
    }
}
