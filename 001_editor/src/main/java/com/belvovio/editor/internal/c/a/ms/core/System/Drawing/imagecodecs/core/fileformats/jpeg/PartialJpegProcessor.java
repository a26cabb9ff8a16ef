/*
 * Decodes a requested region of a JPEG and hands its pixels to an `IPartialRawDataLoader`.
 * `process` decodes, clips the rectangle to the frame, unpacks every MCU row into per-component
 * planes padded to whole MCUs, then upsamples each component. `convertColorFormat` copies the
 * clipped region into interleaved bytes, optionally converts colour, and delivers the result to
 * the loader. The caller's rectangle is overwritten with the clipped one. The output format comes
 * from the settings passed in, or from the decoder's settings when none are given.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverterFactory;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.IccColorConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.YcckToCmykConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class PartialJpegProcessor implements IPartialProcessor {
	private final JpegDecodingController decodingController;

	private final IPartialRawDataLoader partialPixelLoader;
	private final JpegImage rasterImage;

	private final RawDataSettings rawDataSettings;

	private final boolean conversionNeeded;

	public PartialJpegProcessor(JpegDecodingController decodingController,
			IPartialRawDataLoader partialPixelLoader,
			RawDataSettings rawDataSettings,
			JpegImage rasterImage) {
		this.decodingController = decodingController;
		this.partialPixelLoader = partialPixelLoader;
		this.rasterImage = rasterImage;

		RawDataSettings settings = rawDataSettings;
		if (settings == null) {
			settings = this.decodingController.getRawDataSettings();
		}

		this.rawDataSettings = settings;

		// Reads the constructor argument, not the fallback, so a null argument always means no
		// conversion.
		this.conversionNeeded = rawDataSettings != null &&
				this.decodingController.getRawDataSettings().getPixelDataFormat().getPixelFormat() != rawDataSettings.getPixelDataFormat().getPixelFormat();
	}

	@Override
	public void process(Rectangle rectangle) {
		decodingController.getDecoderState().getRawDataReader().attachFile();

		try {
			decodingController.decode(decodingController.getDecoderState().getRawDataReader(), rectangle.Clone());
			decodingController.startPass();

			Rectangle screenRect = new Rectangle(0, 0, decodingController.getDecoderState().getJpegFrame().getX() & 0xFFFF,
					decodingController.getDecoderState().getJpegFrame().getY() & 0xFFFF);

			// Clips to the frame size and writes the result back into the caller's rectangle: a
			// 100×80 image with rect (90,70,20,20) becomes (90,70,10,10).
			Rectangle.intersect(screenRect, rectangle.Clone()).CloneTo(rectangle);

			int firstMcuRow = rectangle.getLocation().getX() / (decodingController.getDecoderState().getJpegFrame().getVmax() * JpegConstants.BlockSize);
			// Rounds the image height up to whole MCU rows: with an MCU height of 16, a 100-row
			// image has 7 rows.
			int mcuRowsInImage = JpegUtils
					.divRoundUp(decodingController.getDecoderState().getJpegFrame().getY() & 0xFFFF, decodingController.getDecoderState().getJpegFrame().getVmax() * JpegConstants.BlockSize);

			int mcusNeeded = JpegUtils.divRoundUp(rectangle.getHeight(), decodingController.getDecoderState().getJpegFrame().getVmax() * JpegConstants.BlockSize);
			// Only the frame's components get planes below; the other slots stay null.
			byte[][] components = new byte[JpegConstants.MaxComponents][];

			// Rounds the plane width and height up to whole MCUs so unpacking can write complete
			// MCUs; a width of 100 with an MCU width of 16 gives 112.
			int szX = JpegUtils.roundUp(decodingController.getDecoderState().getJpegFrame().getX() & 0xFFFF, JpegConstants.BlockSize * decodingController.getDecoderState().getJpegFrame().getHmax());
			int szY = JpegUtils.roundUp(decodingController.getDecoderState().getJpegFrame().getY() & 0xFFFF, JpegConstants.BlockSize * decodingController.getDecoderState().getJpegFrame().getVmax());

			// The long product catches int overflow before any plane is allocated.
			if ((long) szX * szY > Integer.MAX_VALUE) {
				throw new OutOfMemoryException("FrameworkException: Cannot allocate image in memory. Image size exceeds memory size");
			}

			for (int x = 0; x < decodingController.getDecoderState().getJpegFrame().getComponentInfos().length; x++) {
				components[x] = new byte[szX * szY];
			}

			// Every MCU row in the image is unpacked whatever the rectangle; the flag is true only
			// at row `firstMcuRow + mcusNeeded - 1`. With MCU height 16 and a 40-row rectangle,
			// `mcusNeeded` is 3.
			for (int i = 0; i < mcuRowsInImage; i++) {
				// The holder array lets `unpack` replace the plane array it is given.
				byte[][][] holder = {components};
				decodingController.unpack(holder, i, i == firstMcuRow + mcusNeeded - 1);
				components = holder[0];
			}

			byte[][][] holder = {components};
			upsample(holder);
			components = holder[0];

			byte[][][] tempHolder = {components};
			convertColorFormat(tempHolder, rectangle.Clone());
			components = tempHolder[0];
		} catch (java.lang.OutOfMemoryError e) {
			throw new OutOfMemoryException("FrameworkException: Cannot allocate image in memory. Image size exceeds memory size");
		}
	}

	private void upsample(byte[][][] pixels) {
		for (JpegComponentInfo component : decodingController.getDecoderState().getJpegFrame().getComponentInfos()) {
			// Each component uses the upsampler that the controller picks for it, over the whole
			// plane set.
			decodingController.getUpsampler().getUpsampler(component).upsample(pixels);
		}
	}

	private void convertColorFormat(byte[][][] colors, Rectangle rectangle) {
		// `width` is the real image width, used as the CMYK output stride below; `w` is the padded
		// stride that matches the plane layout.
		int width = decodingController.getDecoderState().getJpegFrame().getX() & 0xFFFF;

		int w = JpegUtils.roundUp(decodingController.getDecoderState().getJpegFrame().getX() & 0xFFFF, JpegConstants.BlockSize * decodingController.getDecoderState().getJpegFrame().getHmax());
		int components = decodingController.getDecoderState().getJpegFrame().getComponentInfos().length;
		if ((long) rectangle.getHeight() * rectangle.getWidth() * components > Integer.MAX_VALUE) {
			throw new OutOfMemoryException("FrameworkException: Cannot allocate image in memory. Image size exceeds memory size");
		}
		byte[] pixels = new byte[rectangle.getHeight() * rectangle.getWidth() * components];

		int puti = 0;
		// Interleaves the planes pixel by pixel: with w=112, pixel (row 3, col 5) reads index 341
		// in each plane.
		for (int i = rectangle.getTop(); i < rectangle.getBottom(); i++) {
			for (int j = rectangle.getLeft(); j < rectangle.getRight(); j++) {
				for (int k = 0; k < components; k++) {
					pixels[puti++] = colors[0][k][i * w + j];
				}
			}
		}

		// Conversion runs only when the requested pixel format differs from the decoder's own.
		if (conversionNeeded) {
			byte[] destinationData = null;

			PixelDataFormat initialFormat = decodingController.getRawDataSettings().getPixelDataFormat();

			// For format code 5, bytes are inverted, converted with `YcckToCmykConverter`, then
			// taken from CMYK to RGB through ICC profiles.
			if (decodingController.getRawDataSettings().getPixelDataFormat().getPixelFormat() == 5) {
				for (int i = 0; i < pixels.length; i++) {
					// Inverts each sample: 200 becomes 55.
					pixels[i] = (byte) (255 - (pixels[i] & 255));
				}

				destinationData = new byte[pixels.length];

				YcckToCmykConverter converter = new YcckToCmykConverter(rectangle.getWidth(),
						rectangle.getHeight(),
						rectangle.getWidth() * PixelDataFormat.getYcck().getChannelsCount(),
						decodingController.getRawDataSettings().getPixelDataFormat(),
						rectangle.Clone(),
						PixelDataFormat.getCMYK(),
						width * PixelDataFormat.getCMYK().getChannelsCount());

				converter.convert(rectangle.Clone(), pixels, 0, destinationData, 0);

				// The RGB buffer is three quarters of the four-byte-per-pixel data: 40 bytes for
				// 10 pixels give 30.
				byte[] destinationData2 = new byte[pixels.length / 4 * 3];

				// The embedded profile is used unless it is absent or embedded profiles are
				// ignored; otherwise the default profile is used. The RGB profile below follows
				// the same rule.
				Stream cmykProfileStream = rasterImage.getCMYKColorProfile() != null && !rasterImage.getIgnoreEmbeddedColorProfile() ?
						rasterImage.getCMYKColorProfile().getStream() :
						IccProfileHelper.getDefaultCmykProfile().getStream();

				Stream rgbProfileStream = rasterImage.getRGBColorProfile() != null && !rasterImage.getIgnoreEmbeddedColorProfile() ?
						rasterImage.getRGBColorProfile().getStream() :
						IccProfileHelper.getDefaultRGBProfile().getStream();

				IccColorConverter converterCmykToRgb = new IccColorConverter(rectangle.getWidth(), rectangle.getHeight(),
						rectangle.getWidth() * PixelDataFormat.getCMYK().getChannelsCount(),
						decodingController.getRawDataSettings().getPixelDataFormat(),
						rectangle.Clone(),
						PixelDataFormat.getRgb24Bpp(),
						rectangle.getWidth() * PixelDataFormat.getRgb24Bpp().getChannelsCount(),
						new StreamContainer(cmykProfileStream),
						new StreamContainer(rgbProfileStream));

				converterCmykToRgb.convert(rectangle.Clone(), destinationData, 0, destinationData2, 0);

				pixels = destinationData2;
				// After the ICC step the data is RGB, so the final converter's source format is
				// switched to match.
				initialFormat = PixelDataFormat.getRgb24BppPng();
			} else if (decodingController.getRawDataSettings().getPixelDataFormat().getPixelFormat() == 4) {
				for (int i = 0; i < pixels.length; i++) {
					pixels[i] = (byte) (255 - (pixels[i] & 255));
				}

				Stream cmykProfileStream = rasterImage.getCMYKColorProfile() != null && !rasterImage.getIgnoreEmbeddedColorProfile() ?
						rasterImage.getCMYKColorProfile().getStream() :
						IccProfileHelper.getDefaultCmykProfile().getStream();

				Stream rgbProfileStream = rasterImage.getRGBColorProfile() != null && !rasterImage.getIgnoreEmbeddedColorProfile() ?
						rasterImage.getRGBColorProfile().getStream() :
						IccProfileHelper.getDefaultRGBProfile().getStream();

				byte[] bytes = new byte[pixels.length / 4 * 3];
				IccColorConverter converterCmykToRgb = new IccColorConverter(rectangle.getWidth(), rectangle.getHeight(),
						rectangle.getWidth() * PixelDataFormat.getCMYK().getChannelsCount(),
						decodingController.getRawDataSettings().getPixelDataFormat(),
						rectangle.Clone(),
						PixelDataFormat.getRgb24Bpp(),
						rectangle.getWidth() * PixelDataFormat.getRgb24Bpp().getChannelsCount(),
						new StreamContainer(cmykProfileStream),
						new StreamContainer(rgbProfileStream));

				converterCmykToRgb.convert(rectangle.Clone(), pixels, 0, bytes, 0);

				pixels = bytes;
				initialFormat = PixelDataFormat.getRgb24BppPng();
			}

			// Source stride is bytes per sample × channels × width: 8-bit samples, 3 channels and
			// width 10 give 30; the destination stride uses the target channel count.
			ColorConverter converter2 = ColorConverterFactory.getConverter(rectangle.getWidth(),
					rectangle.getHeight(),
					(decodingController.getDecoderState().getJpegFrame().getBitsPerSample() & 255) / 8 * initialFormat.getChannelsCount() * rectangle.getWidth(),
					null, initialFormat, rectangle.Clone(), rawDataSettings.getColorPalette(), rawDataSettings.getPixelDataFormat(),
					rawDataSettings.getPixelDataFormat().getChannelsCount() * rectangle.getWidth(),
					0, null, null, 0);

			// Scales by the ratio of channel counts: 30 RGB bytes going to a 4-channel format give
			// 40 bytes.
			byte[] outputData = new byte[rawDataSettings.getPixelDataFormat().getChannelsCount() * pixels.length / initialFormat.getChannelsCount()];

			converter2.convert(rectangle.Clone(), pixels, 0, outputData, 0);

			// The location and bottom-right point handed to the loader come from the clipped
			// rectangle.
			partialPixelLoader.process(rectangle.Clone(), outputData, rectangle.getLocation().Clone(),
					new Point(rectangle.getRight(), rectangle.getBottom()));
		} else {
			// Without conversion, the interleaved decoded bytes are passed on as they are.
			partialPixelLoader.process(rectangle.Clone(), pixels, rectangle.getLocation().Clone(),
					new Point(rectangle.getRight(), rectangle.getBottom()));
		}
	}
}
