/*
 * Reads, sizes, writes and replays a metafile record that places one bitmap at an origin point.
 * read takes the fixed fields in order and validates the stored bitmap offset and length pairs
 * against the buffer with checkDibRange. It then has BmpImage2 decode the bytes from positions
 * measured from the record start, including its 8-byte header. write repeats the field order and
 * appends the bitmap when one is present, and processRecord draws the image at origin using the
 * frame's size.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

/**
 * Metafile record (type 80) that draws a single bitmap at an origin point.
 */
public final class BitmapRecord extends Record
{
	Rectangle bounds;
	int usage;
	/**
	 * Top-left corner of the drawn image in processRecord.
	 */
	Point origin;
	/**
	 * Only its size is used when drawing; its location is read and written but does not place the
	 * image.
	 */
	Rectangle frame;
	AffineTransform transform;
	int paletteIndex;
	int rasterOp;
	BmpImage2 image;

	@Override
	public void read(byte[] buf, int offset, int size) throws MetafileException, IOException
	{
		// start of the record, including its 8-byte header
		int baseOffset = offset - 8;

		// Each read advances offset by the width of its value, so write must keep this same order.
		this.bounds = ByteUtil.readRect(buf, offset);
		offset += 4 * 4;

		this.origin = ByteUtil.readPoint(buf, offset);
		offset += 8;

		Point pt = ByteUtil.readPoint(buf, offset);
		offset += 8;
		Dimension s = ByteUtil.readDimension(buf, offset);
		offset += 8;
		this.frame = new Rectangle(pt, s);

		this.transform = ByteUtil.readTransform(buf, offset);
		offset += 6 * 4;

		// The offsets are relative to baseOffset, the start of the header, not to the body.
		final int imageOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.paletteIndex = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.usage = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.rasterOp = ByteUtil.readInt(buf, offset);
		offset += 4;

		// Both ranges are checked before BmpImage2 reads anything, so bad values raise IOException
		// instead of indexing past the buffer.
		checkDibRange(buf, baseOffset, imageOffset, imageSize);
		checkDibRange(buf, baseOffset, imageInfoOffset, imageInfoSize);

		this.image = new BmpImage2();
		this.image.readDib(buf, baseOffset + imageOffset, imageSize, baseOffset + imageInfoOffset, imageInfoSize);
	}

	private static void checkDibRange(byte[] buf, int baseOffset, int offset, int length) throws IOException
	{
		// The long sum prevents wrap-around, so an offset near Integer.MAX_VALUE stays large and
		// fails the buf.length test.
		long start = (long) baseOffset + offset;
		if (offset < 0 || length < 0 || start < 0 || start + length > buf.length)
		{
			throw new IOException("Bitmap data lies outside the record buffer");
		}
	}

	@Override
	public int getDeclaredSize()
	{
		// Returns the record type number 80 from the class comment; getSize supplies the byte
		// count.
		return 80;
	}

	@Override
	public int getSize()
	{
		// The fixed part is 92 bytes (16+8+16+24+7*4) without the header. Bitmap bytes are added
		// only when an image is set.
		int size = 4 * 4; // bounds
		size += 8; // origin
		size += 8 + 8; // frame
		size += 6 * 4; // transform
		size += 4; // imageOffset
		size += 4; // imageSize
		size += 4; // imageInfoOffset
		size += 4; // imageInfoSize
		size += 4; // paletteIndex
		size += 4; // usage
		size += 4; // rasterOp
		size += this.image != null ? this.image.getDataLength() : 0;
		return size;
	}

	@Override
	public int write(byte[] buf, int offset)
	{
		int baseOffset = offset - 8;

		ByteUtil.writeRect(buf, offset, this.bounds);
		offset += 16;

		ByteUtil.writePoint(buf, offset, this.origin);
		offset += 8;

		ByteUtil.writePoint(buf, offset, this.frame.getLocation());
		offset += 8;

		ByteUtil.writeDimension(buf, offset, this.frame.getSize());
		offset += 8;

		ByteUtil.writeTransform(buf, offset, this.transform);
		offset += 24;

		// With no image all four values stay 0 and the bitmap copy below is skipped.
		int imageOffset = 0, imageSize = 0, imageInfoOffset = 0, imageInfoSize = 0;
		if (this.image != null)
		{
			imageOffset = 84;
			imageSize = this.image.getDataLength();
			// The second bitmap part is placed right after the first, so its offset is imageOffset
			// plus imageSize.
			imageInfoOffset = imageOffset + imageSize;
			imageInfoSize = this.image.getPixelDataLength();
		}
		ByteUtil.writeInt(buf, offset, imageOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, imageSize);
		offset += 4;
		ByteUtil.writeInt(buf, offset, imageInfoOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, imageInfoSize);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.paletteIndex);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.usage);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.rasterOp);
		offset += 4;

		// Returns the offset past the bitmap, or the offset just after rasterOp when there is no
		// image.
		if (this.image != null)
		{
			offset = this.image.copyDibTo(buf, offset);
		}
		return offset;
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile meta, int version) throws MetafileException
	{
		// Drawing always uses this fixed code; the stored rasterOp is only read and written.
		int rop = 13369376; // SRCCOPY
		// The destination is origin with the frame's width and height. For example, origin (5,5)
		// with a frame size of 20x10 gives the rectangle (5,5,20,10). The fourth argument is null.
		recorder.drawImageWithRaster(rop, this.image.getImage(), new Rectangle(this.origin, this.frame.getSize()), null);
	}

	public BmpImage2 getImage()
	{
		return this.image;
	}
}
