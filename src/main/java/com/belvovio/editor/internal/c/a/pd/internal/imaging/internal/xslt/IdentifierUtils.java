/*
 * Builds identifier strings: sanitize keeps only letters, digits and underscores, and the case
 * helpers then change the first character using the invariant culture.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Turns arbitrary strings into valid identifiers.
 */
public class IdentifierUtils {
    @Deprecated
    public IdentifierUtils() {
    }

    /**
     * sanitize never returns an empty string, so charAt(0) always finds a character; for example,
     * toCamelCase("Hello World") sanitizes to HelloWorld and returns helloWorld.
     */
    public static String toPascalCase(String str) {
        str = sanitize(str);
        return StringUtils.concat(new Object[]{Char2.toUpper(str.charAt(0), CultureInfo2.getInvariantCulture()), StringUtils.substring(str, 1)});
    }

    public static String toCamelCase(String str) {
        str = sanitize(str);
        return StringUtils.concat(new Object[]{Char2.toLower(str.charAt(0), CultureInfo2.getInvariantCulture()), StringUtils.substring(str, 1)});
    }

    public static String sanitize(String str) {
        String newIdString;
        if (str == null)
            throw new NullReferenceException();
        
        if (str.length() == 0)
            return "Item";
        
        newIdString = "";
        // Example: "3-d box" gets the Item prefix because 3 is not a letter. The loop then keeps
        // 3, d, b, o and x and drops the hyphen and space, giving Item3dbox.
        if (!Character.isLetter(str.charAt(0)) && str.charAt(0) != '_')
            newIdString = "Item";
        
        for (int i = 0; i < str.length(); i++) {
            char currentChar = str.charAt(i);
            if (Character.isLetterOrDigit(currentChar) || currentChar == '_') {
                newIdString = StringUtils.append(newIdString, currentChar);
            }
        }

        // The cap is applied after any Item prefix, so the prefix counts toward the 400
        // characters.
        if (newIdString.length() > 400)
            newIdString = StringUtils.substring(newIdString, 0, 400);

        return newIdString;
    }
}
