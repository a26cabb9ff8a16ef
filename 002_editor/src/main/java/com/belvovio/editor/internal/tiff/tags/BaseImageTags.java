package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.EnumerableFilter;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.FilterPredicate;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.ImageSource;
import com.belvovio.editor.internal.core.engine.shared.internal.options.ImageTagOptions;
import com.belvovio.editor.internal.core.engine.shared.internal.states.PlotArea;
import com.belvovio.editor.internal.core.engine.shared.internal.tiffdata.RationalNumber;
import com.belvovio.editor.internal.core.engine.shared.internal.tiffdata.TagEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * @brief Provides base tag collection for usage in TIFF images.
 */
public class BaseImageTags extends TagGroupBase
{
	/**
	 * The extra tag options.
	 */
	private ImageTagOptions tagOptions = new ImageTagOptions(13);

	/**
	 * @brief Gets or sets the tag options.
	 * <value>
	 * The tag options.
	 * </value>
	 */
	public final ImageTagOptions getTagOptions()
	{
		// This is the shared, mutable output set. Every write hook sets one value on it and then
		// picks that tag's entry back out, so values accumulate across hooks. getOptions holds the
		// caller's options, which are only read.
		return this.tagOptions;
	}

	/**
	 * @param value The value to set.
	 */
	public final void setTagOptions(ImageTagOptions value)
	{
		// Null is rejected so the write hooks can use getTagOptions without checks.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		this.tagOptions = value;
	}

	/**
	 * @brief Initializes a new instance of the <see cref="BaseImageTags"/> class.
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options.
	 * @param states The states for tracking serialization progress.
	 */
	public BaseImageTags(ImageSource imageToLoadPixelsFrom,
			ImageTagOptions options, PlotArea states)
	{
		super(imageToLoadPixelsFrom, options, states.createNested());
	}

