package com.belvovio.editor.htmlcss.context;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * The <strong>TagNameValidator</strong> implements the rules that tag names should satisfy.
 */
public class TagNameValidator {
    /**
     * Checks given string to satisfy tag name constraints.
     *
     * @param tagName string to check.
     * @return <strong>KeyValuePair</strong> with <strong>Key</strong> - boolean flag indicating whether given string
     * satisfies tag name constraints and <strong>Value</strong> - specific message, that may be helpful in debugging.
     */
    public static KeyValuePair<Boolean, String> validateTagName(String tagName) {
        // Blank input is rejected before charAt(0) is read, so an empty string never reaches the
        // index lookup.
        if (TextUtils.isBlank(tagName))
            return new KeyValuePair<Boolean, String>(false, "Tag name cannot be NULL, empty string or contain only whitespaces");
        if (!isValidTagChar(tagName.charAt(0), true))
            return new KeyValuePair<Boolean, String>(false, "First character of the tag name should be a letter");
        for (int i = 1; i < tagName.length(); i++) {
            char ch = tagName.charAt(i);
            if (!isValidTagChar(ch, false))
                return new KeyValuePair<Boolean, String>(false, StringExtensions.format("Tag name contains a prohibited character \'{0}\' at 0-based position {1}", ch, i));
        }
        // A valid name carries a null message, so Value is worth reading only when Key is false.
        return new KeyValuePair<Boolean, String>(true, null);
    }

    /**
     * The first character must be a letter; later ones may also be digits, '.', '_', '-' or ':'.
     * For example "ns:item-1" passes, while "1item" fails on its first character.
     */
    static boolean isValidTagChar(char ch, boolean firstChar) {
        // tag name characters are not limited to A-Z

        return firstChar ?
                Char.isLetter(ch) : (Char.isLetterOrDigit(ch) || ch == '.' || ch == '_' || ch == '-' || ch == ':');
    }
}
