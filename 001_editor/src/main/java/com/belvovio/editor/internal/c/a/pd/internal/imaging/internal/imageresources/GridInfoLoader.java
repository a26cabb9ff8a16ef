/*
 * Reads resource 1009 into a ScaleBlock. A 32-bit fixed-point number at offset 0, converted to
 * double, becomes the value, and an unsigned 16-bit number at offset 4 becomes the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ScaleBlock;

/** 
 The resource loader for a fixed-point value followed by 16-bit flags. 
 
*/
public class GridInfoLoader implements ImageResourceParser
{
	@Override
	public final int getResourceId()
	{
		return 1009;
	}

	@Override
	public final EncodedRecord parse(byte[] dataBytes)
	{
		// Masking with 0xFFFFFFFFL keeps all 32 bits unsigned inside a long before FixedPoint
		// receives them. The data needs at least 6 bytes for both reads.
		final FixedPoint horizontal = new FixedPoint(com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter.readUInt32(dataBytes, 0) & 0xFFFFFFFFL);
		final int vertical = com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter.readUInt16(dataBytes, 4) & 0xFFFF;

		final ScaleBlock result = new ScaleBlock();
		result.setValue(horizontal.toDouble());
		result.setFlags(vertical);
		return result;
	}
}
