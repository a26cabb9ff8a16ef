package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.core.engine.shared.internal.imaging.DefaultPalettes;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.EnumerableFilter;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.FilterPredicate;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.ImageSource;
import com.belvovio.editor.internal.core.engine.shared.internal.options.ImageTagOptions;
import com.belvovio.editor.internal.core.engine.shared.internal.states.PlotArea;
import com.belvovio.editor.internal.core.engine.shared.internal.tiffdata.TagEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * Tag group for palette-color images. It inherits the 8-bit default bits per sample from
 * BitsPerSampleTags and adds photometric and color map defaults.
 */
public class PhotometricColorMapTags extends BitsPerSampleTags
{
	/**
	 * @brief Initializes a new instance of the <see cref="PhotometricColorMapTags"/> class.
	 * @param imageToLoadPixelsFrom The image to load pixels from.
	 * @param options The options.
	 * @param states The states for tracking serialization progress.
	 */
	public PhotometricColorMapTags(ImageSource imageToLoadPixelsFrom,
			ImageTagOptions options, PlotArea states)
	{
		// Each class in the chain calls createNested again, so the state that reaches TagGroupBase
		// has been nested three times for this class.
		super(imageToLoadPixelsFrom, options, states.createNested());
	}

	/**
	 * Writes the photometric.
	 */
	@Override
	public void writePhotometric()
	{
		ImageTagOptions options = this.getOptions();
		int photometricValue = 3; // palette color by default, unless the options define it.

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
	 * Writes the color map.
	 */
	@Override
	public void writeColorMap()
	{
		// This runs whatever photometric value was written, so a color map is added even when the
		// options set 262 to a non-palette value.
		ImageTagOptions options = this.getOptions();
		ImageTagOptions serializationOptions = this.getTagOptions();
		int[] bitsPerSample = options.getBitsPerSample();
		// The palette depends only on the first BitsPerSample value from the options, read as
		// unsigned 16 bits. A value of 8 picks the eight-bit palette; a null array or any other
		// value picks the default one. 0x10008 also counts as 8 after the mask, and an empty array
		// throws.
		serializationOptions.setPalette((bitsPerSample != null && (bitsPerSample[0] & 0xffff) == 8) ? DefaultPalettes.getEightBitPalette() : DefaultPalettes.getDefaultPalette());

		// This is read only after setPalette, so the fallback map is taken once the palette is
		// chosen. A color map defined in the options (320) replaces it.
		int[] colorMap = serializationOptions.getColorMap();
		if (options.isTagDefined(320))
		{
			colorMap = options.getColorMap();
		}

		serializationOptions.setColorMap(colorMap);
		TagEntry[] entries = serializationOptions.getTags();

		TagEntry colorMapEntry[] = EnumerableFilter
				.filterToArray(TagEntry.class, ArrayHelper
						.asEnumerable(entries), new FilterPredicate<TagEntry>() {

							@Override
					public boolean matches(TagEntry value) {
						return value.getTagId() == 320;
					}
				});

		// add the color map tag.
		this.getItems().addItem(colorMapEntry[0]);
	}
}
