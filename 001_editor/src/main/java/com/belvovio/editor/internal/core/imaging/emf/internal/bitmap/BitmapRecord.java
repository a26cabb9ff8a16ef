/*
 * Parses one bitmap record from a byte buffer and draws it with alpha blending. load reads the
 * fixed fields in order, checks that the DIB bits and info blocks lie inside the buffer, decodes
 * them into a BmpImage2, and may rebuild the image with an alpha channel. renderRecord must run
 * after load: it builds a transform from clipRect, matrix and dstBounds once and caches it. It
 * then draws the image under an AlphaBlendComposite made from this record and resets the
 * composite.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.bitmap;

import com.belvovio.editor.internal.core.imaging.emf.internal.composite.AlphaBlendComposite;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

/**
 * 
 * Represents plain EMF record for bitmap operation
 */
public final class BitmapRecord extends BaseRecord
{
	/**
	 * Built on the first renderRecord call and reused after that; null until then.
	 */
	private AffineTransform transform;
	BmpImage2 bitmap;
	Rectangle srcBounds;
	Rectangle dstBounds;

	byte layer;
	byte reserved;
	byte colorMode;
	byte alphaMode;

	Rectangle clipRect;
	AffineTransform matrix;
	Color background;

	int usage;

	@Override
	public int getRecordType()
	{
		return 114;
	}

	@Override
	public void load(byte[] buf, int offset, int length) throws EmfException2, IOException
	{
		int start = offset;
		srcBounds = BinaryReader2.readRectangle(buf, offset);
		offset += 16;

		// The destination is stored as an origin point followed by a size, 8 bytes each, not as
		// four edges.
		dstBounds = new Rectangle(BinaryReader2.readPoint(buf, offset), BinaryReader2.readDimension(buf, offset + 8));
		offset += 16;

		layer = buf[offset++];
		reserved = buf[offset++];
		colorMode = buf[offset++];
		alphaMode = buf[offset++];

		Point clipOrigin = BinaryReader2.readPoint(buf, offset);
		offset += 8;

		matrix = BinaryReader2.readTransform(buf, offset);
		offset += 24;

		background = BinaryReader2.readColor(buf, offset);
		offset += 4;
		usage = BinaryReader2.readInt(buf, offset);
		offset += 4;

		// offsets are relative to the 8-byte record header
		int dibOffset = BinaryReader2.readInt(buf, offset) - 8;
		offset += 4;
		int dibSize = BinaryReader2.readInt(buf, offset);
		offset += 4;

		int dibinfoOffset = BinaryReader2.readInt(buf, offset) - 8;
		offset += 4;
		int dibinfoSize = BinaryReader2.readInt(buf, offset);
		offset += 4;

		Dimension clipSize = BinaryReader2.readDimension(buf, offset);
		offset += 8;

		clipRect = new Rectangle(clipOrigin, clipSize);

		// bitsOffset is start plus the stored offset minus 8; e.g. content starting at index 8 and
		// a stored offset of 120 give index 120 in buf.
		int bitsOffset = start + dibOffset;
		int infoOffset = start + dibinfoOffset;

		// Both blocks are checked before any pixel data is read, so a bad offset or size ends load
		// with IOException and bitmap is not assigned.
		checkRange(buf, bitsOffset, dibSize);
		checkRange(buf, infoOffset, dibinfoSize);

		bitmap = new BmpImage2();
		bitmap.readDibData(buf, bitsOffset, dibSize, infoOffset, dibinfoSize);

		// Must follow readDibData, since it inspects the decoded image.
		convertToRgb();
	}

	@Override
	public void renderRecord(GraphicsModeController modes, Metafile metafile, int iPlayRecord) throws EmfException2
	{
		if (transform == null)
		{
			Rectangle rec = new Rectangle(clipRect);
			Rectangle trRec = matrix.createTransformedShape(rec).getBounds();
			// Scales the transformed clip bounds to the destination size; e.g. clip 0,0 100x50, an
			// identity matrix and destination 10,20 200x100 give scale 2 and 2 and translation
			// 10,20.
			transform = new AffineTransform((double) dstBounds.getWidth() / (double) trRec.width, 0, 0,
					(double) dstBounds.getHeight() / (double) trRec.height, dstBounds.x - trRec.x, dstBounds.y
							- trRec.y);
		}

		AlphaBlendComposite compositingMode = new AlphaBlendComposite(this);
		modes.setComposite(compositingMode);

		modes.drawImage(bitmap.getImage(), transform);

		modes.resetComposite(0xffffffff);
	}

	/**
	 * Verifies that a block of the given size at the given offset lies
	 * within the buffer.
	 */
	private static void checkRange(byte[] buf, int offset, int size) throws IOException
	{
		// Written as offset > length - size so that offset plus size cannot overflow int; e.g.
		// length 100, offset 90, size 20 gives 90 > 80 and throws.
		if (offset < 0 || size < 0 || offset > buf.length - size)
		{
			throw new IOException("Bitmap data exceeds record bounds");
		}
	}

	/**
	 * If the image has no alpha channel and alpha mode is 1, replaces it with
	 * a copy of its pixels in an image that has an alpha channel.
	 */
	private void convertToRgb()
	{
		if (!bitmap.getImage().getColorModel().hasAlpha())
		{
			if (alphaMode == 1)
			{
				bitmap.setImage(copyPixels(bitmap.getImage()));
			}
		}
	}

	/**
	 * Creates memory-compatible copy of bitmap's pixel array and returns it as
	 * a new bitmap.
	 * 
	 * @return the new bitmap
	 */
	private BufferedImage copyPixels(BufferedImage bitmap)
	{
		BufferedImage newImage = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(),
				BufferedImage.TYPE_INT_ARGB);

		int[] srcPixels = ((DataBufferInt) bitmap.getRaster().getDataBuffer()).getData();
		int[] dstPixels = ((DataBufferInt) newImage.getRaster().getDataBuffer()).getData();
		// The casts assume both rasters use an int buffer; source values are copied as they are
		// into the ARGB image, so each value's top byte becomes its alpha.
		System.arraycopy(srcPixels, 0, dstPixels, 0, srcPixels.length);
		return newImage;
	}

	/**
	 * @return the color mode
	 * 
	 */
	public byte getColorMode()
	{
		return this.colorMode;
	}

	/**
	 * @return the alpha mode
	 * 
	 */
	public byte getAlphaMode()
	{
		return this.alphaMode;
	}
}
