package com.belvovio.editor.internal.shapes;

/**
 * Represents a field which can be added into a cell of ODS document.
 */
public class OdsCellField {
    String label;

    String customFormat;

    int fieldType;

    int row;

    int column;

    /**
     * Only the collection's add creates fields. label is not set here and stays null.
     */
    OdsCellField(int row, int column, int fieldType, String customFormat) {
        this.row = row;
        this.column = column;
        this.fieldType = fieldType;
        this.customFormat = customFormat;
    }

    /**
     * Gets date format.
     */
    public String getCustomFormat() {
        return this.customFormat;
    }

    /**
     * Sets date format.
     */
    public void setCustomFormat(String customFormat) {
        // Only read for DATE fields. Null or empty falls back to the default date text.
        this.customFormat = customFormat;
    }

    /**
     * Gets the cell field type.
     */
    public int getFieldType() {
        return this.fieldType;
    }

    /**
     * Sets the cell field type.
     */
    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Gets row of the cell field.
     */
    public int getRow() {
        return this.row;
    }

    /**
     * Sets row of the cell field.
     */
    public void setRow(int row) {
        // Row and column pick the cell that updateFieldsValue writes to, so changing them
        // retargets later updates.
        this.row = row;
    }

    /**
     * Gets column of the cell field.
     */
    public int getColumn() {
        return this.column;
    }

    /**
     * Sets column of the cell field.
     */
    public void setColumn(int column) {
        this.column = column;
    }
}
