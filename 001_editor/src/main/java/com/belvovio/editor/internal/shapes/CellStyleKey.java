/*
 * Carries one cell's style data: numeric ids, font and border objects, protection and layout
 * flags, and its row, style and parse state. isSameStyle decides equality from the five ids and
 * the font and border objects only.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Key identifying a cell's style by its font, border and format ids
 */
class CellStyleKey {
    int rowIndex;
    boolean hasValue;
    CellFont font;
    CellBorder border;
    int fontId;
    int borderId;
    int fillId;
    int numberFormatId;
    int alignmentId;
    int xfIndex;
    boolean wrapText;
    boolean shrinkToFit;
    boolean hidden;
    boolean locked;
    boolean quotePrefix;
    boolean applyStyle;
    boolean merged;
    Style style;
    ParseState2 parseState;
    boolean dirty;

    /**
     * rowIndex and xfIndex start at -1, while the other ids start at 0. wrapText keeps Java's
     * default of false.
     */
    CellStyleKey() {
        this.style = null;
        this.parseState = null;
        this.dirty = false;
        this.rowIndex = -1;
        this.hasValue = false;
        this.font = null;
        this.border = null;
        this.fontId = 0;
        this.borderId = 0;
        this.fillId = 0;
        this.numberFormatId = 0;
        this.alignmentId = 0;
        this.xfIndex = -1;
        this.shrinkToFit = false;
        this.hidden = false;
        this.locked = false;
        this.quotePrefix = false;
        this.applyStyle = false;
        this.merged = false;
    }

    /**
     * Returns false at the first differing id among font, border, fill, number format and
     * alignment. After that, font and border must each be null on both sides, or non-null on both
     * sides and isSameAs each other. The flags, xfIndex, rowIndex and style take no part in the
     * comparison.
     */
    boolean isSameStyle(final CellStyleKey other) {
        if (this.fontId != other.fontId || this.borderId != other.borderId || this.fillId != other.fillId || this.numberFormatId != other.numberFormatId || this.alignmentId != other.alignmentId) {
            return false;
        }
        if (this.font == null) {
            if (other.font != null) {
                return false;
            }
        } else {
            if (other.font == null) {
                return false;
            }
            final boolean equal = this.font.isSameAs(other.font);
            if (!equal) {
                return false;
            }
        }
        if (this.border == null) {
            if (other.border != null) {
                return false;
            }
        } else {
            if (other.border == null) {
                return false;
            }
            final boolean equal = this.border.isSameAs(other.border);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
