/*
 * Translates column-fill keywords to integer codes and back. nameAt turns a code into its keyword,
 * and tryIndexOf turns a keyword back into its code, which equals the keyword's position in the
 * keywords table.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColumnFillConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("balance",
            "auto");

    @Override
    public String nameAt(int index) {
        // Only 0 ("balance") and 1 ("auto") are valid codes. Any other code, including a negative
        // one, throws ArgumentException.
        switch (index) {
            case 0:
                return "balance";
            case 1:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name goes through StringHelper.normalize before the lookup. Any result other than 0
        // or 1 reaches the default branch and throws, and result is left unwritten.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}
