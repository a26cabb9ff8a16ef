package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the separator type for data labels.
 */
public final class DataLabelsSeparatorType {
    /**
     * Automatically defines the data label separator depending on the
     * application and culture specific information of the reader/writer.
     */
    public static final int AUTO = 0;
    /**
     * Specifies space as a data labels separator.
     */
    public static final int SPACE = 1;
    /**
     * Specifies comma as a data labels separator.
     */
    public static final int COMMA = 2;
    /**
     * Specifies semicolon as a data labels separator.
     */
    public static final int SEMICOLON = 3;
    /**
     * Specifies period as a data labels separator.
     */
    public static final int PERIOD = 4;
    /**
     * Specifies new line as a data labels separator.
     */
    public static final int NEW_LINE = 5;
    /**
     * Specifies user-defined as a data labels separator.
     */
    public static final int CUSTOM = 6;

    /**
     * Holds only int constants and is never instantiated. Values run from 0 (AUTO) to 6 (CUSTOM),
     * so a new separator needs an unused number.
     */
    private DataLabelsSeparatorType() {
    }
}
