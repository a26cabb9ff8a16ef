package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Identifies a glyph either by its numeric code (LongValue) or by its name (GlyphName). Keys are
 * compared by value: subclasses supply equals and hashCode.
 */
public abstract class GlyphKey {
    /**
     * Returns the key as a glyph name, or null when the key is not a name.
     */
    public GlyphName toGlyphName() {
        return TypeHelper.as(this, GlyphName.class);
    }

    /**
     * Returns the key as a numeric glyph id, or null when the key is not a number.
     */
    public LongValue getGlyphId() {
        return TypeHelper.as(this, LongValue.class);
    }

    /**
     * Keys are shared as values, so the copy is the same instance.
     */
    public GlyphKey copy() {
        return this;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null left side never equals a non-null right
     * side.
     */
    public static boolean areEqual(GlyphKey left, Object right) {
        if (left != null) {
            return left.equals(right);
        } else {
            return right == null;
        }
    }

    public static boolean areNotEqual(GlyphKey left, Object right) {
        return !areEqual(left, right);
    }
}
