package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how to trim characters from a string that does not completely fit into a layout shape.
 */
public final class StringTrimming extends Enum {
    /**
     * Specifies no trimming.
     */
    public static final int None = 0;

    /**
     * Specifies that the string is broken at the boundary of the last character that will fit in the drawing area
     */
    public static final int Character = 1;

    /**
     * Specifies that the string is broken at the boundary of the last word that will fit in the drawing area
     */
    public static final int Word = 2;

    /**
     * Specifies that the string is broken at the boundary of the last character that will fit in the drawing area, and an ellipsis (...) is inserted after the character.
     */
    public static final int EllipsisCharacter = 3;

    /**
     * Specifies that the string is broken at the boundary of the last word that will fit in the drawing area, and an ellipsis (...) is inserted after the word.
     */
    public static final int EllipsisWord = 4;

    /**
     * Specifies that the center is removed from the string and replaced by an ellipsis. The algorithm keeps as much of the last portion of the string as possible.
     */
    public static final int EllipsisPath = 5;


    static {
        // Registered as a simple enum: a value is a single choice, not a bit combination.
        // StringFormat2.setTrimming accepts exactly 0 to 5, so a new constant also needs that
        // bound widened.
        register(new SimpleEnum(StringTrimming.class, Integer.class) {
            {
                // createGenericTypographic selects None, while the StringFormat2 constructors
                // start with Character.
                addConstant("None", 0L);
                addConstant("Character", 1L);
                addConstant("Word", 2L);
                addConstant("EllipsisCharacter", 3L);
                addConstant("EllipsisWord", 4L);
                addConstant("EllipsisPath", 5L);
            }
        });
    }
}
