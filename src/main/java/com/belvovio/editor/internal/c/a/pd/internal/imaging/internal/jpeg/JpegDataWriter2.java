/*
 * A stream container that adds writeUInt16, which writes the low 16 bits of a value high byte
 * first after checking that the container is not disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class JpegDataWriter2 extends StreamContainer2
{
	public JpegDataWriter2(Stream2 stream)
	{
		super(stream);
	}

	public JpegDataWriter2(Stream2 stream, boolean bool){
		super(stream, bool);
	}

	public void writeUInt16(int value)
	{
		verifyNotDisposed();
		Stream2 stream = getBaseStream();
		stream.writeByte((byte)(value >> 8));
		stream.writeByte((byte)(0xFF & value));
	}
}
