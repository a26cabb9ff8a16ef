/*
 * Integer codes for field kinds, which updateFieldsValue switches on.
 */
package com.belvovio.editor.internal.c.a.c;

public final class OdsCellFieldType {
    public static final int DATE = 0;
    public static final int SHEET_NAME = 1;
    public static final int TITLE = 2;

    private OdsCellFieldType() {
    }
}
