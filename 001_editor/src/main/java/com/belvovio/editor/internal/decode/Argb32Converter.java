/*
 * Builds a per-pixel callback that reads one sample from the raster cursor and hands it to
 * writePixel, which splits the int into its four channels and writes them in the byte order given
 * above. mapIndex passes the value through unchanged.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.raster2.RasterCursor;

/**
 * Writes 32-bit pixels as four bytes in blue, green, red, alpha order.
 */
public class Argb32Converter extends CallbackConverter {
	public Argb32Converter(RasterBitmap image, LockInfo info) {
		super(image, info);
	}


	@Override
	protected PixelAction createCallback() {
		return new PixelAction() {
			@Override
			public void apply(RasterCursor source, ByteCursor target) {
				int sample = source.readSample();

				writePixel(sample, target);
			}
		};
	}
	
	@Override
	protected void writePixel(int argb, ByteCursor targer) {
		// Example: 0x80FF4020 gives a=0x80, r=0xFF, g=0x40 and b=0x20, which are written as the
		// bytes 20 40 FF 80.
		byte a = (byte) (argb >> 24 & 0xFF);
		byte r = (byte) (argb >> 16 & 0xFF);
		byte g = (byte) (argb >> 8 & 0xFF);
		byte b = (byte) (argb & 0xFF);		
		targer.writeByte(b);
		targer.writeByte(g);
		targer.writeByte(r);
		targer.writeByte(a);
	}
	
  @Override
  protected int mapIndex(int argb) {
    return argb;
  }
}
