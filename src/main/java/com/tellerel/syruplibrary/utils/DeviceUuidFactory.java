package com.tellerel.syruplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this device: a random UUID made on first use and kept in its own preferences file, so
 * it stays the same until the app's data is cleared.
 */
public class DeviceUuidFactory {

    private static final String SP_NAME = "device_id";
    private static final String DEVICE_ID_KEY = "deviceId";

    private final String deviceId;

    public DeviceUuidFactory(Context context) {
        // Locked so two factories made at once cannot store two different ids.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String id = sp.getString(DEVICE_ID_KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(DEVICE_ID_KEY, id).apply();
            }
            deviceId = id;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}
