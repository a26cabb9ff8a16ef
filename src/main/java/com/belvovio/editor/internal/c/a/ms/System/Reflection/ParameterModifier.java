package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Stores, for each parameter of a collection, whether it is to be bound by reference.
 */
public class ParameterModifier
{
	private boolean[] _byref;

	public ParameterModifier(int parameterCount)
	{
		// At least one parameter is required, so zero or a negative count throws.
		if (parameterCount <= 0)
		{
			throw new ArgumentException("Must specify one or more parameters.");
		}

		_byref = new boolean[parameterCount];
	}

	/**
	 * The index is not checked here; one outside 0 to count-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean getItem(int index)
	{
		return _byref[index];
	}

	public void setItem(int index, boolean value)
	{
		_byref[index] = value;
	}

	public void cloneTo(ParameterModifier destination)
	{
		// The destination receives its own copy, so later setItem calls on either object do not
		// affect the other.
		destination._byref = (boolean[]) _byref.clone();
	}
}
