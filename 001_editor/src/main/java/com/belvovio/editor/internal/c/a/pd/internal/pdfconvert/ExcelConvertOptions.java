/*
 * Excel conversion options: whether to minimize worksheets, whether to insert a blank first
 * column, and the target format code. PdfConverter.convertToExcel copies all three into
 * ExcelSaveOptions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfconvert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExcelConvertOptions extends ConvertOptions {
    private boolean minimizeWorksheets;
    private boolean insertBlankColumn;
    private int format;

    /**
     * Defaults are both flags off and format 1, the xlsx code in ExcelFormat.
     */
    public ExcelConvertOptions() {
        setMinimizeWorksheets(false);
        setInsertBlankColumn(false);
        setFormat(1);
    }

    public final boolean getMinimizeWorksheets() {
        return this.minimizeWorksheets;
    }

    public final void setMinimizeWorksheets(boolean value) {
        this.minimizeWorksheets = value;
    }

    public final boolean getInsertBlankColumn() {
        return this.insertBlankColumn;
    }

    public final void setInsertBlankColumn(boolean value) {
        this.insertBlankColumn = value;
    }

    public final int getFormat() {
        return this.format;
    }

    public final void setFormat(int value) {
        this.format = value;
    }

    /**
     * Int codes for setFormat. PdfConverter looks up the names registered here by name in
     * ExcelSaveOptions.ExcelFormat, so renaming an entry breaks that mapping.
     */
    public static final class ExcelFormat extends EnumBase {
        public static final int xmlSpreadsheet2003 = 0;
        public static final int xlsx = 1;
        public static final int csv = 2;
        public static final int xlsm = 3;
        public static final int ods = 4;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(ExcelFormat.class, Integer.class) {
                {
                    addValue("XMLSpreadSheet2003", 0L);
                    addValue("XLSX", 1L);
                    addValue("CSV", 2L);
                    addValue("XLSM", 3L);
                    addValue("ODS", 4L);
                }
            });
        }

        /**
         * Private, because only the constants are used.
         */
        private ExcelFormat() {
        }
    }
}
