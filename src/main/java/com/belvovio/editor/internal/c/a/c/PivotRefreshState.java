package com.belvovio.editor.internal.c.a.c;

/**
 * Refresh state of a pivot cache.
 */
public final class PivotRefreshState {
    /**
     * The refresh was successful.
     */
    public static final int SUCCESS = 0;
    /**
     * This pivot cache cannot be refreshed because it is connected to an unsupported external data source.
     */
    public static final int UNSUPPORTED_EXTERNAL_DATA_SOURCE = 1;


    /**
     * Constants only. The private constructor prevents instances.
     */
    private PivotRefreshState() {
    }
}
