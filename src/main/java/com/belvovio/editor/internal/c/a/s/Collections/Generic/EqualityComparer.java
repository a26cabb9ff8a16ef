package com.belvovio.editor.internal.c.a.s.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Provides a base class for implementations of the {@link IGenericEqualityComparer} interface.
 * 
 * @param <T>
 *            The type of objects to compare.
 */
@Attribute2
public abstract class EqualityComparer<T> implements IGenericEqualityComparer<T>
{
    // Fields
    static EqualityComparer defaultComparer = new DefaultComparer();

    // IGenericEqualityComparer<T> Members

    public int hashCode(Object obj)
    {
        // A null argument never reaches hashCodeT; it always hashes to 0.
        if (obj == null)
            return 0;
        else
            return hashCodeT((T) obj);
    }

    public boolean equals(Object a, Object b)
    {
        // The same reference, including two nulls, is equal, and exactly one null is unequal. As a
        // result, equalsT only ever receives two non-null values from this method.
        if (a == b)
            return true;
        if ((a == null) || (b == null))
            return false;
        return equalsT((T) a, (T) b);
    }

    public abstract int hashCodeT(T obj);

    public abstract boolean equalsT(T a, T b);

    // Properties
    /**
     * Gets a default equality comparer for the type specified by the generic argument.
     * 
     * @return The default instance of the
     * {@link com.belvovio.editor.internal.presentation.Collections.Generic.EqualityComparer} class for type {@code T}.
     */
    public static <T> EqualityComparer<T> getDefault()
    {
        // All type arguments share this one DefaultComparer instance.
        return defaultComparer;
    }

    // Nested Types
    @Attribute2
    public static final class DefaultComparer<T> extends EqualityComparer<T>
    {
        // IGenericEqualityComparer Members
        public int hashCodeT(T obj)
        {
            // These null checks repeat the base-class guards, so the methods still behave
            // correctly when they are called directly.
            if (obj == null)
                return 0;
            return obj.hashCode();
        }

        public boolean equalsT(T a, T b)
        {
            if (a == null)
                return b == null;
            return a.equals(b);
        }
    }
}
