/*
 * Declares ten string format flag bits as long constants and registers them as a FlaggedEnum
 * backed by Long under names prefixed with StringFormat, so they can be ORed together.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class StringFormatFlags extends Enum {

    /**
     * The smaller values are int literals that are widened to long on assignment.
     */
    public static final long directionRightToLeft = 0x00000001;

    public static final long directionVertical = 0x00000002;

    public static final long noFitBlackBox = 0x00000004;

    /**
     * Bits 0x08 and 0x10 are unused, as are 0x40 through 0x200, so the flag values are not
     * consecutive.
     */
    public static final long displayFormatControl = 0x00000020;

    public static final long noFontFallback = 0x00000400;

    public static final long measureTrailingSpaces = 0x00000800;

    public static final long noWrap = 0x00001000;

    public static final long lineLimit = 0x00002000;

    public static final long noClip = 0x00004000;

    /**
     * The L suffix and the long type are needed here, because as an int literal 0x80000000 is
     * negative, Integer.MIN_VALUE, and would sign-extend to 0xFFFFFFFF80000000 when widened.
     */
    public static final long bypassGdi = 0x80000000L;

    static {
        Enum.register(new FlaggedEnum(StringFormatFlags.class, Long.class) {
            {
                addConstant("StringFormatDirectionRightToLeft", 0x00000001L);
                addConstant("StringFormatDirectionVertical", 0x00000002L);
                addConstant("StringFormatNoFitBlackBox", 0x00000004L);
                addConstant("StringFormatDisplayFormatControl", 0x00000020L);
                addConstant("StringFormatNoFontFallback", 0x00000400L);
                addConstant("StringFormatMeasureTrailingSpaces", 0x00000800L);
                addConstant("StringFormatNoWrap", 0x00001000L);
                addConstant("StringFormatLineLimit", 0x00002000L);
                addConstant("StringFormatNoClip", 0x00004000L);
                addConstant("StringFormatBypassGdi", 0x80000000L);
            }
        });
    }

    private StringFormatFlags() {}
}
