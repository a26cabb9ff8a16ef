/*
 * Reads a rectangle record with a raster operation code and an optional bitmap, and draws it. load
 * reads the fields in order and decodes the bitmap only when its stored bits offset is nonzero,
 * after checking that both blocks lie in the buffer. renderRecord draws the bitmap through
 * drawRasterOp into the normalized bounds when one was loaded. Otherwise it fills bounds, either
 * plainly or with one of three composites chosen by rop, and draws nothing for any other rop
 * value.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * 
 * Represents plain EMF record for bitmap operation with a raster operation
 * code.
 */
public final class RectBitmapRecord extends BaseRecord
{
	Rectangle frame;
	Rectangle bounds;
	int rop;
	Point origin;
	AffineTransform matrix;
	Color color;
	int usage;
	/**
	 * Stays null when the record stores a zero bits offset; renderRecord branches on that.
	 */
	BmpImage2 bitmap;

	@Override
	public void load(byte[] wmf, int offset, int length) throws EmfException2, IOException
	{
		int start = offset - 8;

		frame = BinaryReader2.readRectangle(wmf, offset);
		offset += 16;
		// bounding rectangle in logical units
		Point ornulOrigin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;
		Dimension ornulSize = BinaryReader2.readDimension(wmf, offset);
		offset += 8;
		bounds = new Rectangle(ornulOrigin, ornulSize);

		rop = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		origin = BinaryReader2.readPoint(wmf, offset);
		offset += 8;

		matrix = BinaryReader2.readTransform(wmf, offset);
		offset += 24;

		color = BinaryReader2.readColor(wmf, offset);
		offset += 4; // 4 bytes
		usage = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		int dibOffset = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibSize = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibInfoOffset = BinaryReader2.readInt(wmf, offset);
		offset += 4;
		int dibInfoSize = BinaryReader2.readInt(wmf, offset);
		offset += 4;

		int bitsOffset = start + dibOffset;
		int infoOffset = start + dibInfoOffset;

		// A zero offset means no image: both range checks and decoding are skipped, and bitsOffset
		// goes unused.
		if (dibOffset != 0)
		{
			checkRange(wmf, bitsOffset, dibSize);
			checkRange(wmf, infoOffset, dibInfoSize);

			bitmap = new BmpImage2();
			bitmap.readDibData(wmf, bitsOffset, dibSize, infoOffset, dibInfoSize);
		}
	}

	/**
	 * Verifies that a block of the given size at the given offset lies
	 * within the buffer.
	 */
	private static void checkRange(byte[] buf, int offset, int size) throws IOException
	{
		// Same bound test as the other records; it throws IOException before readDibData touches
		// buf.
		if (offset < 0 || size < 0 || offset > buf.length - size)
		{
			throw new IOException("Bitmap data exceeds record bounds");
		}
	}

	@Override
	public int getRecordType()
	{
		return 76;
	}

	@Override
	public void renderRecord(GraphicsModeController modes, Metafile metafile, int iPlayRecord) throws EmfException2
	{
		// The rop-only branches below use bounds as read, without normalizeRect.
		if (bitmap != null)
		{
			BufferedImage bmp = bitmap.getImage();

			Rectangle rect;
			// drawRasterOp always gets a rectangle with non-negative width and height.
			rect = normalizeRect(bounds);

			modes.drawRasterOp(rop, bmp, rect, null);
		}
		else if (rop == 15728673)
		{
			modes.fillShape(bounds);
		}
		else if (rop == 5898313)
		{
			modes.fillShapeWithComposite(GraphicsRenderer.lightenComposite, bounds);
		}
		else if (rop == 10485961)
		{
			modes.fillShapeWithComposite(GraphicsRenderer.andComposite, bounds);
		}
		else if (rop == 11141161)
		{
			modes.fillShapeWithComposite(GraphicsRenderer.xnorComposite, bounds);
		}
	}

	/**
	 * Helping method that normalizes rectangle coordinates: a negative width
	 * or height is made positive and the origin is moved accordingly.
	 */
	private Rectangle normalizeRect(Rectangle srcBounds)
	{
		// Returns the same instance when both sizes are non-negative, otherwise a new one; e.g.
		// 10,10 with width -4 and height 6 becomes 6,10 4x6.
		int h = srcBounds.height;
		int w = srcBounds.width;

		if ((h >= 0) && (w >= 0))
		{
			return srcBounds;
		}

		int x = srcBounds.x;
		int y = srcBounds.y;

		if (h < 0)
		{
			h = -h;
			y -= h;
		}
		if (w < 0)
		{
			w = -w;
			x -= w;
		}
		return new Rectangle(x, y, w, h);
	}
}
