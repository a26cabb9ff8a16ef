package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Bit flags for brush data. Values combine with bitwise OR; for example, path | transform gives
 * 0x03.
 */
@TypeAnnotation
public final class BrushDataFlags extends Enum
{
    /**
     * Specifies that a Path is used to customize the brush.
     */
    public static final int path = 0x00000001;
    /**
     * Specifies that a Matrix is used to customize the brush.
     */
    public static final int transform = 0x00000002;
    /**
     * Specifies a preset interpolation for the gradient brush.
     */
    public static final int presetColors = 0x00000004;
    /**
     * Specifies that horizontal blend factors are used to customize the gradient brush.
     */
    public static final int blendFactorsH = 0x00000008;
    /**
     * Specifies that vertical blend factors are used to customize the gradient brush.
     */
    public static final int blendFactorsV = 0x00000010;
    /**
     * Specifies that custom center and focus scales is used to customize the gradient brush.
     */
    public static final int focusScales = 0x00000040;
    /**
     * Specifies that the brush is gamma corrected.
     */
    public static final int isGammaCorrected = 0x00000080;
    /**
     * Specifies that the brush should not be transformed.
     */
    public static final int doNotTransform = 0x00000100;


    static
    {
        // This is registered as a FlaggedEnum because one value can hold several of these bits at
        // once. Bit 0x20 is not defined, so the values jump from 0x10 to 0x40. Each constant must
        // stay a single distinct bit.
        register(new FlaggedEnum(BrushDataFlags.class, Integer.class)
        {
            {
                addConstant("BrushDataPath", 0x00000001);
                addConstant("BrushDataTransform", 0x00000002);
                addConstant("BrushDataPresetColors", 0x00000004);
                addConstant("BrushDataBlendFactorsH", 0x00000008);
                addConstant("BrushDataBlendFactorsV", 0x00000010);
                addConstant("BrushDataFocusScales", 0x00000040);
                addConstant("BrushDataIsGammaCorrected", 0x00000080);
                addConstant("BrushDataDoNotTransform", 0x00000100);
            }
        });
    }

    private BrushDataFlags()
    {
    }
}
