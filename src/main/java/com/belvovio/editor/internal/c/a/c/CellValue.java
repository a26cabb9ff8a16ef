package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the Value of a Cell.
 */
public class CellValue {
    /**
     * Gets the object's value's Type.
     *
     * @see CellValueType
     */
    int type = CellValueType.IS_NULL;

    public int getType() {
        return type;
    }

    /**
     * Type and value are set independently; nothing keeps this type consistent with the stored
     * object.
     */
    public void setType(int value) {
        type = value;
    }

    /**
     * Gets the object's value.
     */
    Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
