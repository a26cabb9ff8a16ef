package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * How drawn colors combine with the background: source over (blended by the source alpha) or
 * source copy (the background is overwritten). The values are those of GraphicsContext2's
 * get/setCompositingMode.
 */
public final class CompositingMode extends EnumBase
{
    public static final int sourceOver = 0x0;
    public static final int sourceCopy = 0x1;

    static {
        register(new ConstantEnumBuilder(CompositingMode.class, Integer.class) {
            {
                addConstant("SourceOver", 0L);
                addConstant("SourceCopy", 1L);
            }
        });
    }
}
