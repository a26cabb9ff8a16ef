/*
 * Defines brush data bit flags as int constants and registers them with the Enum base as a
 * FlaggedEnum, so several may be OR-ed into one value.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusBrushDataFlags extends Enum {
    public final static int BrushDataPath = 0x00000001;
    public final static int BrushDataTransform = 0x00000002;
    public final static int BrushDataPresetColors = 0x00000004;
    public final static int BrushDataBlendFactorsH = 0x00000008;
    public final static int BrushDataBlendFactorsV = 0x00000010;
    /**
     * No constant uses bit 0x20, so the values jump from 0x10 to 0x40; a combined value such as
     * BrushDataPath | BrushDataTransform is 0x3.
     */
    public final static int BrushDataFocusScales = 0x00000040;
    public final static int BrushDataIsGammaCorrected = 0x00000080;
    public final static int BrushDataDoNotTransform = 0x00000100;

    static {
        // Runs only when the class is initialized; reading one of these constants does not trigger
        // that, because static final primitives with literal values are compile-time constants
        // copied into the reading code.
        register(new FlagValues());
    }

    private EmfPlusBrushDataFlags() {
    }

    private final static class FlagValues extends FlaggedEnum {
        FlagValues() {
            super(EmfPlusBrushDataFlags.class, Integer.class);
            addConstant("BrushDataPath", BrushDataPath);
            addConstant("BrushDataTransform", BrushDataTransform);
            addConstant("BrushDataPresetColors", BrushDataPresetColors);
            addConstant("BrushDataBlendFactorsH", BrushDataBlendFactorsH);
            addConstant("BrushDataBlendFactorsV", BrushDataBlendFactorsV);
            addConstant("BrushDataFocusScales", BrushDataFocusScales);
            addConstant("BrushDataIsGammaCorrected", BrushDataIsGammaCorrected);
            addConstant("BrushDataDoNotTransform", BrushDataDoNotTransform);
        }
    }
}
