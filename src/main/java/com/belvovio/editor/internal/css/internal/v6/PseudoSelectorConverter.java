package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/**
 * Indices run from 1 to 16. nameAt has no case for 0 and throws on it.
 */
public class PseudoSelectorConverter extends KeywordConverterBase {

    /**
     * List order differs from the nameAt numbering, so tryIndexOf remaps every position.
     */
    private static final NameIndex keywords = new NameIndex("first-line",
            "first-letter", "before", "after", "first", "left", "right", "link", "visited", "focus", "active", "hover",
            "target", "default", "selection", "marker");

    @Override
    public String nameAt(int index) {
        switch (index) {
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
    public boolean tryIndexOf(String name, int[] result) {
        // The name goes to keywords.indexOf as given, with no StringHelper.normalize step.
        switch (keywords.indexOf(name)) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 2;
                return true;
            case 2:
                // Example: "before" is at position 2 and maps to 4, while "after" at position 3
                // maps to 3, because nameAt lists "after" first.
                result[0] = 4;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 6;
                return true;
            case 5:
                result[0] = 7;
                return true;
            case 6:
                result[0] = 8;
                return true;
            case 7:
                result[0] = 9;
                return true;
            case 8:
                result[0] = 10;
                return true;
            case 9:
                result[0] = 11;
                return true;
            case 10:
                result[0] = 12;
                return true;
            case 11:
                result[0] = 13;
                return true;
            case 12:
                result[0] = 14;
                return true;
            case 13:
                result[0] = 15;
                return true;
            case 14:
                result[0] = 16;
                return true;
            case 15:
                // "marker" is last in the keyword list but has index 5 in nameAt, between "before"
                // and "first".
                result[0] = 5;
                return true;
            default:
                // unknown selector: report the default int value
                result[0] = (Integer) Operators.defaultValue(int.class);
                return false;
        }
    }
}
