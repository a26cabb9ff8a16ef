/*
 * Reads, sizes, writes and replays a metafile record holding two bitmaps, of which only the first
 * is drawn, warped onto three destination points. read consumes the fixed fields in order, checks
 * all four offset and length pairs against the buffer and decodes both bitmaps. It then derives
 * three frame corners mapped through the stored transform. processRecord uses those corners, so
 * read must run before it. write lays the first bitmap right after the 132 fixed bytes and the
 * second right after the first.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

/**
 * Metafile record (type 79) carrying two bitmaps; the first one is drawn
 * warped onto three destination points.
 */
public final class DualImageRecord extends Record
{
	Rectangle bounds;
	/**
	 * Always three destination points for the warp, allocated up front so read can fill them.
	 */
	Point[] points = new Point[3];
	Rectangle frame;
	/**
	 * Set only at the end of read; it stays null on a record that was not read.
	 */
	Point2D[] corners;
	AffineTransform transform;
	Color color;
	int mode;
	BmpImage2 firstImage;
	Point origin;
	int flags;
	BmpImage2 secondImage;

	@Override
	public void read(byte[] buf, int offset, int size) throws MetafileException, IOException
	{
		// start of the record, including its 8-byte header
		final int baseOffset = offset - 8;

		// Each step advances offset by the fixed width of its value, and write mirrors this order.
		this.bounds = ByteUtil.readRect(buf, offset);
		offset += 16;

		// Three points of 8 bytes each, 24 bytes in all.
		for (int i = 0; i < 3; i++)
		{
			this.points[i] = ByteUtil.readPoint(buf, offset);
			offset += 8;
		}

		Point pt = ByteUtil.readPoint(buf, offset);
		offset += 8;
		Dimension s = ByteUtil.readDimension(buf, offset);
		offset += 8;
		this.frame = new Rectangle(pt, s);

		this.transform = ByteUtil.readTransform(buf, offset);
		offset += 24;

		this.color = ByteUtil.readColor(buf, offset);
		offset += 4;

		this.mode = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int firstImageOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int firstImageSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int firstImageInfoOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int firstImageInfoSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		// Origin and flags sit between the first and second image groups, so the two groups are
		// not adjacent in the layout.
		this.origin = ByteUtil.readPoint(buf, offset);
		offset += 8;

		this.flags = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int secondImageOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int secondImageSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int secondImageInfoOffset = ByteUtil.readInt(buf, offset);
		offset += 4;

		final int secondImageInfoSize = ByteUtil.readInt(buf, offset);
		offset += 4;

		// All four ranges are checked before any decoding, so a bad second range fails before the
		// first bitmap is parsed.
		checkDibRange(buf, baseOffset, firstImageOffset, firstImageSize);
		checkDibRange(buf, baseOffset, firstImageInfoOffset, firstImageInfoSize);
		checkDibRange(buf, baseOffset, secondImageOffset, secondImageSize);
		checkDibRange(buf, baseOffset, secondImageInfoOffset, secondImageInfoSize);

		this.firstImage = new BmpImage2();
		this.firstImage.readDib(buf, baseOffset + firstImageOffset, firstImageSize, baseOffset + firstImageInfoOffset, firstImageInfoSize);

		this.secondImage = new BmpImage2();
		this.secondImage.readDib(buf, baseOffset + secondImageOffset, secondImageSize, baseOffset + secondImageInfoOffset, secondImageInfoSize);

		// The corners are the frame's top-left, top-right and bottom-left. For example, frame
		// (10,20,30,40) gives (10,20), (40,20) and (10,60).
		this.corners = new Point2D[] { new Point2D.Float(this.frame.x, this.frame.y), new Point2D.Float(this.frame.x + this.frame.width, this.frame.y),
				new Point2D.Float(this.frame.x, this.frame.y + this.frame.height) };
		// Maps the three corners through the transform in place. With the identity they are
		// unchanged; with a uniform scale of 2 the example becomes (20,40), (80,40) and (20,120).
		this.transform.transform(this.corners, 0, this.corners, 0, 3);
	}

