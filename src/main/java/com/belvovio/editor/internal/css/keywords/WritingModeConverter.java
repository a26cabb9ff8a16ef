package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts NumberingKind values to and from the writing-mode keywords. Here the table order and
 * the code order match.
 */
class WritingModeConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.constants.internal.kinds.NumberingKind> {

    /**
     * Positions 0 to 2 are the tryParse cases, so keep the list and the cases in step.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "horizontal-tb",
        "vertical-rl",
        "vertical-lr");

    @Override
    public String format(com.belvovio.editor.internal.constants.internal.kinds.NumberingKind value) {
        switch (value.getValue()) {
            case 0: return "horizontal-tb";
            case 1: return "vertical-rl";
            case 2: return "vertical-lr";
        }
        // Codes other than 0, 1 and 2 throw ArgumentException.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.constants.internal.kinds.NumberingKind[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.constants.internal.kinds.NumberingKind.item0; return true;
            case 1: value[0] = com.belvovio.editor.internal.constants.internal.kinds.NumberingKind.item1; return true;
            case 2: value[0] = com.belvovio.editor.internal.constants.internal.kinds.NumberingKind.item2; return true;
        }
        // No match returns false and writes nothing to value[0].
        return false;
    }
}
