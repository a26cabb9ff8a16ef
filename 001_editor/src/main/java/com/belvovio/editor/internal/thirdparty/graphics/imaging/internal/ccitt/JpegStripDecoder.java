/*
 * Decodes TIFF image data held as one embedded JPEG stream. setTags finds the stream's start
 * offset among the TIFF tags, and decode hands each block of the requested region to a
 * JpegStripReader. For every block, the reader decodes the JPEG from that offset, takes that
 * block's pixels and passes them to the input handler. setTags must run before decode; otherwise
 * the offset stays 0.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ccitt;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.JpegReader;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.tiff.StripDecoderBase;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public class JpegStripDecoder extends StripDecoderBase {
	private TiffDataType2[] tags;
	/**
	 * Byte position of the JPEG data in the underlying stream, taken from the tag handled in
	 * setTags.
	 */
	private long jpegOffset;

	public JpegStripDecoder(TiffOptions2 options, int bitsPerPixel, int samplesPerPixel) {
		super(options, bitsPerPixel, samplesPerPixel);
	}

	public TiffDataType2[] getTags() {
		return tags;
	}

	public void setTags(TiffDataType2[] value) {
		tags = value;
		// All tags are scanned, so if the offset tag appears more than once the last one wins, and
		// unknown tags are skipped.
		for (int tagIndex = 0; tagIndex < tags.length; tagIndex++) {
			switch (tags[tagIndex].getTag()) {
				// offset of the embedded JPEG stream
				case 513:
					long[] tagValue = TypeHelper.cast(tags[tagIndex].getValues(), long[].class);
					// Only the first value of the tag is used; an empty value array would fail
					// here.
					jpegOffset = tagValue[0];
					break;
			}
		}
	}

	@Override
	public void decode(BinaryStream stream, IntRectangle region, InputHandler inputHandler) {
		JpegStripReader jpgReader = new JpegStripReader(stream, inputHandler, jpegOffset);
		// The tiler calls the reader once per block, so the JPEG is decoded again for every block.
		RectangleTiler.processInBlocks(region.copy(), jpgReader);
	}

	static class JpegStripReader implements RegionProcessor {
		private final BinaryStream stream;
		private final InputHandler handler;
		private final long offset;

		public JpegStripReader(BinaryStream stream, InputHandler handler, long offset) {
			this.stream = stream;
			this.handler = handler;
			this.offset = offset;
		}

		@Override
		public void process(IntRectangle rect) {
			JpegReader jpegReader = new JpegReader();
			// The shared stream's position is saved and restored around the JPEG read, so later
			// readers of the BinaryStream keep their place.
			long oldPosition = stream.getPosition();
			// Keeps only the low 32 bits, so the offset is read as an unsigned 32-bit value.
			stream.seek(offset & 4294967295L, 0);
			JpegImage2 jpgImg = (JpegImage2) jpegReader.readImage(new OffsetStream(stream.getStream()), null);
			stream.setPosition(oldPosition);
			// Pixels for just this block are cut from the decoded image and written at the block's
			// own corners.
			int[] data = jpgImg.readRegion(rect.copy());
			handler.writeRows(rect.copy(), data,
					new Point2(rect.getX(), rect.getY()),
					new Point2(rect.getRight(), rect.getBottom()));
		}
	}
}
