/*
 * Defines the two predictor codes, 1 and 2, as int constants and registers them as a simple
 * Integer-backed enum.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffPredictor extends Enum {

    private TiffPredictor() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffPredictor.class, Integer.class);
            addConstant("None", 1L);
            // Under Horizontal, each sample is stored as its difference from the sample to its
            // left, so a row of 10, 12, 15 is stored as 10, 2, 3.
            addConstant("Horizontal", 2L);
        }
    }

    public static final int None = 1;

    public static final int Horizontal = 2;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
