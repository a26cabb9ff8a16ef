/*
 * Defines six integer constants, 0 through 5, for text rendering hints and registers each one with
 * its name through a nested builder in a static initializer; the private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextRenderingHint extends EnumBase {
    public static final int SystemDefault = 0;
    public static final int SingleBitPerPixelGridFit = 1;
    public static final int SingleBitPerPixel = 2;
    public static final int AntiAliasGridFit = 3;
    public static final int AntiAlias = 4;
    public static final int ClearTypeGridFit = 5;

    static {
        register(new Builder());
    }

    private TextRenderingHint() {
    }

    /**
     * The builder pairs each constant's value with its name; Integer.class tells EnumBase the
     * underlying value type.
     */
    private static final class Builder extends ConstantEnumBuilder {
        Builder() {
            super(TextRenderingHint.class, Integer.class);
            addConstant("SystemDefault", SystemDefault);
            addConstant("SingleBitPerPixelGridFit", SingleBitPerPixelGridFit);
            addConstant("SingleBitPerPixel", SingleBitPerPixel);
            addConstant("AntiAliasGridFit", AntiAliasGridFit);
            addConstant("AntiAlias", AntiAlias);
            addConstant("ClearTypeGridFit", ClearTypeGridFit);
        }
    }
}
