/*
 * Reads, sizes, writes and replays a metafile record that draws an area of a bitmap into a
 * destination rectangle with a raster code. The destination point and size sit in separate places
 * in the byte layout, so read and write both split destRect around the source rectangle and the
 * image values. Bitmap offsets are measured from the record start, including its 8-byte header,
 * and are checked with checkDibRange before BmpImage2 decodes them. processRecord hands the raster
 * code, image, destRect and srcRect to the recorder.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

/**
 * Metafile record (type 81) that draws a source area of a bitmap into a destination rectangle.
 */
public final class StretchBltRecord extends Record
{
	Rectangle bounds;
	Rectangle destRect;
	Rectangle srcRect;
	int usage;
	int rasterOp;
	BmpImage2 image;

	public StretchBltRecord()
	{

	}

	/**
	 * Builds a record for writing. destRect also serves as bounds, the raster code is the SRCCOPY
	 * value and usage stays 0.
	 */
	public StretchBltRecord(BmpImage2 src, Rectangle srcRect, Rectangle destRect)
	{
		this.image = src;
		this.bounds = destRect;
		this.rasterOp = 13369376; // SRCCOPY
		this.srcRect = srcRect;
		this.destRect = destRect;
	}

	@Override
	public void read(byte[] buf, int offset, int size) throws MetafileException, IOException
	{
		// start of the record, including its 8-byte header
		final int baseOffset = offset - 8;

		this.bounds = ByteUtil.readRect(buf, offset);
		offset += 16;

		// Only the destination point is stored here. Its size is read after rasterOp and joined
		// with it below.
		Point pt = ByteUtil.readPoint(buf, offset);
		offset += 8;

		Point ptSrc = ByteUtil.readPoint(buf, offset);
		offset += 8;
		Dimension sSrc = ByteUtil.readDimension(buf, offset);
		offset += 8;
		this.srcRect = new Rectangle(ptSrc, sSrc);

		// The offsets are relative to baseOffset, the header start, not to the body.
		final int imageOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int imageInfoSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.usage = ByteUtil.readInt(buf, offset);
		offset += 4;

		this.rasterOp = ByteUtil.readInt(buf, offset);
		offset += 4;

		Dimension s = ByteUtil.readDimension(buf, offset);
		offset += 8;
		this.destRect = new Rectangle(pt, s);

		// Both ranges are checked first, so out-of-buffer values raise IOException before
		// BmpImage2 reads.
		checkDibRange(buf, baseOffset, imageOffset, imageSize);
		checkDibRange(buf, baseOffset, imageInfoOffset, imageInfoSize);

		this.image = new BmpImage2();
		this.image.readDib(buf, baseOffset + imageOffset, imageSize, baseOffset + imageInfoOffset, imageInfoSize);
	}

	private static void checkDibRange(byte[] buf, int baseOffset, int offset, int length) throws IOException
	{
		// The long sum keeps a large offset from wrapping negative and slipping past the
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
		// Returns the record type number 81 from the class comment; getSize supplies the byte
		// count.
		return 81;
	}

	@Override
	public int getSize()
	{
		// The fixed part is 72 bytes (16+16+16+16+8) without the 8-byte header.
		int size = 4 * 4; // bounds
		size += 8 + 8; // srcRect
		size += 8 + 8; // destRect
		size += 4 * 4; // image
		size += 2 * 4; // usage and rasterOp

		size += this.image != null ? this.image.getDataLength() : 0;
		return size;
	}

	@Override
	public int write(byte[] buf, int offset)
	{
		final int baseOffset = offset - 8;

		ByteUtil.writeRect(buf, offset, this.bounds);
		offset += 16;

		ByteUtil.writePoint(buf, offset, this.destRect.getLocation());
		offset += 8;

		ByteUtil.writePoint(buf, offset, this.srcRect.getLocation());
		offset += 8;

		ByteUtil.writeDimension(buf, offset, this.srcRect.getSize());
		offset += 8;

		int imageOffset = 0, paletteSize = 0, imageInfoOffset = 0, imageInfoSize = 0;
		if (this.image != null)
		{
			// 80 is the 8-byte header plus the 72 fixed bytes, so the bitmap starts right after
			// the fixed fields.
			imageOffset = 80;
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

		ByteUtil.writeInt(buf, offset, this.usage);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.rasterOp);
		offset += 4;

		// The destination size is written last, where read expects it after rasterOp.
		ByteUtil.writeDimension(buf, offset, this.destRect.getSize());
		offset += 8;

		// Returns the offset just past the copied bitmap.
		return this.image.copyDibTo(buf, offset);
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile meta, int version) throws MetafileException
	{
		// Unlike the bitmap-at-origin record, this passes the stored raster code along with the
		// source area.
		recorder.drawImageWithRaster(this.rasterOp, this.image.getImage(), this.destRect, this.srcRect);
	}

	public BmpImage2 getImage()
	{
		return this.image;
	}
}
