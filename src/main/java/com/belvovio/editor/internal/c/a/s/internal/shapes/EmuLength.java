/*
 * Holds a fixed double whose constructor accepts only values from 0 to 51206400 inclusive. copy
 * builds a new instance through the same check, and cloneT returns that copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class EmuLength implements IGenericCloneable {

	private final double emu;

	public EmuLength(double value)
	{
		// NaN fails both comparisons and is stored.
		if (0 > value || 51206400 < value)
			throw new ArgumentOutOfRangeException("value", "Value should be between 0 and 51206400.");

		this.emu = value;
	}

	public double getEmu()
	{
		return this.emu;
	}

	public EmuLength copy()
	{
		return new EmuLength(this.emu);
	}
	
	@Override
	public Object cloneT()
	{
		return this.copy();
	}
}
