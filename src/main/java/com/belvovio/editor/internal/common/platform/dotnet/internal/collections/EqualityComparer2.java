/*
 * Handles identity and nulls in the Object-typed equals and hashCode, then casts and passes the
 * remaining cases to the typed equalsT and hashCodeT that subclasses supply. getDefault returns
 * one shared ObjectEqualityComparer, which falls back to the objects' own equals and hashCode.
 */
package com.belvovio.editor.internal.common.platform.dotnet.internal.collections;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

public abstract class EqualityComparer2<T> implements IGenericEqualityComparer<T>
{
	static EqualityComparer2 DEFAULT = new ObjectEqualityComparer();

    @Override
    public int hashCode(Object obj)
    {
        if (obj == null)
        {
            return 0;
        }

        // Null hashes to 0 here, consistent with equals treating two nulls as equal.
        return this.hashCodeT((T)obj);
    }

    @Override
    public boolean equals(Object x, Object y)
    {
        if (x == y)
        {
            return true;
        }

        if (x == null || y == null)
        {
            return false;
        }

        // Only two distinct non-null references reach equalsT.
        return this.equalsT((T)x, (T)y);
    }

	@Override
	public abstract int hashCodeT(T obj);

	@Override
	public abstract boolean equalsT(T x, T y);

	public static <T> EqualityComparer2<T> getDefault()
	{
        return (EqualityComparer2<T>)DEFAULT;
	}

	public static final class ObjectEqualityComparer<T> extends EqualityComparer2<T>
	{
		@Override
		public int hashCodeT(T obj)
        {
            if (obj == null)
			{
				return 0;
			}

			return obj.hashCode();
		}

		@Override
		public boolean equalsT(T x, T y)
        {
            if (x == null)
            {
                return y == null;
            }

            return x.equals(y);
		}
	}
}
