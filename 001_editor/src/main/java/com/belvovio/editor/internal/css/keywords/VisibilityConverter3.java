package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.html.engine.impl.internal.kinds.VisibilityKind;

/**
 * Maps two keywords onto VisibilityKind. format and tryParse both use 0 for "visible" and 1 for
 * "hidden".
 */
class VisibilityConverter3 extends EnumConverter<VisibilityKind> {
    private static final KeywordTable keywords = new KeywordTable("visible", "hidden");

    @Override
    public String format(VisibilityKind value) {
        switch (value.getValue()) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, VisibilityKind[] result) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = VisibilityKind.VISIBLE;
                return true;
            case 1:
                result[0] = VisibilityKind.HIDDEN;
                return true;
            default:
                return false;
        }
    }
}
