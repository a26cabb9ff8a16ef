/*
 * Integer codes for the kinds of OLEDB command, numbered 0 through 6 with NONE as zero; the
 * private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Specifies type of OLEDB command.</p>
 */
public final class OLEDBCommandType {
    public static final int NONE = 0;
    public static final int CUBE_NAME = 1;
    public static final int SQL_STATEMENT = 2;
    public static final int TABLE_NAME = 3;
    public static final int DEFAULT_INFORMATION = 4;
    public static final int WEB_BASED_LIST = 5;
    public static final int TABLE_COLLECTION = 6;

    private OLEDBCommandType() {
    }
}
