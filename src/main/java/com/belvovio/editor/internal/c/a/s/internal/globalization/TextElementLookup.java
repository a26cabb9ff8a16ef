package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * TextElement is a logical character: a base character followed by its combining marks,
 * or a surrogate pair.
 * Used by TextElementEnumerator.
 */
@Attribute2
public class TextElementLookup {
    /**
     * Input text
     */
    private String text;
    /**
     * Cached element length, reset to -1 whenever the text changes.
     */
    private int cachedLength;

    public TextElementLookup() {
        this(StringHelper.EMPTY);
    }

    public TextElementLookup(String s) {
        setText(s);
    }

    @Override
    public boolean equals(Object obj) {
        TextElementLookup t = TypeHelper.asType(obj, TextElementLookup.class);
        // Equality depends only on the text; asType gives null for objects of another type, and
        // those compare unequal.
        return t != null && StringHelper.areEqual(text, t.text);
    }

    @Override
    public int hashCode() {
        // text is never null because setText rejects null, so this call does not throw.
        return text.hashCode();
    }

    /**
     * Sets the text to be iterated.
     */
    public void setText(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Reset before the new text is stored so a stale length is never paired with it.
        cachedLength = -1;
        text = value;
    }

    /**
     * Returns the text element at the given index.
     * <p/>
     * If index is greater than or equal to the length of the string, an empty string.
     */
    public static String getTextElement(String str, int index) {
        // A length of 0 means index is at or past the end, and the substring of length 0 gives the
        // empty string this method promises.
        int len = elementLengthAt(str, index);
        if (len != 1) {
            return StringHelper.substring(str, index, len);
        }
        return StringHelper.repeat(str.charAt(index), 1);
    }

    /**
     * Search the input 'str' from the current position and return the length in chars
     * of the combined character.
     */
    static int elementLengthAt(String str, int index) {
        if (str == null) {
            throw new ArgumentNullException("string is null");
        }

        // Past the end of the string there is no element.
        if (index >= str.length()) {
            // Checked before the negative test, so any index at or past the end returns 0, even on
            // an empty string.
            return 0;
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("Index is not valid");
        }

        char currentChar = str.charAt(index);
        int currentUnicodeCategory = CharHelper.getUnicodeCategory(currentChar);

        // Category 16 is a surrogate: a high surrogate followed by a low one forms one element.
        if (currentUnicodeCategory == 16) {
            if (currentChar >= '\ud800' && currentChar <= '\udbff') {
                // A high surrogate that is last in the string, or not followed by a low surrogate,
                // counts as one char.
                if (index + 1 < str.length() && str.charAt(index + 1) >= '\udc00' && str.charAt(index + 1) <= '\udfff') {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } else if (currentUnicodeCategory == 5 || currentUnicodeCategory == 6 || currentUnicodeCategory == 7) {
            //The first char is a combining char.
            return 1;
        } else {
            int i;
            // Example: a base letter, two combining marks, then "b" gives 3; a base letter with no
            // following marks gives 1.
            for (i = 1; index + i < str.length(); i++) {
                // Check if the following characters are combining characters.
                // If so, return as one character.
                int charCategory = CharHelper.getUnicodeCategory(str.charAt(index + i));
                if (!(charCategory == 5 || charCategory == 6 || charCategory == 7)) {
                    break;
                }
            }

            return i;
        }
    }

    /**
     * Returns an enumerator which is used to iterate over the logical elements of a string.
     */
    public static TextElementEnumerator getTextElements(String str) {
        if (str == null || str.length() == 0) {
            // An empty string is rejected with the same exception as null.
            throw new ArgumentNullException("string is null");
        }
        return new TextElementEnumerator(str, 0);
    }
}
