/*
 * An object's name, style, child list and a flags byte in which bit 0x2 marks read-only and bit
 * 0x8 marks hidden.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ObjectProperties
{
	byte flags;
	String name;
	SizeProvider style;
	ArrayList children;

	/**
	 * Each bit is tested through a 0xFF mask and set or cleared on its own, so the other flag bits
	 * keep their values.
	 */
	boolean isReadOnly()
	{
		return (flags & (byte)0x2 & 0xFF) != 0;
	}

	void setReadOnly(boolean value)
	{
		if (value)
			flags |= 0x2;
		else
			flags &= (byte) ~0x2;
	}

	boolean isHidden()
	{
		return (flags & (byte)0x8 & 0xFF) != 0;
	}

	void setHidden(boolean value)
	{
		if (value)
			flags |= 0x8;
		else
			flags &= (byte) ~0x8;
	}
}
