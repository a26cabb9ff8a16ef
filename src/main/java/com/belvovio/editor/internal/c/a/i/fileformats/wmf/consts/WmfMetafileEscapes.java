/*
 * Defines the WMF escape identifiers as int constants and registers their names with the shared
 * Enum registry. The public static final fields hold the values. The private nested
 * EscapeConstants class pairs each field with a name string through addConstant, and the static
 * initializer passes one instance of it to Enum.register. Registration therefore happens once,
 * when this class is initialized. The private constructor is never called, so no instance of the
 * class exists.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Contains wmf meta file escape identifier constants.
 */
public final class WmfMetafileEscapes extends Enum {

    /**
     * Values 1 to 35 run without a gap from here down to Getsetpapermetrics, but later values
     * jump. Because of those jumps, an identifier cannot index a table sized by the number of
     * constants.
     */
    public static final int Newframe = 1;
    public static final int Abortdoc = 2;
    public static final int Nextband = 3;
    public static final int Setcolortable = 4;
    public static final int Getcolortable = 5;
    public static final int Flushout = 6;
    public static final int Draftmode = 7;
    /** The QUERYESCSUPPORT (0x08) escape identifier obtains information about whether a particular escape function is supported and implemented by a printer driver. */
    public static final int Queryescsupport = 8;
    public static final int Setabortproc = 9;
    public static final int Startdoc = 10;
    public static final int Enddoc = 11;
    /** The GETPHYSPAGESIZE (0x0C) escape identifier obtains the height and width of the current physical page. */
    public static final int Getphyspagesize = 12;
    /** The GETPRINTINGOFFSET (0x0D) escape identifier obtains the offset from the upper-left corner of the physical page where the actual printing or drawing begins to the origin of the printed or drawn page. */
    public static final int Getprintingoffset = 13;
    public static final int Getscalingfactor = 14;
    public static final int MetaEscapeEnhancedMetafile = 15;
    public static final int Setpenwidth = 16;
    public static final int Setcopycount = 17;
    public static final int Setpapersource = 18;
    public static final int Passthrough = 19;
    public static final int Gettechnology = 20;
    public static final int Setlinecap = 21;
    public static final int Setlinejoin = 22;
    public static final int Setmiterlimit = 23;
    public static final int Bandinfo = 24;
    /** The DRAWPATTERNRECT (0x19) escape identifier instructs the printer to draw a pattern rectangle. */
    public static final int Drawpatternrect = 25;
    public static final int Getvectorpensize = 26;
    public static final int Getvectorbrushsize = 27;
    public static final int Enableduplex = 28;
    public static final int Getsetpaperbins = 29;
    public static final int Getsetprintorient = 30;
    public static final int Enumpaperbins = 31;
    public static final int Setdibscaling = 32;
    public static final int Epsprinting = 33;
    /** The ENUMPAPERMETRICS (0x22) escape identifier instructs the printer driver to enumerate paper metrics. */
    public static final int Enumpapermetrics = 34;
    /** The GETSETPAPERMETRICS (0x23) escape identifier instructs the printer driver to retrieve or modify paper metrics. */
    public static final int Getsetpapermetrics = 35;
    /**
     * No constant has the value 36. PostscriptData and PostscriptIgnore take 37 and 38, and the
     * next value is 42, so a file value of 36 or 39 to 41 matches no name here.
     */
    public static final int PostscriptData = 37;
    public static final int PostscriptIgnore = 38;
    public static final int Getdeviceunits = 42;
    /**
     * From here the values leave the small range: 256, then 258, then 512 to 514 form separate
     * groups. Nothing is defined at 257.
     */
    public static final int Getextendedtextmetrics = 256;
    public static final int Getpairkerntable = 258;
    public static final int Exttextout = 512;
    public static final int Getfacename = 513;
    public static final int Downloadface = 514;
    /** The METAFILE_DRIVER (0x801) escape identifier obtains the address of a function or functions in a metafile driver. */
    public static final int MetafileDriver = 2049;
    /**
     * The values are written in decimal while the neighbouring docs use hexadecimal; 3073 equals
     * 0x0C01.
     */
    public static final int Querydibsupport = 3073;
    /**
     * 4096 to 4098 equal 0x1000 to 0x1002. The next group runs from 4110 (0x100E) to 4122
     * (0x101A), and only 4113 and 4114 within it have no constant.
     */
    public static final int BeginPath = 4096;
    public static final int ClipToPath = 4097;
    public static final int EndPath = 4098;
    public static final int OpenChannel = 4110;
    public static final int Downloadheader = 4111;
    public static final int CloseChannel = 4112;
    public static final int PostscriptPassthrough = 4115;
    public static final int EncapsulatedPostscript = 4116;
    public static final int PostscriptIdentify = 4117;
    public static final int PostscriptInjection = 4118;
    public static final int Checkjpegformat = 4119;
    public static final int Checkpngformat = 4120;
    public static final int GetPsFeaturesetting = 4121;
    public static final int MxdcEscape = 4122;
    /**
     * Spclpassthrough2 is the largest value, 4568, which is 0x11D8. Every identifier here
     * therefore fits in 16 bits even though the fields are declared int.
     */
    public static final int Spclpassthrough2 = 4568;

