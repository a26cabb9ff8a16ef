/*
 * Defines the alpha-storage codes 0 to 2 as int constants. When the class initializes, it
 * registers the same names and values with the Enum registry as a simple (non-flag) enum backed by
 * Integer.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffAlphaStorage extends Enum {

    private TiffAlphaStorage() {
    }

    /**
     * Each name and number passed to addConstant must match a public field below, since the two
     * form one table kept in two places.
     */
    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffAlphaStorage.class, Integer.class);
            addConstant("Unspecified", 0L);
            addConstant("Associated", 1L);
            addConstant("Unassociated", 2L);
        }
    }

    public static final int Unassociated = 2;

    public static final int Associated = 1;

    /**
     * Alpha component is not specified
     */
    public static final int Unspecified = 0;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
