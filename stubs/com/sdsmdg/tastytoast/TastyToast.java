// Stand-in for TastyToast (not served here): shows a plain Toast with the text.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int ERROR = 3;

    /**
     * Ignores type; TastyToast styles the toast by it.
     */
    public static void makeText(Context context, String msg, int length, int type) {
        Toast.makeText(context, msg, length).show();
    }
}
