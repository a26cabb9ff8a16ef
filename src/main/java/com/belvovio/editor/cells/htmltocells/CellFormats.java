package com.belvovio.editor.cells.htmltocells;

import com.belvovio.editor.utils.common.Public;

/**
 * Holds values of various spreadsheet file formats
 */
@Public
public final class CellFormats extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Private, so the class only carries byte constants. The values are not contiguous: no
     * constant uses 5, Xltm is 4 and Csv is 6. Do not treat them as a dense range.
     */
    private CellFormats() {
    }

    /**
     * Excel OpenXml Spreadsheet file format
     */
    public static final byte Xlsx = 0;

    /**
     * Excel BIFF or Excel 97-2003 Spreadsheet file format
     */
    public static final byte Xls = 1;

    /**
     * Excel Macro-Enabled Spreadsheet file format
     */
    public static final byte Xlsm = 2;

    /**
     * Excel Spreadsheet file format
     */
    public static final byte Xltx = 3;

    /**
     * Excel Macro-Enabled Template file format
     */
    public static final byte Xltm = 4;

    /**
     * Comma Separated Values Spreadsheet file format
     */
    public static final byte Csv = 6;

    /**
     * Tab Delimited Spreadsheet file format
     */
    public static final byte TabDelimited = 7;

    /**
     * ODS Spreadsheet file format
     */
    public static final byte Ods = 8;

    /**
     * Excel 2003 Xml or SpreadsheetML file format
     */
    public static final byte SpreadsheetML = 9;

    /**
     * Excel Binary Spreadsheet file format
     */
    public static final byte Xlsb = 10;

}
