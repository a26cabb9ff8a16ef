package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Represents generated ODS fields.</p>
 */
public class OdsCellField {
    String name;
    String customFormat;
    int fieldType;
    int row;
    int column;

    /**
     * OdsCellFieldCollection.add creates these. customFormat is read only for DATE fields.
     */
    OdsCellField(int row, int column, int fieldType, String customFormat) {
        this.row = row;
        this.column = column;
        this.fieldType = fieldType;
        this.customFormat = customFormat;
    }

    /**
     * <p>Gets custom format of the field.</p>
     */
    public String getCustomFormat() {
        return customFormat;
    }

    public void setCustomFormat(String value) {
        customFormat = value;
    }

    /**
     * <p>Gets type of field.</p>
     **/
    public int getFieldType() {
        return fieldType;
    }

    /**
     * Only the OdsCellFieldType codes produce a value in updateFieldsValue. Any other code leaves
     * the cell as it is.
     */
    public void setFieldType(int type) {
        fieldType = type;
    }

    /**
     * <p>Gets cell row index.</p>
     */
    public int getRow() {
        return row;
    }

    /**
     * Changing row or column moves the field to another cell. That cell gets the value on the next
     * updateFieldsValue, and get(row, column) finds it there.
     */
    public void setRow(int value) {
        this.row = value;
    }

    /**
     * <p>Gets cell column index.</p>
     **/
    public int getColumn() {
        return column;
    }

    public void setColumn(int value) {
        this.column = value;
    }
}
