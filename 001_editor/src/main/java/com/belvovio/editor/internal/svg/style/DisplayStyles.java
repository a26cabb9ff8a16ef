/*
 * Translates CSS display keywords to integer codes and back, and uses them to set an element's
 * visibility from an SVG node's display attribute. parseDisplay and getDisplayName are inverse
 * mappings over codes 0 to 16, with 17 marking an unrecognized value. applyDisplay is the only
 * method that changes state, and only on the element it is given.
 */
package com.belvovio.editor.internal.svg.style;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class DisplayStyles {
    /**
     * Table positions match display codes except the last two: 'inherit' sits at 15 but maps to
     * code 16, and 'none' sits at 16 but maps to code 15.
     */
    private static final KeywordTable DISPLAY_KEYWORDS = new KeywordTable("inline", "block", "list-item", "run-in", "compact", "table", "inline-table", "table-row-group", "table-header-group", "table-footer-group", "table-row", "table-column-group", "table-column", "table-cell", "table-caption", "inherit", "none");

    private DisplayStyles() {
    }

    /**
     * The element is left untouched when the node has no display attribute or the value is not
     * recognized; otherwise it is hidden only for 'none'. For ' None ', trimming and lowercasing
     * give 'none', code 15, so setVisible(false); 'block' gives code 1 and setVisible(true).
     */
    public static void applyDisplay(VisualElement element, SvgNode svgNode) {
        if (!svgNode.getAttributes().containsKey("display")) {
            return;
        }

        String display = StringHelper.trim(svgNode.getAttributes().lookup("display").toString());
        // One-element array serves as the output parameter that parseDisplay fills.
        int[] displayValue = new int[1];
        boolean parsed = parseDisplay(display, displayValue);
        int mode = displayValue[0];
        if (parsed) {
            // 15 is the "none" display mode
            element.setVisible(mode != 15);
        }
    }

    /**
     * Reverses parseDisplay: each code 0 to 16 returns its keyword, and anything else, including
     * 17, returns 'unknown'.
     */
    public static String getDisplayName(int display) {
        switch (display) {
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
            case 16:
                return "inherit";
            case 15:
                return "none";
            case 0:
                return "inline";
        }

        return "unknown";
    }

    public static boolean parseDisplay(String value, int[] display) {
        // Only lowercasing is done here, so a value with surrounding spaces matches nothing unless
        // the caller trims it, as applyDisplay does.
        switch (DISPLAY_KEYWORDS.indexOf(StringHelper.toLowerInvariant(value))) {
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
            case 15:
                display[0] = 16;
                return true;
            case 16:
                display[0] = 15;
                return true;
            case 0:
                display[0] = 0;
                return true;
        }

        // 17 is written for unmatched values so the output never holds a stale code; callers
        // should check the returned flag before using it.
        display[0] = 17;
        return false;
    }
}
