/*
 * Maps CSS display keywords to integer codes 0 to 17 and back, and applies a parsed display value
 * to a shape's visibility. parseDisplay turns a keyword into a code through the keyword table, and
 * getDisplayName turns a code back into its keyword. applyDisplay reads an element's display
 * attribute, parses it, and hides the shape only for the code of none.
 */
package com.belvovio.editor.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class DisplayStyle {
    /**
     * Lowercase keywords in lookup order; the table position differs from the code for the last
     * two, since inherit sits at position 15 and none at 16 while the codes give none 15 and
     * inherit 16.
     */
    private static final KeywordTable DISPLAY_KEYWORDS = new KeywordTable(
            "inline",
            "block",
            "list-item",
            "run-in",
            "compact",
            "table",
            "inline-table",
            "table-row-group",
            "table-header-group",
            "table-footer-group",
            "table-row",
            "table-column-group",
            "table-column",
            "table-cell",
            "table-caption",
            "inherit",
            "none");

    private DisplayStyle() {
    }

    /**
     * Leaves the shape untouched when the element has no display attribute or the value is not a
     * known keyword; any known value other than none, inherit included, makes the shape visible.
     * Example: a value of " None " is trimmed, lowercased to none, parsed to 15, and
     * setVisible(false) is called.
     */
    public static void applyDisplay(Shape2 shape, SvgElement svgElement) {
        String key = "display";
        if (svgElement.getAttributes().containsKey(key)) {
            int displayValue = 0;
            String value = StringUtils.trim(svgElement.getAttributes().get_Item(key).toString());
            // One-element array that parseDisplay fills as an out parameter.
            int[] displayHolder = {0};
            boolean ok = parseDisplay(value, displayHolder);
            displayValue = displayHolder[0];
            if (ok)
                shape.setVisible(displayValue != 15);
        }
    }

    /**
     * Inverse of parseDisplay for codes 0 to 16; 17, the code parseDisplay writes on failure, and
     * any other value give unknown.
     */
    public static String getDisplayName(int display) {
        switch (display) {
            case 0:
                return "inline";
            case 1:
                return "block";
            case 2:
                return "list-item";
            case 3:
                return "run-in";
            case 4:
                return "compact";
            case 5:
                return "table";
            case 6:
                return "inline-table";
            case 7:
                return "table-row-group";
            case 8:
                return "table-header-group";
            case 9:
                return "table-footer-group";
            case 10:
                return "table-row";
            case 11:
                return "table-column-group";
            case 12:
                return "table-column";
            case 13:
                return "table-cell";
            case 14:
                return "table-caption";
            case 15:
                return "none";
            case 16:
                return "inherit";
            default:
                return "unknown";
        }
    }

    /**
     * Lowercases but does not trim, so surrounding spaces make a keyword unknown; the code goes
     * into display[0], so the array needs at least one slot.
     */
    public static boolean parseDisplay(String s, int[] display) {
        switch (DISPLAY_KEYWORDS.indexOf(StringUtils.toLowerCase(s))) {
            case 0:
                display[0] = 0;
                return true;
            case 1:
                display[0] = 1;
                return true;
            case 2:
                display[0] = 2;
                return true;
            case 3:
                display[0] = 3;
                return true;
            case 4:
                display[0] = 4;
                return true;
            case 5:
                display[0] = 5;
                return true;
            case 6:
                display[0] = 6;
                return true;
            case 7:
                display[0] = 7;
                return true;
            case 8:
                display[0] = 8;
                return true;
            case 9:
                display[0] = 9;
                return true;
            case 10:
                display[0] = 10;
                return true;
            case 11:
                display[0] = 11;
                return true;
            case 12:
                display[0] = 12;
                return true;
            case 13:
                display[0] = 13;
                return true;
            case 14:
                display[0] = 14;
                return true;
            // Table positions 15 and 16 swap here so that inherit gets code 16 and none gets 15,
            // matching getDisplayName.
            case 15:
                display[0] = 16;
                return true;
            case 16:
                display[0] = 15;
                return true;
            // An unknown keyword still overwrites display[0] with 17 before false is returned.
            default:
                display[0] = 17;
                return false;
        }
    }
}
