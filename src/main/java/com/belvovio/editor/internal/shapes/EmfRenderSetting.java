package com.belvovio.editor.internal.shapes;

/// <summary>
/// Determines which types of enhanced metafile records to use.
/// </summary>
public final class EmfRenderSetting {
    /**
     * 0
     * Means only ordinary (GDI) records are used.
     */
    public static final int EMF_ONLY = 0;
    /**
     * 1
     * Means preferring Metafile Plus records.
     */
    public static final int EMF_PLUS_PREFER = 1;

    /**
     * Not instantiable; only the two int constants are used.
     */
    private EmfRenderSetting() {
    }
}