    /**
     * Builds the name table handed to the registry. The constructor gives SimpleEnum the owning
     * class and the value type, then adds one name and value pair per field.
     */
    private static final class EscapeConstants extends SimpleEnum {
        EscapeConstants() {
            // Integer.class matches the int type of the fields above. If the fields change type
            // and this argument does not, the declared value type disagrees with the values added
            // below.
            super(WmfMetafileEscapes.class, Integer.class);

            // Each field is paired by hand with a string equal to its own name, in declaration
            // order. A new field that is not added here is absent from what the registry receives,
            // and a mistyped string registers the value under a different name.
            addConstant("Newframe", Newframe);
            addConstant("Abortdoc", Abortdoc);
            addConstant("Nextband", Nextband);
            addConstant("Setcolortable", Setcolortable);
            addConstant("Getcolortable", Getcolortable);
            addConstant("Flushout", Flushout);
            addConstant("Draftmode", Draftmode);
            addConstant("Queryescsupport", Queryescsupport);
            addConstant("Setabortproc", Setabortproc);
            addConstant("Startdoc", Startdoc);
            addConstant("Enddoc", Enddoc);
            addConstant("Getphyspagesize", Getphyspagesize);
            addConstant("Getprintingoffset", Getprintingoffset);
            addConstant("Getscalingfactor", Getscalingfactor);
            addConstant("MetaEscapeEnhancedMetafile", MetaEscapeEnhancedMetafile);
            addConstant("Setpenwidth", Setpenwidth);
            addConstant("Setcopycount", Setcopycount);
            addConstant("Setpapersource", Setpapersource);
            addConstant("Passthrough", Passthrough);
            addConstant("Gettechnology", Gettechnology);
            addConstant("Setlinecap", Setlinecap);
            addConstant("Setlinejoin", Setlinejoin);
            addConstant("Setmiterlimit", Setmiterlimit);
            addConstant("Bandinfo", Bandinfo);
            addConstant("Drawpatternrect", Drawpatternrect);
            addConstant("Getvectorpensize", Getvectorpensize);
            addConstant("Getvectorbrushsize", Getvectorbrushsize);
            addConstant("Enableduplex", Enableduplex);
            addConstant("Getsetpaperbins", Getsetpaperbins);
            addConstant("Getsetprintorient", Getsetprintorient);
            addConstant("Enumpaperbins", Enumpaperbins);
            addConstant("Setdibscaling", Setdibscaling);
            addConstant("Epsprinting", Epsprinting);
            addConstant("Enumpapermetrics", Enumpapermetrics);
            addConstant("Getsetpapermetrics", Getsetpapermetrics);
            addConstant("PostscriptData", PostscriptData);
            addConstant("PostscriptIgnore", PostscriptIgnore);
            addConstant("Getdeviceunits", Getdeviceunits);
            addConstant("Getextendedtextmetrics", Getextendedtextmetrics);
            addConstant("Getpairkerntable", Getpairkerntable);
            addConstant("Exttextout", Exttextout);
            addConstant("Getfacename", Getfacename);
            addConstant("Downloadface", Downloadface);
            addConstant("MetafileDriver", MetafileDriver);
            addConstant("Querydibsupport", Querydibsupport);
            addConstant("BeginPath", BeginPath);
            addConstant("ClipToPath", ClipToPath);
            addConstant("EndPath", EndPath);
            addConstant("OpenChannel", OpenChannel);
            addConstant("Downloadheader", Downloadheader);
            addConstant("CloseChannel", CloseChannel);
            addConstant("PostscriptPassthrough", PostscriptPassthrough);
            addConstant("EncapsulatedPostscript", EncapsulatedPostscript);
            addConstant("PostscriptIdentify", PostscriptIdentify);
            addConstant("PostscriptInjection", PostscriptInjection);
            addConstant("Checkjpegformat", Checkjpegformat);
            addConstant("Checkpngformat", Checkpngformat);
            addConstant("GetPsFeaturesetting", GetPsFeaturesetting);
            addConstant("MxdcEscape", MxdcEscape);
            addConstant("Spclpassthrough2", Spclpassthrough2);
        }
    }

    static {
        // This runs once, at class initialization. Each field is a static final int with a
        // constant initializer, which makes it a constant variable under Java rules, so reading
        // one does not initialize the class or trigger this registration.
        Enum.register(new EscapeConstants());
    }

    /**
     * Being private, the constructor keeps the static fields and the registration as the only way
     * the class is used.
     */
    private WmfMetafileEscapes() { }
}
