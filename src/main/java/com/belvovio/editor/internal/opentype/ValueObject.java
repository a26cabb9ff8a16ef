/*
 * Base for value types, which must supply toString and hashCode. Equality is defined here only for
 * SmallInt pairs, compared by getValue, and GlyphName pairs, compared by ordinal name.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class ValueObject
{
    @Override 
    public abstract String toString();
    @Override 
    public abstract int hashCode();
	
	public static boolean notEquals(ValueObject left, Object right)
    {
        // Null-safe: two nulls give false, and null against non-null gives true.
        if (left != null)
            return !left.equals(right);
        else if (right != null)
            return true;

        return false;
    }
	
	@Override 
    public boolean equals(Object obj)
    {
        SmallInt leftAsInt = (SmallInt)((this instanceof SmallInt) ? this : null);
        SmallInt rightAsInt = (SmallInt)((obj instanceof SmallInt) ? obj : null);
        if (rightAsInt != null && leftAsInt != null)
            return leftAsInt.getValue() == rightAsInt.getValue();

        GlyphName leftAsName = (GlyphName)((this instanceof GlyphName) ? this : null);
        GlyphName rightAsName = (GlyphName)((obj instanceof GlyphName) ? obj : null);
        if (leftAsName != null && rightAsName != null)
            return StringHelper.equalsOrdinal(leftAsName.getName(), rightAsName.getName());

        // Any other pairing, including mixed types, returns false.
        return false;
    }
}
