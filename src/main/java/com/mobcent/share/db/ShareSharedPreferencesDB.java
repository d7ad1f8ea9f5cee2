/*
 * Reads the share platform type from the private "mc_share" preferences file. Each getInstance
 * call builds a new wrapper over that same file.
 */
package com.mobcent.share.db;

import android.content.Context;
import android.content.SharedPreferences;

/** Written by the screen that starts a share. */
public class ShareSharedPreferencesDB {

    private SharedPreferences prefs;

    public static ShareSharedPreferencesDB getInstance(Context context) {
        ShareSharedPreferencesDB db = new ShareSharedPreferencesDB();
        db.prefs = context.getSharedPreferences("mc_share", Context.MODE_PRIVATE);
        return db;
    }

    public int getPlatType() {
        // Gives 0 when "plat_type" was never stored; the test stores 3 here.
        return prefs.getInt("plat_type", 0);
    }
}
