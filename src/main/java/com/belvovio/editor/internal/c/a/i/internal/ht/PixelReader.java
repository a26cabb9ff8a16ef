/*
 * Declares a positioned reader over pixel data: the position can be read or set as int or long,
 * skipped, or limited to a region given by byte size and stride, and sample reads fill caller
 * buffers passed as Object.
 */
package com.belvovio.editor.internal.c.a.i.internal.ht;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public interface PixelReader
{
	int getRowCount();

	Point getOrigin();

	boolean isEndOfData();

	int getBytePosition();

	void seekTo(int origin);

	long getLongPosition();

	void seekToLong(long position);

	void skip(int regionComponentCount);

	void setRegion(int regionSizeInBytes, int regionStride);

	void readSamples(ByteSource source, int scale, Object data, int offset, int[] samplesNumber);

	void readBytesInto(byte[] data, int startIndex, Object sampleBuffer, int sampleBufferOffset, int[] samplesNumber);

	void readRaw(Object buffer, int count, int[] samplesCount);
}
