package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.FormatBase;
import java.util.List;

public class SpreadsheetFormats extends FormatBase
{
    /**
     * Private, so the set is fixed to the fifteen constants below, with ids 1 to 15. Xls and Xlt
     * share "application/vnd.ms-excel", so the MIME type alone cannot tell them apart.
     */
    private SpreadsheetFormats(int intValue, String name, String mimeType, String extension)
    {
        super(intValue, name, mimeType, extension, FormatCategory.spreadsheet);
    }


    /**
     Microsoft Excel XLS File Format
     */
    public static final SpreadsheetFormats Xls = new SpreadsheetFormats(1, "Excel 97-2003 Binary File Format (XLS)",
            "application/vnd.ms-excel", "xls");

    /**
     Microsoft Excel XLT File Format
     */
    public static final SpreadsheetFormats Xlt = new SpreadsheetFormats(2, "Excel 97-2003 Template (XLT)",
            "application/vnd.ms-excel", "xlt");

    /**
     Microsoft Excel XLSX File Format
     */
    public static final SpreadsheetFormats Xlsx = new SpreadsheetFormats(3, "Office Open XML Workbook Macro-Free (XLSX)",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");

    /**
     Microsoft Excel XLSM File Format
     */
    public static final SpreadsheetFormats Xlsm = new SpreadsheetFormats(4, "Office Open XML Workbook Macro-Enabled (XLSM)",
            "application/vnd.ms-excel.sheet.macroEnabled.12", "xlsm");

    /**
     Microsoft Excel XLSX Binary File Format
     */
    public static final SpreadsheetFormats Xlsb = new SpreadsheetFormats(5, "Excel Binary Workbook (XLSB)",
            "application/vnd.ms-excel.sheet.binary.macroEnabled.12", "xlsb");

    /**
     Microsoft Excel XLS OpenXML Template File Format
     */
    public static final SpreadsheetFormats Xltx = new SpreadsheetFormats(6, "Office Open XML Template Macro-Free (XLTX)",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx");

    /**
     Microsoft Excel XLT OpenXML Template File Format
     */
    public static final SpreadsheetFormats Xltm = new SpreadsheetFormats(7, "Office Open XML Template Macro-Enabled (XLTM)",
            "application/vnd.ms-excel.template.macroEnabled.12", "xltm");

    /**
     Microsoft Excel XLAM Add-in File Format
     */
    public static final SpreadsheetFormats Xlam = new SpreadsheetFormats(8, "Excel Add-in (XLAM)",
            "application/vnd.ms-excel.addin.macroEnabled.12", "xlam");

    /**
     Microsoft Excel SpreadsheetML Xml Format
     */
    public static final SpreadsheetFormats SpreadsheetML = new SpreadsheetFormats(9, "Excel 2003 SpreadsheetML XML Format", "application/xml", "xml");

    /**
     Open Document Spreadsheet Format (OpenOffice)
     */
    public static final SpreadsheetFormats Ods = new SpreadsheetFormats(10, "OpenDocument Spreadsheet (ODS)",
            "application/vnd.oasis.opendocument.spreadsheet", "ods");

    /**
     Flat Open Document Spreadsheet XML Format (OpenOffice)
     */
    public static final SpreadsheetFormats Fods = new SpreadsheetFormats(11, "Flat OpenDocument Spreadsheet (FODS)", "text/xml", "fods");

    /**
     Open Office XML Spreadsheet Format
     */
    public static final SpreadsheetFormats Sxc = new SpreadsheetFormats(12, "StarOffice Calc Spreadsheet (SXC)", "application/vnd.sun.xml.calc", "sxc");

    /**
     Data Interchange Format Spreadsheet Format
     */
    public static final SpreadsheetFormats Dif = new SpreadsheetFormats(13, "Data Interchange Format (DIF)", "text/plain", "dif");

    /**
     Comma-Separated Values (CSV) Format
     */
    public static final SpreadsheetFormats Csv = new SpreadsheetFormats(14, "Comma-Separated Values (CSV)", "text/csv", "csv");

    /**
     Tab-Separated Values (TSV) Format
     */
    public static final SpreadsheetFormats Tsv = new SpreadsheetFormats(15, "Tab-Separated Values (TSV)", "text/tab-separated-values", "tsv");

    /**
     Returns all spreadsheet file formats
     */
    public static List<SpreadsheetFormats> getAll()
    {
        return FormatBase.getAll(SpreadsheetFormats.class);
    }

    /**
     * Null is rejected before the shared lookup. SpreadsheetML is registered under the generic
     * "xml", so any "xml" extension resolves to SpreadsheetML.
     */
    public static SpreadsheetFormats fromExtension(String extension)
    {
        if (extension == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        return FormatBase.fromExtension2(SpreadsheetFormats.class, extension);
    }

    /**
     * The null check runs before trim, which would throw a NullPointerException on null.
     */
    public static SpreadsheetFormats fromString(String fileName)
    {
        if (fileName == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        // Uses the text after the last dot, e.g. "q3.sales.xlsx" gives "xlsx" and "data.xml" gives
        // SpreadsheetML. A name without a dot is used whole, and "sheet." yields "sheet" because
        // split drops trailing empty pieces. A name made only of dots gives an empty array and an
        // ArrayIndexOutOfBoundsException.
        String[] temp = fileName.trim().split("\\.");
        // The last element of an array contain a correct extension
        String extension = temp[temp.length - 1];
        return FormatBase.fromExtension2(SpreadsheetFormats.class, extension);
    }
}
