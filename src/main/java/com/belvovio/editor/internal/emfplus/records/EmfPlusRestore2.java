/*
 * Holds a restore record with one stack index and a fixed 4-byte payload. Equality compares only
 * the stack index, and the hash is that index cast to int, so the two stay consistent.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusRestore2 extends RecordBase
{
	private long stackIndex;

	public EmfPlusRestore2()
	{
		this.setType((short)16425);
	}

	public EmfPlusRestore2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}


	public final long getStackIndex()
	{
		return this.stackIndex;
	}

	public final void setStackIndex(long value)
	{
		this.stackIndex = value;
	}

	protected final boolean isSameState(EmfPlusRestore2 state)
	{
		// Header fields are not compared; only the index decides equality.
		return this.getStackIndex() == state.getStackIndex();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
		{
			return false;
		}

		return this.isSameState((EmfPlusRestore2)obj);
	}

	@Override
	public int hashCode()
	{
		// Keeps the low 32 bits of the index, so an index of 7 hashes as 7.
		return (int)this.getStackIndex();
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, StackIndex: {1}", new Object[] { super.toString(), this.getStackIndex() });
	}

	@Override
	public int getPayloadSize()
	{
		return 4;
	}
}
