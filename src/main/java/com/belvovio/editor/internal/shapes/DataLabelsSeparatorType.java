package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of data label text separator.
 */
public final class DataLabelsSeparatorType {
    /**
     * Automatic delimiting text.
     */
    public static final int AUTO = 0;
    /**
     * Data labels delimited by space.
     */
    public static final int SPACE = 1;
    /**
     * Data labels delimited by comma.
     */
    public static final int COMMA = 2;
    /**
     * Data labels delimited by semicolon.
     */
    public static final int SEMICOLON = 3;
    /**
     * Data labels delimited by period.
     */
    public static final int PERIOD = 4;
    /**
     * Data labels delimited by new line.
     */
    public static final int NEW_LINE = 5;
    /**
     * Data labels delimited by custom delimiter.
     */
    public static final int CUSTOM = 6;

    /**
     * Not instantiable. The values run from 0 to 6; since they are plain ints, renumbering one
     * changes the meaning of any value already stored.
     */
    private DataLabelsSeparatorType() {
    }
}
