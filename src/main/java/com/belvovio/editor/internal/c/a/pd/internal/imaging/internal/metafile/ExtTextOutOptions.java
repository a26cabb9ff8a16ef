/*
 * Option flags for extended text output. Each flag is a distinct single bit, so several can be
 * ORed into one value. The nested table registers every flag under a capitalized name with the
 * same number, and the static block hands that table to the EnumBase registry when the class
 * loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class ExtTextOutOptions extends EnumBase {
    public static final int etoOpaque = 0x0002;
    public static final int etoClipped = 0x0004;
    public static final int etoGlyphIndex = 0x0010;
    public static final int etoRtlReading = 0x0080;
    public static final int etoNumericsLocal = 0x0400;
    public static final int etoNumericsLatin = 0x0800;
    public static final int etoPdy = 0x2000;

    private ExtTextOutOptions() {
    }
    
    private static final class ExtTextOutTable extends ConstantEnumBuilder {
        ExtTextOutTable() {
            super(ExtTextOutOptions.class, Integer.class);
            addConstant("EtoOpaque", 2L);
            addConstant("EtoClipped", 4L);
            addConstant("EtoGlyphIndex", 16L);
            addConstant("EtoRtlReading", 128L);
            addConstant("EtoNumericsLocal", 1024L);
            addConstant("EtoNumericsLatin", 2048L);
            addConstant("EtoPdy", 8192L);
        }
    }
    
    static {
        register(new ExtTextOutTable());
    }
}
