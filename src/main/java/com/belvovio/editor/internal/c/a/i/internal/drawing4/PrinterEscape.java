package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Contains values for printer escape operations.
*/

final class PrinterEscape extends Enum
{
    /**
     * No instances are created; the class exists only to hold the int codes and their registered
     * names.
     */
    private PrinterEscape()
    {
    }

    /**
     * Runs once, when the class is first initialized, so the name table below is registered before
     * any lookup through Enum for this type.
     */
    static
    {
        Enum.register(new Constants());
    }

    /**
     Main header for all PS-specific and MF3216-specific escape calls.
    */
    public static final int METAFILE_DRIVER = 2049;

    /**
     Queries whether a device supports the Device Independent Bitmap (DIB) format.
    */
    public static final int QUERY_DIBSUPPORT = 3073;

    /**
     Queries whether a device supports a given escape.
    */
    public static final int QUERY_ESCSUPPORT = 8;

    /**
     Checks whether the device supports a JPEG image.
    */
    public static final int CHECK_JPEGFORMAT = 4103;

    /**
     Checks whether the device supports a PNG image.
    */
    public static final int CHECK_PNGFORMAT = 4104;

    public static final int CLIP_TO_PATH = 4097;

    /**
     Download PostScript fonts.
    */
    public static final int DOWNLOAD_FACE = 514;

    /**
     Download Postscript header.
    */
    public static final int DOWNLOAD_HEADER = 4113;

    public static final int DRAW_PATTERNRECT = 25;

    /**
     * Ends a print job; pairs with STARTDOC (10).
     */
    public static final int ENDDOC = 11;

    /**
     Ends a path.
    */
    public static final int END_PATH = 4098;

    public static final int EPS_PRINTING = 33;

    public static final int EXTTEXTOUT = 512;

    public static final int GET_COLORTABLE = 5;

    /**
     Returns extended text metric information from a PostScript printer device.
    */
    public static final int GET_EXTENDED_TEXTMETRICS = 256;

    public static final int GET_DEVICEUNITS = 42;

    /**
     Returns the name of the resident PostScript face installed in the device.
    */
    public static final int GET_FACENAME = 513;

    /**
     Returns pair kerning table from the resident PostScript face installed in the device.
    */
    public static final int GET_PAIRKERNTABLE = 258;

    /**
     Return actual dimensions of the physical paper without respect to printing margins.
    */
    public static final int GET_PHYSPAGESIZE = 12;

    /**
     Returns the offset coordinates of the upper left corner of the clipping region from the upper left corner of the physical page.
    */
    public static final int GET_PRINTINGOFFSET = 13;

    /**
     Returns the scaling factor for the x and y axes of a printer.
    */
    public static final int GET_SCALINGFACTOR = 14;

    /**
     Retrieves a PostScript-specific feature setting.
    */
    public static final int GET_PS_FEATURESETTING = 4105;

    /**
     Open a PostScript output channel.
    */
    public static final int OPEN_CHANNEL = 4112;

    /**
     Sends PostScript data to the printer device.
    */
    public static final int POSTSCRIPT_DATA = 37;

    /**
     Instructs the PostScript device driver to ignore subsequent POSTSCRIPT_DATA, PASSTHROUGH, and POSTSCRIPT_PASSTHROUGH escapes.
    */
    public static final int POSTSCRIPT_IGNORE = 38;

    /**
     PassThrough mode escape.
    */
    public static final int PASSTHROUGH = 19;

    public static final int POSTSCRIPT_IDENTIFY = 4101;

    public static final int POSTSCRIPT_INJECTION = 4102;

    /**
     Indicate the beginning of a new frame or page.
    */
    public static final int NEWFRAME = 1;

    /**
     Advance the current banding position.
    */
    public static final int NEXTBAND = 3;

    /**
     Abort the current print job.
    */
    public static final int ABORTDOC = 2;

    public static final int BEGIN_PATH = 4096;

    /**
     Copy a specified color-table set to the printer driver.
    */
    public static final int SET_COLORTABLE = 4;

    /**
     * Sets the number of copies to print.
     */
    public static final int SET_COPYCOUNT = 17;

    /**
     * SET_LINECAP (21), SET_LINEJOIN (22) and SET_MITERLIMIT (23) set line caps, line joins and
     * the miter limit for output.
     */
    public static final int SET_LINECAP = 21;

