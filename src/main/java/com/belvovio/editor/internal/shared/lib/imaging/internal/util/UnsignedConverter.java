package com.belvovio.editor.internal.shared.lib.imaging.internal.util;

/**
 * Unsigned views of signed values (the .NET uint conversions).
 */
public final class UnsignedConverter {
    private UnsignedConverter() {
    }

    /**
     * The low 32 bits of value read as an unsigned 32-bit integer, e.g. toUnsigned(-1) = 0xFFFFFFFF.
     */
    public static long toUnsigned(long value) {
        return value & 0xFFFFFFFFL;
    }
}
