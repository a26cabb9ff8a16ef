/*
 * Integer constants for text rendering hints 0 to 5, registered by name with EnumBase when the
 * class initializes; DeviceContext compares its textMode with singleBitPerPixelGridFit, and the
 * private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TextRenderingHint extends EnumBase {
    public static final int systemDefault = 0;

    public static final int singleBitPerPixelGridFit = 1;

    public static final int singleBitPerPixel = 2;

    public static final int antiAliasGridFit = 3;

    public static final int antiAlias = 4;

    public static final int clearTypeGridFit = 5;

    static {
        register(new TextRenderingHintDescriptor());
    }

    private TextRenderingHint() {
    }

    /**
     * Names and values here must stay in step with the fields above.
     */
    private static final class TextRenderingHintDescriptor extends EnumBase.ConstantEnumBuilder {
        TextRenderingHintDescriptor() {
            super(TextRenderingHint.class, Integer.class);
            addConstant("SystemDefault", 0L);
            addConstant("SingleBitPerPixelGridFit", 1L);
            addConstant("SingleBitPerPixel", 2L);
            addConstant("AntiAliasGridFit", 3L);
            addConstant("AntiAlias", 4L);
            addConstant("ClearTypeGridFit", 5L);
        }
    }
}
