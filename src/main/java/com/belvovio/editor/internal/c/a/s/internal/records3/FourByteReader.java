/*
 * Reads four single bytes as one colour, in the stream order blue, green, red, alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class FourByteReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		ArgbColor2 color = new ArgbColor2();
		color.setBlue(reader.readByte());
		color.setGreen(reader.readByte());
		color.setRed(reader.readByte());
		color.setAlpha(reader.readByte());
		return color;
	}
}
