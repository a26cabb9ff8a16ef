/*
 * Defines the five brush type codes, 0 to 4, as int constants and registers them with the Enum
 * base as a simple enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusBrushType extends Enum {
    /**
     * Sequential codes, and registered as a SimpleEnum rather than a FlaggedEnum, so each value
     * names exactly one type and the codes are not combined.
     */
    public final static int BrushTypeSolidColor = 0;
    public final static int BrushTypeHatchFill = 1;
    public final static int BrushTypeTextureFill = 2;
    public final static int BrushTypePathGradient = 3;
    public final static int BrushTypeLinearGradient = 4;

    static {
        register(new Values());
    }

    private EmfPlusBrushType() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusBrushType.class, Integer.class);
            addConstant("BrushTypeSolidColor", BrushTypeSolidColor);
            addConstant("BrushTypeHatchFill", BrushTypeHatchFill);
            addConstant("BrushTypeTextureFill", BrushTypeTextureFill);
            addConstant("BrushTypePathGradient", BrushTypePathGradient);
            addConstant("BrushTypeLinearGradient", BrushTypeLinearGradient);
        }
    }
}
