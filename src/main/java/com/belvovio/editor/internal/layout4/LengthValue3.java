package com.belvovio.editor.internal.layout4;

/**
	Length value with explicit and automatic flags.
*/
final class LengthValue3 implements Cloneable
{
	/**
	 Explicitly defined length.
	*/
	private boolean explicit;

	/**
	 Automatically computed length.
	*/
	private boolean auto;
	private double value;

	/**
	 Creates new empty instance.
	*/
	private LengthValue3()
	{
	}

	/**
	 Creates new explicit length value.

	 @param value Explicit length.

	 @return Length value.
	*/
	static LengthValue3 ofValue(double value)
	{
		LengthValue3 length = new LengthValue3();
		length.value = value;
		// markExplicit ignores its argument. It always sets explicit and clears auto.
		length.markExplicit(true);
		return length;
	}

	/**
	 Creates value copy.

	 @return Length value copy.
	*/
	final LengthValue3 copy()
	{
		// A shallow clone is enough here, because all fields are primitives and the copy is fully
		// independent.
		return (LengthValue3)this.memberwiseClone();
	}

	/**
	 Gets the length.
	*/
	final double getValue()
	{
		return this.value;
	}
	/**
	 Sets the length.
	*/
	final void setValue(double value)
	{
		// Only ofValue produces an explicit value. After this call isSet is false until
		// isAuto(true) is called.
		this.value = value;

		// clears both the automatic and the explicit flag
		this.auto = false;
		this.explicit = false;
	}

	/**
	 Gets a value indicating whether the length is automatically computed.
	*/
	final boolean isAuto()
	{
		return this.auto;
	}
	/**
	 Sets a value indicating whether the length is automatically computed.
	*/
	final void isAuto(boolean value)
	{
		// isAuto(false) clears auto but leaves explicit unchanged.
		this.auto = value;

		// automatic mode invalidates explicitly defined lengths
		if (value)
		{
			this.explicit = false;
		}
	}

	/**
	 Gets a value indicating whether the value is explicitly defined.
	*/
	final boolean isExplicit()
	{
		return this.explicit;
	}
	private void markExplicit(boolean preset)
	{
		this.explicit = true;
		this.auto = false;
	}

	/**
	 Gets a value indicating whether the value is set.
	*/
	final boolean isSet()
	{
		// For example, ofValue(2.5) is set. After setValue(3) it is not set, and after
		// isAuto(true) it is set again.
		return this.explicit || this.auto;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException err)
		{
			throw new IllegalStateException(err);
		}
	}
}
