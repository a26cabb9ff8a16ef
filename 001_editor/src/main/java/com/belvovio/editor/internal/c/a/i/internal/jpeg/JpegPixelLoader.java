/*
 * Turns decoded JPEG sample data into bytes for a raw-data loader, with subclasses supplying the
 * colour conversion. The static create method picks a converter subclass from the options' colour
 * type. Processed rectangles are forwarded to the wrapped baseLoader, and the int-array overload
 * first turns pixels into bytes through the subclass's toBytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageStreams;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class JpegPixelLoader implements IPartialArgb32PixelLoader, IPartialRawDataLoader,
		com.belvovio.editor.internal.c.a.i.internal.buffering.ExtraBufferProvider {
	protected IPartialRawDataLoader baseLoader;
	protected PixelDataFormat pixelFormat;

	public static JpegPixelLoader create(IPartialRawDataLoader loader, JpegOptions jpegOptions) {
		// Colour type 4 with JFIF data present is treated as type 1, so it goes to the YCbCr
		// converter instead of the RGB one; any type outside 0 to 4 throws
		// ArgumentOutOfRangeException.
		switch ((jpegOptions.getColorType() == 4 && jpegOptions.getJfif() != null) ? 1 : jpegOptions.getColorType()) {
		case 0:
			return new com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor.GrayscaleConverter(loader);
		case 1:
			return new com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor.YCbCrConverter(loader);
		case 3:
			// Fills in default profiles on the caller's options object before they are read, so
			// the defaults are used when no profile was set, and the options keep them afterwards.
			ensureColorProfiles(jpegOptions);
			// Each profile stream is copied into a memory stream for the converter; cases 3 and 2
			// differ only in the converter class they build.
			Stream rgb = (jpegOptions.getRgbColorProfile() != null)
					? ImageStreams.copyToMemory(jpegOptions.getRgbColorProfile().getStream(), true)
					: null;
			Stream cmyk = (jpegOptions.getCmykColorProfile() != null)
					? ImageStreams.copyToMemory(jpegOptions.getCmykColorProfile().getStream(), true)
					: null;
			return new com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor.CmykColorConverter(loader, rgb, cmyk);
		case 2:
			ensureColorProfiles(jpegOptions);
			Stream rgb2 = (jpegOptions.getRgbColorProfile() != null)
					? ImageStreams.copyToMemory(jpegOptions.getRgbColorProfile().getStream(), true)
					: null;
			Stream cmyk2 = (jpegOptions.getCmykColorProfile() != null)
					? ImageStreams.copyToMemory(jpegOptions.getCmykColorProfile().getStream(), true)
					: null;
			return new com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor.CmykConverter(loader, rgb2, cmyk2);
		case 4:
			return new com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor.Rgb24Converter(loader);
		default:
			throw new ArgumentOutOfRangeException();
		}
	}

	@Override
	public void process(Rectangle sourceRect, int[] palette, Point targetTopLeft, Point targetBottomRight) {
		// The int pixels are turned into bytes by the subclass first, so both overloads end in the
		// same baseLoader call.
		byte[] pixelBytes = toBytes(palette);
		this.baseLoader.process(sourceRect, pixelBytes, targetTopLeft, targetBottomRight);
	}

	@Override
	public void process(Rectangle sourceRect, byte[] pixels, Point targetTopLeft, Point targetBottomRight) {
		this.baseLoader.process(sourceRect, pixels, targetTopLeft, targetBottomRight);
	}

	@Override
	public void process(Rectangle sourceRect, byte[] pixelData, Point targetPos, Point targetEnd,
			LoadOptions lo) {
		throw new NotImplementedException();
	}

	@Override
	public long getRowStride(long width) {
		// Adds 3 to the format's channel count and multiplies by width: for width 100 and 4
		// channels this gives 100 * 7 = 700 bytes per row. pixelFormat is never assigned in this
		// class, so a subclass must set it.
		return width * (3 + this.pixelFormat.getChannelsCount());
	}

	protected abstract void convert(byte[] source, byte[] destination);

	protected abstract byte[] toBytes(int[] pixels);

	/**
	 * Mutates the options passed in: a missing RGB or CMYK profile is replaced with the sRGB v4 or
	 * RSWOP default from IccProfiles, while profiles already present are left alone.
	 */
	private static void ensureColorProfiles(JpegOptions options) {
		if (options.getRgbColorProfile() == null)
			options.setRgbColorProfile(IccProfiles.getSrgbV4Profile());
		if (options.getCmykColorProfile() == null)
			options.setCmykColorProfile(IccProfiles.getRswopProfile());
	}
}
