/*
 * Defines two int modes, a single smart object layer at 0 or separate vector and raster layers at
 * 1, and registers both names with the Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.psd;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class VectorDataCompositionMode extends Enum {

    /**
     * A single smart object layer.
     */
    public static final int SingleSmartObject = 0;

    /**
     * Separate layers, composed by vector data and corresponding raster data.
     */
    public static final int SeparateLayers = 0x1;

    static {
        Enum.register(new Constants());
    }

    private VectorDataCompositionMode() {
    }


    private final static class Constants extends Enum.SimpleEnum {

        private Constants() {
            // Uses Integer.class because these fields are int, unlike the short-based PSD enums.
            super(VectorDataCompositionMode.class, Integer.class);

            addConstant("SingleSmartObject", SingleSmartObject);
            addConstant("SeparateLayers", SeparateLayers);
        }
    }
}
