package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Stores information about indentation used for paragraph which belongs to list.
 * If the count or the character is not set, an empty string will be used.
 */

public class TxtListIndentation {
    /**
     * Returns the indentation used for paragraph which belongs to list on specified level.
     *
     * @param level Indentation level.
     * @return Indentation string.
     */
      final String getIndentString(int level) {
        // Gives "" unless both count and character are set and level is positive. Example: count
        // 2, '-' and level 3 give six dashes.
        if (isValid() && level > 0) {
            return StringFormatter.repeat(character, count * level);
        }
        return "";
    }

    /**
     * Gets or sets a number of characters for each indent level.
     */

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        // Negative counts throw. Zero is accepted and makes the indentation empty.
        MapUtil.checkNonNegative(value, "Count");
        count = value;
    }

    private int count;

    /**
     * Gets or sets the character which will be inserted to represent one indentation level.
     */

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char value) {
        character = value;
    }

    /**
     * Defaults to '\0', which isValid treats as not set.
     */
    private char character;

    private boolean isValid() {
        return count > 0 && character != '\0';
    }
}
