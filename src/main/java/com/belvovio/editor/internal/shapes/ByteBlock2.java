/*
 * Wraps a byte array whose length reads as 0 while unset.
 */
package com.belvovio.editor.internal.shapes;

class ByteBlock2
{
	int getLength()
	{
		if (data != null)
			return data.length;
		return 0;
	}
	static  int MAGIC_KEY = 0xf120;
	byte[] data;
}
