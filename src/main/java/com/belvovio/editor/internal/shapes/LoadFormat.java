package com.belvovio.editor.internal.shapes;

/**
 * Codes are not contiguous. TAB_DELIMITED equals TSV (11), so a switch cannot list both.
 */
public final class LoadFormat {
    private LoadFormat() {
    }

    /**
     * UNKNOWN 0xFF and IMAGE 0xFE fit in one unsigned byte. JSON 0x201 (513) does not, so any
     * byte-sized storage would truncate it. AUTO is 0 and differs from UNKNOWN, which an
     * uninitialized int field would never match.
     */
    public static final int AUTO = 0;

    /**
     * Comma separated values text file.
     */
    public static final int CSV = 1;

    /**
     * Microsoft Office Excel 2007 workbook file in Open Xml format.
     */
    public static final int XLSX = 6;

    /**
     * Tab separated text file.
     */
    public static final int TSV = 11;

    /**
     * Tab separated text file.
     */
    public static final int TAB_DELIMITED = TSV;

    /**
     * Any HTML file.
     */
    public static final int HTML = 12;

    /**
     * Any Mime HTML (MHTML) file.
     */
    public static final int M_HTML = 13;

    /**
     * Open Document Spreadsheet file.
     */
    public static final int ODS = 14;

    /**
     * Microsoft Office Excel 97 - 2003 file.
     */
    public static final int EXCEL_97_TO_2003 = 5;

    /**
     * Microsoft Excel Spreadsheet Xml Mapping.
     */
    public static final int SPREADSHEET_ML = 15;

    /**
     * Microsoft Excel Binary Spread sheet Macro Enable
     */
    public static final int XLSB = 16;

    /**
     * Open Document Spreadsheet Template
     */
    public static final int OTS = 31;

    /**
     * Apple Numbers
     */
    public static final int NUMBERS = 56;

    /**
     * Flat open XML spreadsheet file
     */
    public static final int FODS = 59;

    /**
     * OpenOffice.org 1.0 Spreadsheet
     */
    public static final int SXC = 60;

    //=============================================================================================
    // Xml based formats

    /**
     * Xml format.
     */
    public static final int XML = 51;

    //=============================================================================================
    // Special formats

    /**
     * Unknown format type.
     */
    public static final int UNKNOWN = 0xFF;

    /**
     * Any image file.
     */
    public static final int IMAGE = 0xFE;

    /**
     * JSON (JavaScript Object Notation) file.
     */
    public static final int JSON = 0x201;

}