	/**
	 * Writes the image width.
	 */
	@Override
	public void writeImageWidth()
	{
		ImageTagOptions tagOptions = this.getTagOptions();
		// Masks to the low 32 bits as a non-negative long for TIFF's unsigned LONG type; a width
		// of -1 would be written as 4294967295.
		tagOptions.setImageWidth(getState().getWidth() & 0xFFFFFFFFL);
		TagEntry[] entries = tagOptions.getTags();

		// getTags returns entries for everything set so far, so the filter keeps only tag 256. If
		// nothing matches, indexing [0] on the result throws. Every hook below follows this
		// pattern.
		TagEntry imageWidths[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 256;
					}
				});

		// add the image width entry.
		this.getItems().addItem(imageWidths[0]);
	}

	/**
	 * Writes the image length.
	 */
	@Override
	public void writeImageLength()
	{
		ImageTagOptions tagOptions = this.getTagOptions();
		// Uses the same unsigned mask as the width; height is written as ImageLength (257).
		tagOptions.setImageLength(getState().getHeight() & 0xFFFFFFFFL);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry imageLengths[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 257;
					}
				});

		// add the image length entry.
		this.getItems().addItem(imageLengths[0]);
	}

	/**
	 * Writes the bits per sample.
	 */
	@Override
	public void writeBitsPerSample()
	{
		ImageTagOptions options = this.getOptions();
		int[] bitsPerSample = { 1 }; // 1 bit by default, unless the options define the bits per sample.

		if (options.isTagDefined(258))
		{
			bitsPerSample = options.getBitsPerSample();
		}

		ImageTagOptions serializationOptions = this.getTagOptions();
		serializationOptions.setBitsPerSample(bitsPerSample);
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry bitsPerSampleEntries[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						// BitsPerSample (258) and SamplesPerPixel (277) are added together, in
						// getTags order, because this class has no writeSamplesPerPixel. Calling
						// the hook twice adds both again, since items are never deduplicated.
						return value.getTagId() == 258 || value.getTagId() == 277;
					}
				});

		// add the bits per sample and samples per pixel entries.
		for (TagEntry entry : bitsPerSampleEntries)
		{
			this.getItems().addItem(entry);
		}
	}

	/**
	 * Writes the compression.
	 */
	@Override
	public void writeCompression()
	{
		ImageTagOptions options = this.getOptions();
		int compression = 1; // no compression by default, unless the options define it.

		if (options.isTagDefined(259))
		{
			compression = options.getCompression();
		}

		ImageTagOptions serializationOptions = this.getTagOptions();
		serializationOptions.setCompression(compression);
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry compressionEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 259;
					}
				});

		// add the compression tag.
		this.getItems().addItem(compressionEntry[0]);
	}

	/**
	 * Writes the photometric.
	 */
	@Override
	public void writePhotometric()
	{
		ImageTagOptions options = this.getOptions();
		int photometricValue = 0; // set white to zero as default value.

		// Combined with the 1-bit default bits per sample, this describes a bilevel image.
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
	 * Writes the strip offsets.
	 */
	@Override
	public void writeStripOffsets()
	{
		ImageTagOptions options = this.getOptions();
		// A single strip at offset 0 is written unless the options define 273.
		long offsets[] = { 0 };

		if (options.isTagDefined(273))
		{
			offsets = options.getStripOffsets();
		}

		ImageTagOptions serializationOptions = this.getTagOptions();
		serializationOptions.setStripOffsets(offsets);
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry stripEntries[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 273;
					}
				});

		// add the strip offsets tag.
		this.getItems().addItem(stripEntries[0]);
	}

	/**
	 * Writes the rows per strip.
	 */
	@Override
	public void writeRowsPerStrip()
	{
		ImageTagOptions options = this.getOptions();
		// 4294967295 (2^32-1) is the TIFF default meaning all rows in one strip, which matches the
		// single default offset.
		long rowsPerStrip = 0xFFFFFFFFL;

		if (options.isTagDefined(278))
		{
			rowsPerStrip = options.getRowsPerStrip();
		}

		ImageTagOptions tagOptions = this.getTagOptions();
		tagOptions.setRowsPerStrip(rowsPerStrip);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry rowsPerStripEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 278;
					}
				});

		// add the rows per strip entry.
		this.getItems().addItem(rowsPerStripEntry[0]);
	}

	/**
	 * Writes the strip byte counts.
	 */
	@Override
	public void writeStripByteCounts()
	{
		ImageTagOptions options = this.getOptions();
		// A single strip with a byte count of 0 is written unless the options define 279.
		long[] stripByteCounts = { 0 };

		if (options.isTagDefined(279))
		{
			stripByteCounts = options.getStripByteCounts();
		}

		ImageTagOptions tagOptions = this.getTagOptions();
		tagOptions.setStripByteCounts(stripByteCounts);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry stripByteCountsEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 279;
					}
				});

		// add the strip byte count tag.
		this.getItems().addItem(stripByteCountsEntry[0]);
	}

	/**
	 * Writes the x resolution.
	 */
	@Override
	public void writeXResolution()
	{
		ImageTagOptions options = this.getOptions();
		// 96 per resolution unit; with the default unit 2 (inch) this gives 96 dpi, the same as Y.
		RationalNumber xResolution = new RationalNumber(96L);

		if (options.isTagDefined(282))
		{
			xResolution = options.getXResolution();
		}

		ImageTagOptions tagOptions = this.getTagOptions();
		tagOptions.setXResolution(xResolution);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry xResolutionEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 282;
					}
				});

		// add the x resolution tag.
		this.getItems().addItem(xResolutionEntry[0]);
	}

	/**
	 * Writes the y resolution.
	 */
	@Override
	public void writeYResolution()
	{
		ImageTagOptions options = this.getOptions();
		RationalNumber yResolution = new RationalNumber(96L);

		if (options.isTagDefined(283))
		{
			yResolution = options.getYResolution();
		}

		ImageTagOptions tagOptions = this.getTagOptions();
		tagOptions.setYResolution(yResolution);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry yResolutionEntries[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 283;
					}
				});

		// add the y resolution tag.
		this.getItems().addItem(yResolutionEntries[0]);
	}

	/**
	 * Writes the resolution unit.
	 */
	@Override
	public void writeResolutionUnit()
	{
		ImageTagOptions options = this.getOptions();
		// 2 is TIFF's inch unit, which gives the 96 resolution defaults their dpi meaning.
		int resolutionUnit = 2;

		if (options.isTagDefined(296))
		{
			resolutionUnit = options.getResolutionUnit();
		}

		ImageTagOptions tagOptions = this.getTagOptions();
		tagOptions.setResolutionUnit(resolutionUnit);
		TagEntry[] entries = tagOptions.getTags();

		TagEntry resolutionUnitEntries[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 296;
					}
				});

		// add the resolution unit tag.
		this.getItems().addItem(resolutionUnitEntries[0]);
	}
}
