/*
 * Process-wide holder for the "config" preferences file, which stores only the night mode flag.
 * createConfig must run once before getInstance returns anything but null.
 */
package com.tellerel.syruplibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig {

    private static final String SP_NAME = "config";
    private static final String NIGHT_MODE_KEY = "nightMode";

    private Context mContext;
    private SharedPreferences sp;

    private static volatile BaseConfig config;

    private BaseConfig(Context context) {
        // The application context is kept so this long-lived singleton does not retain whatever
        // shorter-lived context was passed in.
        this.mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public Boolean isNightMode() {
        // Returns false when the key has never been written.
        return sp.getBoolean(NIGHT_MODE_KEY,false);
    }

    public void setNightMode(Boolean isNightMode) {
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // null argument throws when it is unboxed.
        sp.edit().putBoolean(NIGHT_MODE_KEY, isNightMode).apply();
    }

    public synchronized static BaseConfig getInstance() {
        return config;
    }

    /**
     * Only the first call creates the instance; later calls ignore their context and return the
     * existing one.
     */
    public synchronized static BaseConfig createConfig(Context context) {
        if (config == null) {
            config = new BaseConfig(context);
        }
        return config;
    }
}
