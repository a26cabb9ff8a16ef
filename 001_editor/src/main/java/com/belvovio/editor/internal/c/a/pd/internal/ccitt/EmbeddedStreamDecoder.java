/*
 * Decodes a TIFF image whose pixels are stored as a JPEG stream at an offset taken from the tags.
 * setTags records the first value of tag 513 as that offset, and decodeStrips lets AreaProcessor
 * call an EmbeddedStreamTask for each area. Each task parses the stream from the offset, restores
 * the input position and converts only the area's pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.JpegParser;
import com.belvovio.editor.internal.c.a.pd.internal.iostreams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmbeddedStreamDecoder extends TiffStrippedImage
{
	/**
	 * Stays 0 until setTags sees tag 513; a later tag 513 in the same array overwrites an earlier
	 * one.
	 */
	private long streamOffset;
	private PropertyValue[] tags;

	public EmbeddedStreamDecoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}

	public PropertyValue[] getTags()
	{
		return tags;
	}

	public void setTags(PropertyValue[] value)
	{
		tags = value;
		for (int i = 0; i < tags.length; i++)
		{
			switch (tags[i].getTagId())
			{
				case 513:
					streamOffset = TypeHelper.convert(tags[i].getValue(), long[].class)[0];
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void decodeStrips(BitStreamWriter stream, Rectangle2 rect, IndexedRowConverter output)
	{
		EmbeddedStreamTask task = new EmbeddedStreamTask(stream, output, streamOffset);
		AreaProcessor.processPartial(rect.copy(), task);
	}

	static class EmbeddedStreamTask implements ScanlineSink
	{
		private final IndexedRowConverter output;
		private final long offset;
		private final BitStreamWriter input;

		public EmbeddedStreamTask(BitStreamWriter input, IndexedRowConverter output, long offset)
		{
			this.input = input;
			this.output = output;
			this.offset = offset;
		}

		@Override
		public void write(Rectangle2 rect)
		{
			// Each area parses the stream again from the offset, since no parsed image is kept
			// between calls.
			JpegParser parser = new JpegParser();
			long position = input.getPosition();
			// The mask keeps the low 32 bits as an unsigned value, so an offset of -1 seeks to
			// 4294967295.
			input.seek(this.offset & 4294967295L, 0);// value + cast to uint
			JpegImage2 image = (JpegImage2) parser.parseImage(new SubStream(input.getBaseStream()), null);
			// Restoring the saved position leaves the shared input where the caller had it.
			input.setPosition(position);
			int[] pixels = image.getPixels(rect.copy());
			output.convert(
				rect.copy(),
				pixels,
				new Point2(rect.getLeft(), rect.getTop()),
				new Point2(rect.getRight(), rect.getBottom()));
		}
	}

}
