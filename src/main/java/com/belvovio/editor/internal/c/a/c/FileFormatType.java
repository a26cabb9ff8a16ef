/*
 * Integer codes for file formats, kept as plain int constants in a class that cannot be
 * instantiated. Several names share one value, so a value cannot always be mapped back to a single
 * name. The codes are neither contiguous nor listed in numeric order, so code that switches over
 * them needs a default case.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FileFormatType {

    /**
     * The same value as the default of FileFormatInfo.formatType.
     */
    public static final int UNKNOWN = 255;
    public static final int CSV = 0x01;
    public static final int XLSX = 0x06;
    public static final int XLSM = 0x07;
    public static final int XLTX = 0x08;
    public static final int XLTM = 0x09;
    public static final int XLAM = 0x0A;
    public static final int TSV = 0x0B;
    /**
     * Shares 0x0B with TSV, so the two names cannot be told apart by value.
     */
    public static final int TAB_DELIMITED = 0x0B;
    public static final int HTML = 0x0C;
    public static final int PDF = 0x0D;
    public static final int ODS = 0x0E;
    public static final int SPREADSHEET_ML = 0x0F;
    public static final int XLSB = 0x10;
    public static final int M_HTML = 0x11;
    /**
     * Listed out of numeric order; it fills the gap below XLSX.
     */
    public static final int EXCEL_97_TO_2003 = 0x05;
    public static final int XPS = 0x14;
    public static final int TIFF = 0x15;
    public static final int EXCEL_95 = 0x16;
    public static final int EXCEL_4 = 0x17;
    public static final int EXCEL_3 = 0x18;
    public static final int EXCEL_2 = 0x19;
    public static final int PPTX = 0x1A;
    public static final int DOCX = 0x1B;
    public static final int SVG = 0x1C;
    public static final int DIF = 0x1E;
    public static final int DOC = 0x1F;
    public static final int PPT = 0x20;
    public static final int MAPI_MESSAGE = 0x21;
    public static final int MS_EQUATION = 0x22;
    public static final int OLE_10_NATIVE = 0x23;
    public static final int VSD = 0x24;
    public static final int VSDX = 0x25;
    public static final int DOCM = 0x26;
    public static final int DOTX = 0x27;
    public static final int DOTM = 0x28;
    public static final int PPTM = 0x29;
    public static final int POTX = 0x2A;
    public static final int POTM = 0x2B;
    public static final int PPSX = 0x2C;
    public static final int PPSM = 0x2D;
    public static final int OOXML = 0x2E;
    public static final int ODT = 0x2F;
    public static final int ODP = 0x30;
    public static final int ODF = 0x31;
    public static final int ODG = 0x32;
    public static final int XML = 0x33;
    public static final int XLT = 0x34;
    public static final int OTT = 0x35;
    public static final int BMP = 0x36;
    public static final int OTS = 0x37;
    public static final int NUMBERS = 0x38;
    /**
     * Shares 0x38 with NUMBERS.
     */
    public static final int NUMBERS_09 = 0x38;
    public static final int MARKDOWN = 0x39;
    public static final int GRAPH_CHART = 0x3A;
    public static final int FODS = 0x3B;
    public static final int SXC = 0x3C;
    public static final int OTP = 0x3D;
    public static final int NUMBERS_35 = 0x3E;
    public static final int OLE = 0x40;
    /**
     * Codes from here down are above 0xFF, so they do not fit in a single byte.
     */
    public static final int EMF = 0x102;
    public static final int WMF = 0x103;
    public static final int JPG = 0x105;
    public static final int PNG = 0x106;
    public static final int GIF = 0x142;
    public static final int WEB_P = 0x143;
    public static final int JSON = 0x201;
    public static final int SQL_SCRIPT = 0x202;
    public static final int DBF = 0x203;
    public static final int FLAT_OPC = 0x204;
    public static final int G_ZIP = 0x8B1F;
    /**
     * These codes are listed out of numeric order: they come after G_ZIP (0x8B1F) but are smaller.
     */
    public static final int X_HTML = 0x0303;
    public static final int ONE_NOTE = 0x0304;
    public static final int MICROSOFT_CABINET = 0x0305;
    public static final int RTF = 0x0306;
    public static final int EPUB = 0x0307;
    public static final int OXPS = 0x0308;
    public static final int AZW_3 = 0x0309;
    /**
     * Written in hex, so it does not follow AZW_3 (0x0309) directly; the codes 0x030A to 0x030F
     * are unused.
     */
    public static final int CHM = 0x0310;

    private FileFormatType()
    {
    }
}
