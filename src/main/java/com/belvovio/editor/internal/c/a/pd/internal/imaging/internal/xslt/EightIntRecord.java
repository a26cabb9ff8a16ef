/*
 * Provides a mutable record of eight int slots with value semantics. copyTo and copy duplicate
 * every slot, equals and hashCode use all eight, and both clone spellings return a fresh copy. A
 * static block registers a factory with TypeHelper so the type can be created from its class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class EightIntRecord extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase
{
	public int slot1;
	public int slot2;
	public int slot3;
	public int slot4;
	public int slot5;
	public int slot6;
	public int slot7;
	public int slot8;

	public EightIntRecord()
	{
	}

	/**
	 * dest must be non-null. All eight slots are overwritten, so dest ends up equal to this.
	 */
	public void copyTo(EightIntRecord dest)
	{
		dest.slot1 = slot1;
		dest.slot2 = slot2;
		dest.slot3 = slot3;
		dest.slot4 = slot4;
		dest.slot5 = slot5;
		dest.slot6 = slot6;
		dest.slot7 = slot7;
		dest.slot8 = slot8;
	}

	public EightIntRecord copy()
	{
		EightIntRecord copy = new EightIntRecord();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean valuesEqual(EightIntRecord that)
	{
		return that.slot1 == slot1 &&
				that.slot2 == slot2 &&
				that.slot3 == slot3 &&
				that.slot4 == slot4 &&
				that.slot5 == slot5 &&
				that.slot6 == slot6 &&
				that.slot7 == slot7 &&
				that.slot8 == slot8;
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.referenceEquals(null, obj))
			return false;
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof EightIntRecord))
			return false;
		return valuesEqual((EightIntRecord)obj);
	}

	/**
	 * value1 must be non-null, since equals is called on it.
	 */
	public static boolean areEqual(EightIntRecord value1, EightIntRecord value2)
	{
		return value1.equals(value2);
	}

	@Override
	public int hashCode()
	{
		// Folds the slots in order with multiplier 31, so swapping two values changes the hash.
		// With slot1=1 and slot2=2, acc is 33 after the second step and is then multiplied by 31
		// for each later slot, wrapping on int overflow.
		int acc = slot1;
		acc = 31 * acc + slot2;
		acc = 31 * acc + slot3;
		acc = 31 * acc + slot4;
		acc = 31 * acc + slot5;
		acc = 31 * acc + slot6;
		acc = 31 * acc + slot7;
		acc = 31 * acc + slot8;
		return acc;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object dest)
	{
		// dest is cast, so passing anything but an EightIntRecord throws ClassCastException.
		copyTo((EightIntRecord)dest);
	}

	static
	{
		com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.registerFactory(EightIntRecord.class, new com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource()
		{
			public EightIntRecord create()
			{
				return new EightIntRecord();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});
	}
}
