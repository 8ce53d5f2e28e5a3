/*
 * Shows a non-cancelable consent dialog. The setters store the texts, link spans and button
 * listeners, and onCreate applies them to the views only once, on the first show(), so a setter
 * called later does not change what is shown. The message gets a clickable span on the first
 * occurrence of each bracketed title. Each button hands its click to its listener without closing
 * the dialog itself.
 */
package com.welretia.sdk.channel.onesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * First-launch consent dialog: a title, a message whose 《隐私保护指引》《用户协议》《隐私政策》 are
 * links, and a yes and a no button. Every setter is called before show().
 */
public class OneSdkDialog extends Dialog {

    /**
     * Index i here pairs with linkSpans[i], so this order must match the argument order of
     * setprotocolClickSpan.
     */
    private static final String[] LINKS = {"《隐私保护指引》", "《用户协议》", "《隐私政策》"};

    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private ClickableSpan[] linkSpans;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public OneSdkDialog(Context context, String channel) {
        super(context);
    }

    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * The spans open, in this order, 《隐私保护指引》, 《用户协议》 and 《隐私政策》.
     */
    public void setprotocolClickSpan(ClickableSpan guide, ClickableSpan userAgreement, ClickableSpan privacyPolicy) {
        linkSpans = new ClickableSpan[]{guide, userAgreement, privacyPolicy};
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesStr = text;
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noStr = text;
        noOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(OneSdkUtils.getResourcesId("onesdk_dialog", "layout"));
        // Only the two buttons close the dialog.
        setCancelable(false);

        ((TextView) findViewById(OneSdkUtils.getResourcesId("onesdk_dialog_title", "id"))).setText(titleStr);

        SpannableString message = new SpannableString(OneSdkUtils.isNull(messageStr));
        for (int i = 0; i < LINKS.length; i++) {
            // Only the first occurrence of a title gets a span, and a missing title gets none; for
            // 《用户协议》 found at index 10 the span covers 10 to 16.
            int start = message.toString().indexOf(LINKS[i]);
            if (start >= 0) {
                // linkSpans must have been set whenever the message holds one of the titles.
                message.setSpan(linkSpans[i], start, start + LINKS[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextView messageTv = findViewById(OneSdkUtils.getResourcesId("onesdk_dialog_message", "id"));
        messageTv.setText(message);
        // Without a link movement method, taps on the spans do nothing.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());

        Button yesBtn = findViewById(OneSdkUtils.getResourcesId("onesdk_dialog_yes", "id"));
        yesBtn.setText(yesStr);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so the listener has to dismiss it.
                yesOnclickListener.onYesClick();
            }
        });

        Button noBtn = findViewById(OneSdkUtils.getResourcesId("onesdk_dialog_no", "id"));
        noBtn.setText(noStr);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnclickListener.onNoClick();
            }
        });
    }
}
