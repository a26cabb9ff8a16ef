/*
 * Reads a point and then a brush colour into a PixelColorRecord built from the holder's record,
 * puts it back in the holder and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PixelColorRecord;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadBitmapBrushRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);
		PixelColorRecord pixelColor = new PixelColorRecord(record[0]);

		// The point is read before the colour because both readers consume consecutive bytes of
		// the same stream.
		pixelColor.setPixel((Point2) new PointRecordReader().readPoint(reader));
		pixelColor.setColor((RgbQuad) new BrushRecordReader().readBrush(reader));

		record[0] = pixelColor;

		return true;

	}

}
