/*
 * Defines named integer escape codes and registers each one with EnumBase, so that a value can be
 * matched to a name. Code uses the fields directly as plain int constants. The static block runs
 * once when the class is initialised and supplies the same values as longs, together with their
 * registered names. The private constructor prevents instances, so the class serves only as a
 * holder of constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class EscapeCode extends EnumBase {
    /**
     * The values are sparse and fall into ranges: codes below 50, a block from 256 to 514, the
     * values 2049 and 3073, and a block from 4096 to 4568.
     */
    public static final int NEWFRAME = 1;
    public static final int ABORTDOC = 2;
    public static final int NEXTBAND = 3;
    public static final int SET_COLORTABLE = 4;
    public static final int GET_COLORTABLE = 5;
    public static final int QUERY_ESCSUPPORT = 8;
    public static final int GET_PHYSPAGESIZE = 12;
    public static final int GET_PRINTINGOFFSET = 13;
    public static final int GET_SCALINGFACTOR = 14;
    /**
     * The name registered for 15 is Undocumented0x000f, so anything that resolves names through
     * the registry sees that spelling and not the field's.
     */
    public static final int UNDOCUMENTED_0X000F = 15;
    public static final int SET_COPYCOUNT = 17;
    public static final int PASSTHROUGH = 19;
    public static final int SET_LINECAP = 21;
    public static final int SET_LINEJOIN = 22;
    public static final int SET_MITERLIMIT = 23;
    public static final int DRAW_PATTERNRECT = 25;
    public static final int GET_EXTENDED_TEXTMETRICS = 256;
    public static final int GET_PAIRKERNTABLE = 258;
    public static final int EXTTEXTOUT = 512;
    public static final int GET_FACENAME = 513;
    public static final int DOWNLOAD_FACE = 514;
    public static final int METAFILE_DRIVER = 2049;
    public static final int QUERY_DIBSUPPORT = 3073;
    /**
     * The codes 10, 11, 33, 37, 38 and 42 are declared after larger values, so declaration order
     * is not numeric order.
     */
    public static final int STARTDOC = 10;
    public static final int ENDDOC = 11;
    public static final int GET_DEVICEUNITS = 42;
    public static final int EPS_PRINTING = 33;
    public static final int POSTSCRIPT_DATA = 37;
    public static final int POSTSCRIPT_IGNORE = 38;
    public static final int BEGIN_PATH = 4096;
    public static final int CLIP_TO_PATH = 4097;
    public static final int END_PATH = 4098;
    public static final int POSTSCRIPT_IDENTIFY = 4101;
    public static final int POSTSCRIPT_INJECTION = 4102;
    public static final int CHECK_JPEGFORMAT = 4103;
    public static final int CHECK_PNGFORMAT = 4104;
    public static final int GET_PS_FEATURESETTING = 4105;
    public static final int TS_QUERYVER = 4106;
    public static final int TS_RECORD = 4107;
    /**
     * DOWNLOAD_HEADER (4113) is declared before OPEN_CHANNEL (4112). Every value in the class is
     * still unique.
     */
    public static final int DOWNLOAD_HEADER = 4113;
    public static final int OPEN_CHANNEL = 4112;
    public static final int CLOSE_CHANNEL = 4114;
    public static final int POSTSCRIPT_PASSTHROUGH = 4115;
    public static final int ENCAPSULATED_POSTSCRIPT = 4116;
    public static final int SPCLPASSTHROUGH2 = 4568;

    private EscapeCode() {
    }

    static {
        // The registration lists all 45 fields, mostly in alphabetical order of name. When adding
        // a code, add both a field and an addConstant call with the same value, or the registry
        // and the constants drift apart.
        register(new EnumBase.EnumRegistration(EscapeCode.class, Integer.class) {
            {
                // Each value is cast to long for addConstant, even though the registration
                // declares Integer as the underlying type.
                addConstant("ABORTDOC", (long)2);
                addConstant("BEGIN_PATH", (long)4096);
                addConstant("CHECK_JPEGFORMAT", (long)4103);
                addConstant("CHECK_PNGFORMAT", (long)4104);
                addConstant("CLIP_TO_PATH", (long)4097);
                addConstant("CLOSE_CHANNEL", (long)4114);
                addConstant("DOWNLOAD_FACE", (long)514);
                addConstant("DOWNLOAD_HEADER", (long)4113);
                addConstant("DRAW_PATTERNRECT", (long)25);
                addConstant("ENCAPSULATED_POSTSCRIPT", (long)4116);
                addConstant("ENDDOC", (long)11);
                addConstant("END_PATH", (long)4098);
                addConstant("EPS_PRINTING", (long)33);
                addConstant("EXTTEXTOUT", (long)512);
                addConstant("GET_PS_FEATURESETTING", (long)4105);
                addConstant("GET_COLORTABLE", (long)5);
                addConstant("GET_DEVICEUNITS", (long)42);
                addConstant("GET_FACENAME", (long)513);
                addConstant("GET_PAIRKERNTABLE", (long)258);
                addConstant("GET_PHYSPAGESIZE", (long)12);
                addConstant("GET_PRINTINGOFFSET", (long)13);
                addConstant("GET_SCALINGFACTOR", (long)14);
                addConstant("GET_EXTENDED_TEXTMETRICS", (long)256);
                addConstant("METAFILE_DRIVER", (long)2049);
                addConstant("NEWFRAME", (long)1);
                addConstant("NEXTBAND", (long)3);
                addConstant("PASSTHROUGH", (long)19);
                addConstant("POSTSCRIPT_DATA", (long)37);
                addConstant("POSTSCRIPT_IDENTIFY", (long)4101);
                addConstant("POSTSCRIPT_IGNORE", (long)38);
                addConstant("POSTSCRIPT_INJECTION", (long)4102);
                addConstant("POSTSCRIPT_PASSTHROUGH", (long)4115);
                addConstant("OPEN_CHANNEL", (long)4112);
                addConstant("QUERY_DIBSUPPORT", (long)3073);
                addConstant("QUERY_ESCSUPPORT", (long)8);
                addConstant("SET_COLORTABLE", (long)4);
                addConstant("SET_COPYCOUNT", (long)17);
                addConstant("SET_LINECAP", (long)21);
                addConstant("SET_LINEJOIN", (long)22);
                addConstant("SET_MITERLIMIT", (long)23);
                addConstant("SPCLPASSTHROUGH2", (long)4568);
                addConstant("STARTDOC", (long)10);
                addConstant("TS_QUERYVER", (long)4106);
                addConstant("TS_RECORD", (long)4107);
                addConstant("Undocumented0x000f", (long)15);
            }
        });
    }
}
