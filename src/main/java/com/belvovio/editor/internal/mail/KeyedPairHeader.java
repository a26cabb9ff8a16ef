package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class KeyedPairHeader extends PairHeader
{
	/// The value.
	long value;
	
	/// Initializes a new instance of the class.
	///
	/// @param data a 32 bit value followed by two single bytes
	KeyedPairHeader(byte[] data)
	{
		this.value = BitConverter.toUInt32(data, 0);
		this.first = data[4];
		this.second = data[5];
	}
}
