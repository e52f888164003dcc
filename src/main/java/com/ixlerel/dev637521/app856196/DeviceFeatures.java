package com.ixlerel.dev637521.app856196;

public final class DeviceFeatures {

    private DeviceFeatures() {
    }

    public static boolean isWallpaperUnsupported() {
        return DeviceCapabilities.hasLimitedMemory();
    }
}
