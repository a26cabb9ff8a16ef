/*
 * Serves as a style key made of three int arrays and an index, with a hash cached by
 * CachedHashable and an owner whose map interns keys. The setters call checkMutable first, and a
 * key built with freeze set computes its hash at once. intern returns the canonical instance for
 * an owned, unfrozen key. equals checks the hash before it compares the fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class IndexedStyleKey2 extends CachedHashable
{
	private static int[] emptyIndices = new int[0];
	private static int[] emptyOffsets = new int[0];
	private static int[] emptyCodes = new int[0];

	public IndexedStyleKey2(ClonedObjectMaps owner, boolean freeze)
	{
		super(owner);
		if (freeze)
		{
			computeHashOnce();
		}
	}

	@Override
	protected final void appendFields()
	{
		// appendFields feeds the same four fields to the hash that equals compares.
		appendIntValues(primaryIds);
		appendIntArray(secondaryIds);
		appendIntSequence(tertiaryIds);
		appendInt(index);
	}

	private int[] secondaryIds = emptyOffsets;

	final int[] getSecondaryIds()
	{
		// A null array is replaced here by a new empty array, so a setter may be given null.
		if (secondaryIds == null)
		{
			secondaryIds = new int[0];
		}
		return secondaryIds;
	}

	final void setSecondaryIds(int[] value)
	{
		checkMutable();
		this.secondaryIds = value;
	}

	private int[] tertiaryIds = emptyCodes;

	final int[] getTertiaryIds()
	{
		if (tertiaryIds == null)
		{
			tertiaryIds = new int[0];
		}
		return tertiaryIds;
	}

	final void setTertiaryIds(int[] value)
	{
		checkMutable();
		this.tertiaryIds = value;
	}

	final int getCount()
	{
		return getPrimaryIds().length;
	}

	private int[] primaryIds = emptyIndices;

	final int[] getPrimaryIds()
	{
		if (primaryIds == null)
		{
			primaryIds = new int[0];
		}
		return primaryIds;
	}

	final void setPrimaryIds(int[] value)
	{
		checkMutable();
		this.primaryIds = value;
	}

	/**
	 * -1 stands for no index, and hasIndex reports false until the index is set to zero or more.
	 */
	private int index = -1;

	final int getIndex()
	{
		return index;
	}

	final void setIndex(int value)
	{
		checkMutable();
		this.index = value;
	}

	final boolean hasIndex()
	{
		return index >= 0;
	}

	/// Interns the key in its owner's map.
	/// 
	/// <param name="key">The key.</param>
	static IndexedStyleKey2 intern(IndexedStyleKey2 key)
	{
		IndexedStyleKey2 result = key, inKey;
		if (result == null)
		{
			// A null key becomes a new ownerless frozen key, which the next check returns at once.
			result = new IndexedStyleKey2(null, true);
		}

		// just return self for class without owner
		if (null == result.getOwner())
		{
			return result;
		}

		// A frozen key is returned as is, with no map lookup.
		if (result.isFrozen())
		{
			return result;
		}

		// The first key with a given content is stored as its own value, and later equal keys get
		// that stored instance back.
		if ((inKey = MapUtil.get(result.getOwner().bookmarkMap, result)) == null)
		{
			result = result;
			MapUtil.put(result.getOwner().bookmarkMap, result, result);
		}
		else
		{
			result = inKey;
		}

		return result;
	}

	@Override
	public final boolean equals(Object x)
	{
		if (x == this)
		{
			return true;
		}

		// hashEquals rejects a mismatch before the cast and the array comparisons.
		if (!this.hashEquals(x))
		{
			return false;
		}

		IndexedStyleKey2 y = (IndexedStyleKey2)x;

		return this.index == y.index &&
			ArrayUtil.arraysEqual(this.primaryIds, y.primaryIds) &&
			intArraysEqual(this.secondaryIds, y.secondaryIds) &&
			intArraysMatch(this.tertiaryIds, y.tertiaryIds);
	}
}
