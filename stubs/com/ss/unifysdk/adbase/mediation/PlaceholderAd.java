// Part of the channel ad SDK stand-in: the plain views that stand for ads. A full-screen ad is a
// dialog that plays for PLAY_MILLIS and then closes.
package com.ss.unifysdk.adbase.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

class PlaceholderAd {

    static final long PLAY_MILLIS = 5000;

    /** A solid block in the ad kind's colour with white text: what the ad is and where it is placed. */
    static TextView view(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** Shows the ad in a dialog; when it has played, closes it and runs onEnd. */
    static void play(Activity activity, TextView view, Runnable onEnd) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialog.dismiss();
            onEnd.run();
        }, PLAY_MILLIS);
    }
}
