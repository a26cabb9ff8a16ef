package com.belvovio.editor.internal.shapes;

/**
 * Represents a cell field type.
 */
public final class OdsCellFieldType {

    /**
     * Gets a date.
     */
    public static final int DATE = 0;

    /**
     * Name of the sheet.
     */
    public static final int SHEET_NAME = 1;

    /**
     * Title of the document.
     */
    public static final int TITLE = 2;

    /**
     * Holds constants only. updateFieldsValue switches on these int values, so they must stay
     * distinct.
     */
    private OdsCellFieldType() {}
}
