package com.belvovio.editor.formats;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Enumerates formats, which are normally handled by Microsoft Excel.
 * 
 * 
 */
public class SpreadsheetFormats implements IDocumentFormat {
    
    /**
     * Zero is the default state left by the public constructor. Every getter below throws
     * InvalidOperationException for it; only codes 1 to 15 are valid.
     */
    private byte code = 0;
    
    /**
     * Creates an instance of the structure in the default (uninitialized) state
     */
    public SpreadsheetFormats() {}
    
    /**
     * The constructor to create self instances of structure
     */
    private SpreadsheetFormats(byte code) {
        // Only the static constants and FormatIterator reach this constructor, so nonzero codes
        // come from here alone.
        this.code = code;
    }
    
    /**
     * MS Excel 97 - 2003 Binary Workbook (XLS)
     * 
     * @see #Xlt
     * @see #Xlsx
     * @see #Xlsb
     * @see #Xltx 
     * @see #Xltm
     */
    public static final SpreadsheetFormats Xls = new SpreadsheetFormats((byte) 1);
    
    /**
     * MS Excel 97 - 2003 Template (XLT)
     * 
     * @see #Xls
     * @see #Xltx
     * @see #Xltm
     */
    public static final SpreadsheetFormats Xlt = new SpreadsheetFormats((byte) 2);
    
    /**
     * MS Excel Open XML Workbook (XLSX)
     * 
     * @see #Xls
     * @see #Xlt
     * @see #Xlsm
     * @see #Xlsb
     * @see #Xlam
     * @see #Xltx 
     * @see #Xltm
     */
    public static final SpreadsheetFormats Xlsx = new SpreadsheetFormats((byte) 3);
    
    /**
     * MS Excel Open XML Workbook Macro-Enabled (XLSM)
     * 
     * @see #Xlsx 
     */
    public static final SpreadsheetFormats Xlsm = new SpreadsheetFormats((byte) 4);
    
    /**
     * MS Excel Binary Workbook (XLSB)
     * 
     * @see #Xlsx
     */
    public static final SpreadsheetFormats Xlsb = new SpreadsheetFormats((byte) 5);
    
    /**
     * Office Open XML Template Macro-Free (XLTX)
     * 
     * @see #Xltm
     * @see #Xlt
     * @see #Xlsx
     */
    public static final SpreadsheetFormats Xltx = new SpreadsheetFormats((byte) 6);
    
    /**
     * Office Open XML Template Macro-Enabled (XLTM) 
     * 
     * @see #Xltx
     * @see #Xlt
     */
    public static final SpreadsheetFormats Xltm = new SpreadsheetFormats((byte) 7);
    
    /**
     * Excel Add-In (XLAM) 
     * 
     * @see #Xlsx
     */
    public static final SpreadsheetFormats Xlam = new SpreadsheetFormats((byte) 8);
    
    /**
     * MS Excel 2003 SpreadsheetML XML Workbook (XML)
     */
    public static final SpreadsheetFormats SpreadsheetML = new SpreadsheetFormats((byte) 9);

    /**
     * OpenDocument Spreadsheet (ODS)
     * 
     * @see #Fods
     * @see #Sxc
     */
    public static final SpreadsheetFormats Ods = new SpreadsheetFormats((byte) 10);

    /**
     * Flat OpenDocument Spreadsheet (FODS)
     * 
     * @see #Ods
     * @see #Sxc
     */
    public static final SpreadsheetFormats Fods = new SpreadsheetFormats((byte) 11);

    /**
     * StarOffice Calc Spreadsheet (SXC)
     * 
     * @see #Ods
     * @see #Fods
     */
    public static final SpreadsheetFormats Sxc = new SpreadsheetFormats((byte) 12);

    /**
     * Data Interchange Format (DIF)
     */
    public static final SpreadsheetFormats Dif = new SpreadsheetFormats((byte) 13);

    /**
     * Comma-Separated Values (CSV)
     * 
     * @see #Tsv
     */
    public static final SpreadsheetFormats Csv = new SpreadsheetFormats((byte) 14);

    /**
     * Tab-Separated Values (TSV) 
     * 
     * @see #Csv
     */
    public static final SpreadsheetFormats Tsv = new SpreadsheetFormats((byte) 15);
    
    /**
     * Enables a list of all members of a enum structure.
     */
    public static final AllEnumerable All = new AllEnumerable();