    public static final int SET_LINEJOIN = 22;

    public static final int SET_MITERLIMIT = 23;

    public static final int SPCLPASSTHROUGH2 = 4568;

    /**
     * Starts a print job; ENDDOC (11) ends it.
     */
    public static final int STARTDOC = 10;

    /**
     Determine the version of a TerminalServer client.
    */
    public static final int TS_QUERYVER = 4106;

    public static final int TS_RECORD = 4107;

    /**
     PostScript passthrough.
    */
    public static final int POSTSCRIPT_PASSTHROUGH = 4115;

    public static final int CLOSE_CHANNEL = 4114;

    public static final int ENCAPSULATED_POSTSCRIPT = 4116;

    public static final int Undocumented0x000f = 15;

    /**
     * A simple enumeration: each code is a distinct value, not a bit flag, so codes must never be
     * ORed together.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            // Each name here matches its field exactly and each value must equal that field.
            // Nothing ties the two together, so a new field needs a matching addConstant line.
            super(PrinterEscape.class, Integer.class);
                    this.addConstant("ABORTDOC", 2L);
                    this.addConstant("BEGIN_PATH", 4096L);
                    this.addConstant("CHECK_JPEGFORMAT", 4103L);
                    this.addConstant("CHECK_PNGFORMAT", 4104L);
                    this.addConstant("CLIP_TO_PATH", 4097L);
                    this.addConstant("CLOSE_CHANNEL", 4114L);
                    this.addConstant("DOWNLOAD_FACE", 514L);
                    this.addConstant("DOWNLOAD_HEADER", 4113L);
                    this.addConstant("DRAW_PATTERNRECT", 25L);
                    this.addConstant("ENCAPSULATED_POSTSCRIPT", 4116L);
                    this.addConstant("ENDDOC", 11L);
                    this.addConstant("END_PATH", 4098L);
                    this.addConstant("EPS_PRINTING", 33L);
                    this.addConstant("EXTTEXTOUT", 512L);
                    this.addConstant("GET_PS_FEATURESETTING", 4105L);
                    this.addConstant("GET_COLORTABLE", 5L);
                    this.addConstant("GET_DEVICEUNITS", 42L);
                    this.addConstant("GET_FACENAME", 513L);
                    this.addConstant("GET_PAIRKERNTABLE", 258L);
                    this.addConstant("GET_PHYSPAGESIZE", 12L);
                    this.addConstant("GET_PRINTINGOFFSET", 13L);
                    this.addConstant("GET_SCALINGFACTOR", 14L);
                    this.addConstant("GET_EXTENDED_TEXTMETRICS", 256L);
                    this.addConstant("METAFILE_DRIVER", 2049L);
                    this.addConstant("NEWFRAME", 1L);
                    this.addConstant("NEXTBAND", 3L);
                    this.addConstant("PASSTHROUGH", 19L);
                    this.addConstant("POSTSCRIPT_DATA", 37L);
                    this.addConstant("POSTSCRIPT_IDENTIFY", 4101L);
                    this.addConstant("POSTSCRIPT_IGNORE", 38L);
                    this.addConstant("POSTSCRIPT_INJECTION", 4102L);
                    this.addConstant("POSTSCRIPT_PASSTHROUGH", 4115L);
                    this.addConstant("OPEN_CHANNEL", 4112L);
                    this.addConstant("QUERY_DIBSUPPORT", 3073L);
                    this.addConstant("QUERY_ESCSUPPORT", 8L);
                    this.addConstant("SET_COLORTABLE", 4L);
                    this.addConstant("SET_COPYCOUNT", 17L);
                    this.addConstant("SET_LINECAP", 21L);
                    this.addConstant("SET_LINEJOIN", 22L);
                    this.addConstant("SET_MITERLIMIT", 23L);
                    this.addConstant("SPCLPASSTHROUGH2", 4568L);
                    this.addConstant("STARTDOC", 10L);
                    this.addConstant("TS_QUERYVER", 4106L);
                    this.addConstant("TS_RECORD", 4107L);
                    // The registered value 15 is the same number as the 0x000f in the name.
                    this.addConstant("Undocumented0x000f", 15L);
        }
    }
}
