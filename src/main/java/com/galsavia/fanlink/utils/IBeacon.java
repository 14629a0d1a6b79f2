package com.galsavia.fanlink.utils;

/**
 * One iBeacon advertisement as parsed by IBeaconScanner. The proximity UUID is matched by the
 * scanner, so only major and minor are kept here.
 */
public class IBeacon {

    private final int major;
    private final int minor;

    public IBeacon(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