	private static void checkDibRange(byte[] buf, int baseOffset, int offset, int length) throws IOException
	{
		// Adding in long keeps a large offset from wrapping negative, so it fails the buf.length
		// test instead of passing.
		long start = (long) baseOffset + offset;
		if (offset < 0 || length < 0 || start < 0 || start + length > buf.length)
		{
			throw new IOException("Bitmap data lies outside the record buffer");
		}
	}

	@Override
	public int getDeclaredSize()
	{
		// Returns the record type number 79 from the class comment; getSize gives the byte count.
		return 79;
	}

	@Override
	public int getSize()
	{
		// The fixed part is 132 bytes (16+24+16+24+4+4+32+8+4), not counting the 8-byte header.
		int size = 4 * 4; // bounds
		size += 8 * 3; // points
		size += 8 + 8; // frame
		size += 6 * 4; // transform
		size += 4; // color
		size += 4; // mode
		size += 2 * (4 * 4); // first and second image
		size += 8; // origin
		size += 4; // flags
		size += this.firstImage != null ? this.firstImage.getDataLength() : 0;
		size += this.secondImage != null ? this.secondImage.getDataLength() : 0;
		return size;
	}

	@Override
	public int write(byte[] buf, int offset)
	{
		final int baseOffset = offset - 8;

		ByteUtil.writeRect(buf, offset, this.bounds);
		offset += 16;

		for (int i = 0; i < 3; i++)
		{
			ByteUtil.writePoint(buf, offset, this.points[i]);
			offset += 8;
		}

		ByteUtil.writePoint(buf, offset, this.frame.getLocation());
		offset += 8;
		ByteUtil.writeDimension(buf, offset, this.frame.getSize());
		offset += 8;

		ByteUtil.writeTransform(buf, offset, this.transform);
		offset += 24;

		ByteUtil.writeColor(buf, offset, this.color);
		offset += 4;

		ByteUtil.writeInt(buf, offset, this.mode);
		offset += 4;

		int firstImageSize = 0, firstImageOffset = 0, firstImageInfoSize = 0, firstImageInfoOffset = 0;
		if (this.firstImage != null)
		{
			// 140 is the 8-byte header plus the 132 fixed bytes, so the first bitmap starts right
			// after the fixed fields.
			firstImageOffset = 140;
			firstImageSize = this.firstImage.getDataLength();
			firstImageInfoOffset = firstImageOffset + firstImageSize;
			firstImageInfoSize = this.firstImage.getPixelDataLength();
		}
		ByteUtil.writeInt(buf, offset, firstImageOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, firstImageSize);
		offset += 4;
		ByteUtil.writeInt(buf, offset, firstImageInfoOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, firstImageInfoSize);
		offset += 4;

		int secondImageOffset = 0, secondImageSize = 0, secondImageInfoOffset = 0, secondImageInfoSize = 0;
		if (this.secondImage != null)
		{
			// The second bitmap follows both parts of the first. For example, first-part lengths
			// of 40 and 1000 put it at 140+40+1000=1180.
			secondImageOffset = 140 + firstImageSize + firstImageInfoSize;
			secondImageSize = this.secondImage.getDataLength();
			secondImageInfoOffset = secondImageOffset + secondImageSize;
			secondImageInfoSize = this.secondImage.getPixelDataLength();
		}
		// The second group's values are computed above because they depend on the first bitmap's
		// sizes, but they are written after origin and flags to match read.
		ByteUtil.writePoint(buf, offset, this.origin);
		offset += 8;

		ByteUtil.writeInt(buf, offset, this.flags);
		offset += 4;

		ByteUtil.writeInt(buf, offset, secondImageOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, secondImageSize);
		offset += 4;
		ByteUtil.writeInt(buf, offset, secondImageInfoOffset);
		offset += 4;
		ByteUtil.writeInt(buf, offset, secondImageInfoSize);
		offset += 4;

		// Copies the first bitmap and then the second, the order the offsets assume, and returns
		// the offset past both.
		offset = this.firstImage.copyDibTo(buf, offset);
		offset = this.secondImage.copyDibTo(buf, offset);
		return offset;
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile meta, int version) throws MetafileException
	{
		// Passes the first image, the three stored points and the transformed frame corners. The
		// second bitmap takes no part in drawing.
		recorder.drawImageWarp(this.firstImage.getImage(), this.points, this.corners);
	}

	public BmpImage2 getFirstImage()
	{
		return this.firstImage;
	}
}
