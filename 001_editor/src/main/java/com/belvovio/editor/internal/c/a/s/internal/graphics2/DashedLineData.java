package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Dashed line data class implementation.
 
*/
public class DashedLineData extends RecordBase
{
	/**
	 An array of 32-bit floating-point values that define the length of dashes and gaps in the dash pattern.

	*/
	private float[] dashes;
	/**
	 An array of 32-bit floating-point values that define the length of dashes and gaps in the dash pattern.

	*/
	public final float[] getDashes()
	{
		return this.dashes;
	}
	/**
	 An array of 32-bit floating-point values that define the length of dashes and gaps in the dash pattern.

	*/
	public final void setDashes(float[] value)
	{
		this.dashes = value;
	}

	/**
	 The size, in bytes, of the DashedLineData field according to the following formula:
	 -- Size = 4 + (DashedLineDataSize * 4)

	*/
	private long dashedLineDataSize;
	/**
	 The size, in bytes, of the DashedLineData field according to the following formula:
	 -- Size = 4 + (DashedLineDataSize * 4)

	*/
	public final long getDashedLineDataSize()
	{
		return this.dashedLineDataSize;
	}
	/**
	 The size, in bytes, of the DashedLineData field according to the following formula:
	 -- Size = 4 + (DashedLineDataSize * 4)

	*/
	public final void setDashedLineDataSize(long value)
	{
		this.dashedLineDataSize = value;
	}

	/**
	 String representation of the object.

	*/
	@Override
	public String toString()
	{
		com.belvovio.editor.internal.encoding.TextBuilder2 dashesStr =
			new com.belvovio.editor.internal.encoding.TextBuilder2();
		if (this.dashes != null)
		{
			for (float dash : this.dashes)
			{
				// Every value, including the last, is followed by ", ".
				dashesStr.append(dash);
				dashesStr.append(", ");
			}
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"DashedLineData: [{0}], DashedLineDataSize: {1}", new Object[]{dashesStr, this.dashedLineDataSize});
	}

	/**
	 The equals fields.

	*/
	protected final boolean equalsFields(DashedLineData other)
	{
		return com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(
			this.dashes, other.dashes) && this.dashedLineDataSize == other.dashedLineDataSize;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		// Runtime types must match exactly, so subclass instances never compare equal to a base
		// instance.
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(obj) !=
			com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsFields((DashedLineData)((obj instanceof DashedLineData) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// The (int) cast keeps only the low 32 bits of the count. A null dashes array hashes as 0.
		return (((this.dashes != null) ? com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2
			.wrapArray(this.dashes).hashCode() : 0) * 397 ^ (int) this.dashedLineDataSize);
	}

	/**
	 Gets the size of the dashed line data in bytes.

	*/
	@Override
	public int size()
	{
		// The size is derived from dashedLineDataSize, not from dashes.length, so the two must be
		// kept in step. The count is read as unsigned; a count of 3 gives 4 + 3*4 = 16 bytes.
		return (int)((long)4 + ((this.dashedLineDataSize & 0xFFFFFFFFL) * 4));
	}
}
