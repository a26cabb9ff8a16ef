/*
 * Converts single characters to upper or lower case through CharHelper, always passing the
 * invariant culture.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class CultureChars {
    public static char toUpperCulture(char ch) {
        return CharHelper.toUpper(ch, BindingContext.getInvariantCulture());
    }
    public static char toLowerCulture(char ch) {
        return CharHelper.toLower(ch, BindingContext.getInvariantCulture());
    }
}
