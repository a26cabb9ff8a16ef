package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.platform;

/**
 * The default character size of the platform in bytes, as Marshal.SystemDefaultCharSize reports
 * it: strings on this platform are UTF-16, so a character takes 2 bytes.
 */
public final class SystemCharSize {
    private SystemCharSize() {
    }

    public static int get() {
        return Character.BYTES;
    }
}
