/*
 * Tag group whose bits-per-sample and samples-per-pixel writers both call resolveBitsPerSample.
 * That call stores the chosen bit depths (options' tag 258, else 8, 8, 8) into the shared tag
 * options. Each writer then filters a different tag from the same getTags result. The constructor
 * replaces the inherited tag options with a TiffOptions2 built from 14, and the photometric writer
 * defaults to 2.
 */
package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.pixels3.ItemFilter;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * @brief Tag collection for images with three 8 bit samples per pixel by default.
 */
public class SamplesTags extends BitsPerSampleTags
{
	/**
	 * A static array shared by all instances and passed to setBitsPerSample without being copied
	 * here.
	 */
	private static int[] defaultBitsPerSample = {8, 8, 8};

	/**
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options.
	 * @param states The states for tracking serialization progress.
	 */
	public SamplesTags(RasterImage2 imageToLoadPixelsFrom,
			TiffOptions2 options, Rectangle2 states)
	{
		super(imageToLoadPixelsFrom, options, states.Clone());
		// Replaces the TiffOptions2(13) from the BaseImageTags field initializer; setTagOptions
		// rejects null.
		this.setTagOptions(new TiffOptions2(14));
	}

	/**
	 * Writes the bits per sample.
	 */
	@Override
	public void writeBitsPerSample()
	{
		// The bit depths are stored before getTags is read, so the 258 entry reflects the resolved
		// values.
		TiffOptions2 serializationOptions = this.resolveBitsPerSample(this.getOptions());
		TiffDataType2 entries[] = serializationOptions.getTags();

		TiffDataType2 bitsPerSampleEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 258;
					}
				});

		this.getItems().addItem(bitsPerSampleEntry[0]);
	}

	/**
	 * Writes the photometric.
	 */
	@Override
	public void writePhotometric()
	{
		TiffOptions2 options = this.getOptions();
		// Defaults to 2, where the base uses 0 and the palette group uses 3; an option tag 262
		// overrides it.
		int photometricValue = 2;

		if (options.containsTag(262))
		{
			photometricValue = options.getPhotometricInterpretation();
		}

		TiffOptions2 serializationOptions = this.getTagOptions();

		serializationOptions.setPhotometricInterpretation(photometricValue);
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 photometricEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 262;
					}
				});

		// add the photometric tag.
		this.getItems().addItem(photometricEntry[0]);
	}

	/**
	 * Writes the samples per pixel.
	 */
	@Override
	public void writeSamplesPerPixel()
	{
		// Bit depths are resolved again instead of relying on writeBitsPerSample having run first,
		// so the 277 entry matches in either call order.
		TiffOptions2 serializationOptions = this.resolveBitsPerSample(this.getOptions());
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 samplesPerPixelEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 277;
					}
				});
		this.getItems().addItem(samplesPerPixelEntry[0]);
	}

	/**
	 * Mutates the shared tag options and returns them so callers can read the updated tags.
	 */
	private TiffOptions2 resolveBitsPerSample(TiffOptions2 options)
	{
		int[] bitsPerSample = defaultBitsPerSample;

		if (options.containsTag(258))
		{
			bitsPerSample = options.getBitsPerSample();
		}

		TiffOptions2 serializationOptions = this.getTagOptions();
		serializationOptions.setBitsPerSample(bitsPerSample);
		return serializationOptions;
	}
}
