package com.belvovio.editor.internal.c.a.s.internal.blob;

/**
 * Info about directory for temporary blob data.
 */
public interface TempPathInfo {
    /**
     * Root path for temporary files.
     */
    String getRootPath();

    /**
     * Prefix temp files.
     */
    String getPrefix();

    /**
     * Path of the directory for temporary files.
     */
    String getDirectory();
}
