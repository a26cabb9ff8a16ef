/*
 * Maps characters to upper or lower case with the invariant culture, so results do not depend on
 * the current culture; isLetter accepts only characters whose Unicode category code is 17.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public class CharCaseConverter {
    public static char toUpper(char c) {
        return CharHelper.toUpper(c, CultureInfo2.getInvariantCulture());
    }

    public static char toLower(char c) {
        return CharHelper.toLower(c, CultureInfo2.getInvariantCulture());
    }

    public static boolean isLetter(char c) {
        return CharHelper.getUnicodeCategory(c) == 17;
    }
}
