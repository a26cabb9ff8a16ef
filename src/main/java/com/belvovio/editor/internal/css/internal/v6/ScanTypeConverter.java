/*
 * Converts the two scan-type keywords to codes and back. nameAt makes "progressive" 0 and
 * "interlace" 1, while the keywords table lists "interlace" first, so tryIndexOf swaps the
 * positions.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ScanTypeConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("interlace",
            "progressive");

    @Override
    public String nameAt(int index) {
        switch (index) {
            case 0:
                return "progressive";
            case 1:
                return "interlace";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // Table position 0 ("interlace") becomes code 1, and position 1 ("progressive") becomes
        // code 0, matching nameAt. Any other lookup result throws.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
