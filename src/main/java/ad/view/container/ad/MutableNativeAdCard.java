/*
 * Gives write access to the public fields of NativeAdCard, plus getters that return them directly.
 * Callers fill a card piece by piece after construction and then read it back through the
 * overridden getters or these accessors.
 */
package ad.view.container.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.view.container.AdSlot;
import ad.view.container.core.NativeAdCard;

/**
 * Mutable holder built on NativeAdCard. Every setter only assigns an inherited field, so values
 * can be replaced at any time and nothing is checked for null.
 */
public class MutableNativeAdCard extends NativeAdCard {
	
	/**
	 * The context and slot are fixed here. The context cannot change afterwards, while the slot
	 * has no setter.
	 */
	public MutableNativeAdCard(Context context, AdSlot slot) {
		super(context, slot);
	}

    /**
     * Replaces the view returned by getView with no detaching or checks.
     */
    public void setView(View view) {
        mView = view;
    }

    /**
     * Returns the slot given at construction unless the public field was reassigned.
     */
    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    // Returns the value set through setSchemePrefix
    @Override
    public String getSchemePrefix() {
        return mSchemePrefix;
    }

    /**
     * Untyped, so callers must cast it to what they stored with setChannelValue.
     */
    public Object getChannelValue() {
        return mChannelValue;
    }

    /**
     * This class has no setter for it, so it returns whatever was assigned to the public field,
     * null by default.
     */
    public NativeAdCard.CardHandler getCardHandler() {
        return mCardHandler;
    }

    // Returns the view set through setView
    @Override
    public View getView() {
        return mView;
    }

    public void setChannelValue(Object channelValue) {
        mChannelValue = channelValue;
    }

    public void setObjectType(String objectType) {
        mObjectType = objectType;
    }

    /**
     * Date type and type channel have no getter here and are read through the public fields.
     */
    public void setDateType(String dateType) {
        mDateType = dateType;
    }

    public void setTypeChannel(String typeChannel) {
        mTypeChannel = typeChannel;
    }

    public void setTypeList(String typeList) {
        mTypeList = typeList;
    }

    /**
     * Keeps a reference to the given bitmap rather than a copy.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public String getObjectType() {
        return mObjectType;
    }

    @Override
    public String getTypeList() {
        return mTypeList;
    }

    /**
     * Style and layout are stored as given, and nothing here applies them to the view.
     */
    public void setCardStyle(NativeAdCard.CardStyle cardStyle) {
        mCardStyle = cardStyle;
    }

    public void setCardLayout(NativeAdCard.CardLayout cardLayout) {
        mCardLayout = cardLayout;
    }

    
    public void setSchemePrefix(String scheme) {
        mSchemePrefix = scheme;
    }

    /**
     * Appends to the inherited items instead of replacing them, so repeated calls accumulate
     * entries from every list passed in.
     */
    public void addAll(List<String> mResult) {
        mItems.addAll(mResult);
    }
}
