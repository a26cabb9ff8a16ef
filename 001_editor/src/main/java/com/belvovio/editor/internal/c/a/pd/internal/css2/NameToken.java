/*
 * Defines a CSS value that pairs an integer type code with a string, and a property type that
 * accepts such values unchanged. Tokens are created only through intern, which passes each new
 * token to a shared static pool and returns what the pool gives back. Equality and hashing both
 * depend on the code and the string together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

/**
 * Represents a string with an associated integer identifier. Instances are
 * interned in a shared pool.
 */
public class NameToken extends CssValue {
    private static ValuePool pool = new ValuePool();

    private int id;
    private String name;

    private NameToken(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A fresh candidate is built on every call; the returned object is whatever the pool hands
     * back for it.
     */
    public static NameToken intern(int typeCode, String name) {
        return (NameToken) pool.intern(new NameToken(typeCode, name));
    }

    @Override
    public int getTypeCode() {
        return this.id;
    }

    @Override
    public Object getRaw() {
        return this.name;
    }

    @Override
    public boolean equals(Object rhs) {
        NameToken value = TypeHelper.as(rhs, NameToken.class);
        if (value != null) {
            // Two tokens are equal only when both the code and the name match, so the same name
            // under two codes gives two distinct tokens.
            return (this.id == value.id && Equality.areEqual(this.name, value.name));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal tokens hash alike.
        return id + name.hashCode();
    }

    public static class NameTokenPool extends CssProperty {
        public NameTokenPool(int propertyId) {
            super(propertyId);
        }

        @Override
        public CssValue lookupValue(String value) {
            return super.lookupValue(value);
        }

        @Override
        public CssValue convertValue(CssValue value, GlyphTable table,
                FoObject fo) {
            // NameToken values pass through unconverted; all other values go to the inherited
            // conversion.
            if (value instanceof NameToken) {
                return value;
            }
            return super.convertValue(value, table, fo);
        }
    }
}
