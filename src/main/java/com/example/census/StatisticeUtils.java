/*
 * Static helper whose baZhangSDK posts two identical long toasts on the given activity, so the
 * message stays up for two toast durations in a row.
 */
package com.example.census;

import android.app.Activity;
import android.widget.Toast;

public class StatisticeUtils {

    /***
     * Shows the promotional notice twice.
     */
    public static void baZhangSDK(Activity activity) {
        Toast.makeText(activity, "海量劲爆游戏，请访问 games.example",
                Toast.LENGTH_LONG).show();
        Toast.makeText(activity, "海量劲爆游戏，请访问 games.example",
                Toast.LENGTH_LONG).show();
    }

}
