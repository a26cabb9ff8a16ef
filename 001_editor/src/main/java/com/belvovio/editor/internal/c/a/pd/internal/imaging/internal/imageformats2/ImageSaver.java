/*
 * Encodes an image either in one JPEG call or in a stepwise TIFF sequence, using encoders found by
 * format GUID. For TIFF, saveWithState saves the image with the TIFF encoder and returns a
 * FrameSettings holding the image, bit depth and parameter list. resumeSave encodes further images
 * through that stored image, and finishSave issues a last parameter-only encode. For bit depths 2,
 * 3 and 4, an image whose pixel format is not 196865 is first binarized; such an image must be a
 * Bitmap2 or the cast throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.EncoderValueType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.TiffTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class ImageSaver {

	/**
	 * Maps a bit depth to the codec id written into the encoder parameters; only depths 1 to 5 are
	 * present.
	 */
	private static final AttributeMap codecIds;

	static {
		codecIds = new AttributeMap();
		codecIds.add(1, 6);
		codecIds.add(2, 5);
		codecIds.add(5, 2);
		codecIds.add(3, 3);
		codecIds.add(4, 4);
	}

	private ImageSaver() {
	}

	public static void saveWithCodec(Image2 image, Stream2 target, int frameIndex) {
		ImageEncoder encoder = findCodec(ImageFormat2.getJpeg());

		ColorMap2 filterOptions = new ColorMap2();
		// The single parameter carries the frame index.
		filterOptions.getParams()[0] = new TiffTagValue(EncoderValueType.FRAME_INDEX, frameIndex);
		try {
			image.saveWithEncoder(target, encoder, filterOptions);
		} catch (Throwable ex) {
			// retry through a bitmap copy of the image
			target.setPosition(0);

			Bitmap2 bmpImage = new Bitmap2(image);
			try {
				bmpImage.saveWithEncoder(target, encoder, filterOptions);
			} finally {
				bmpImage.dispose();
			}
		}
	}

	public static FrameSettings saveWithState(Image2 image, Stream2 target, int bitDepth, boolean useCcittCompression) {
		if (isRasterFormat(bitDepth) && image.getPixelFormat() != 196865) {
			ImageBinarizer binarizer = new ImageBinarizer();
			Image2 bmp = binarizer.binarize((Bitmap2) image);
			// The binarized image replaces the input, so it is also the image stored in the
			// returned settings and the one later frames are encoded through.
			image = bmp;
		}

		ColorMap2 filterOptions = ImageSaver.buildFilterOptions(bitDepth, useCcittCompression);
		image.saveWithEncoder(target, ImageSaver.findCodec(ImageFormat2.getTiff()), filterOptions);

		FrameSettings settings = new FrameSettings();
		settings.setColorSpace(image);
		settings.setBitDepth(bitDepth);
		settings.setColorMap(filterOptions);

		return settings;
	}

	public static void resumeSave(Image2 image, FrameSettings settings) {
		if (isRasterFormat(settings.getBitDepth())
				&& image.getPixelFormat() != 196865) {
			ImageBinarizer binarizer = new ImageBinarizer();

			Image2 bmp = binarizer.binarize((Bitmap2) image);
			image = bmp;
		}

		// The first parameter is replaced by a tag value of 23 that keeps its directory, and the
		// same list is then passed to the frame encode.
		settings.getColorMap().getParams()[0]
				= new TiffTagValue(
						settings.getColorMap().getParams()[0].getDirectory(),
						23);

		settings.getColorSpace().encode(image, settings.getColorMap());
	}

	public static void finishSave(FrameSettings settings) {
		// Same replacement with the value 20, then encode is called with the parameters alone.
		settings.getColorMap().getParams()[0]
				= new TiffTagValue(
						settings.getColorMap().getParams()[0].getDirectory(),
						20);

		settings.getColorSpace().encode(settings.getColorMap());
	}

	private static ColorMap2 buildFilterOptions(int bitDepth, boolean useCcittCompression) {

		TiffTagValue codecParam = new TiffTagValue(EncoderValueType.CODEC_ID,
				lookupCodecId(bitDepth));

		// With CCITT the list holds compression value 18 first and the codec id second; otherwise
		// it holds the codec id alone.
		if (useCcittCompression) {
			ColorMap2 args = new ColorMap2(2);
			args.getParams()[0] = new TiffTagValue(EncoderValueType.COMPRESSION, 18);
			args.getParams()[1] = codecParam;

			return args;
		} else {
			ColorMap2 args = new ColorMap2();
			args.getParams()[0] = codecParam;

			return args;
		}
	}

	private static int lookupCodecId(int bitDepth) {
		return (Integer) codecIds.get(bitDepth);
	}

	private static ImageEncoder findCodec(ImageFormat2 format) {
		// Returns the first encoder whose format GUID matches and throws ArgumentException if none
		// does.
		for (ImageEncoder e : ImageEncoder.getEncoders()) {
			if (Guid2.areEqual(e.getFormatGuid(), format.getGuid())) {
				return e;
			}
		}

		throw new ArgumentException(StringUtils.concat(new Object[] { "Cannot find a codec for ", format, "." }));
	}

	private static boolean isRasterFormat(int bitDepth) {
		switch (bitDepth) {
		case 2:
		case 3:
		case 4:
			return true;
		default:
			return false;
		}
	}
}
