package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * The value of a cell that holds no data: a {@link DataRow} starts with every cell set to
 * {@link #Value}, which differs from a cell explicitly set to null.
 */
public final class DBNull {
    /**
     * The one missing-data value. Typed Object, so any cell or column can be compared with it.
     */
    public static final Object Value = new DBNull();

    private DBNull() {
    }

    @Override
    public String toString() {
        return "";
    }
}
