/*
 * Maps the three keywords "baseline", "sub" and "super" to and from AlphaMode constants. format
 * switches on value.getValue() and returns the keyword for 0 to 2. tryParse normalizes the text,
 * finds its position in keywords and stores BASELINE, SUB or SUPER in result[0]. Table position,
 * format case and the constant chosen in tryParse follow the same order.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode;

class BaselineShiftConverter extends EnumConverter<AlphaMode> {
    private static final KeywordTable keywords = new KeywordTable("baseline", "sub", "super");

    @Override
    public String format(AlphaMode value) {
        switch (value.getValue()) {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            default:
                // Any integer outside 0 to 2 throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, AlphaMode[] result) {
        // Example: "sub" is position 1 and gives AlphaMode.SUB with true. A word not in the table
        // returns false, and result[0] keeps its previous content.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = AlphaMode.BASELINE;
                return true;
            case 1:
                result[0] = AlphaMode.SUB;
                return true;
            case 2:
                result[0] = AlphaMode.SUPER;
                return true;
            default:
                return false;
        }
    }
}
