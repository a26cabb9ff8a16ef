/*
 * Gives the two byte-order marks as int constants and registers them as a simple Integer-backed
 * enum.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffByteOrder extends Enum {

    private TiffByteOrder() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffByteOrder.class, Integer.class);
            // Each mark is made of two identical bytes, so it reads as the same number whether the
            // bytes are taken big- or little-endian.
            addConstant("BigEndian", 19789L);
            addConstant("LittleEndian", 18761L);
        }
    }

    /**
     * "MM" Big endian
     */
    public static final int BigEndian = 19789;

    /**
     * "II" Little endian
     */
    public static final int LittleEndian = 18761;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
