package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the type of fill a {@link Pen} object uses to fill lines.
 */
public final class PenType extends Enum {
    /**
     * Specifies a simple line of constant color.
     */
    public static final int SolidColor = 0;
    /**
     * Specifies a line filled with a pattern.
     */
    public static final int HatchFill = 1;
    /**
     * Specifies a line filled with a texture.
     */
    public static final int TextureFill = 2;
    /**
     * Specifies a line over a path gradient.
     */
    public static final int PathGradient = 3;
    /**
     * Specifies a line over a linear gradient.
     */
    public static final int LinearGradient = 4;

    static {
        // Registers the names so that getPenType results can be turned into text.
        register(new PenTypeEnumDefinition());
    }

    private PenType() {
    }

    /**
     * Names and values must stay in step with the constants above. Pen.getPenType returns one of
     * these five values.
     */
    private static final class PenTypeEnumDefinition extends SimpleEnum {
        PenTypeEnumDefinition() {
            super(PenType.class, Integer.class);
            addConstant("SolidColor", PenType.SolidColor);
            addConstant("HatchFill", PenType.HatchFill);
            addConstant("TextureFill", PenType.TextureFill);
            addConstant("PathGradient", PenType.PathGradient);
            addConstant("LinearGradient", PenType.LinearGradient);
        }
    }
}
