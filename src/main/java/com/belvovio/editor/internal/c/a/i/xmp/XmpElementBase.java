/*
 * Base for XMP elements that carry a string attribute map whose keys are matched by the comparer
 * from StringComparer4. Equality, hashing and copying all work from that map. equals checks the
 * sizes and then each key's value, and hashCode sums a hash for each entry. deepCopy creates a
 * fresh instance of the runtime class and fills it through copyAttributesFrom, which subclasses
 * override to carry their own fields.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.bundled.lib.graphics.internal.lang.IDeepCopy;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public abstract class XmpElementBase implements IDeepCopy<XmpElementBase>
{
	/**
	 * Subclasses read this map directly when they render their attributes.
	 */
	protected final Dictionary<String, String> attributes = new Dictionary<String, String>(StringComparer4.ordinalIgnoreCaseStatic());

	protected XmpElementBase()
	{
	}

	/**
	 * A key the map's comparer already holds has its value replaced, so the map never has two
	 * entries for one key.
	 */
	public void addAttribute(String key, String value)
	{
		if (!attributes.containsKey(key))
		{
			attributes.addItem(key, value);
		}
		else
		{
			attributes.set_Item(key, value);
		}
	}

	public String getAttribute(String key)
	{
		if (!attributes.containsKey(key))
		{
			// Returns null for an absent key, which looks the same to callers as a key stored with
			// a null value.
			return null;
		}
		else
		{
			return attributes.get_Item(key);
		}
	}

	public void clearAttributes()
	{
		attributes.clear();
	}

	public boolean isEquals(XmpElementBase other)
	{
		if (other == null)
		{
			return false;
		}

		if (ReferenceHelper.referenceEquals(this.attributes, other.attributes))
		{
			return true;
		}

		// Equal sizes, together with every key of this map being found in the other with a
		// matching value, mean both maps hold the same keys, because neither map can hold
		// duplicate keys.
		if (this.attributes.size() == other.attributes.size())
		{
			if (this.attributes.size() == 0)
			{
				return true;
			}

			Iterator<KeyValuePair<String, String>> enumerator1 = this.attributes.iterator();
			try
			{
				while (enumerator1.hasNext())
				{
					KeyValuePair<String, String> left = enumerator1.next();
					if (!other.attributes.containsKey(left.getKey()))
					{
						return false;
					}

					String v = other.attributes.get_Item(left.getKey());
					if (!StringHelper.equalsWithComparison(left.getValue(), v, (short)5))
					{
						return false;
					}
				}
			}
			finally
			{
				if (Operators.is(enumerator1, IDisposable.class))
				{
					((IDisposable)enumerator1).dispose();
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof XmpElementBase))
		{
			return false;
		}

		return isEquals((XmpElementBase)obj);
	}

	@Override
	public int hashCode()
	{
		int res = 13;

		Iterator<KeyValuePair<String, String>> enumerator1 = attributes.iterator();
		try
		{
			while (enumerator1.hasNext())
			{
				KeyValuePair<String, String> tuple = enumerator1.next();
				// Summing the hashes of the entries keeps the result independent of iteration
				// order, and int overflow wraps.
				res += StringHelper.normalizeCase(tuple.getKey()).hashCode() + StringHelper.normalizeCase(tuple.getValue()).hashCode();
			}
		}
		finally
		{
			if (Operators.is(enumerator1, IDisposable.class))
			{
				((IDisposable)enumerator1).dispose();
			}
		}


		res += "XmpElementBase".hashCode();

		return res;
	}

	public void copyAttributesFrom(XmpElementBase src)
	{
		// Clearing first makes the target end with exactly the entries of src. Passing the element
		// itself therefore empties it, because the loop then iterates the cleared map.
		attributes.clear();
		Iterator<KeyValuePair<String, String>> enumerator2 = src.attributes.iterator();
		try
		{
			while (enumerator2.hasNext())
			{
				KeyValuePair<String, String> tuple = enumerator2.next();
				attributes.addItem(tuple.getKey(), tuple.getValue());
			}
		}
		finally
		{
			if (Operators.is(enumerator2, IDisposable.class))
			{
				((IDisposable)enumerator2).dispose();
			}
		}
	}

	public final XmpElementBase deepCopy()
	{
		XmpElementBase copy;
		try
		{
			// Needs a no-argument constructor on the concrete class that reflection can reach;
			// failures are rethrown as XmpException.
			copy = getClass().newInstance();
		}
		catch (InstantiationException e)
		{
			throw new XmpException(e.getMessage(), e);
		}
		catch (IllegalAccessException e)
		{
			throw new XmpException(e.getMessage(), e);
		}

		copy.copyAttributesFrom(this);

		return copy;
	}
}
