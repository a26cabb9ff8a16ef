/*
 * Base for pixel sources that turn a lock on a raster bitmap into the region and buffer sizes that
 * subclasses work with. The constructor reads the locked rectangle and widens it to whole rows
 * when the bitmap's format equals the requested one and the left edge qualifies. It then derives
 * the row stride and data size from that width and the requested format's bits per pixel. The
 * helpers expose the backing image, raster and data buffer, test format bits, build tile iterators
 * over a byte array, and size sample arrays for a raster.
 */
package com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.TileIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class PixelSourceBase {
	protected RasterBitmap bitmap;
	protected LockInfo lockInfo; 
	
	protected int dataSize;
	protected int rowBytes;
	protected int left;
	protected int top;
	protected int width;
	protected int height;
	
	/**
	 * This calls the overridable format getters before any subclass field is set, so overrides of
	 * them must not rely on subclass state.
	 */
	protected PixelSourceBase(RasterBitmap bitmap, LockInfo lockInfo) {
		this.bitmap = bitmap;
		this.lockInfo = lockInfo;
		
		this.left = lockInfo.getRect().getX();
		this.top = lockInfo.getRect().getY();
		this.width = lockInfo.getRect().getWidth();
		this.height = lockInfo.getRect().getHeight();
		// When the check passes, the region becomes the full bitmap width starting at column 0,
		// while top and height are kept. For example, format 0x30101 with left 16 passes because
		// 16 % 8 == 0.
		if (isPassThrough(getBitmapFormat(), getPixelFormat(), left)) 
		{
			left = 0;
			width = bitmap.width();
		}
		this.rowBytes = PixelBuffer.alignedRowBytes(width, getBitsPerPixel());
		this.dataSize = PixelBuffer.calcPaddingOffset(width, getBitsPerPixel(), rowBytes);
	}

	private boolean isPassThrough(int sourceFormat, int targetFormat, int leftOffset) 
	{
		if (sourceFormat == targetFormat)
		{
			if (leftOffset == 0) {
				return true;
			} else if (targetFormat == 0x30101 && leftOffset % 8 == 0) {
				// The left edge falls on a whole byte
				return true;
			} else if (targetFormat == 0x30402 && leftOffset % 2 == 0) {
				// The left edge falls on a whole byte
				return true;
			} else {
				return false;
			}
		}	
		return false;
	}

	protected int getBitmapFormat() {
		return bitmap.pixelFormat();
	}

	protected BufferedImage getImage()
	{
		return bitmap.getBufferedImage();
	}
	
	protected WritableRaster getRaster()
	{
		return getImage().getRaster();
	}
	
	protected DataBuffer getDataBuffer() 
	{
		return getImage().getRaster().getDataBuffer();
	}

	protected int getLockMode() {
		return lockInfo.getLockMode();
	}

	protected int getPixelFormat() {
		return lockInfo.getPixelFormat();
	}

	protected int getBitsPerPixel() {
		return SourceImage.bitsPerPixel(getPixelFormat());
	}

	/**
	 * Bit 0 of a format marks alpha and bit 1 marks a palette. The argument is tested, not the
	 * lock's own format.
	 */
	protected boolean hasAlpha(int pixelFormat) {
		return (pixelFormat & 0x0001) != 0;
	}

	protected boolean hasPalette(int pixelFormat) {
		return (pixelFormat & 0x0002) != 0;
	}

	protected TileIterator createTileIterator(byte[] data) 
	{
		return new TileIterator(left, top, width, height, createPixelSource(data));
	}

	protected ByteCursor createPixelSource(byte[] data) 
	{
		return new ByteCursor(width, dataSize, data);
	}

	/**
	 * Returns one element per band, typed to match the raster's data buffer; any other buffer
	 * type, such as TYPE_SHORT, throws.
	 */
	protected Object createSampleArray(Raster raster) {
		final int components = raster.getNumBands();
		int dataType = raster.getDataBuffer().getDataType();
		switch (dataType) {
		case DataBuffer.TYPE_BYTE:
			return new byte[components];
		case DataBuffer.TYPE_USHORT:
			return new short[components];
		case DataBuffer.TYPE_INT:
			return new int[components];
		case DataBuffer.TYPE_FLOAT:
			return new float[components];
		case DataBuffer.TYPE_DOUBLE:
			return new double[components];
		}
		throw new IllegalArgumentException("Unknown data buffer type: " + dataType);
	}
}
