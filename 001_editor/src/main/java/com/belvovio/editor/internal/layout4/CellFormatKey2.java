/*
 * Bundles a font, an alignment, a border set and an optional tag into one value whose equality and
 * hash both cover all four fields. The class has no setters, so a key's fields stay as they were
 * when it was constructed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class CellFormatKey2 {
    private FontKey font;
    private AlignmentKey alignment;
    private BorderSet border;
    private String tag;


    /**
     * Leaves the tag null, so this key differs from one built with the same three parts and a
     * non-null tag whenever StringFormatter.equal tells null apart from that tag.
     */
    CellFormatKey2(FontKey font, AlignmentKey alignment, BorderSet border) {
        this(font, alignment, border, null);
    }


    CellFormatKey2(FontKey font, AlignmentKey alignment, BorderSet border, String tag) {
        this.font = font;
        this.alignment = alignment;
        this.border = border;
        this.tag = tag;
    }


    @Override
    public boolean equals(Object obj) {
        if (MapUtil.isSame(null, obj)) {
            return false;
        }

        if (MapUtil.isSame(this, obj)) {
            return true;
        }

        // The exact class is compared, so an instance of a subclass never equals a CellFormatKey2,
        // even when all four fields match.
        if (obj.getClass() != CellFormatKey2.class) {
            return false;
        }

        CellFormatKey2 other = (CellFormatKey2) obj;
        return MapUtil.isEqual(other.font, font) && MapUtil.isEqual(other.alignment, alignment) && MapUtil.isEqual(
                other.border, border) && StringFormatter.equal(other.tag, tag);
    }


    @Override
    public int hashCode() {
        // A null field adds 0, and each step multiplies by 397 before XORing in the next field,
        // with int overflow wrapping. For example, a font hash of 1 with the other three fields
        // null gives 1*397*397*397 = 62570773.
        int result = (font != null ? font.hashCode() : 0);
        result = (result * 397) ^ (alignment != null ? alignment.hashCode() : 0);
        result = (result * 397) ^ (border != null ? border.hashCode() : 0);
        result = (result * 397) ^ (tag != null ? tag.hashCode() : 0);
        return result;
    }


    final FontKey getFont() {
        return font;
    }


    final AlignmentKey getAlignment() {
        return alignment;
    }


    final BorderSet getBorder() {
        return border;
    }


    final String getTag() {
        return tag;
    }

}
