/*
 * Reads linear gradient brush data in fixed order: flags, wrap mode, a float rectangle, two ARGB
 * colors and two reserved ints. It then reads optional data whose layout FlagReader derives from
 * the flags read first.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformBlend;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TextFontParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		LinearGradientBrushData2 data = new LinearGradientBrushData2();
		data.setBrushDataFlags(reader.readUInt32() & 0xFFFFFFFFL);
		data.setWrapMode(reader.readUInt32() & 0xFFFFFFFFL);
		data.setRectF((FloatRectangle) new FloatRectangleReader().read(reader));
		data.setEndColor((ArgbColor2) new FourByteReader().read(reader));
		// In the stream, the value stored as the end color comes before the one stored as the
		// start color, so these two calls must keep this order.
		data.setStartColor((ArgbColor2) new FourByteReader().read(reader));
		data.setReserved1(reader.readInt32());
		data.setReserved2(reader.readInt32());
		data.setOptionalData((TransformBlend) new FlagReader(data.getBrushDataFlags()).read(reader));
		return data;
	}

}
