/*
 * Holds a custom line cap together with an int size value. It gives value equality, hashing, a
 * text form and a byte size that counts the nested cap only when one is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CustomEndCapData  extends RecordBase
{
	//Fields
	private CustomLineCap2 customEndCap;

	private int customEndCapSize;

	///#region Properties
	/** 
	 Gets or sets the custom end cap.
	 
	*/
	public final CustomLineCap2 getCustomEndCap()
	{
		return this.customEndCap;
	}
	public final void setCustomEndCap(CustomLineCap2 value)
	{
		this.customEndCap = value;
	}

	/** 
	 Gets or sets the size of the custom end cap.
	 
	*/
	public final int getCustomEndCapSize()
	{
		return this.customEndCapSize;
	}
	public final void setCustomEndCapSize(int value)
	{
		this.customEndCapSize = value;
	}
	///#endregion
	@Override
	public String toString()
	{
		return StringHelper.format("CustomEndCap: {0}, CustomEndCapSize: {1}", this.customEndCap, this.customEndCapSize);
	}

	protected final boolean equalsFields(CustomEndCapData other)
	{
		// The cap is compared through ObjectHelper.areEqual and the size with ==.
		return ObjectHelper.areEqual(this.customEndCap, other.customEndCap) && this.customEndCapSize == other.customEndCapSize;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		// The runtime types must match exactly, so a subclass instance never equals this type.
		if (ObjectHelper.getType( obj) != ObjectHelper.getType( this))
		{
			return false;
		}
		return equalsFields((CustomEndCapData)obj);
	}

	@Override
	public int hashCode()
	{
		// A null cap hashes as 0, so the result is then just the size field.
		int hashCode = (this.customEndCap != null ? this.customEndCap.hashCode() : 0);
		return (hashCode * 397) ^ this.customEndCapSize;
	}


	@Override
	public int size()
	{
		// These 4 bytes are for the int size field. The cap adds its own size only when it is set,
		// so a cap of size 20 gives 24.
		int size = Integer.BYTES;
		if (this.customEndCap != null)
		{
			size += this.customEndCap.size();
		}
		return size;

	}
}
