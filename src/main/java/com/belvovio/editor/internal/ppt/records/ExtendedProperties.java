/*
 * Adds typed access to inherited spell and language fields. Each optional field is guarded by its
 * own bit in the inherited flag word: 1 for spell info, 2 and 4 for the two int values, 64 and 32
 * for the two byte values, and 512 for the long array. When the bit is clear, the getters return
 * an empty Nullable, 0xFF or null. copy returns a clone whose spell info is copied separately.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ExtendedProperties extends SpellAttributes implements IGenericCloneable, Cloneable
{
	/**
	 * Sets the spell info.
	 */
	public final void setSpellInfo(FlagTriple spellInfo)
	{
		this.spellInfo = spellInfo;

		setFlag(1, spellInfo != null);
	}

	/**
	 * Gets or sets the int value A.
	 */
	public final Nullable<Integer> getIntValueA()
	{
		if (this.hasFlag(2))
		{
			return new Nullable<Integer>(Integer.valueOf(language));
		}
		else
		{
			return new Nullable<Integer>();
		}
	}
	public final void setIntValueA(Nullable<Integer> value)
	{
		// An empty value clears bit 2 without resetting the stored number.
		if (value.hasValue())
		{
			language = value.getValue().intValue();
		}
		setFlag(2, value.hasValue());
	}

	/**
	 * Gets or sets the int value B.
	 */
	public final Nullable<Integer> getIntValueB()
	{
		if (this.hasFlag(4))
		{
			return new Nullable<Integer>(Integer.valueOf(altLanguage));
		}
		else
		{
			return new Nullable<Integer>();
		}
	}
	public final void setIntValueB(Nullable<Integer> value)
	{
		// Same rule as setIntValueA, using bit 4 and the alternate language field.
		if (value.hasValue())
		{
			altLanguage = value.getValue().intValue();
		}
		setFlag(4, value.hasValue());
	}

	/**
	 * Gets or sets the byte value A.
	 */
	public final byte getByteValueA()
	{
		if (this.hasFlag(64))
		{
			return bidirectional ? (byte) 1 : (byte) 0;
		}
		else
		{
			return (byte) 0xFF;
		}
	}
	public final void setByteValueA(byte value)
	{
		// 0xFF leaves bidirectional as it was, and the bit then follows the resulting value.
		// Passing 0 clears bit 64, after which the getter returns 0xFF; passing 1 sets the bit.
		if (value != (byte) 0xFF)
		{
			bidirectional = value == 1;
		}

		setFlag(64, bidirectional);
	}

	public final byte getByteValueB()
	{
		if (this.hasFlag(32))
		{
			return grammarError ? (byte) 1 : (byte) 0;
		}
		else
		{
			return (byte) 0xFF;
		}
	}

	/**
	 * Gets the array of long values.
	 */
	public final long[] getLongArray()
    {
        if (this.hasFlag(512))
        {
            return smartTags;
        }
        else
        {
            return null;
        }
    }

	@Override public String toString()
	{
		TextBuilder2 s = new TextBuilder2();
		s.appendLine("TextSIException");
		s.append(super.toString());
		return s.toString();
	}

	/**
	 * Clones this instance.
	 */
	public final ExtendedProperties copy()
	{
		return (ExtendedProperties) cloneInternal();
	}

	protected Object cloneInternal()
    {
        try
        {
            Object clone = super.clone();
            ExtendedProperties h = (ExtendedProperties)clone;
            if (spellInfo != null)
            {
                // The clone gets its own copy of spellInfo, so changing one object's spell info
                // does not alter the other's.
                h.spellInfo = spellInfo.copy();
            }
            return h;
        }
        catch (CloneNotSupportedException ex)
        {
            // Wrapped as an unchecked IllegalStateException so that copy and cloneT need no throws
            // clause.
            throw new IllegalStateException(ex);
        }
    }

	/**
	 * Clones this instance.
	 */
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
