/*
 * Treats every byte from the current position to the end of the stream as image data.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompressedImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class RemainingBytesReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		CompressedImage image = new CompressedImage();
		long currentPos = reader.getBaseStream().getPosition();
		// When the stream is already at its end this is 0, and an empty array is read. Afterwards
		// the stream sits at its end.
		final int dataSize = (int) (reader.getBaseStream().getLength() - currentPos);
		image.setData(reader.readBytes(dataSize));
		return image;
	}
}
