package com.belvovio.editor.internal.mail.shared.core.internal.support;

/**
 * The legacy HMAC setting read by HMAC-SHA384 and HMAC-SHA512: "1" makes them use a 64-byte
 * block instead of 128, as .NET's legacyHMACValues switch.
 */
public final class EnvironmentSetting {
    private EnvironmentSetting() {
    }

    /**
     * The value of the environment variable legacyHMACValues; null when it is not set.
     */
    public static String getValue() {
        return System.getenv("legacyHMACValues");
    }
}
