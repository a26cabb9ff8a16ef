package com.belvovio.editor.internal.shapes;

/**
 * Defines table layout in the loaded Numbers document.
 */
public final class LoadNumbersTableType {
    /**
     * Values are 1, 2 and 4. With no zero member, an unset int field matches none of them.
     */
    private LoadNumbersTableType() {
    }

    /**
     * Only one table is added to each worksheet.
     */
    public static final int ONE_TABLE_PER_SHEET = 1;

    /**
     * No spaces will be added between tables. If a table overrides another, then only one of them is loaded as defined
     * in the Numbers document.
     */
    public static final int OVERRIDE_OTHER_TABLES = 2;

    /**
     * Multiple tables are added to each worksheet. Tables are not allowed to override others. Spaces are added between
     * tables automatically.
     */
    public static final int TILE_TABLES = 4;
}
