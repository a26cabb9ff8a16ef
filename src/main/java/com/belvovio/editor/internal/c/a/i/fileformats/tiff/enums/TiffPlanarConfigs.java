/*
 * Defines the two planar layouts, 1 and 2, as int constants and registers them as a simple
 * Integer-backed enum.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffPlanarConfigs extends Enum {

    private TiffPlanarConfigs() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffPlanarConfigs.class, Integer.class);
            // With Contiguous, each RGB pixel is stored as R, G, B together; with Separate, all R
            // samples come first, then all G, then all B.
            addConstant("Contiguous", 1L);
            addConstant("Separate", 2L);
        }
    }

    /**
     * single image plane
     */
    public static final int Contiguous = 1;

    /**
     * separate planes of data
     */
    public static final int Separate = 2;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
