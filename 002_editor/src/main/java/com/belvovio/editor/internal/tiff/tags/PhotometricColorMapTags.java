package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.pixels3.ItemFilter;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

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
	public PhotometricColorMapTags(RasterImage2 imageToLoadPixelsFrom,
			TiffOptions2 options, Rectangle2 states)
	{
		// Each class in the chain calls createNested again, so the state that reaches TagGroupBase
		// has been nested three times for this class.
		super(imageToLoadPixelsFrom, options, states.Clone());
	}

	/**
	 * Writes the photometric.
	 */
	@Override
	public void writePhotometric()
	{
		TiffOptions2 options = this.getOptions();
		int photometricValue = 3; // palette color by default, unless the options define it.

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
	 * Writes the color map.
	 */
	@Override
	public void writeColorMap()
	{
		// This runs whatever photometric value was written, so a color map is added even when the
		// options set 262 to a non-palette value.
		TiffOptions2 options = this.getOptions();
		TiffOptions2 serializationOptions = this.getTagOptions();
		int[] bitsPerSample = options.getBitsPerSample();
		// The palette depends only on the first BitsPerSample value from the options, read as
		// unsigned 16 bits. A value of 8 picks the eight-bit palette; a null array or any other
		// value picks the default one. 0x10008 also counts as 8 after the mask, and an empty array
		// throws.
		serializationOptions.setColorModelOptions(new ArgbPalette((bitsPerSample != null && (bitsPerSample[0] & 0xffff) == 8) ? ColorPalette2.webPalette : ColorPalette2.presetColors));

		// This is read only after setColorModelOptions, so the fallback map is taken once the palette is
		// chosen. A color map defined in the options (320) replaces it.
		int[] colorMap = serializationOptions.getColorMap();
		if (options.containsTag(320))
		{
			colorMap = options.getColorMap();
		}

		serializationOptions.setColorMap(colorMap);
		TiffDataType2[] entries = serializationOptions.getTags();

		TiffDataType2 colorMapEntry[] = EnumerableHelper
				.filter(TiffDataType2.class, ArrayHelper2
						.asEnumerable(entries), new ItemFilter<TiffDataType2>() {

							@Override
					public boolean accept(TiffDataType2 value) {
						return value.getTag() == 320;
					}
				});

		// add the color map tag.
		this.getItems().addItem(colorMapEntry[0]);
	}
}
