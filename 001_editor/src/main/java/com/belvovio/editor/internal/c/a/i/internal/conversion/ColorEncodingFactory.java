/*
 * Turns the numeric color type of the DICOM options into a ColorEncoding: 0 and 1 give MONOCHROME2
 * encodings that differ only in their last three values (8, 8, 7 versus 16, 16, 15), 2 gives a
 * three-sample color encoding whose interpretation depends on the compression type, and any other
 * value throws. The element builder and the image writer read this encoding for the image header
 * fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.i.fileformats.dicom.ColorType;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides API to create the color encoding for DICOM image.
 */
public final class ColorEncodingFactory
{
	//region Public Methods

	/**
	 * Creates the color encoding.
	 *
	 * @param options The DICOM options.
	 * @return the color encoding.
	 */
	public static ColorEncoding create(DicomOptions options)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		int colorType = options.getColorType();
		// Any value other than 0, 1 or 2 reaches the default branch, which puts the ColorType name
		// of that value into the NotSupportedException message.
		switch (colorType)
		{
			case 0:
				return ColorEncodingFactory.createMonochrome8();

			case 1:
				return ColorEncodingFactory.createMonochrome16();

			case 2:
				return ColorEncodingFactory.createColor(options);

			default:
				throw new NotSupportedException(StringHelper.format("Color type '{0}' is not supported", new Object[]{ColorType.toString(ColorType.class, colorType)}));
		}
	}

	//endregion

	//region Private Methods

	private ColorEncodingFactory()
	{
	}

	private static ColorEncoding createMonochrome8()
	{
		return new ColorEncoding(
								"MONOCHROME2",
								0, 0, 1, 8, 8, 7);
	}

	private static ColorEncoding createMonochrome16()
	{
		return new ColorEncoding(
								"MONOCHROME2",
								0, 0, 1, 16, 16, 15);
	}

	private static ColorEncoding createColor(DicomOptions options)
	{
		int compressionType = options.getCompression().getType();
		// Compression type 3 is the only one that switches to YBR_FULL with the configuration
		// value 1; every other compression type, including 0, keeps RGB and 0.
		String interpretation = compressionType == 3
			? "YBR_FULL"
			: "RGB";
		int config = compressionType == 3
			? 1
			: 0;

		return new ColorEncoding(
				interpretation, config, 0, 3, 8, 8, 7);
	}

	//endregion
}
