package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Resize;

/**
 * Converts resize keywords to Resize and back, through a keyword table and a getValue()
 * switch.
 */
class ResizeConverter extends EnumConverter<Resize> {
    /**
     * Positions 0..3 are the case labels in tryParse. Adding a keyword needs a table entry, a
     * tryParse case and a format case.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "none", //0
        "both", //1
        "horizontal", //2
        "vertical"//3
    );

    @Override
    public String format(Resize value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "both";
            case 2:
                return "horizontal";
            case 3:
                return "vertical";
            default:
                // Values outside 0..3 throw rather than yield a keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, Resize[] result) {
        // On a miss, result[0] keeps whatever the caller put there.
        switch (ResizeConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = Resize.NONE;
                return true;
            case 1:
                result[0] = Resize.BOTH;
                return true;
            case 2:
                result[0] = Resize.HORIZONTAL;
                return true;
            case 3:
                result[0] = Resize.VERTICAL;
                return true;
            default:
                return false;
        }
    }

}
