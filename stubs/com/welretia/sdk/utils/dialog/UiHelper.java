// Stand-in for the host's UI helper: getString gives the text of an asset file.
package com.welretia.sdk.utils.dialog;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UiHelper {

    public static String getString(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Log.e("UiHelper", "no asset " + fileName, e);
            return "";
        }
    }
}
