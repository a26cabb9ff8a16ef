package com.belvovio.editor.internal.c.a.t;

/**
 * Represents an outline code.
 */
public class OutlineCode {
    /**
     * Gets the ID of the Outline Code.
     */
    private String fieldId;

    public final String getFieldId() {
        return fieldId;
    }

    public final void setFieldId(String value) {
        fieldId = value;
    }

    /**
     * Gets the GUID of the Outline Value.
     */
    private String valueGuid;

    public final String getValueGuid() {
        return valueGuid;
    }

    public final void setValueGuid(String value) {
        valueGuid = value;
    }

    /**
     * Gets the ID of the Outline Value.
     */
    private int valueId;

    public final int getValueId() {
        return valueId;
    }

    public final void setValueId(int value) {
        valueId = value;
    }
}
