/*
 * Maps pseudo-element and pseudo-class names to and from ParamKind. Unlike its sibling converters,
 * format switches on getValue rather than an index, and tryParse looks the text up without
 * lowercasing it. The keyword table, the numeric values and the ITEM constants follow three
 * different orders, so each pairing is fixed by its explicit case rather than by position. Any
 * change to one side has to be checked against the other two.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.css.imaging.internal.style.ParamKind;

class PseudoSelectorConverter extends KeywordConverter<ParamKind> {

    /**
     * Order matters only to tryParse. before and after sit at positions 2 and 3, and marker is
     * last at 15, while format numbers after as 3, before as 4 and marker as 5.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "first-line",
            "first-letter",
            "before",
            "after",
            "first",
            "left",
            "right",
            "link",
            "visited",
            "focus",
            "active",
            "hover",
            "target",
            "default",
            "selection",
            "marker"
    );

    @Override
    public String format(ParamKind value) {
        // Values run from 1 to 16, and anything else, 0 included, throws ArgumentException. For
        // example, value 5 renders marker and value 16 renders selection.
        switch (value.getValue()) {
            case 1:
                return "first-line";
            case 2:
                return "first-letter";
            case 3:
                return "after";
            case 4:
                return "before";
            case 5:
                return "marker";
            case 6:
                return "first";
            case 7:
                return "left";
            case 8:
                return "right";
            case 9:
                return "link";
            case 10:
                return "visited";
            case 11:
                return "focus";
            case 12:
                return "active";
            case 13:
                return "hover";
            case 14:
                return "target";
            case 15:
                return "default";
            case 16:
                return "selection";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ParamKind[] result) {
        // The text goes to the table exactly as given, with no case folding, unlike the other
        // converters here.
        switch (keywords.indexOf(text)) {
            case 0:
                result[0] = ParamKind.ITEM_1;
                return true;
            case 1:
                result[0] = ParamKind.ITEM_2;
                return true;
            case 2:
                // before and after cross over: table position 2, before, maps to ITEM_4, and
                // position 3, after, maps to ITEM_3.
                result[0] = ParamKind.ITEM_4;
                return true;
            case 3:
                result[0] = ParamKind.ITEM_3;
                return true;
            case 4:
                result[0] = ParamKind.ITEM_6;
                return true;
            case 5:
                result[0] = ParamKind.ITEM_7;
                return true;
            case 6:
                result[0] = ParamKind.ITEM_8;
                return true;
            case 7:
                result[0] = ParamKind.ITEM_9;
                return true;
            case 8:
                result[0] = ParamKind.ITEM_10;
                return true;
            case 9:
                result[0] = ParamKind.ITEM_11;
                return true;
            case 10:
                result[0] = ParamKind.ITEM_12;
                return true;
            case 11:
                result[0] = ParamKind.ITEM_13;
                return true;
            case 12:
                result[0] = ParamKind.ITEM_14;
                return true;
            case 13:
                result[0] = ParamKind.ITEM_15;
                return true;
            case 14:
                result[0] = ParamKind.ITEM_16;
                return true;
            case 15:
                // marker, the last entry at position 15, maps to ITEM_5 instead of continuing the
                // rising ITEM numbers of the cases above it.
                result[0] = ParamKind.ITEM_5;
                return true;
            default:
                // unknown keyword: the result is reset before failing
                result[0] = ParamKind.ITEM_0;
                return false;
        }
    }
}
