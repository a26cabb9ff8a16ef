/*
 * Rendering quality codes 0 to 4 plus INVALID at -1, each registered by name on the Enum base when
 * the class is initialised.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class RenderingQuality extends Enum {
    public final static int DEFAULT = 0;
    public final static int HIGH_SPEED = 1;
    public final static int HIGH_QUALITY = 2;
    public final static int GAMMA_CORRECTED = 3;
    public final static int ASSUME_LINEAR = 4;
    /**
     * INVALID sits below the 0 to 4 range, so it cannot be mistaken for any other value.
     */
    public final static int INVALID = -1;

    static {
        Enum.register(new RenderingQualityValues());
    }

    private RenderingQuality() {
    }

    private static final class RenderingQualityValues extends SimpleEnum {
        RenderingQualityValues() {
            super(RenderingQuality.class, Integer.class);

            addConstant("Default", 0L);
            addConstant("HighSpeed", 1L);
            addConstant("HighQuality", 2L);
            addConstant("GammaCorrected", 3L);
            addConstant("AssumeLinear", 4L);
            addConstant("Invalid", -1L);
        }
    }
}
