/*
 * Shows the user-agreement prompt as a centred, full-width window and records whether the user
 * agrees or rejects. onCreate builds the screen from AppSettings: the policy notice lines, the
 * age-rating image and whether the decline button shows. It also reads the state that
 * getAgreementFlag takes from Navigator. In onClick that same state decides whether closing or
 * declining rejects at once or first opens a confirmation dialog. Agreeing and rejecting both go
 * through the AgreementManager singleton, call its listener when one is set, and finish the
 * activity. createSpannableString builds the linked text for the main screen and the dialog, and
 * its links open policy pages using companyIndex from the launching intent.
 */
package com.elnobex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.boot.Test;
import com.mdysr.mi.R;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;
import app.sdk.core.common.sdk.ScreenReporter;
import app.sdk.core.common.sdk.Logger;
import app.sdk.core.core.agreement.Navigator;
import app.sdk.core.core.common.EventReporter;
import app.sdk.core.core.config.AppSettings;
import app.ui.AgreementManager;
import app.ui.app.SizedDialog;

/**
 * 用户协议界面
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener  {
    private final String TAG = StringDecoder.SCHEME_PREFIX(new byte[]{}, 37);

    /**
     * The three buttons carry integer tags (close 1, positive 2, negative 3) set in onCreate, and
     * onClick dispatches on those tags rather than on view ids.
     */
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * The agreement layout's root view is hidden while the confirmation dialog is up and shown
     * again when that dialog returns to the agreement.
     */
    private View rootView = null;
    /**
     * Held in a field so the dialog's anonymous listeners, created before the dialog exists, can
     * cancel it when clicked.
     */
    private Dialog cancelDialog;
    /**
     * Age-rating type copied from AppSettings; 1 to 3 pick an image, and the same value later
     * selects the URL opened when that image is tapped.
     */
    public int tipType = 0;
    /**
     * Read from the launching intent with a default of 0 and passed to every Navigator policy page
     * this screen opens.
     */
    public int companyIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any settings or window setup in this method.
        Test.doPost(this);
        // The orientation request is skipped only when the app targets API 28 or later and the
        // device runs API 26 or 27; in that case a log line is written instead.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 23), StringDecoder.SCHEME_PREFIX(new byte[]{}, 99));
        } else {
            setRequestedOrientation(AppSettings.getSettings().getOrientation());
        }
        // AppSettings is initialised with this activity before super.onCreate and before any of
        // its getters below are read.
        AppSettings.getSettings().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_u);
        rootView = findViewById(R.id.cyw);
        // Full width and content height, centred, so the activity shows as a dialog-like panel
        // rather than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView zfbTopTip = findViewById(R.id.gbp);
        TextView tvAgreement2 = findViewById(R.id.sya);
        TextView tvAgreement3 = findViewById(R.id.jic);
        // All three notice lines start hidden; the policy-name loop below reveals only those whose
        // marker appears in some policy name.
        zfbTopTip.setVisibility(View.GONE);
        tvAgreement2.setVisibility(View.GONE);
        tvAgreement3.setVisibility(View.GONE);

        //显示用户协议
        String[] names = AppSettings.getSettings().getPolicyNames();
        // With a null or empty policy list, only the second notice line is shown, with the same
        // text the first check inside the loop would set.
        if (names != null && names.length > 0) {
            for (int i = 0; i < AppSettings.getSettings().getPolicyNames().length; i++) {
                String name = AppSettings.getSettings().getPolicyNames()[i];
                // A single name can contain several markers and reveal several lines, and a line
                // matched by more than one name just gets the same text again.
                if (name.contains(StringDecoder.SCHEME_PREFIX(new byte[]{}, 38))) {
                    tvAgreement2.setVisibility(View.VISIBLE);
                    tvAgreement2.setText(getResources().getString(R.string.th6) + getResources().getString(R.string.fqw));
                }
                if (name.contains(StringDecoder.SCHEME_PREFIX(new byte[]{}, 208))) {
                    zfbTopTip.setVisibility(View.VISIBLE);
                    zfbTopTip.setText(getResources().getString(R.string.a6h) + getResources().getString(R.string.rzo));
                }
                if (name.contains(TextDecoder.SCHEME_PREFIX(new byte[]{}, 171))) {
                    tvAgreement3.setVisibility(View.VISIBLE);
                    tvAgreement3.setText(getResources().getString(R.string.pfg) + getResources().getString(R.string.fmk));
                }
            }
        } else {
            tvAgreement2.setVisibility(View.VISIBLE);
            tvAgreement2.setText(getResources().getString(R.string.th6) + getResources().getString(R.string.fqw));
        }

        companyIndex = getIntent().getIntExtra(StringDecoder.SCHEME_PREFIX(new byte[]{}, 225), 0);

        //设置用户协议内容
        TextView agreement = findViewById(R.id.ofz);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps; without
        // it the links render but do nothing.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Content 0 selects the main-screen wording and its span offsets.
        SpannableStringBuilder agreementText = createSpannableString(0);
        agreement.setText(agreementText, TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.ijt);
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.v8_);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.wk9);
        positiveBtn.setTag(2);

        //设置适龄提示
        ageAppropriateTips = findViewById(R.id.yh7);
        Logger.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 221), TextDecoder.SCHEME_PREFIX(new byte[]{}, 67) + AppSettings.getSettings().getTipType());
        tipType = AppSettings.getSettings().getTipType();

        // Only values 1, 2 and 3 show the image; any other value, including the default 0, hides
        // it.
        switch (tipType) {
            case 1: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d_3));

                break;
            }
            case 2: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.slv));
                break;
            }
            case 3: {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b22));
                break;
            }
            default: {
                ageAppropriateTips.setVisibility(View.GONE);
                break;
            }
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        // The image gets no tag, so its taps fall through to the untagged branch of onClick.
        ageAppropriateTips.setOnClickListener(this);

        int flag = getAgreementFlag();
        // The decline button is shown only for states 4, 5 and 6; an unset state (-1) becomes 6 in
        // getAgreementFlag, so it shows then too.
        if (flag == 4 || flag == 5 || flag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        //上报事件
        ScreenReporter.reportShown(this);
        EventReporter.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 178));
    }

    /**
     * 关闭窗口方法
     */
    private void closeDialog() {
        // Records the rejection, notifies the optional listener, then finishes, so the activity
        // ends after the rejection is stored.
        AgreementManager.getInstance(this).reject();
        if (AgreementManager.getInstance(this).listener != null) {
            AgreementManager.getInstance(this).listener.onReject();
        }
        finish();
    }

    /**
     * 获取状态标识
     */
    private int getAgreementFlag() {
        // A state of -1 is mapped to 6, so an unset state is handled like state 6 everywhere this
        // method is used.
        int flag = Navigator.getInstance().getAgreementState();
        if (flag == -1) {
            flag = 6;
        }

        return flag;
    }
    private Dialog createCancelDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        // The layout is passed to the constructor and also set again as content view before its
        // child views are looked up.
        final SizedDialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.fix, R.style.dnv);
        dialog.setContentView(R.layout.fix);
        TextView contentTv = dialog.findViewById(R.id.pjb);
        final Button positiveBtn = dialog.findViewById(R.id.btn_positive);
        final Button negativeBtn = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView imgClose = dialog.findViewById(R.id.vru);

        // As on the main screen, the movement method lets the policy links in the dialog text
        // respond to taps; content 1 picks the shorter dialog wording and offsets.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableBuilder = createSpannableString(1);
        contentTv.setText(spannableBuilder, TextView.BufferType.SPANNABLE);

        positiveBtn.setText(positiveText);
        negativeBtn.setText(negativeText);
        // A null listener leaves that control without a click handler.
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeBtn.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            imgClose.setOnClickListener(closeListener);
        }

        return dialog;
    }
    /**
     * Builds a new dialog on each call. Its agree button behaves like the main agree button. Its
     * decline button rejects only when state is 3 or 6 and otherwise returns to the agreement. Its
     * close image always returns to the agreement.
     */
    private void showCancelDialog(final int state) {
        EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 115));
        cancelDialog = createCancelDialog(this, "", getString(R.string.w95), getString(R.string.x50),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 193));
                        cancelDialog.cancel();
                        AgreementManager.getInstance(AgreementActivity.this).agree();
                        if (AgreementManager.getInstance(AgreementActivity.this).listener != null) {
                            AgreementManager.getInstance(AgreementActivity.this).listener.onAgree();
                        }
                        AgreementActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 67));
                        // With state 5 (reached from the close or decline button) the user goes
                        // back to the agreement. With state 3 or 6 the rejection goes through
                        // closeDialog.
                        if (state == 3 || state == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 205));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // With back-key and outside-touch dismissal disabled, the dialog ends only through its
        // three controls, each of which either restores rootView or finishes.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The agreement content is hidden after the dialog is shown, so only the dialog is visible
        // until one of its handlers runs.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch events reaching the activity itself are reported as not handled.
        return false;
    }

    /**
     * content：1 为取消弹窗中的文案，其他为协议页面的文案
     */
    private SpannableStringBuilder createSpannableString(int content) {
        // Default offsets for the main text: user agreement at [7, 13), privacy policy at [14,
        // 20), child policy at [21, 29); content 1 switches to [2, 6), [7, 11) and [12, 18).
        int conNum = 7;
        int privateNum = 14;
        int childNum = 21;
        int spanLen = 6;
        int childLen = 8;

        // An empty company name selects the strings without the child-policy part, and then only
        // two spans are added.
        String companyName = AppSettings.getSettings().getCompanyName();
        String text = "";
        if (content == 1) {
            conNum = 2;
            privateNum = 7;
            childNum = 12;
            spanLen = 4;
            childLen = 6;
            if (TextUtils.isEmpty(companyName)) {
                text = getResources().getString(R.string.zk2);
            } else {
                text = getResources().getString(R.string.kio);
            }
        } else {
            if (TextUtils.isEmpty(companyName)) {
                text = getResources().getString(R.string.das);
            } else {
                text = getResources().getString(R.string.q68);
            }
        }

        //创建SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The offsets are fixed character positions, so each string resource must contain its link
        // words exactly there; text shorter than an end offset makes setSpan throw
        // IndexOutOfBoundsException.
        builder.append(text);
        if (TextUtils.isEmpty(companyName)) {
            // Colour spans cover the same ranges as the clickable spans added below, and each
            // clickable span also sets its own colour in updateDrawState.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.SCHEME_PREFIX(new byte[]{}, 248))), conNum, conNum + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.SCHEME_PREFIX(new byte[]{}, 78))), privateNum, privateNum + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.SCHEME_PREFIX(new byte[]{}, 144))), conNum, conNum + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.SCHEME_PREFIX(new byte[]{}, 145))), privateNum, privateNum + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.SCHEME_PREFIX(new byte[]{}, 207))), childNum, childNum + childLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //设置部分文字点击事件
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 25));
                // Opens the user agreement for the company chosen by companyIndex; the field is
                // read at tap time, after onCreate has set it.
                Navigator.getInstance().openUserAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.SCHEME_PREFIX(new byte[]{}, 34)));
                // Turns off the underline that ClickableSpan draws by default, after the
                // superclass has set its link styling.
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(userProtocol, conNum, conNum + spanLen, 0);
        ClickableSpan privacyProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.getInstance().openPrivacyPolicy(AgreementActivity.this, companyIndex);
                EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 107));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.SCHEME_PREFIX(new byte[]{}, 227)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(privacyProtocol, privateNum, privateNum + spanLen, 0);

        // The child-policy link exists only when a company name is set, matching the text variant
        // chosen above.
        if (!TextUtils.isEmpty(companyName)) {
            ClickableSpan childPrivacyProtocol = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Navigator.getInstance().openChildPolicy(AgreementActivity.this, companyIndex);
                    EventReporter.log(StringDecoder.SCHEME_PREFIX(new byte[]{}, 144));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.SCHEME_PREFIX(new byte[]{}, 61)));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(childPrivacyProtocol, childNum, childNum + childLen, 0);
        }

        return builder;
    }

    @Override
    public void onClick(View v) {
        // Tagged views are the three buttons; any untagged view goes to the branch that handles
        // the age-rating image.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1: {//关闭按钮
                    EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 205));
                    int flag = getAgreementFlag();
                    // State 4 is the only state where the decline button shows but closing skips
                    // the dialog; states other than 2, 3, 5 and 6 reject immediately.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                        break;
                    }
                    //不弹窗直接关闭页面
                    closeDialog();
                    break;
                }
                case 3: {//负反馈
                    EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 49));
                    int state = getAgreementFlag();
                    // Declining opens the dialog only for states 5 and 6; state 4 rejects
                    // immediately.
                    if (state == 5 || state == 6) {
                        showCancelDialog(state);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                case 2: {//同意
                    EventReporter.log(TextDecoder.SCHEME_PREFIX(new byte[]{}, 93));
                    // Same sequence as the dialog's agree button: store the agreement, notify the
                    // optional listener, then finish.
                    AgreementManager.getInstance(this).agree();
                    if (AgreementManager.getInstance(this).listener != null) {
                        AgreementManager.getInstance(this).listener.onAgree();
                    }
                    finish();
                    break;
                }
            }
        } else {
            if (v.getId() == R.id.yh7) {
                // Uses the same tipType that chose the image, and opens nothing when no URL is
                // returned.
                String tipsUrl = AppSettings.getSettings().getUrl(this, tipType);
                if (!TextUtils.isEmpty(tipsUrl)) {
                    AppSettings.getSettings().openUrl(this, tipsUrl);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed, so the window can only be left through the close, decline
            // or agree controls.
            case KeyEvent.KEYCODE_BACK: {
                //点击返回键，不做任何响应
                return true;
            }
            default:
                break;
        }

        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
