/*
 * Holds a signature and a version unpacked from one 32-bit value, rejecting any signature other
 * than 900097.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ObjectIdProperty extends Node2
{
	private int signature;

	public final int getSignature()
	{
		return this.signature;
	}

	private void setSignature(int value)
	{
		if (value != 900097)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		this.signature = value;
	}

	private int version;

	public final int getVersion()
	{
		return this.version;
	}

	private void setVersion(int value)
	{
		this.version = value;
	}

	/**
	 * Sets the fields directly, to the accepted signature and version 2, without going through the
	 * setter check.
	 */
	public ObjectIdProperty()
	{
		this.signature = 900097;
		this.version = 2;
	}

	public void setPacked(Object value)
	{
		// upper 20 bits hold the signature, lower 12 bits the version
		int packedValue = TypeHelper.convert(value, int.class);
		// Widening to long before masking drops the sign bits that an int with bit 31 set would
		// spread, so the shifted value is a non-negative 20-bit number. A wrong signature throws
		// here, before the version changes.
		setSignature((int) ((packedValue & 0xFFFFF000L) >> 12));
		setVersion(packedValue & 0xFFF);
	}
}
