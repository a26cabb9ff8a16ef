/*
 * Parses record type 53 into a position, a color and a color-usage value; it declares no
 * processRecord override, so this class adds no drawing of its own.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class TextOutRecord extends BaseRecord
{
	Point position;
	Color color;
	int colorUsage;

	public TextOutRecord()
	{
	}

	@Override
	public void read(byte[] data, int start, int recordSize) throws RenderException, IOException
	{
		// Layout is an 8-byte point, a 4-byte color, then a 32-bit usage value, 16 bytes read from
		// start in all.
		position = com.belvovio.editor.internal.codec3.ByteUtils.readPoint(data, start);
		start += 8;
		color = com.belvovio.editor.internal.codec3.ByteUtils.readColor(data, start);
		start += 4;
		colorUsage = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
	}

	@Override
	public int getRecordType()
	{
		return 53; // 0x0035
	}
}
