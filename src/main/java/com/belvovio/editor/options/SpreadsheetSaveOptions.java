package com.belvovio.editor.options;

import com.belvovio.editor.cells.htmltocells.WorksheetProtection;
import com.belvovio.editor.formats.SpreadsheetFormats;

/**
 * Class SpreadsheetSaveOptions represents spreadsheet save options.
 */
public final class SpreadsheetSaveOptions implements ISaveOptions {
    /**
     * Initializes a new instance of the <see cref = "SpreadsheetSaveOptions" /> class.
     * Default <b>OutputFormat</b> is: <b>Xlsx</b>
     */
    public SpreadsheetSaveOptions() {
        // Both constructors go through setOutputFormat, which stores the value without a null
        // check.
        this.setOutputFormat(SpreadsheetFormats.Xlsx);
    }

    /**
     * Initializes a new instance of the <see cref = "SpreadsheetSaveOptions" /> class.
     *
     * @param outputFormat selected Output format.
     */
    public SpreadsheetSaveOptions(SpreadsheetFormats outputFormat) {
        this.setOutputFormat(outputFormat);
    }

    private String password;

    /**
     * Gets optional user-defined password to access resultant spreadsheet file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final String getPassword() {
        return password;
    }

    /**
     * Sets optional user-defined password to access resultant spreadsheet file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final void setPassword(String value) {
        password = value;
    }

    /**
     * Defaults to 0 and is stored without validation.
     */
    private int worksheetNumber;

    public final int getWorksheetNumber() {
        return worksheetNumber;
    }

    public final void setWorksheetNumber(int value) {
        worksheetNumber = value;
    }

    /**
     * Defaults to false.
     */
    private boolean insertAsNewWorksheet;

    /**
     * Gets a value indicating whether the new worksheet with the original worksheet's source content should be inserted into workbook instead of appending the content directly
     * to the original worksheet.
     * <br> The default value is <b>False</b>.
     */
    public final boolean getInsertAsNewWorksheet() {
        return insertAsNewWorksheet;
    }

    /**
     * Sets a value indicating whether the new worksheet with the original worksheet's source content should be inserted into workbook instead of appending the content directly
     * to the original worksheet.
     * <br> The default value is <b>False</b>.
     */
    public final void setInsertAsNewWorksheet(boolean value) {
        insertAsNewWorksheet = value;
    }

    private SpreadsheetFormats outputFormat;

    /**
     * Gets the Output Spreadsheet format. <br>
     * The default is Xlsx.
     */
    public final SpreadsheetFormats getOutputFormat() {
        return outputFormat;
    }

    /**
     * Sets the Output Spreadsheet format.
     */
    public final void setOutputFormat(SpreadsheetFormats value) {
        outputFormat = value;
    }

    /**
     * Defaults to null and is stored by reference.
     */
    private WorksheetProtection worksheetProtection;

    /**
     * Gets worksheet protection settings, that will be applied to the output file.
     */
    public final WorksheetProtection getWorksheetProtection() {
        return worksheetProtection;
    }

    /**
     * Sets worksheet protection settings, that will be applied to the output file.
     */
    public final void setWorksheetProtection(WorksheetProtection value) {
        worksheetProtection = value;
    }

    /**
     * Defaults to null. The caller's array is kept by reference, so later edits to it change what
     * gets deleted.
     */
    private int[] worksheetNumbersToDelete;

    /**
     * Gets the regular Integer array property which stores the list of indexes of worksheets to delete.
     * <br>
     * If you want to delete from your original workbook just a few pages of worksheets,
     * you can set their indexes to the property and all these pages of worksheets will be deleted from the output workbook file.
     * <pre>
     * saveOptions.setWorksheetNumbersToDelete(new int[]{1}); // delete 1-st worksheet from output workbook
     * </pre>
     */
    public final int[] getWorksheetNumbersToDelete() {
        return worksheetNumbersToDelete;
    }

    /**
     * Sets the regular Integer array property which stores the list of indexes of worksheets to delete.
     * <br>
     * If you want to delete from your original workbook just a few pages of worksheets,
     * you can set their indexes to the property and all these pages of worksheets will be deleted from the output workbook file.
     * <pre>
     * saveOptions.setWorksheetNumbersToDelete(new int[]{1}); // delete 1-st worksheet from output workbook
     * </pre>
     */
    public final void setWorksheetNumbersToDelete(int[] value) {
        // Duplicate or out-of-range indexes are not filtered here.
        worksheetNumbersToDelete = value;
    }
}
