/*
 * Records style settings as (code, value) pairs and replays them onto a style. collectChanges
 * reads a source style and adds one entry for each accepted color, fill or indent change.
 * applyChanges walks the entries in insertion order and writes each one into the target, so a
 * later entry with the same code overwrites an earlier one. The codes must agree between the two
 * methods: 4 and 5 are the foreground and background colors, 6 is the gradient, 7 to 10 are border
 * types 4, 8, 1 and 2, 11 is the diagonal, 13 is the font color and 15 is the indent.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class StyleChangeList extends CollectionBase {
    /**
     * Both add overloads return the new entry's position, which is the count minus one after
     * appending.
     */
    public int add(IndexedValue item) {
        ListUtil.add(InnerList, item);
        return getCount() - 1;
    }

    /**
     * The index argument is the change code, not a list position, and the entry is always appended
     * at the end.
     */
    public int add(int index, Object value) {
        IndexedValue item = new IndexedValue();
        item.index = index;
        item.value = value;
        ListUtil.add(InnerList, item);
        return getCount() - 1;
    }

    public IndexedValue item(int index) {
        return (IndexedValue) InnerList.get(index);
    }

    boolean shouldApplyBorder(WorksheetCollection cells, ColorValue2 color) {
        // Type 2 colors are kept only when their theme-resolved value is missing from the
        // collection's color palette. Type 4 colors are always kept, and every other type is
        // dropped.
        switch (color.getType()) {
            case 2:
                return !(cells.getColorPalette().contains(color.resolve(cells.getTheme())));
            case 4:
                return true;
            default:
                return false;
        }

    }

    void collectChanges(Style style, boolean isConditional) {
        WorksheetCollection cells = style.getWorksheets();
        // Conditional styles record only border colors. The outer isModified check guards the
        // whole group, and each border still needs its own modified flag and a color that
        // shouldApplyBorder accepts.
        if (isConditional) {
            if (style.isModified(16224)) {
                if (style.isModified(256) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(1).color)) {
                    add(9, style.getBorders().getByBorderType(1).color);
                }
                if (style.isModified(512) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(2).color)) {
                    add(10, style.getBorders().getByBorderType(2).color);
                }
                if (style.isModified(1024) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(4).color)) {
                    add(7, style.getBorders().getByBorderType(4).color);
                }
                if (style.isModified(2048) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(8).color)) {
                    add(8, style.getBorders().getByBorderType(8).color);
                }
                if (style.isModified(12288) &&
                        shouldApplyBorder(cells, style.getBorders().getDiagonalColor())) {
                    add(11, style.getBorders().getDiagonalColor());
                }
            }
        } else {
            // Only indent levels above 15 are recorded; smaller levels add no entry.
            if (style.isModified(131072) && style.getIndentLevel() > 15) {
                add(15, style.getIndentLevel());
            }
            if (style.isModified(3) &&
                    shouldApplyBorder(cells, style.getFont().getColorValue())) {
                add(13, style.getFont().getColorValue());
            }
            // A gradient is recorded as a single GradientFill built from the foreground and
            // background colors. In that case the separate foreground and background entries are
            // not added.
            if (style.isGradient()) {
                GradientFill gradient = new GradientFill(null, null);
                gradient.setGradient(3, style.foregroundColor, 0, style.backgroundColor, style.getGradientType(),
                        style.getGradientVariant());

                add(6, gradient);
            } else {
                if (style.isModified(29360128)) {
                    if (style.isModified(8388608) &&
                            shouldApplyBorder(cells, style.foregroundColor)) {
                        add(4, style.foregroundColor);
                    }
                    if (style.isModified(16777216) &&
                            shouldApplyBorder(cells, style.backgroundColor)) {
                        add(5, style.backgroundColor);
                    }
                }
            }
            if (style.isModified(16224)) {
                if (style.isModified(256) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(1).color)) {
                    add(9, style.getBorders().getByBorderType(1).color);
                }
                if (style.isModified(512) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(2).color)) {
                    add(10, style.getBorders().getByBorderType(2).color);
                }
                if (style.isModified(1024) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(4).color)) {
                    add(7, style.getBorders().getByBorderType(4).color);
                }
                if (style.isModified(2048) &&
                        shouldApplyBorder(cells, style.getBorders().getByBorderType(8).color)) {
                    add(8, style.getBorders().getByBorderType(8).color);
                }
                if (style.isModified(12288) &&
                        shouldApplyBorder(cells, style.getBorders().getDiagonalColor())) {
                    add(11, style.getBorders().getDiagonalColor());
                }
            }
        }
    }

    boolean applyChanges(Style style, String majorFont, String minorFont) {
        boolean changesApplied = false;
        // Unknown codes match no case and have no effect.
        for (int i = 0; i < getCount(); i++) {
            IndexedValue item = this.item(i);
            switch (item.index) {
                case 4:
                    style.foregroundColor = (ColorValue2) item.value;
                    break;
                case 5:
                    style.backgroundColor = (ColorValue2) item.value;
                    break;
                case 6:
                    ((GradientFill) item.value).applyTo(style, style.getWorksheets().getTheme());
                    break;
                case 7:
                    style.getBorders().getByBorderType(4).color = (ColorValue2) item.value;
                    break;
                case 8:
                    style.getBorders().getByBorderType(8).color = (ColorValue2) item.value;
                    break;
                case 9:
                    style.getBorders().getByBorderType(1).color = (ColorValue2) item.value;
                    break;
                case 10:
                    style.getBorders().getByBorderType(2).color = (ColorValue2) item.value;
                    break;
                // A single diagonal entry colors both border types 16 and 32.
                case 11:
                    style.getBorders().getByBorderType(16).color = (ColorValue2) item.value;
                    style.getBorders().getByBorderType(32).color = (ColorValue2) item.value;
                    break;
                // Only font color and scheme font entries set the result to true, so color, border
                // and indent changes on their own return false.
                case 13:
                    changesApplied = true;
                    style.getFont().setColorValue((ColorValue2)
                            item.value);
                    break;
                case 14:
                    changesApplied = true;
                    // Values 1 and 2 set the scheme type and, when one is given, the major or
                    // minor font name. Any other value changes nothing but still counts as
                    // applied.
                    switch ((Integer) item.value) {
                        case 1:
                            style.getFont().setSchemeType(1);
                            if (majorFont != null) {
                                style.getFont().setSchemeFontName(majorFont, false, 1);
                            }
                            break;
                        case 2:
                            style.getFont().setSchemeType(2);
                            if (minorFont != null) {
                                style.getFont().setSchemeFontName(minorFont, false, 2);
                            }
                            break;
                    }
                    break;
                case 15:
                    // collectChanges stores the indent level boxed as an Integer
                    style.setIndentLevel(((Number) item.value).shortValue());
                    break;
            }
        }
        return changesApplied;
    }

    /**
     * Indexed access through the base collection returns the same IndexedValue as item does.
     */
    @Override
    public Object get(int index) {
        return this.item(index);
    }
}
