/*
 * A glyph key identified by name. Equality compares names with StringUtil.areEqual and the hash is
 * the name's, so two instances with the same name act as one map key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphName extends GlyphKey {
    private String name;

    private static final GlyphName NOTDEF;

    public GlyphName(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Renaming a key already stored in a hashed map breaks its lookup, since hashCode follows the
     * name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public static GlyphName getNotdef() {
        return NOTDEF;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        GlyphName other = TypeHelper.as(obj, GlyphName.class);
        if (other != null) {
            return StringUtil.areEqual(this.name, other.name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    static {
        // Single shared ".notdef" instance returned by getNotdef.
        NOTDEF = new GlyphName(".notdef");
    }

    /**
     * Returns itself directly instead of the type test in GlyphKey.
     */
    @Override
    public GlyphName toGlyphName() {
        return this;
    }

}
