/*
 * Converts a single character to upper or lower case, each time passing the default binding
 * context to CharHelper for the case rules.
 */
package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class CharCase {

    public static char toUpperChar(char c) {
        return CharHelper.toUpper(c, BindingContext.getDefault());
    }

    public static char toLowerChar(char c) {
        return CharHelper.toLower(c, BindingContext.getDefault());
    }
}
