/*
 * Wraps a glyph name string as a value whose equality and hash depend only on that string; NOTDEF
 * is a shared instance for ".notdef".
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GlyphName extends ValueObject {
    public static final GlyphName NOTDEF = new GlyphName(".notdef");
    private final String name;

    public GlyphName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a GlyphName, null included, compares unequal.
        final GlyphName m = TypeHelper.asType(obj, GlyphName.class);
        if (m != null) {
            return StringHelper.areEqual(this.name, m.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This dereferences name, so hashing needs a non-null name.
        return this.name.hashCode();
    }
}
