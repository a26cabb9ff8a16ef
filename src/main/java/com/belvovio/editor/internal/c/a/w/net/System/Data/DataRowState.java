package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * Describes the current state of the {@link DataRow}.
 */
public class DataRowState {
    /**
     * Each value is a distinct power of two.
     */
    public static final int DETACHED = 1;
    public static final int UNCHANGED = 2;
    public static final int ADDED = 4;
    public static final int DELETED = 8;
    public static final int MODIFIED = 16;
}
