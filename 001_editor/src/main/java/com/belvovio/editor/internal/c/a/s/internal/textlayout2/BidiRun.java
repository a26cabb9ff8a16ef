/*
 * Holds one bidi run: a bidi value, an extent held as a Color2 copy, and a length. Equality
 * compares all three fields, and the hash and the text form "(name,extent,length)" are both built
 * from toString.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.formatting.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * The fields are public and mutable, so changing one after the run is stored in a hash set changes
 * its hash.
 */
public class BidiRun
{
	public int bidiValue;
	public Color2 extent = new Color2();
	public int length;

	public BidiRun(int bidiValue, int length, Color2 extent)
	{
		this.bidiValue = bidiValue;
		this.length = length;
		// The extent argument is copied into the run's own Color2, so later changes to the
		// caller's object do not affect the run.
		extent.copyTo(this.extent);
	}

	/**
	 * The hash comes from the toString text. It is built from the same three fields that equals
	 * compares.
	 */
	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		if (obj == this)
		{
			return true;
		}

		if (TypeHelper.isInstance(obj, BidiRun.class))
		{
			BidiRun other = (BidiRun)obj;
			// The other run's extent is compared through a copy, so the comparison never touches
			// the other run's own field.
			return (this.bidiValue == other.bidiValue) && (this.extent.equals(other.extent.copy())) && (this.length == other.length);
		}

		return false;
	}

	/**
	 * Resolves the display name through BidiType.fromValue on the stored bidi value.
	 */
	private String bidiName()
	{
		return BidiType.fromValue(this.bidiValue).getName();
	}

	/**
	 * Produces text such as "(name,extent,5)", using the bidi name, the formatted extent and the
	 * length.
	 */
	@Override
	public String toString()
	{
		TextBuilder2 builder = new TextBuilder2();
		builder.appendChar('(');
		builder.append(bidiName());
		builder.appendChar(',');
		builder.append(ValueFormatter.format(this.extent.copy()));
		builder.appendChar(',');
		builder.appendInt(this.length);
		builder.appendChar(')');
		return builder.toString();
	}
}
