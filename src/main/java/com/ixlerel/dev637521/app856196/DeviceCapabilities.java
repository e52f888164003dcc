package com.ixlerel.dev637521.app856196;

public final class DeviceCapabilities {

    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes, compared with the heap ceiling.
     */
    private static final long LIMITED_HEAP_BYTES = 32L * 1024 * 1024;

    private DeviceCapabilities() {
    }

    /** True where the app's heap limit is too small to handle full-size wallpaper images. */
    public static boolean hasLimitedMemory() {
        return Runtime.getRuntime().maxMemory() < LIMITED_HEAP_BYTES;
    }
}
