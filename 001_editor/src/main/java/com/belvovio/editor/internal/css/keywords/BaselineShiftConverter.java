package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.html.engine.impl.internal.kinds.BaselineShiftKind;

/**
 * Only the three keywords are listed. Any other text, such as a length, makes tryParse return
 * false.
 */
class BaselineShiftConverter extends EnumConverter<BaselineShiftKind> {
    private static final KeywordTable keywords = new KeywordTable("baseline", "sub", "super");

    @Override
    public String format(BaselineShiftKind value) {
        switch (value.getValue()) {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, BaselineShiftKind[] result) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = BaselineShiftKind.BASELINE;
                return true;
            case 1:
                result[0] = BaselineShiftKind.SUB;
                return true;
            case 2:
                result[0] = BaselineShiftKind.SUPER;
                return true;
            default:
                return false;
        }
    }
}
