/*
 * Contract for a sink that accepts a byte array together with an offset.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

public interface ByteWriter
{
	void writeBytes(byte[] value, int offset);
}
