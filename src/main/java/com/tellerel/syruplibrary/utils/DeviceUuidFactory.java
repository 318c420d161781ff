package com.tellerel.syruplibrary.utils;

import android.content.Context;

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
            String id = (String) SharedPreferenceHelper.Companion.get(context, SP_NAME, DEVICE_ID_KEY, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SharedPreferenceHelper.Companion.put(context, SP_NAME, DEVICE_ID_KEY, id);
            }
            deviceId = id;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}
