/*
 * Builds the CSS-like style of a table cell from legacy HTML table attributes. It starts from
 * fixed cell defaults, collapses hidden cells and bolds th cells, then layers properties from the
 * enclosing table element, the parent tr and the cell itself, in that order, so a later layer
 * overrides an earlier one on the same property name. Table attributes cover border, rules,
 * bordercolor, cellpadding and the cell's nowrap; the row and cell layers use the border,
 * background and alignment helpers, and the cell layer adds height, width and nowrap. The
 * constructor's mode only changes how nowrap combines with width.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableStyleRule2 extends BlockStyle2 {
    private static CssValue defaultBorderColor = new ColorValue3(ColorValue2.BLACK);
    private static CssValue defaultWidth = new LengthValue(1.0, 6);
    /**
     * Set at construction; only the value 2 is tested, in applyCellStyles.
     */
    private int mode;
    /**
     * Table-cell display, equal padding on all sides and inherited vertical alignment, applied
     * before every other rule.
     */
    private static StyleProperties4 tableDefaults = new StyleProperties4(
            new NamedPart("display", CssValue.TABLE_CELL),
            new NamedPart("padding-top", defaultWidth),
            new NamedPart("padding-right", defaultWidth),
            new NamedPart("padding-bottom", defaultWidth),
            new NamedPart("padding-left", defaultWidth),
            new NamedPart("vertical-align", CssValue.INHERIT));
    /**
     * Keyword positions 0 to 4 select the branches of the rules switch.
     */
    private static final KeywordTable rulesKeywords = new KeywordTable("none", "groups", "rows", "cols", "all");

    TableStyleRule2(int i) {
        mode = i;
    }

    @Override
    protected final boolean hasBlockStyle() {
        return false;
    }

    @Override
    protected final void applyElementStyle(StyleFlags tableFlags, NamedStyleList out) {
        out.addOrReplaceAll(tableDefaults);

        // Only the presence of hidden counts; its value is ignored.
        if (tableFlags.getAttribute("hidden") != null) {
            out.addOrReplace(new NamedPart("visibility", CssValue.COLLAPSE));
        }

        if ("th".equals(tableFlags.getPrefix())) {
            out.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
        }

        applyTableAttributes(tableFlags, out);
        applyRowStyles(tableFlags, out);
        applyCellStyles(tableFlags, out);
    }

    private static void applyTableAttributes(StyleFlags cellFlags, NamedStyleList out) {
        XmlNode2 tableNode = findTable(cellFlags);
        // Without a recognised table around the cell no table attributes apply.
        if (tableNode == null) {
            return;
        }

        applyBackground(tableNode, out);
        // This one width serves every border property below, whatever number the border attribute
        // holds.
        LengthValue borderWidthCandidate = new LengthValue(1.0, 6);
        String borderAttr = tableNode.getAttribute("border");

        // A border attribute that parses to nonzero gives all four sides a black inset border of
        // that fixed width.
        if (borderAttr != null && CssMapper.parseBorderWidth(borderAttr) != (short) 0) {
            out.addOrReplace(new NamedPart("border-top-width", borderWidthCandidate));
            out.addOrReplace(new NamedPart("border-right-width", borderWidthCandidate));
            out.addOrReplace(new NamedPart("border-bottom-width", borderWidthCandidate));
            out.addOrReplace(new NamedPart("border-left-width", borderWidthCandidate));
            out.addOrReplace(new NamedPart("border-top-color", defaultBorderColor));
            out.addOrReplace(new NamedPart("border-right-color", defaultBorderColor));
            out.addOrReplace(new NamedPart("border-bottom-color", defaultBorderColor));
            out.addOrReplace(new NamedPart("border-left-color", defaultBorderColor));
            out.addOrReplace(new NamedPart("border-top-style", CssValue.INSET));
            out.addOrReplace(new NamedPart("border-right-style", CssValue.INSET));
            out.addOrReplace(new NamedPart("border-bottom-style", CssValue.INSET));
            out.addOrReplace(new NamedPart("border-left-style", CssValue.INSET));
        }

        // A missing rules attribute reads as an empty string.
        String rulesAttr = StringFormatter.normalize(tableNode.getAttributeValue("rules", ""));
        switch (rulesKeywords.indexOf(rulesAttr)) {
            // none, groups and rows all turn borders off on every side; any index outside 0 to 4
            // matches no case and keeps the settings above.
            case 0:
            case 1:
            case 2:
                out.addOrReplace(new NamedPart("border-top-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-right-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-bottom-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-left-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-top-style", CssValue.NONE));
                out.addOrReplace(new NamedPart("border-right-style", CssValue.NONE));
                out.addOrReplace(new NamedPart("border-bottom-style", CssValue.NONE));
                out.addOrReplace(new NamedPart("border-left-style", CssValue.NONE));
                break;
            // cols keeps vertical lines only: left and right solid, top and bottom none.
            case 3:
                out.addOrReplace(new NamedPart("border-top-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-right-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-bottom-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-left-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-top-style", CssValue.NONE));
                out.addOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
                out.addOrReplace(new NamedPart("border-bottom-style", CssValue.NONE));
                out.addOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
                break;
            // all draws solid borders on every side.
            case 4:
                out.addOrReplace(new NamedPart("border-top-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-right-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-bottom-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-left-width", borderWidthCandidate));
                out.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
                out.addOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
                out.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
                out.addOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
                break;
        }

        CssValue borderColorCandidate = CssValue.parseColor(tableNode.getAttribute("bordercolor"));

        // For any of the five keywords the colors are always set, e.g. rules="all" without a
        // parsable bordercolor gives transparent; otherwise they change only for a parsed color.
        if ("none".equals(rulesAttr) || "groups".equals(rulesAttr) || "rows".equals(rulesAttr)
                || "cols".equals(rulesAttr) || "all".equals(rulesAttr)) {

            if (borderColorCandidate == null) {
                borderColorCandidate = new ColorValue3(ColorValue2.TRANSPARENT);
            }

            out.addOrReplace(new NamedPart("border-top-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-right-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-bottom-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-left-color", borderColorCandidate));
        } else if (borderColorCandidate != null) {
            out.addOrReplace(new NamedPart("border-top-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-right-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-bottom-color", borderColorCandidate));
            out.addOrReplace(new NamedPart("border-left-color", borderColorCandidate));
        }

        CssValue paddingCandidate;
        // A cellpadding that parses as an integer replaces all four default paddings.
        if ((paddingCandidate = CssValue.parseInteger(tableNode.getAttribute("cellpadding"))) != null) {
            out.addOrReplace(new NamedPart("padding-top", paddingCandidate));
            out.addOrReplace(new NamedPart("padding-right", paddingCandidate));
            out.addOrReplace(new NamedPart("padding-bottom", paddingCandidate));
            out.addOrReplace(new NamedPart("padding-left", paddingCandidate));
        }

        // applyCellStyles later sets white-space again for the same attribute and may choose
        // normal.
        if (cellFlags.getAttribute("nowrap") != null) {
            out.addOrReplace(new NamedPart("white-space", CssValue.NOWRAP));
        }
    }

    // A cell sits under a tr, which may itself sit inside thead, tbody or tfoot.
    private static XmlNode2 findTable(XmlNode2 cell) {
        XmlNode2 parent;
        // E.g. td, tr, tbody, table yields the table; td directly under table yields it too, since
        // the tr step is skipped; td, tr, div yields null.
        if ((parent = cell.getParent()) != null && "tr".equals(parent.getPrefix())) {
            parent = parent.getParent();
            if (parent != null && ("thead".equals(parent.getPrefix())
                    || "tbody".equals(parent.getPrefix()) || "tfoot".equals(parent.getPrefix()))) {
                parent = parent.getParent();
            }
        }

        return parent != null && "table".equals(parent.getPrefix()) ? parent : null;
    }

    private static void applyRowStyles(StyleFlags cellFlags, NamedStyleList out) {
        XmlNode2 rowNode = null;
        XmlNode2 parent;
        // Only a direct tr parent counts as the row; without one no row styles apply.
        if ((parent = cellFlags.getParent()) != null && "tr".equals(parent.getPrefix())) {
            rowNode = parent;
        }

        if (rowNode == null) {
            return;
        }

        applyBorders(rowNode, out);
        applyBackground(rowNode, out);
        applyAlignment(rowNode, out, true);
    }

    private void applyCellStyles(StyleFlags cellFlags, NamedStyleList out) {
        // Cell borders, background and alignment come after the row's, so they win on the same
        // property.
        applyBorders((XmlNode2) cellFlags, out);
        applyBackground(cellFlags, out);
        applyAlignment(cellFlags, out, true);
        applyHeight(cellFlags, out);
        CssValue widthCandidate;
        if ((widthCandidate = CssValue.parseNumber(cellFlags.getAttribute("width"))) != null) {
            out.addOrReplace(new NamedPart("width", widthCandidate));
        }

        if (cellFlags.getAttribute("nowrap") != null) {
            // In mode 2 a nowrap cell whose width parsed to value type 4 keeps normal wrapping;
            // every other nowrap cell gets nowrap.
            if (mode == 2 && widthCandidate != null && widthCandidate.getValueType() == 4) {
                out.addOrReplace(new NamedPart("white-space", CssValue.NORMAL));
            } else {
                out.addOrReplace(new NamedPart("white-space", CssValue.NOWRAP));
            }
        }
    }
}
