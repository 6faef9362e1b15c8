package com.norvovio.mehndidesignartvideo.Model;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class utils {

    /**
     * Reads a bundled JSON page. When the asset cannot be read the text "null" comes back, which
     * every caller skips instead of parsing.
     */
    public static String loadJSONFromAsset(Context context, String path) {
        try (InputStream is = context.getAssets().open(path)) {
            byte[] buffer = new byte[is.available()];
            int read = 0;
            while (read < buffer.length) {
                read += is.read(buffer, read, buffer.length - read);
            }
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("utils", e.toString());
            return "null";
        }
    }
}
