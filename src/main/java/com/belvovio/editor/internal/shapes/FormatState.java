package com.belvovio.editor.internal.shapes;

class FormatState
{
	void reset()
	{
		flags = 0;
	}

	// true when the high nibble of the flags is 1
	boolean hasFlagSet()
	{
		// Masking with 240 keeps bits 4 to 7. For example, flags 0x1F gives 0x10, which returns
		// true.
		return (flags & (byte)255 & 240) == 16;
	}

	byte flags;
}
