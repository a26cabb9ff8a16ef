package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies an icon for text annotations.
 */

public final class TextIcon extends EnumBase {
    /**
     * Note icon.
     */
    public static final int Note = 0;
    /**
     * Comment icon.
     */
    public static final int Comment = 1;
    /**
     * Key icon.
     */
    public static final int Key = 2;
    /**
     * Help icon.
     */
    public static final int Help = 3;
    /**
     * NewParagraph icon.
     */
    public static final int NewParagraph = 4;
    /**
     * Paragraph icon.
     */
    public static final int Paragraph = 5;
    /**
     * Insert icon.
     */
    public static final int Insert = 6;
    /**
     * Check icon.
     */
    public static final int Check = 7;
    /**
     * Cross icon.
     */
    public static final int Cross = 8;
    /**
     * Circle icon.
     */
    public static final int Circle = 9;
    /**
     * Star icon.
     */
    public static final int Star = 10;
    static {
            // Eleven icons with values 0 to 10 in declaration order. Registered names must match
            // the field names exactly, e.g. "NewParagraph" as 4.
            EnumBase.register(new EnumBase.EnumRegistration(TextIcon.class, Integer.class) {
            {addValue("Note",  0L);
addValue("Comment",  1L);
addValue("Key",  2L);
addValue("Help",  3L);
addValue("NewParagraph",  4L);
addValue("Paragraph",  5L);
addValue("Insert",  6L);
addValue("Check",  7L);
addValue("Cross",  8L);
addValue("Circle",  9L);
addValue("Star",  10L);
            }});
    }

    /**
     * Only the static int values are used; no instances are created.
     */
    private TextIcon(){}

}
