/*
 * Defines int flag constants for extended text output and, when the class is initialized,
 * registers a descriptor that binds each value to an ETO_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class ExtTextOutOptions extends EnumBase {
    /**
     * Each value is a distinct single bit, so options combine with bitwise OR and are tested with
     * AND. For example, OPAQUE | CLIPPED gives 0x06, and 0x06 & CLIPPED is nonzero.
     */
    public static final int OPAQUE = 0x02;
    public static final int CLIPPED = 0x04;
    public static final int GLYPH_INDEX = 0x0010;
    public static final int RTLREADING = 0x0080;
    public static final int NO_RECT = 0x0100;
    public static final int SMALL_CHARS = 0x0200;
    public static final int NUMERICSLOCAL = 0x0400;
    public static final int NUMERICSLATIN = 0x0800;
    public static final int IGNORELANGUAGE = 0x1000;
    public static final int PDY = 0x2000;
    /**
     * 0x10000 is 65536, which is bit 16 and one more than 16 bits can hold, so the flags need a
     * full int.
     */
    public static final int REVERSE_INDEX_MAP = 0x10000;

    private ExtTextOutOptions() {
    }

    static {
        register(new ExtTextOutOptionsType());
    }

    private static final class ExtTextOutOptionsType extends EnumDescriptor {
        ExtTextOutOptionsType() {
            super(ExtTextOutOptions.class, Integer.class);
            // Keep these values equal to the fields above.
            addConstant("ETO_OPAQUE", 0x02L);
            addConstant("ETO_CLIPPED", 0x04L);
            addConstant("ETO_GLYPH_INDEX", 0x0010L);
            addConstant("ETO_RTLREADING", 0x0080L);
            addConstant("ETO_NO_RECT", 0x0100L);
            addConstant("ETO_SMALL_CHARS", 0x0200L);
            addConstant("ETO_NUMERICSLOCAL", 0x0400L);
            addConstant("ETO_NUMERICSLATIN", 0x0800L);
            addConstant("ETO_IGNORELANGUAGE", 0x1000L);
            addConstant("ETO_PDY", 0x2000L);
            addConstant("ETO_REVERSE_INDEX_MAP", 0x10000L);
        }
    }

}
