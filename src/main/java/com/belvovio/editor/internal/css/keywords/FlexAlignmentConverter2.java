/*
 * Maps CaretKind constants to six keyword strings and back. format switches on the constant's
 * numeric value, and tryParse switches on the position of the normalized text in the static table.
 * Both use the same order, so value 3 formats to "space-between", which is index 3 in the table
 * and parses back to item3.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FlexAlignmentConverter2 extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.constants.internal.kinds.CaretKind> {

    /**
     * Order matters here: tryParse turns each position into the constant of the same number, from
     * item0 for "flex-start" through item5 for "stretch".
     */
    private static final KeywordTable keywords = new KeywordTable(
        "flex-start",
        "flex-end",
        "center",
        "space-between",
        "space-around",
        "stretch");

    @Override
    public String format(com.belvovio.editor.internal.constants.internal.kinds.CaretKind value) {
        switch (value.getValue()) {
            case 0: return "flex-start";
            case 1: return "flex-end";
            case 2: return "center";
            case 3: return "space-between";
            case 4: return "space-around";
            case 5: return "stretch";
        }
        // Thrown for any value outside 0 to 5.
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.constants.internal.kinds.CaretKind[] value) {
        // The result goes into value[0] only on a match, so callers must pass an array of at least
        // one element and should check the returned flag before reading it.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item0; return true;
            case 1: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item1; return true;
            case 2: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item2; return true;
            case 3: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item3; return true;
            case 4: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item4; return true;
            case 5: value[0] = com.belvovio.editor.internal.constants.internal.kinds.CaretKind.item5; return true;
        }
        return false;
    }
}