    /**
     * Gets the friendly name of document format.
     * 
     * @return The friendly name of document format.
     * 
     */
    @Override
    public final String getName() {
        // Codes follow the order of the constants, 1 (Xls) to 15 (Tsv). Any other code, including
        // the default 0, falls to the throwing branch.
        switch (code) {
            case 1:
                return "Excel 97-2003 Binary File Format (XLS)";
            case 2:
                return "Excel 97-2003 Template (XLT)";
            case 3:
                return "Office Open XML Workbook Macro-Free (XLSX)";
            case 4:
                return "Office Open XML Workbook Macro-Enabled (XLSM)";
            case 5:
                return "Excel Binary Workbook (XLSB)";
            case 6:
                return "Office Open XML Template Macro-Free (XLTX)";
            case 7:
                return "Office Open XML Template Macro-Enabled (XLTM)";
            case 8:
                return "Excel Add-in (XLAM)";
            case 9:
                return "Excel 2003 SpreadsheetML XML Format";
            case 10:
                return "OpenDocument Spreadsheet (ODS)";
            case 11:
                return "Flat OpenDocument Spreadsheet (FODS)";
            case 12:
                return "StarOffice Calc Spreadsheet (SXC)";
            case 13:
                return "Data Interchange Format (DIF)";
            case 14:
                return "Comma-Separated Values";
            case 15:
                return "Tab-Separated Values";
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})", "format name", "SpreadsheetFormats", code));
        }
    }
    
    /**
     * Gets the real file extension recommended for this format, without the leading dot.
     * 
     * @return The real file extension recommended for this format, without the leading dot.
     * 
     */
    @Override
    public final String getExtension() {
        switch (code) {
            case 1:
                return "xls";
            case 2:
                return "xlt";
            case 3:
                return "xlsx";
            case 4:
                return "xlsm";
            case 5:
                return "xlsb";
            case 6:
                return "xltx";
            case 7:
                return "xltm";
            case 8:
                return "xlam";
            case 9:
                return "xml";
            case 10:
                return "ods";
            case 11:
                return "fods";
            case 12:
                return "sxc";
            case 13:
                return "dif";
            case 14:
                return "csv";
            case 15:
                return "tsv";
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})", "format extension", "SpreadsheetFormats", code));
        }
    }
    
    /**
     * Gets the MIME type for a given document format.
     * 
     * @return The MIME type of given the document format.
     * 
     */
    @Override
    public final String getMime() {
        // Xls and Xlt both return the same MIME type, so a MIME type cannot tell them apart.
        switch (code) {
            case 1:
                return "application/vnd.ms-excel";
            case 2:
                return "application/vnd.ms-excel";
            case 3:
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case 4:
                return "application/vnd.ms-excel.sheet.macroEnabled.12";
            case 5:
                return "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
            case 6:
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
            case 7:
                return "application/vnd.ms-excel.template.macroEnabled.12";
            case 8:
                return "application/vnd.ms-excel.addin.macroEnabled.12";
            case 9:
                return "application/xml";
            case 10:
                return "application/vnd.oasis.opendocument.spreadsheet";
            case 11:
                return "text/xml";
            case 12:
                return "application/vnd.sun.xml.calc";
            case 13:
                return "text/plain";
            case 14:
                return "text/csv";
            case 15:
                return "text/tab-separated-values";
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})", "MIME code", "SpreadsheetFormats", code));
        }
    }
    
    /**
     * The equality operation
     */
    public static boolean op_Equality(SpreadsheetFormats a, 
                                      SpreadsheetFormats b) { 
        // Equality is by code, not by reference, so a clone or an iterator-made instance equals
        // its constant. Both arguments must be non-null.
        return (a.code == b.code);
    }
    
    /**
     * The inequality operation
     */
    public static boolean op_Inequality(SpreadsheetFormats a, 
                                        SpreadsheetFormats b) { 
        
        // Masking with 0xFF compares unsigned byte values. For codes 0 to 15 this gives the exact
        // negation of op_Equality.
        return ((a.code & 0xFF) != (b.code & 0xFF));
    }
    
    /**
     * Throws NullPointerException when other is null.
     */
    public final boolean equals(SpreadsheetFormats other) {
        return (this.code == other.code);
    }

    /**
     * A null or a format of another family fails instanceof and yields false rather than throwing.
     */
    public final boolean equals(IDocumentFormat other) {
        if (!(other instanceof SpreadsheetFormats)) {
            return false;
        }
        return equals(((SpreadsheetFormats) other).Clone());
    }

    @Override
    public boolean equals(Object other) {
        // A null argument yields false before the type test.
        if (ObjectExtensions.referenceEquals(null, other)) return false;
        java.lang.Object boxed = other;
        return boxed instanceof SpreadsheetFormats && equals(((SpreadsheetFormats) other).Clone());
    }
    
    @Override
    public int hashCode() {
        // The hash uses only code, matching equals.
        return ByteExtensions.getHashCode(code);
    }
    
    /**
     * hasNext() advances the position, so it must be called exactly once before each next().
     * next() without a preceding hasNext() returns the unadvanced position; initially that is code
     * 0, the invalid state.
     */
    private static final class FormatIterator implements java.util.Iterator {
	
        private byte position = 0;

        public final boolean hasNext() {
            // Position 15 is the last valid code. Resetting to 0 lets the same iterator run a
            // second full pass of codes 1 to 15.
            if (position == (byte) 15) {
				position = 0; // reset for next enumeration
                return false;
            }
            position++;
            return true;
        }
		
        public final SpreadsheetFormats currentFormat() {
            // Each call builds a new instance rather than returning the static constant, so
            // compare results with equals, not ==.
            return new SpreadsheetFormats(position);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return currentFormat();
        }
    }
    
    /**
     * Enables a list of all members of a enum structure. This class cannot be inherited
     */
    public static final class AllEnumerable implements java.lang.Iterable<SpreadsheetFormats> {
        
        /**
         * A fresh iterator per call keeps concurrent or nested loops over All independent.
         */
        public final java.util.Iterator<SpreadsheetFormats> iterator() {
            return new FormatIterator();
        }
    }

    /**
     * The order here fixes the indices used in fromExtension's switch, 0 (xls) to 12 (dif).
     * Inserting or reordering entries requires renumbering those cases.
     */
    private static final com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap extensionMap = new com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap("xls", "xlt", "xlsx", "xlsm", "xlsb", "xltx", "xltm", "xlam", "xml", "ods", "fods", "sxc", "dif");
    
    /**
     * Accepts a file name or path, or a bare extension with or without a dot, in any case. For
     * example, "Book.XLSX" gives ".XLSX", then "xlsx", index 2, and Xlsx.
     */
    public static SpreadsheetFormats fromExtension(String extension) {
        // Null, empty and whitespace-only input is rejected with ArgumentException before any
        // parsing.
        if (TextUtils.isBlank(extension)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Filename extension"), "extension");
        }

        String ext = Path.getExtension(extension.trim());
        // When the input has no extension part, as in "xlsx", the whole input is treated as the
        // extension.
        ext = ext == StringExtensions.Empty ? extension : ext;
        // Lowercasing, trimming and stripping leading dots make ".XLS " and "xls" resolve alike.
        // An unmatched value throws ArgumentException quoting the original input.
        switch (extensionMap.of(StringExtensions.trimStart(StringExtensions.toLowerInvariant(ext).trim(), '.'))) {
            case 0:
                return Xls;
            case 1:
                return Xlt;
            case 2:
                return Xlsx;
            case 3:
                return Xlsm;
            case 4:
                return Xlsb;
            case 5:
                return Xltx;
            case 6:
                return Xltm;
            case 7:
                return Xlam;
            case 8:
                return SpreadsheetML;
            case 9:
                return Ods;
            case 10:
                return Fods;
            case 11:
                return Sxc;
            case 12:
                return Dif;
            default:
                throw new ArgumentException(StringExtensions.format("Specified extension '{0}' is invalid", extension), "extension");
        }
    }
    
    /**
     * The method clones an instance of this structure to destination
     */
    public void CloneTo(SpreadsheetFormats destination) {
        // Only code is copied; destination must be non-null.
        destination.code = this.code;
    }
    
    /**
     * Clones an instance of this structure
     */
    public SpreadsheetFormats Clone() {
        SpreadsheetFormats cloned = new SpreadsheetFormats();
        CloneTo(cloned);
        return cloned;
    }
    
    /**
     * The method creates an instance of this structure as java.lang.Object
     * type
     */
    @Override
    public java.lang.Object clone() {
        return Clone();
    }
    
    /**
     * The static method compares to instances of this structure
     */
    public static boolean equals(SpreadsheetFormats a, SpreadsheetFormats b) {
        // Delegates to the instance overload, so a must be non-null.
        return a.equals(b);
    }
}
