/*
 * Holds bit flags for string formatting and registers them as a flagged set with the shared Enum
 * registry on class initialization. Each flag is a distinct single bit, so several can be ORed
 * into one value. For example, StringFormatDirectionRightToLeft | StringFormatNoWrap gives 0x1001,
 * or 4097.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusStringFormatFlags extends Enum {

    public static final long StringFormatDirectionRightToLeft = 0x00000001L;
    public static final long StringFormatDirectionVertical = 0x00000002L;
    public static final long StringFormatNoFitBlackBox = 0x00000004L;
    public static final long StringFormatDisplayFormatControl = 0x00000020L;
    public static final long StringFormatNoFontFallback = 0x00000400L;
    public static final long StringFormatMeasureTrailingSpaces = 0x00000800L;
    public static final long StringFormatNoWrap = 0x00001000L;
    public static final long StringFormatLineLimit = 0x00002000L;
    public static final long StringFormatNoClip = 0x00004000L;
    /**
     * 0x80000000 is 2147483648, one past the largest int, so as an int literal it would be
     * negative. For that reason the fields are long and the registrar gets Long.class.
     */
    public static final long StringFormatBypassGdi = 0x80000000L;

    private EmfPlusStringFormatFlags() {
    }

    static {
        Enum.register(new StringFormatFlagsRegistrar());
    }

    private static final class StringFormatFlagsRegistrar extends Enum.FlaggedEnum {
        StringFormatFlagsRegistrar() {
            super(EmfPlusStringFormatFlags.class, Long.class);
            // The decimal values match the hex fields: 0x20 is 32, 0x400 is 1024 and 0x4000 is
            // 16384.
            addConstant("StringFormatDirectionRightToLeft", 1L);
            addConstant("StringFormatDirectionVertical", 2L);
            addConstant("StringFormatNoFitBlackBox", 4L);
            addConstant("StringFormatDisplayFormatControl", 32L);
            addConstant("StringFormatNoFontFallback", 1024L);
            addConstant("StringFormatMeasureTrailingSpaces", 2048L);
            addConstant("StringFormatNoWrap", 4096L);
            addConstant("StringFormatLineLimit", 8192L);
            addConstant("StringFormatNoClip", 16384L);
            addConstant("StringFormatBypassGdi", 2147483648L);
        }
    }
}
