package com.nokia.mid.ui;

/**
 * Stand-in for the phone's Nokia UI API (not served by any registry). The vibrator is a device
 * this host does not have, so both calls do nothing.
 */
public class DeviceControl {
    public static void startVibra(int freq, long duration) {
    }

    public static void stopVibra() {
    }
}
