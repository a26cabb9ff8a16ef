package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.core.engine.shared.internal.imaging.EnumerableFilter;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.FilterPredicate;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.ImageSource;
import com.belvovio.editor.internal.core.engine.shared.internal.options.ImageTagOptions;
import com.belvovio.editor.internal.core.engine.shared.internal.states.PlotArea;
import com.belvovio.editor.internal.core.engine.shared.internal.tiffdata.TagEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * @brief Tag collection for images with three 8 bit samples per pixel by default.
 */
public class SamplesTags extends BitsPerSampleTags
{
	/**
	 * Shared by every instance and passed to setBitsPerSample without a copy here; treat it as
	 * read-only.
	 */
	private static int[] defaultBitsPerSample = {8, 8, 8};

	/**
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options.
	 * @param states The states for tracking serialization progress.
	 */
	public SamplesTags(ImageSource imageToLoadPixelsFrom,
			ImageTagOptions options, PlotArea states)
	{
		super(imageToLoadPixelsFrom, options, states.createNested());
		// Runs after super, replacing the tag options BaseImageTags created, so this group's
		// entries come from its own set.
		this.setTagOptions(new ImageTagOptions(14));
	}

	/**
	 * Writes the bits per sample.
	 */
	@Override
	public void writeBitsPerSample()
	{
		// Both this hook and writeSamplesPerPixel resolve bits per sample themselves, so either
		// can run first or alone.
		ImageTagOptions serializationOptions = this.resolveBitsPerSample(this.getOptions());
		TagEntry entries[] = serializationOptions.getTags();

		TagEntry bitsPerSampleEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 258;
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
		ImageTagOptions options = this.getOptions();
		// 2 is RGB in TIFF, matching the three 8-bit default samples.
		int photometricValue = 2;

		if (options.isTagDefined(262))
		{
			photometricValue = options.getPhotometric();
		}

		ImageTagOptions serializationOptions = this.getTagOptions();

		serializationOptions.setPhotometric(photometricValue);
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry photometricEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 262;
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
		// The 277 entry is taken from the options right after bits per sample are applied, because
		// the inherited writeBitsPerSample adds only 258.
		ImageTagOptions serializationOptions = this.resolveBitsPerSample(this.getOptions());
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry samplesPerPixelEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 277;
					}
				});
		this.getItems().addItem(samplesPerPixelEntry[0]);
	}

	/**
	 * A 258 value in the options wins over the {8, 8, 8} default. The result is set on the shared
	 * tag options, which are then returned.
	 */
	private ImageTagOptions resolveBitsPerSample(ImageTagOptions options)
	{
		int[] bitsPerSample = defaultBitsPerSample;

		if (options.isTagDefined(258))
		{
			bitsPerSample = options.getBitsPerSample();
		}

		ImageTagOptions serializationOptions = this.getTagOptions();
		serializationOptions.setBitsPerSample(bitsPerSample);
		return serializationOptions;
	}
}
