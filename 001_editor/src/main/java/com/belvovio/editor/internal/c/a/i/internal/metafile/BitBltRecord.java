/*
 * Reads, sizes, writes and replays a metafile record that draws one bitmap into a frame with a
 * raster operation code. read walks the fixed fields in order. It then checks the four stored
 * bitmap offset and length values against the buffer with checkDibRange and hands those bytes to
 * BmpImage2; the offsets are measured from the record start, including its 8-byte header. write
 * emits the same field order and appends the bitmap, and processRecord passes the decoded image to
 * the recorder. getSize counts the body without the header.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Color;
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

/*
 * Metafile record (type 77) that draws a bitmap into a frame using a raster operation.
 */
public final class BitBltRecord extends Record
{
	Rectangle bounds;
	/**
	 * Destination area. It is built from a point and a size read one after the other and is passed
	 * to the recorder when the record is replayed.
	 */
	Rectangle frame;
	int rasterOp;
	/**
	 * Its origin and its size sit in different places in the byte layout and are joined here.
	 */
	Rectangle clipRect;
	AffineTransform transform;
	Color color;
	int mode;
	/**
	 * Stays null after the no-argument constructor until read runs.
	 */
	BmpImage2 image;

	public BitBltRecord()
	{

	}

	/**
	 * Builds a record in memory for writing. The bounds rectangle serves as both bounds and frame,
	 * the transform is the identity, the color is black and mode stays 0.
	 */
	public BitBltRecord(BmpImage2 bmpImage, Rectangle clipRect, Rectangle bounds)
	{
		this.image = bmpImage;
		this.frame = bounds;
		this.bounds = bounds;
		this.clipRect = clipRect;
		this.transform = new AffineTransform();
		this.rasterOp = 13369376; // SRCCOPY
		this.color = Color.BLACK;
	}

	@Override
	public void read(byte[] buf, int offset, int size) throws MetafileException, IOException
	{
		// start of the record, including its 8-byte header
		final int baseOffset = offset - 8;

		// The field order here must match write exactly, because each step advances offset by the
		// fixed width of the value just read.
		this.bounds = ByteUtil.readRect(buf, offset);
		offset += 16;

		Point pt = ByteUtil.readPoint(buf, offset);
		offset += 8;
		Dimension s = ByteUtil.readDimension(buf, offset);
		offset += 8;
		this.frame = new Rectangle(pt, s);

		this.rasterOp = ByteUtil.readInt(buf, offset);
		offset += 4;

		// Only the clip origin is stored here. Its size comes after the four image values and is
		// joined with it below.
		Point clipOrigin = ByteUtil.readPoint(buf, offset);
		offset += 8;

		this.transform = ByteUtil.readTransform(buf, offset);
		offset += 24;

		this.color = ByteUtil.readColor(buf, offset);
		offset += 4;

		this.mode = ByteUtil.readInt(buf, offset);
		offset += 4;

		// These four values say where the two bitmap parts start and how long they are, relative
		// to baseOffset rather than to the body offset.
		final int imageOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.clipRect = new Rectangle(clipOrigin, ByteUtil.readDimension(buf, offset));
		offset += 8;

		// Both ranges are checked before BmpImage2 sees any bytes, so a bad offset raises
		// IOException instead of reading past the buffer.
		checkDibRange(buf, baseOffset, imageOffset, imageSize);
		checkDibRange(buf, baseOffset, imageInfoOffset, imageInfoSize);

		this.image = new BmpImage2();
		this.image.readDib(buf, baseOffset + imageOffset, imageSize, baseOffset + imageInfoOffset, imageInfoSize);
	}

	private static void checkDibRange(byte[] buf, int baseOffset, int offset, int length) throws IOException
	{
		// Adding in long keeps a large offset from wrapping negative. For example, baseOffset 100
		// with offset 2147483600 exceeds the int range, stays positive as a long and fails the
		// buf.length test.
		long start = (long) baseOffset + offset;
		if (offset < 0 || length < 0 || start < 0 || start + length > buf.length)
		{
			throw new IOException("Bitmap data lies outside the record buffer");
		}
	}

	@Override
	public int getDeclaredSize()
	{
		// Returns the record type number 77 named in the class comment; the byte count comes from
		// getSize.
		return 77;
	}

	@Override
	public int getSize()
	{
		// The fixed fields total 100 bytes (16+16+4+16+24+4+4+16). The 8-byte header is not
		// counted.
		int size = 4 * 4; // bounds
		size += 8 + 8; // frame
		size += 4; // rasterOp
		size += 8 + 8; // clip rectangle
		size += 6 * 4; // transform
		size += 4; // color
		size += 4; // mode
		size += 4 * 4; // image
		size += this.image != null ? this.image.getDataLength() : 0;
		return size;
	}

	@Override
	public int write(byte[] buf, int offset)
	{
		final int baseOffset = offset - 8;

		ByteUtil.writeRect(buf, offset, this.bounds);
		offset += 16;

		ByteUtil.writePoint(buf, offset, this.frame.getLocation());
		offset += 8;

		ByteUtil.writeDimension(buf, offset, this.frame.getSize());
		offset += 8;

		ByteUtil.writeInt(buf, offset, this.rasterOp);
		offset += 4;

		ByteUtil.writePoint(buf, offset, this.clipRect.getLocation());
		offset += 8;

		ByteUtil.writeTransform(buf, offset, this.transform);
		offset += 24;

		ByteUtil.writeColor(buf, offset, this.color);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.mode);
		offset += 4;

		int imageOffset = 0, paletteSize = 0, imageInfoOffset = 0, imageInfoSize = 0;
		if (this.image != null)
		{
			// 108 is the 8-byte header plus the 100 fixed bytes, so the bitmap starts directly
			// after the fixed fields, measured from the record start as read expects.
			imageOffset = 108;
			paletteSize = this.image.getPaletteSize();
			imageInfoOffset = imageOffset + paletteSize;
			imageInfoSize = this.image.getPixelDataLength();
		}
		ByteUtil.writeInt(buf, offset, imageOffset);
		offset += 4;

		ByteUtil.writeInt(buf, offset, paletteSize);
		offset += 4;

		ByteUtil.writeInt(buf, offset, imageInfoOffset);
		offset += 4;

		ByteUtil.writeInt(buf, offset, imageInfoSize);
		offset += 4;

		// The clip size goes last, where read expects it after the image values.
		ByteUtil.writeDimension(buf, offset, this.clipRect.getSize());
		offset += 8;

		// Returns the offset just past the copied bitmap, as reported by copyDibTo.
		return this.image.copyDibTo(buf, offset);
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile meta, int version) throws MetafileException
	{
		recorder.drawImageWithRaster(this.rasterOp, this.image.getImage(), this.frame, this.clipRect);
	}

	public BmpImage2 getImage()
	{
		return this.image;
	}
}
