package com.belvovio.editor.cells.cellstohtml;

import com.belvovio.editor.options.IDocumentLoadOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Holds load options for multi-sheet spreadsheet files
 */
public class CellsToHtmlOptions implements IDocumentLoadOptions {
    /**
     * Defaults: worksheet 0, no password, no text options, and both flags false.
     */
    private int worksheetIndex;
    private String password;
    /**
     * Stays null until set. The nested TextLoadOptions applies only to CSV and delimited input.
     */
    private TextLoadOptions textOptions;
    private boolean optimizeMemoryUsage;
    private boolean excludeHiddenWorksheets;

    /**
     * Gets zero-based index of the worksheet to load (default value is 0)
     *
     * @return zero-based index of the worksheet to load (default value is 0)
     */
    @Public
    public int getWorksheetIndex() {
        return this.worksheetIndex;
    }

    /**
     * Sets zero-based index of the worksheet to load (default value is 0)
     *
     * @param value zero-based index of the worksheet to load (default value is 0)
     */
    @Public
    public void setWorksheetIndex(int value) {
        // The index is stored as given. This class does no range check against the worksheet
        // count.
        this.worksheetIndex = value;
    }

    /**
     * Gets Password for open file set from document
     *
     * @return Password for open file set from document
     */
    @Public
    public String getPassword() {
        return this.password;
    }

    /**
     * Password for open file set from document
     *
     * @param value Password for open file set from document
     */
    @Public
    public void setPassword(String value) {
        // A null value is stored as is.
        this.password = value;
    }

    /**
     * Gets text-specific load options
     *
     * @return text-specific load options
     */
    @Public
    public TextLoadOptions getTextOptions() {
        return this.textOptions;
    }

    /**
     * Sets text-specific load options
     *
     * @param value text-specific load options
     */
    @Public
    public void setTextOptions(TextLoadOptions value) {
        // Accepts null, which means no text-specific options are supplied.
        this.textOptions = value;
    }

    /**
     * Gets whether to optimize memory usage on loading (takes more processor time)
     *
     * @return whether to optimize memory usage on loading (takes more processor time)
     */
    @Public
    public boolean getOptimizeMemoryUsage() {
        return this.optimizeMemoryUsage;
    }

    /**
     * Sets whether to optimize memory usage on loading (takes more processor time)
     *
     * @param value whether to optimize memory usage on loading (takes more processor time)
     */
    @Public
    public void setOptimizeMemoryUsage(boolean value) {
        this.optimizeMemoryUsage = value;
    }

    /**
     * Gets whether to exclude hidden worksheets on loading (default is false)
     *
     * @return whether to exclude hidden worksheets on loading (default is false)
     */
    @Public
    public boolean getExcludeHiddenWorksheets() {
        return this.excludeHiddenWorksheets;
    }

    /**
     * Sets whether to exclude hidden worksheets on loading (default is false)
     *
     * @param value whether to exclude hidden worksheets on loading (default is false)
     */
    @Public
    public void setExcludeHiddenWorksheets(boolean value) {
        this.excludeHiddenWorksheets = value;
    }

    /**
     * Indicates whether the load options are correct and valid.
     *
     * @return Options validity
     */
    @Override
    public Boolean isValid() {
        // Returns true for every combination of fields. Worksheet index, password and text options
        // are never inspected here.
        return true;
    }

    /**
     * Holds load parameters for CSV and delimited files
     */
    public static final class TextLoadOptions {
        /**
         * Null unless a separator is passed to the constructor or the setter.
         */
        private String separator;
        /**
         * Both conversions stay off unless set.
         */
        private boolean convertDateTimeData;
        private boolean convertNumericData;

        /**
         * Creates instance of text load options initialized with default parameters
         */
        @Public
        public TextLoadOptions() {
        }

        /**
         * Creates instance of text load options and sets only separator
         */
        @Public
        public TextLoadOptions(String sep) {
            // Only the separator is set here. Both conversion flags keep their false default.
            setSeparator(sep);
        }

        /**
         * Gets data separator character
         *
         * @return data separator character
         */
        @Public
        public String getSeparator() {
            return this.separator;
        }

        /**
         * Sets data separator character
         *
         * @param value data separator character
         */
        @Public
        public void setSeparator(String value) {
            this.separator = value;
        }

        /**
         * Gets whether to convert date/time data to date/time type
         *
         * @return whether to convert date/time data to date/time type
         */
        @Public
        public boolean getConvertDateTimeData() {
            return this.convertDateTimeData;
        }

        /**
         * Sets whether to convert date/time data to date/time type
         *
         * @param value whether to convert date/time data to date/time type
         */
        @Public
        public void setConvertDateTimeData(boolean value) {
            this.convertDateTimeData = value;
        }

        /**
         * Gets whether to convert numeric data to numeric type
         *
         * @return whether to convert numeric data to numeric type
         */
        @Public
        public boolean getConvertNumericData() {
            return this.convertNumericData;
        }

        /**
         * Sets whether to convert numeric data to numeric type
         *
         * @param value whether to convert numeric data to numeric type
         */
        @Public
        public void setConvertNumericData(boolean value) {
            this.convertNumericData = value;
        }
    }
}
