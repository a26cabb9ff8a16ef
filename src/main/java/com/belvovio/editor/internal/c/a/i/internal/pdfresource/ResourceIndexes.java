package com.belvovio.editor.internal.c.a.i.internal.pdfresource;

/**
 * Names the starting index 0 and the not-found index -1 as constants.
 */
public final class ResourceIndexes {
    public static final int INDEX_START = 0;
    public static final int INDEX_NOT_FOUND = -1;

    private ResourceIndexes() {
    }
}
