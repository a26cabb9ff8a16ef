/*
 * Holds a font description: em size, size unit, style flags, a reserved value, a character count
 * and a family name. It gives value equality, hashing and a byte size. createNativeFont turns
 * these fields into an EditorFont through FontFactory. If the styled creation fails, it falls back
 * to the default graphics font's family.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.emf2.FontStyleFlags;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.c.a.s.internal.fontcache.FontFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.DefaultGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontData2 extends VersionedRecord
{
	//Fields
	private float emSize;

	private int sizeUnit;

	private int fontStyleFlags;

	private long reserved;

	private long length;

	private String familyName;

	///#region Properties
	/** 
	 Gets or sets the name of the family.
	 
	*/
	public final String getFamilyName()
	{
		return this.familyName;
	}
	public final void setFamilyName(String value)
	{
		this.familyName = value;
	}

	/**
	 * size() takes its character count from this field, not from familyName, so setting one does
	 * not change the other.
	 */
	public final long getLength()
	{
		return this.length;
	}
	public final void setLength(long value)
	{
		this.length = value;
	}

	/** 
	 Gets or sets the reserved.
	 
	*/
	public final long getReserved()
	{
		return this.reserved;
	}
	public final void setReserved(long value)
	{
		this.reserved = value;
	}

	/** 
	 Gets or sets the font style flags.
	 
	*/
	public final int getFontStyleFlags()
	{
		return this.fontStyleFlags;
	}
	public final void setFontStyleFlags(int value)
	{
		this.fontStyleFlags = value;
	}

	/** 
	 Gets or sets the size unit.
	 
	*/
	public final int getSizeUnit()
	{
		return this.sizeUnit;
	}
	public final void setSizeUnit(int value)
	{
		this.sizeUnit = value;
	}

	/** 
	 Gets or sets the size of the em.
	 
	*/
	public final float getEmSize()
	{
		return this.emSize;
	}
	public final void setEmSize(float value)
	{
		this.emSize = value;
	}
	///#endregion

	protected final boolean equalsFields(FontData2 other)
	{
		// emSize is compared through SingleUtils.isEqual rather than ==, and familyName through
		// StringHelper.areEqual. Every other field must match exactly.
		return
			SingleUtils.isEqual(this.emSize, other.emSize) &&
			this.sizeUnit == other.sizeUnit &&
			this.fontStyleFlags == other.fontStyleFlags &&
			this.reserved == other.reserved &&
			this.length == other.length &&
			StringHelper.areEqual(this.familyName, other.familyName);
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
		// The runtime types must match exactly, so a subclass instance never equals a FontData2.
		if (ObjectHelper.getType( obj) != ObjectHelper.getType( this))
		{
			return false;
		}
		return equalsFields((FontData2)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = SingleUtils.getHashCode(this.emSize);
		hashCode = (hashCode * 397) ^ this.sizeUnit;
		hashCode = (hashCode * 397) ^ this.fontStyleFlags;
		// The long fields reserved and length are cast to int, which keeps only their low 32 bits.
		// Values that differ only in the high bits hash the same.
		hashCode = (hashCode * 397) ^ (int)this.reserved;
		hashCode = (hashCode * 397) ^ (int)this.length;
		hashCode = (hashCode * 397) ^ (this.familyName != null ? this.familyName.hashCode() : 0);
		return hashCode;
	}


	@Override
	public int size()
	{
		// Three 8-byte slots give 24 bytes. Each character then adds 2 bytes (Character.BYTES),
		// with length read as unsigned 32-bit, so a length of 5 gives 24 + 10 = 34.
		int size = Long.BYTES * 3;
		size += Character.BYTES * (int)((this.length & 0xffffffffL));
		return size;
	}

	@Override
	public String toString()
	{
		// The text starts with the base record's own text, then prints the unit and style values
		// as enum names.
		return StringHelper.format("{0}, EmSize: {1}, SizeUnit: {2}, FontStyleFlags: {3}, Reserved: {4}, Length: {5}, FamilyName: {6}", super.toString(), this.emSize, EnumFormatter.getName(GraphicsUnit.class, this.sizeUnit), EnumFormatter.getName(FontStyleFlags.class, this.fontStyleFlags), this.reserved, this.length, this.familyName);
	}


	public final EditorFont createNativeFont()
	{
		EditorFont fontOut = null;

		try
		{
			// Any exception from the styled factory leads to the fallback below, not only a
			// missing family.
			fontOut = FontFactory.createFontStyled(this.getFamilyName(), this.getEmSize(), this.getFontStyleFlags(), this.getSizeUnit());

		}
		catch (java.lang.Exception e)
		{
			// The fallback keeps the same em size, style and unit and swaps only the family. This
			// call is not guarded, so any exception it throws reaches the caller.
			fontOut = FontFactory.createFontFallback(DefaultGraphics.getInstance().getDefaultFont().getFamilyName(), this.getEmSize(), this.getFontStyleFlags(), this.getSizeUnit());
		}
		return fontOut;
	}
}
