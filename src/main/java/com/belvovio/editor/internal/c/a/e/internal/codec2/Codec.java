/*
 * Byte writer that adds a finish call and a per-row int write.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

public interface Codec extends ByteWriter
{
	void finish();

	void writeRow(int input);
}
