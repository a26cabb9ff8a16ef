/*
 * Names the escape codes as int constants and registers them: the static block passes a nested
 * builder to register, whose constructor adds every field, in declaration order, under a display
 * string. Values ascend as declared, with a dense run from 1 to 35, a few scattered small codes,
 * and hexadecimal groups from 0x100 up to 0x11D8. No two constants here share a value, so each
 * value is added under exactly one name.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EscapeCode extends EnumBase {
    static {
        register(new EscapeCodeConstants());
    }

    /**
     * Codes 1 through 35 are consecutive with no gaps, running down to GET_SET_PAPER_METRICS.
     */
    public static final int NEW_FRAME = 1;

    public static final int ABORT_DOC = 2;

    public static final int NEXT_BAND = 3;

    public static final int SET_COLOR_TABLE = 4;

    public static final int GET_COLOR_TABLE = 5;

    public static final int FLUSH_OUT = 6;

    public static final int DRAFT_MODE = 7;

    public static final int QUERY_ESC_SUPPORT = 8;

    public static final int SET_ABORT_PROC = 9;

    public static final int START_DOC = 10;

    public static final int END_DOC = 11;

    public static final int GET_PHYS_PAGE_SIZE = 12;

    public static final int GET_PRINTING_OFFSET = 13;

    public static final int GET_SCALING_FACTOR = 14;

    public static final int META_ESCAPE_ENHANCED_METAFILE = 15;

    public static final int SET_PEN_WIDTH = 16;

    public static final int SET_COPY_COUNT = 17;

    public static final int SET_PAPER_SOURCE = 18;

    public static final int PASSTHROUGH = 19;

    public static final int GET_TECHNOLOGY = 20;

    public static final int SET_LINE_CAP = 21;

    public static final int SET_LINE_JOIN = 22;

    public static final int SET_MITER_LIMIT = 23;

    public static final int BAND_INFO = 24;

    public static final int DRAW_PATTERN_RECT = 25;

    public static final int GET_VECTOR_PEN_SIZE = 26;

    public static final int GET_VECTOR_BRUSH_SIZE = 27;

    public static final int ENABLE_DUPLEX = 28;

    public static final int GET_SET_PAPER_BINS = 29;

    public static final int GET_SET_PRINT_ORIENT = 30;

    public static final int ENUM_PAPER_BINS = 31;

    public static final int SET_DIB_SCALING = 32;

    public static final int EPS_PRINTING = 33;

    public static final int ENUM_PAPER_METRICS = 34;

    public static final int GET_SET_PAPER_METRICS = 35;

    /**
     * Value 36 is skipped: no constant here has it, so the decimal run ends at 35 and resumes at
     * 37.
     */
    public static final int POSTSCRIPT_DATA = 37;

    public static final int POSTSCRIPT_IGNORE = 38;

    /**
     * Values 39 to 41 have no constant; 42 is the largest decimal code before the hexadecimal
     * groups.
     */
    public static final int GET_DEVICE_UNITS = 42;

    /**
     * 0x100 is 256; the next constant is 0x102 (258), so 257 has no name here.
     */
    public static final int GET_EXTENDED_TEXT_METRICS = 0x100;

    public static final int GET_PAIR_KERN_TABLE = 0x102;

    /**
     * 0x200 to 0x202 (512 to 514) form a consecutive group of three.
     */
    public static final int EXT_TEXT_OUT = 0x200;

    public static final int GET_FACE_NAME = 0x201;

    public static final int DOWNLOAD_FACE = 0x202;

    /**
     * 0x801 is 2049 and QUERY_DIB_SUPPORT below is 0xC01 (3073); each stands alone with no
     * neighbouring value.
     */
    public static final int METAFILE_DRIVER = 0x801;

    public static final int QUERY_DIB_SUPPORT = 0xC01;

    /**
     * 0x1000 to 0x1002 (4096 to 4098) are consecutive; 0x1003 through 0x100D (4099 to 4109) have
     * no constant.
     */
    public static final int BEGIN_PATH = 0x1000;

    public static final int CLIP_TO_PATH = 0x1001;

    public static final int END_PATH = 0x1002;

    /**
     * 0x100E to 0x1010 (4110 to 4112) are consecutive, then 0x1011 and 0x1012 are skipped.
     */
    public static final int OPEN_CHANNEL = 0x100E;

    public static final int DOWNLOAD_HEADER = 0x100F;

    public static final int CLOSE_CHANNEL = 0x1010;

    /**
     * From here 0x1013 to 0x101A (4115 to 4122) run without gaps across eight constants.
     */
    public static final int POSTSCRIPT_PASSTHROUGH = 0x1013;

    public static final int ENCAPSULATED_POSTSCRIPT = 0x1014;

    public static final int POSTSCRIPT_IDENTIFY = 0x1015;

    public static final int POSTSCRIPT_INJECTION = 0x1016;

    public static final int CHECK_JPEG_FORMAT = 0x1017;

    public static final int CHECK_PNG_FORMAT = 0x1018;

    public static final int GET_PS_FEATURE_SETTING = 0x1019;

    public static final int MXDC_ESCAPE = 0x101A;

    /**
     * 0x11D8 is 4568, the largest value in this class, well inside int range.
     */
    public static final int SPCL_PASSTHROUGH2 = 0x11D8;

    /**
     * Private and empty, so no other class can create an instance.
     */
    private EscapeCode() {
    }

    /**
     * Passed to register once, from the static block; its constructor reads the static fields,
     * which already hold their values because each is a compile-time constant.
     */
    private static final class EscapeCodeConstants extends ConstantEnumBuilder {
        EscapeCodeConstants() {
            // Names this class as the owner and Integer as the boxed type, matching the int fields
            // added below.
            super(EscapeCode.class, Integer.class);
            // Display strings are capitalised words with the field name's underscores removed,
            // e.g. NEW_FRAME is added as Newframe.
            addConstant("Newframe", NEW_FRAME);
            addConstant("Abortdoc", ABORT_DOC);
            addConstant("Nextband", NEXT_BAND);
            addConstant("Setcolortable", SET_COLOR_TABLE);
            addConstant("Getcolortable", GET_COLOR_TABLE);
            addConstant("Flushout", FLUSH_OUT);
            addConstant("Draftmode", DRAFT_MODE);
            addConstant("Queryescsupport", QUERY_ESC_SUPPORT);
            addConstant("Setabortproc", SET_ABORT_PROC);
            addConstant("Startdoc", START_DOC);
            addConstant("Enddoc", END_DOC);
            addConstant("Getphyspagesize", GET_PHYS_PAGE_SIZE);
            addConstant("Getprintingoffset", GET_PRINTING_OFFSET);
            addConstant("Getscalingfactor", GET_SCALING_FACTOR);
            // Some display strings use inner capitals instead, e.g. MetaEscapeEnhancedMetafile
            // here and PostscriptData and BeginPath further down.
            addConstant("MetaEscapeEnhancedMetafile", META_ESCAPE_ENHANCED_METAFILE);
            addConstant("Setpenwidth", SET_PEN_WIDTH);
            addConstant("Setcopycount", SET_COPY_COUNT);
            addConstant("Setpapersource", SET_PAPER_SOURCE);
            addConstant("Passthrough", PASSTHROUGH);
            addConstant("Gettechnology", GET_TECHNOLOGY);
            addConstant("Setlinecap", SET_LINE_CAP);
            addConstant("Setlinejoin", SET_LINE_JOIN);
            addConstant("Setmiterlimit", SET_MITER_LIMIT);
            addConstant("Bandinfo", BAND_INFO);
            addConstant("Drawpatternrect", DRAW_PATTERN_RECT);
            addConstant("Getvectorpensize", GET_VECTOR_PEN_SIZE);
            addConstant("Getvectorbrushsize", GET_VECTOR_BRUSH_SIZE);
            addConstant("Enableduplex", ENABLE_DUPLEX);
            addConstant("Getsetpaperbins", GET_SET_PAPER_BINS);
            addConstant("Getsetprintorient", GET_SET_PRINT_ORIENT);
            addConstant("Enumpaperbins", ENUM_PAPER_BINS);
            addConstant("Setdibscaling", SET_DIB_SCALING);
            addConstant("Epsprinting", EPS_PRINTING);
            addConstant("Enumpapermetrics", ENUM_PAPER_METRICS);
            addConstant("Getsetpapermetrics", GET_SET_PAPER_METRICS);
            addConstant("PostscriptData", POSTSCRIPT_DATA);
            addConstant("PostscriptIgnore", POSTSCRIPT_IGNORE);
            addConstant("Getdeviceunits", GET_DEVICE_UNITS);
            addConstant("Getextendedtextmetrics", GET_EXTENDED_TEXT_METRICS);
            addConstant("Getpairkerntable", GET_PAIR_KERN_TABLE);
            addConstant("Exttextout", EXT_TEXT_OUT);
            addConstant("Getfacename", GET_FACE_NAME);
            addConstant("Downloadface", DOWNLOAD_FACE);
            addConstant("MetafileDriver", METAFILE_DRIVER);
            addConstant("Querydibsupport", QUERY_DIB_SUPPORT);
            addConstant("BeginPath", BEGIN_PATH);
            addConstant("ClipToPath", CLIP_TO_PATH);
            addConstant("EndPath", END_PATH);
            addConstant("OpenChannel", OPEN_CHANNEL);
            addConstant("Downloadheader", DOWNLOAD_HEADER);
            addConstant("CloseChannel", CLOSE_CHANNEL);
            addConstant("PostscriptPassthrough", POSTSCRIPT_PASSTHROUGH);
            addConstant("EncapsulatedPostscript", ENCAPSULATED_POSTSCRIPT);
            addConstant("PostscriptIdentify", POSTSCRIPT_IDENTIFY);
            addConstant("PostscriptInjection", POSTSCRIPT_INJECTION);
            addConstant("Checkjpegformat", CHECK_JPEG_FORMAT);
            addConstant("Checkpngformat", CHECK_PNG_FORMAT);
            addConstant("GetPsFeaturesetting", GET_PS_FEATURE_SETTING);
            addConstant("MxdcEscape", MXDC_ESCAPE);
            // Last of the sixty constants added; the additions follow the same order as the field
            // declarations.
            addConstant("Spclpassthrough2", SPCL_PASSTHROUGH2);
        }
    }
}
