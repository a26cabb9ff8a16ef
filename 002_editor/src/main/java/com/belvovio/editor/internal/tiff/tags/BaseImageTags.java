package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.pixels3.ItemFilter;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * @brief Provides base tag collection for usage in TIFF images.
 */
public class BaseImageTags extends TagGroupBase
{
	/**
	 * The extra tag options.
	 */
	private TiffOptions2 tagOptions = new TiffOptions2(13);

	/**
	 * @brief Gets or sets the tag options.
	 * <value>
	 * The tag options.
	 * </value>
	 */
	public final TiffOptions2 getTagOptions()
	{
		// This is the shared, mutable output set. Every write hook sets one value on it and then
		// picks that tag's entry back out, so values accumulate across hooks. getOptions holds the
		// caller's options, which are only read.
		return this.tagOptions;
	}

	/**
	 * @param value The value to set.
	 */
	public final void setTagOptions(TiffOptions2 value)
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
	public BaseImageTags(RasterImage2 imageToLoadPixelsFrom,
			TiffOptions2 options, Rectangle2 states)
	{
		super(imageToLoadPixelsFrom, options, states.Clone());
	}

	/**
	 * Writes the image width.
	 */
	@Override
	public void writeImageWidth()
	{
		TiffOptions2 tagOptions = this.getTagOptions();
		// Masks to the low 32 bits as a non-negative long for TIFF's unsigned LONG type; a width
		// of -1 would be written as 4294967295.
		tagOptions.setImageWidth(getState().getWidth() & 0xFFFFFFFFL);
		TiffDataType2[] entries = tagOptions.getTags();

		// getTags returns entries for everything set so far, so the filter keeps only tag 256. If
		// nothing matches, indexing [0] on the result throws. Every hook below follows this
		// pattern.
		TiffDataType2 imageWidths[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 256;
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
		TiffOptions2 tagOptions = this.getTagOptions();
		// Uses the same unsigned mask as the width; height is written as ImageLength (257).
		tagOptions.setImageLength(getState().getHeight() & 0xFFFFFFFFL);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 imageLengths[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 257;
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
		TiffOptions2 options = this.getOptions();
		int[] bitsPerSample = { 1 }; // 1 bit by default, unless the options define the bits per sample.

		if (options.containsTag(258))
		{
			bitsPerSample = options.getBitsPerSample();
		}

		TiffOptions2 serializationOptions = this.getTagOptions();
		serializationOptions.setBitsPerSample(bitsPerSample);
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 bitsPerSampleEntries[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						// BitsPerSample (258) and SamplesPerPixel (277) are added together, in
						// getTags order, because this class has no writeSamplesPerPixel. Calling
						// the hook twice adds both again, since items are never deduplicated.
						return value.getTag() == 258 || value.getTag() == 277;
					}
				});

		// add the bits per sample and samples per pixel entries.
		for (TiffDataType2 entry : bitsPerSampleEntries)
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
		TiffOptions2 options = this.getOptions();
		int compression = 1; // no compression by default, unless the options define it.

		if (options.containsTag(259))
		{
			compression = options.getCompression();
		}

		TiffOptions2 serializationOptions = this.getTagOptions();
		serializationOptions.setCompression(compression);
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 compressionEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 259;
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
		TiffOptions2 options = this.getOptions();
		int photometricValue = 0; // set white to zero as default value.

		// Combined with the 1-bit default bits per sample, this describes a bilevel image.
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
	 * Writes the strip offsets.
	 */
	@Override
	public void writeStripOffsets()
	{
		TiffOptions2 options = this.getOptions();
		// A single strip at offset 0 is written unless the options define 273.
		long offsets[] = { 0 };

		if (options.containsTag(273))
		{
			offsets = options.getStripOffsets();
		}

		TiffOptions2 serializationOptions = this.getTagOptions();
		serializationOptions.setStripOffsets(offsets);
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 stripEntries[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 273;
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
		TiffOptions2 options = this.getOptions();
		// 4294967295 (2^32-1) is the TIFF default meaning all rows in one strip, which matches the
		// single default offset.
		long rowsPerStrip = 0xFFFFFFFFL;

		if (options.containsTag(278))
		{
			rowsPerStrip = options.getRowsPerStrip();
		}

		TiffOptions2 tagOptions = this.getTagOptions();
		tagOptions.setRowsPerStrip(rowsPerStrip);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 rowsPerStripEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 278;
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
		TiffOptions2 options = this.getOptions();
		// A single strip with a byte count of 0 is written unless the options define 279.
		long[] stripByteCounts = { 0 };

		if (options.containsTag(279))
		{
			stripByteCounts = options.getStripByteCounts();
		}

		TiffOptions2 tagOptions = this.getTagOptions();
		tagOptions.setStripByteCounts(stripByteCounts);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 stripByteCountsEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 279;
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
		TiffOptions2 options = this.getOptions();
		// 96 per resolution unit; with the default unit 2 (inch) this gives 96 dpi, the same as Y.
		Rational3 xResolution = new Rational3(96L);

		if (options.containsTag(282))
		{
			xResolution = options.getXResolution();
		}

		TiffOptions2 tagOptions = this.getTagOptions();
		tagOptions.setXResolution(xResolution);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 xResolutionEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 282;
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
		TiffOptions2 options = this.getOptions();
		Rational3 yResolution = new Rational3(96L);

		if (options.containsTag(283))
		{
			yResolution = options.getYResolution();
		}

		TiffOptions2 tagOptions = this.getTagOptions();
		tagOptions.setYResolution(yResolution);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 yResolutionEntries[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 283;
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
		TiffOptions2 options = this.getOptions();
		// 2 is TIFF's inch unit, which gives the 96 resolution defaults their dpi meaning.
		int resolutionUnit = 2;

		if (options.containsTag(296))
		{
			resolutionUnit = options.getResolutionUnit();
		}

		TiffOptions2 tagOptions = this.getTagOptions();
		tagOptions.setResolutionUnit(resolutionUnit);
		TiffDataType2[] entries = tagOptions.getTags();

		TiffDataType2 resolutionUnitEntries[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 296;
					}
				});

		// add the resolution unit tag.
		this.getItems().addItem(resolutionUnitEntries[0]);
	}
}
