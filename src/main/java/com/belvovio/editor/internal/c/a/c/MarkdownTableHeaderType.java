package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the markdown table header type.
 */
public final class MarkdownTableHeaderType {
    /* Treate first row as table header by default. */
	public static final int FIRST_ROW = 0;
	/* Treate column header as table header when DirectionSwitched is true. */
    public static final int COLUMN_HEADER = 1;
    /* Empty table header. */
    public static final int EMPTY = 2;

    /**
     * Holds constants only. FIRST_ROW is the default in MarkdownSaveOptions.
     */
    private MarkdownTableHeaderType() {
    }
};
