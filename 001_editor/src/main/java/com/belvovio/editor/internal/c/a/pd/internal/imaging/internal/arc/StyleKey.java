/*
 * A value key for a style, built from a typeface rectangle and either a name or an index. equals
 * and hashCode use the same six fields, so keys can be used in hash maps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UriUtils;

public class StyleKey {
    private final RectangleF2 typeface = RectangleF2.getEmpty();
    private boolean byIndex;
    private String name;
    private int kind;
    private int size;
    private int index;

    protected boolean equalsKey(StyleKey other) {
        return typeface.equals(other.typeface)
                && BooleanUtils.valuesEqual(byIndex, other.byIndex)
                && StringUtils.equals(name, other.name)
                && kind == other.kind
                && size == other.size
                && index == other.index;
    }

    public static boolean sameKey(StyleKey concreteKey, StyleKey key) {
        // The same reference, including both being null, is equal. Exactly one null is unequal.
        // Otherwise equals decides.
        if (TypeResolver.referenceEquals(concreteKey, key)) return true;
        if (TypeResolver.referenceEquals(concreteKey, null) && TypeResolver.referenceEquals(key, null)) return true;
        if (TypeResolver.referenceEquals(concreteKey, null) || TypeResolver.referenceEquals(null, key)) return false;
        return concreteKey.equals(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) return false;
        if (TypeResolver.referenceEquals(this, obj)) return true;
        // Runtime types must match exactly, so a subclass key never equals a base StyleKey, even
        // when every field is equal.
        if (TypeResolver.getTypeOf(obj) != TypeResolver.getTypeOf(this)) return false;
        return this.equalsKey((StyleKey) obj);
    }

    @Override
    public int hashCode() {
        // Starts from the typeface hash, then for each further field multiplies by 397 and XORs
        // the field in, letting int overflow wrap. It uses exactly the fields that equalsKey
        // compares.
        int hashCode = this.typeface.hashCode();
        hashCode = (hashCode * 397) ^ BooleanUtils.toInt32(this.byIndex);
        hashCode = (hashCode * 397) ^ (this.name != null ? this.name.hashCode() : 0);
        hashCode = (hashCode * 397) ^ this.kind;
        hashCode = (hashCode * 397) ^ this.size;
        hashCode = (hashCode * 397) ^ this.index;
        return hashCode;
    }

    public StyleKey(RectangleF2 typeface, String name) {
        typeface.copyTo(this.typeface);
        // When UriUtils.isByIndexName accepts the name, the first character is dropped and the key
        // is marked byIndex. Either way, kind and size start at 0 and index at -1.
        if (UriUtils.isByIndexName(name)) {
            this.byIndex = true;
            this.name = StringUtils.substring(name, 1);
        } else {
            this.byIndex = false;
            this.name = name;
        }
        this.kind = 0;
        this.size = 0;
        this.index = -1;
    }

    public static StyleKey forSize(RectangleF2 typeface, int size) {
        // Starts from the index constructor, which sets kind 1, size 7 and index 0 and leaves name
        // null. It then replaces size with the argument and index with -1.
        StyleKey sk = new StyleKey(typeface, 0);
        sk.kind = 1;
        sk.size = size;
        sk.byIndex = true;
        sk.index = -1;
        return sk;
    }

    public StyleKey(RectangleF2 typeface, int index) {
        // Name is never set here and stays null.
        this.kind = 1;
        this.size = 7;
        typeface.copyTo(this.typeface);
        this.byIndex = true;
        this.index = index;
    }

    public RectangleF2 getTypeface() {
        return typeface;
    }

    public boolean isByIndex() {
        return byIndex;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }
}
