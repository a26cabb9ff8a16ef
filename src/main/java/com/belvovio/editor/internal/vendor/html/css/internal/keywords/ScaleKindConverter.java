/*
 * Maps ten keywords to ScaleKind values and back: format switches on the value's number, and
 * tryParse finds the normalized text's position in the alphabetical keyword table and writes the
 * matching item into slot 0 of the caller's array. Because the table order and the numeric order
 * differ, the two switches list the words in different sequences and must be kept in step by hand.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ScaleKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ScaleKindConverter extends EnumConverter<ScaleKind> {
    /**
     * Positions run alphabetically, from dashed at 0 to solid at 9; tryParse's case labels depend
     * on this order, so adding or moving a word means renumbering those cases.
     */
    private static final KeywordTable keywords = new KeywordTable("dashed", "dotted", "double", "groove", "hidden", "inset", "none", "outset", "ridge", "solid");

    ScaleKindConverter() {
    }

    @Override
    public String format(ScaleKind value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "hidden";
            case 2:
                return "dotted";
            case 3:
                return "dashed";
            case 4:
                return "solid";
            case 5:
                return "double";
            case 6:
                return "groove";
            case 7:
                return "ridge";
            case 8:
                return "inset";
            case 9:
                return "outset";
            default:
                // Numbers outside 0 to 9 have no keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, ScaleKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            // For example, dashed is position 0 and maps to item3, whose suffix matches case 3 in
            // format, which returns dashed.
            case 0:
                result[0] = ScaleKind.item3;
                return true;
            case 1:
                result[0] = ScaleKind.item2;
                return true;
            case 2:
                result[0] = ScaleKind.item5;
                return true;
            case 3:
                result[0] = ScaleKind.item6;
                return true;
            case 4:
                result[0] = ScaleKind.item1;
                return true;
            case 5:
                result[0] = ScaleKind.item8;
                return true;
            case 6:
                result[0] = ScaleKind.item0;
                return true;
            case 7:
                result[0] = ScaleKind.item9;
                return true;
            case 8:
                result[0] = ScaleKind.item7;
                return true;
            case 9:
                result[0] = ScaleKind.item4;
                return true;
            default:
                return false;
        }
    }
}
