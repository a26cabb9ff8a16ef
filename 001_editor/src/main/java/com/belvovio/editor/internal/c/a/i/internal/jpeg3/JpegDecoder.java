/*
 * Exposes a JPEG scan decoder as a pixel source. The handler-based readPixels wraps the handler in
 * a PixelWriter, fixes the colour model to 24-bit BGR and passes on to the settings-based
 * overload. That overload hands the scan decoder, writer, settings and image to a
 * TiledImageWriter, which decodes the requested rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;

public class JpegDecoder implements com.belvovio.editor.internal.c.a.i.internal.pixels.PixelSource 
{
	private final com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder frameHeader;
	private JpegImage2 image;

	public JpegDecoder(com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder scanDecoder) 
	{
		frameHeader = scanDecoder;
	}

	@Override
	public boolean hasMoreData() {
		// Reports more data until the scan decoder's block index reaches 5.
		return getFrameHeader().getBlockIndex() != 5;
	}

	@Override
	public RawDataSettings2 getSettings() {
		return getFrameHeader().getScanHeader();
	}

	public com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder getFrameHeader() {
		return frameHeader;
	}

	public JpegImage2 getImage() {
		return image;
	}

	public void setImage(JpegImage2 value) {
		image = value;
	}

	@Override
	public void readPixels(IntRectangle rect, com.belvovio.editor.internal.c.a.i.internal.pixels.InputHandler writeInternalHandler) {
		PixelWriter writer = new PixelWriter(writeInternalHandler);
		RawDataSettings2 settings = new RawDataSettings2();
		settings.setColorModel(PixelFormat2.bgr24Bpp());

		this.readPixels(rect.copy(), settings,writer);
	}

	@Override
	public void readPixels(IntRectangle rect, RawDataSettings2 settings, com.belvovio.editor.internal.c.a.i.internal.pixels.ColorData writer) {
		// The image stays null unless setImage was called first, and that null is passed along as
		// is.
		TiledImageWriter handler = new TiledImageWriter(this.getFrameHeader(), writer, settings, this.getImage());
		handler.decodeRegion(rect.copy());
	}
}
