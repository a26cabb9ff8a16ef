/*
 * Converts NodeKind values to and from pseudo-class and pseudo-element keywords such as "hover" or
 * "first-letter". toString picks the text from the value's index, while tryParse finds the input's
 * position in a separate keyword table and maps that position to a NodeKind constant in the first
 * slot of the caller's array. The two directions are numbered differently, so a new keyword needs
 * a matching entry in the index switch and in the table with its own tryParse case.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.css4.NodeKind;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class PseudoSelectorConverter extends EnumConverter<NodeKind>
{
    // Methods
    @Override
    public String toString(NodeKind value)
    {
        // Index 0 has no keyword, so a value with index 0, or with any index above 16, throws
        // ArgumentException.
        switch (value.getIndex())
        {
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

    /**
     * Positions here are the case numbers in tryParse, so "hover" at position 11 yields
     * NodeKind.HOVER. This order differs from the toString indices: here "before" is at 2 and
     * "after" at 3, while toString gives "after" for 3 and "before" for 4.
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

    // Matching is case-sensitive here, unlike the other keyword converters
    @Override
    public boolean tryParse(String text, NodeKind[] result)
    {
        // The result array needs at least one element, because every branch, the failing one
        // included, writes result[0].
        switch (keywords.indexOf(text))
        {
            case 0:
                result[0] = NodeKind.FIRST_LINE;
                return true;

            case 1:
                result[0] = NodeKind.FIRST_LETTER;
                return true;

            case 2:
                result[0] = NodeKind.BEFORE;
                return true;

            case 3:
                result[0] = NodeKind.AFTER;
                return true;

            case 4:
                result[0] = NodeKind.FIRST;
                return true;

            case 5:
                result[0] = NodeKind.LEFT;
                return true;

            case 6:
                result[0] = NodeKind.RIGHT;
                return true;

            case 7:
                result[0] = NodeKind.LINK;
                return true;

            case 8:
                result[0] = NodeKind.VISITED;
                return true;

            case 9:
                result[0] = NodeKind.FOCUS;
                return true;

            case 10:
                result[0] = NodeKind.ACTIVE;
                return true;

            case 11:
                result[0] = NodeKind.HOVER;
                return true;

            case 12:
                result[0] = NodeKind.TARGET;
                return true;

            case 13:
                result[0] = NodeKind.DEFAULT;
                return true;

            case 14:
                result[0] = NodeKind.SELECTION;
                return true;

            case 15:
                result[0] = NodeKind.MARKER;
                return true;

            // An unknown keyword, or a known one in another case such as "Hover", sets result[0]
            // to NodeKind.NONE before returning false, so callers hold a defined value even on
            // failure.
            default:
                result[0] = NodeKind.NONE;
                return false;
        }
    }
}
