/*
 * Keeps the settings for writing a TIFF image as tag objects keyed by numeric id, together with a
 * byte order and a palette alpha flag. Public getters and setters convert plain Java values to and
 * from tags through a few private helpers. Strings go to ASCII fields and small integers to short
 * fields. Long arrays go to byte, short or long tags, depending on their largest value. A
 * dictionary gives lookup by id while a list keeps insertion order, and addTag and removeTag
 * update both together. checkPhotometric cross-checks photometric, bits per sample, color map and
 * compression, and either reports false or throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiffoptions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.DoublePoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.Compression;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.ExtraSamples;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.FillOrder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.Orientation;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.PlanarConfiguration;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.Photometric;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.colorenums.ResolutionUnit;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.SubfileType;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.T4Options;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.Thresholding;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imagesource.PixelSourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tagfactories.AsciiFieldFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tagfactories.ByteArrayValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tagfactories.LongArrayValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tagfactories.RationalArrayValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tagfactories.ShortFieldFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.tiff.value2.AsciiField;
import com.belvovio.editor.internal.tiff.value2.ByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.LongArrayValue;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.TagEntry;
import com.belvovio.editor.internal.tiff.value2.TiffByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.TiffRationalArrayValue;

/**
 * Overrides the color settings and resampling options of ImageOptionsBase2 so that their values
 * are also written into tags here.
 */
public class TiffOptions2 extends ImageOptionsBase2 {
	// Sets up compression, photometric and bits per sample for the given preset.
	public TiffOptions2(int preset, int byteOrder) {
		// Each preset writes only the tags named in its case, through the checked setters, so
		// every value must pass their enum checks. A preset that matches no case leaves the tag
		// store empty, and the getters' defaults apply instead. The presets that set three or four
		// 8-bit samples also set tag 277 to 3 or 4 through setBitsPerSample.
		switch (preset) {
		case 1:
			setCompression(5);
			break;
		case 3:
			setCompression(5);
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8, 8});
			// Stores one value in tag 338; getBitsPerSample counts the values in that tag when it
			// pads a short bits-per-sample array.
			setExtraSample(2);
			break;
		case 13:
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8, 8});
			setExtraSample(2);
			break;
		case 2:
			setCompression(5);
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8});
			break;
		case 12:
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8});
			break;
		case 4:
			setCompression(3);
			break;
		case 5:
			setCompression(4);
			break;
		case 6:
			setCompression(8);
			break;
		case 8:
			setCompression(2);
			break;
		case 7:
			setCompression(8);
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8});
			break;
		case 9:
			setCompression(7);
			setPhotometricInterpretation(2);
			setBitsPerSample(new int[]{8, 8, 8});
			break;
		case 10:
			setCompression(7);
			setPhotometricInterpretation(6);
			setBitsPerSample(new int[]{8, 8, 8});
			break;
		}
		// The byte order lives in a field, not a tag, so it is neither returned by getTags nor
		// looked at by the validity checks.
		this.byteOrder = byteOrder;
	}

	public TiffOptions2(int preset) {
		// Passes the same byte order that the field starts with.
		this(preset, 18761);
	}

	public TiffOptions2(TiffOptions2 sourceOptions) {
		if (sourceOptions == null) {
			throw new ArgumentNullException2("options");
		}
		// Only the source's tags are carried over, each added through its copy() result in the
		// source's list order.
		if (sourceOptions.tagList != null) {
			this.copyTags(sourceOptions.tagList.toArray(new PropertyValue[0]));
		}

	}

	public TiffOptions2(PropertyValue[] tags) {
		if (tags == null) {
			throw new ArgumentNullException2("tags");
		}
		// Tags are added in array order; a later tag whose id was already seen replaces the
		// earlier one in the id map.
		this.copyTags(tags);
	}

	public boolean isValid() {
		// Runs the checks without throwing. A new instance with no tags passes: photometric
		// defaults to 0, bits per sample to {1} and compression to 1, and all three are accepted.
		return this.checkPhotometric(true);
	}

	public String getArtist() {
		return this.getStringTag(315);
	}

	public void setArtist(String value) {
		this.setStringTag(315, value);
	}

	public boolean hasTag(int tagId) {
		// Looks in the id map, so disabled tags and TagEntry tags count here even though
		// getTagCount skips them.
		return this.tagMap.containsKey(tagId);
	}

	public int getByteOrder() {
		return this.byteOrder;
	}

	public void setByteOrder(int value) {
		this.byteOrder = value;
	}

	public int[] getBitsPerSample() {
		// A missing tag 258 reads as a single 1-bit sample. Padding happens only for photometric
		// 2, and only when the stored array is shorter than the sample count in tag 277, masked to
		// its low 16 bits.
		int[] arr = this.getIntTagArray(258);
		if (arr == null) {
			arr = new int[] {1};
		} else if (arr.length < (this.getSamplesPerPixel() & '\uffff') && this.getPhotometricInterpretation() == 2) {
			// Example: stored {8,8,8}, samples per pixel 4 and one value in tag 338 give
			// {8,8,8,8}. With no tag 338 the last slot stays 0.
			int[] narr = new int[this.getSamplesPerPixel() & '\uffff'];
			Array2.copy(Array2.wrap(arr), Array2.wrap(narr), arr.length);
			int extra = 0;
			PropertyValue extras = this.getTag(338);
			// Only a ShortField in tag 338 counts, and the number of its values decides how many
			// trailing slots get 8, not what those values are.
			if (TypeHelper.isInstance(extras, ShortField.class)) {
				ShortField f = TypeHelper.cast(extras, ShortField.class);
				if (f.getValues() != null) {
					extra = f.getValues().length;
				}
			}

			// the extra samples take 8 bits each
			for (int i = extra; i > 0; --i) {
				narr[narr.length - i] = 8;
			}

			arr = narr;
		}

		return arr;
	}

	public void setBitsPerSample(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		}
		if (value.length == 0) {
			throw new ArgumentOutOfRangeException2("value", "At least single array value must be specified.");
		}
		this.setIntTag(258, value);
		// Tag 277 is rewritten to the array length on every call, so samples per pixel follows the
		// last array set here. The length is masked to 16 bits and not checked against any enum.
		this.setIntTagChecked(277, null, value.length & '\uffff');
	}

	public int getCompression() {
		// An unset compression reads as 1; the mask keeps only the low 16 bits of the stored
		// value.
		return this.getIntTag(259, 1) & '\uffff';
	}

	public void setCompression(int value) {
		// Throws ArgumentOutOfRangeException2 when the value is not defined in Compression, before
		// anything is written; otherwise stores a one-element short field.
		this.setIntTagChecked(259, TypeHelper.typeOf(Compression.class), value);
	}

	public String getCopyright() {
		return this.getStringTag(33432);
	}

	public void setCopyright(String value) {
		this.setStringTag(33432, value);
	}

	public int[] getColorMap() {
		// Null when tag 320 is absent; createPalette and checkPhotometric both read the map
		// through here.
		return this.getIntTagArray(320);
	}

	public void setColorMap(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		} else if ((this.getSamplesPerPixel() & '\uffff') != 1) {
			throw new InvalidOperationException2("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
		} else {
			int bitsPerSamples = this.getBitsPerSampleSum();
			if (bitsPerSamples == 0) {
				throw new InvalidOperationException2("TiffImageException: The bits per sample are not defined.");
			} else {
				int correctArrayLen = (int) (3.0 * MathUtil.pow(2.0, bitsPerSamples));
				if (value.length != correctArrayLen) {
					throw new ArgumentOutOfRangeException2("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
				} else {
					this.setIntTag(320, value);
				}
			}
		}
	}

	@Override
	public PixelPalette getColorSettings() {
		return this.createPalette();
	}

	@Override
	public void setColorSettings(PixelPalette value) {
		// A null palette, or one with bit depth 0, removes tag 320 and leaves hasColorMapFlag as
		// it was.
		if (value != null && value.getBitDepth() != 0) {
			int[] palEntries = value.getPaletteIndices();
			// The palette's bit depth serves as its entry count and is capped by the color count
			// from bits per sample. Slots past that cap stay 0.
			int entryCount = value.getBitDepth();
			int bitsPerSamples = this.getBitsPerSampleSum();
			if (bitsPerSamples == 0) {
				throw new InvalidOperationException2("TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
			} else {
				// Example: bits per sample {8} give 256 colors and a 768-entry map. An entry 5
				// holding 0x102030 puts red 16 at index 5, green 32 at 261 and blue 48 at 517.
				int colorCount = (int) MathUtil.pow(2.0, bitsPerSamples);
				int[] colors = new int[3 * colorCount];
				int maxLen = MathUtil.min(entryCount, colorCount);

				// the color map holds all red, then all green, then all blue values
				for (int i = 0; i < maxLen; ++i) {
					int color = palEntries[i];
					// Each palette entry is read as packed RGB, with red in bits 16 to 23, green
					// in 8 to 15 and blue in 0 to 7; any higher bits are ignored.
					int r = color >> 16 & 255;
					int g = color >> 8 & 255;
					int b = color & 255;
					colors[i] = (byte)r & 255;
					colors[i + colorCount] = (byte)g & 255;
					colors[i + colorCount * 2] = (byte)b & 255;
				}

				// setColorMap still enforces samples per pixel equal to 1; the array built above
				// already has the 3 * 2^bits length it demands.
				this.setColorMap(colors);
				// The flag is set only after the map is stored, so a throwing setColorMap leaves
				// it unchanged. createPalette hands it on to the palette it builds.
				this.hasColorMapFlag = value.hasAlpha();
			}
		} else {
			this.removeTag(320);
		}
	}

	public String getImageDescription() {
		return this.getStringTag(306);
	}

	public void setImageDescription(String value) {
		this.setStringTag(306, value);
	}

	public String getSoftware() {
		return this.getStringTag(269);
	}

	public void setSoftware(String value) {
		this.setStringTag(269, value);
	}

	public int getExtraSample() {
		// An unset tag 338 reads as 0.
		return this.getIntTag(338, 0) & '\uffff';
	}

	public void setExtraSample(int value) {
		this.setIntTagChecked(338, TypeHelper.typeOf(ExtraSamples.class), value);
	}

	public int getPhotometric() {
		// Reads tag 266, not tag 262 which getPhotometricInterpretation uses, and returns 1 when
		// it is unset.
		return this.getIntTag(266, 1) & '\uffff';
	}

	public void setPhotometric(int value) {
		// Accepts only values defined in FillOrder.
		this.setIntTagChecked(266, TypeHelper.typeOf(FillOrder.class), value);
	}

	public int[] getHalftoneHints() {
		return this.getIntTagArray(321);
	}

	public void setHalftoneHints(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		} else if (value.length != 2) {
			throw new ArgumentOutOfRangeException2("value", "Halftone hints array length must be equal to 2.");
		} else {
			this.setIntTag(321, value);
		}
	}

	public String getDocumentName() {
		return this.getStringTag(270);
	}

	public void setDocumentName(String value) {
		this.setStringTag(270, value);
	}

	public String getPageName() {
		return this.getStringTag(333);
	}

	public void setPageName(String value) {
		this.setStringTag(333, value);
	}

	public String getXResolutionUnit() {
		return this.getStringTag(271);
	}

	public void setXResolutionUnit(String value) {
		this.setStringTag(271, value);
	}

	public int[] getTransferRange() {
		// A stored tag 281 is returned as is, and only its absence triggers the computed default.
		int[] trange = this.getIntTagArray(281);
		if (trange == null) {
			// defaults to the largest value each sample can hold
			int[] bps = this.getBitsPerSample();
			trange = new int[bps.length];

			for (int i = 0; i < bps.length; ++i) {
				// Each default is 2^bits - 1, so 8 bits give 255 and 1 bit gives 1. The array
				// length follows getBitsPerSample, including its padding.
				trange[i] = TypeHelper.toInt(Integer.valueOf(TypeHelper.toInt(Double.valueOf(MathUtil.pow(2.0, TypeHelper.toIntOf(Integer.valueOf(bps[i]), 8))), 14) - 1), 9);
			}
		}

		return trange;
	}

	public void setTransferRange(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		} else if (value.length != TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8)) {
			throw new ArgumentOutOfRangeException2("value", "The array length must correspond to the samples per pixel count.");
		} else {
			this.setIntTag(281, value);
		}
	}

	public int[] getMinSampleValue() {
		int[] result = this.getIntTagArray(280);
		if (result == null) {
			// The default holds one zero per sample, sized by tag 277.
			result = new int[this.getSamplesPerPixel()];
		}

		return result;
	}

	public void setMinSampleValue(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		} else if (value.length != TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8)) {
			throw new ArgumentOutOfRangeException2("value", "The array length must correspond to the samples per pixel count.");
		} else {
			this.setIntTag(280, value);
		}
	}

	public String getResolutionUnit() {
		return this.getStringTag(272);
	}

	public void setResolutionUnit(String value) {
		this.setStringTag(272, value);
	}

	public int getSamplesPerPixelCount() {
		// Reads tag 274 with a default of 1; the setter accepts only values defined in
		// Orientation. It is separate from getSamplesPerPixel, which reads tag 277.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(274, 1)), 8);
	}

	public void setSamplesPerPixelCount(int value) {
		this.setIntTagChecked(274, TypeHelper.typeOf(Orientation.class), value);
	}

	public String getDateTime() {
		return this.getStringTag(285);
	}

	public void setDateTime(String value) {
		this.setStringTag(285, value);
	}

	public int[] getPageNumbers() {
		return this.getIntTagArray(297);
	}

	public void setPageNumbers(int[] value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		} else if (value.length != 2) {
			throw new ArgumentOutOfRangeException2("value", "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
		} else {
			this.setIntTag(297, value);
		}
	}

	public int getPhotometricInterpretation() {
		// An unset tag 262 reads as 0. This is the value that getBitsPerSample padding and
		// checkPhotometric depend on.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(262, 0)), 8);
	}

	public void setPhotometricInterpretation(int value) {
		this.setIntTagChecked(262, TypeHelper.typeOf(Photometric.class), value);
	}

	public int getSampleFormatBits() {
		// Reads tag 284 with a default of 1; the setter accepts only values defined in
		// PlanarConfiguration.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(284, 1)), 8);
	}

	public void setSampleFormatBits(int value) {
		this.setIntTagChecked(284, TypeHelper.typeOf(PlanarConfiguration.class), value);
	}

	public int getBitsPerSampleInfo() {
		// Reads tag 296 with a default of 2; the setter accepts only values defined in
		// ResolutionUnit.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(296, 2)), 8);
	}

	public void setBitsPerSampleInfo(int value) {
		this.setIntTagChecked(296, TypeHelper.typeOf(ResolutionUnit.class), value);
	}

	public long getRowsPerStrip() {
		// An unset tag reads as 4294967295, the largest unsigned 32-bit value. getLongValue reads
		// the first element whether the tag was stored as short or long.
		return this.getLongValue(278, 4294967295L);
	}

	public void setRowsPerStrip(long value) {
		// With reduceSize false, values up to 65535 become a short field and larger ones a long
		// tag: 100 rows are stored as short and 70000 as long.
		this.setLongTagArray(278, new long[] {value}, false);
	}

	public int[] getExtraSamples() {
		int[] orValues = this.getIntTagArray(339);
		int[] result;
		if (orValues == null) {
			// Without tag 339, every sample gets the value 1, and the array length comes from tag
			// 277.
			result = new int[this.getSamplesPerPixel()];

			for (int i = 0; i < result.length; ++i) {
				result[i] = 1;
			}
		} else {
			result = new int[orValues.length];

			for (int i = 0; i < orValues.length; ++i) {
				result[i] = TypeHelper.toInt(orValues[i], 8);
			}
		}

		return result;
	}

	public void setExtraSamples(int[] value) {
		// validateArray rejects a null array or one whose length differs from samples per pixel
		// before any copy, so a bad call leaves tag 339 unchanged. The tag then receives a fresh
		// array rather than the caller's.
		this.validateArray(Array2.wrap(value), TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
		int[] vals = new int[value.length];

		for (int i = 0; i < value.length; ++i) {
			vals[i] = value[i];
		}

		this.setIntTag(339, vals);
	}

	public int getSamplesPerPixel() {
		// Returns the raw first value, or 1 when unset; most callers mask or convert it before
		// using it as a length.
		return this.getIntTag(277, 1);
	}

	public long[] getTileByteCounts() {
		// When tag 341 is absent, returns one 4294967295 per sample.
		long[] values = this.getLongTagArray(341, 4294967295L, TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8));
		return values;
	}

	public void setTileByteCounts(long[] value) {
		this.validateArray(Array2.wrap(value), TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
		// reduceSize is true here, so counts that all fit in 255 become a byte tag: {200} is
		// stored as bytes and {300} as shorts.
		this.setLongTagArray(341, value, true);
	}

	public long[] getTileOffsets() {
		// When tag 340 is absent, returns one zero per sample.
		return this.getLongTagArray(340, 0L, TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8));
	}

	public void setTileOffsets(long[] value) {
		this.validateArray(Array2.wrap(value), TypeHelper.toInt(Integer.valueOf(this.getSamplesPerPixel()), 8), "samples per pixel.");
		this.setLongTagArray(340, value, true);
	}

	public String getSoftwareName() {
		return this.getStringTag(305);
	}

	public void setSoftwareName(String value) {
		this.setStringTag(305, value);
	}

	public long[] getStripByteCounts() {
		// Unlike the tile arrays, null is returned when the tag is absent.
		return this.getLongTagArray(279);
	}

	public void setStripByteCounts(long[] value) {
		// Stored without the byte reduction, so the smallest form used is a short field.
		this.setLongTagArray(279, value, false);
	}

	public long[] getStripOffsets() {
		return this.getLongTagArray(273);
	}

	public void setStripOffsets(long[] value) {
		this.setLongTagArray(273, value, false);
	}

	public long getStripOffsetsLong() {
		// getLongTag accepts only a LongArrayValue; the setter writes exactly that type after
		// checking the value against SubfileType.
		return TypeHelper.toLong(this.getLongTag(254, 0L), 10);
	}

	public void setStripOffsetsLong(long value) {
		this.setLongTagChecked(254, TypeHelper.typeOf(SubfileType.class), value);
	}

	public String getXmlPacket() {
		return this.getStringTag(337);
	}

	public void setXmlPacket(String value) {
		this.setStringTag(337, value);
	}

	public int getSampleFormat() {
		// Reads tag 263 with a default of 1; the setter accepts only values defined in
		// Thresholding.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(263, 1)), 8);
	}

	public void setSampleFormat(int value) {
		this.setIntTagChecked(263, TypeHelper.typeOf(Thresholding.class), value);
	}

	public int getPageNumber() {
		// Returns the second value stored by setPageNumbers, or 0 when tag 297 is missing or holds
		// fewer than two values.
		int result = 0;
		ShortField fld = TypeHelper.cast(this.getTag(297), ShortField.class);
		if (fld != null && fld.getValues() != null && fld.getValues().length > 1) {
			result = fld.getValues()[1];
		}

		return result;
	}

	public Rational2 getReferenceBlackWhite() {
		// Only the first rational of tag 286 is returned; null when the tag is absent or empty.
		return this.getRationalTag(286);
	}

	public void setReferenceBlackWhite(Rational2 value) {
		// No enum check applies. A null value is written as a one-element array holding null.
		this.setRationalTagChecked(286, null, value);
	}

	@Override
	public DoublePoint getResamplingOptions() {
		return super.getResamplingOptions();
	}

	@Override
	public void setResamplingOptions(DoublePoint value) {
		// The base class stores the point first. Then X goes to tag 282 and Y to tag 283 as
		// whole-number rationals over 1, so (300.0, 150.0) becomes 300/1 and 150/1. A null point
		// writes a null rational into both tags.
		super.setResamplingOptions(value);
		if (value != null) {
			this.setTransferFunction(new Rational2(TypeHelper.toLong(Double.valueOf(value.getX()), 14), 1L));
			this.setPrimaryChromaticities(new Rational2(TypeHelper.toLong(Double.valueOf(value.getY()), 14), 1L));
		} else {
			this.setTransferFunction((Rational2)null);
			this.setPrimaryChromaticities((Rational2)null);
		}

	}

	public Rational2 getTransferFunction() {
		return this.getRationalTag(282);
	}

	public void setTransferFunction(Rational2 value) {
		this.setRationalTagChecked(282, null, value);
	}

	public Rational2 getWhitePoint() {
		return this.getRationalTag(287);
	}

	public void setWhitePoint(Rational2 value) {
		this.setRationalTagChecked(287, null, value);
	}

	public Rational2 getPrimaryChromaticities() {
		return this.getRationalTag(283);
	}

	public void setPrimaryChromaticities(Rational2 value) {
		this.setRationalTagChecked(283, null, value);
	}

	public long getTileWidth() {
		// Reads tag 292 as a long with a default of 0; the setter accepts only values defined in
		// T4Options.
		return TypeHelper.toLong(this.getLongTag(292, 0L), 10);
	}

	public void setTileWidth(long value) {
		this.setLongTagChecked(292, TypeHelper.typeOf(T4Options.class), value);
	}

	public int getXPosition() {
		// Reads tag 317 with a default of 1; the setter accepts only values defined in Predictor.
		return TypeHelper.toInt(Integer.valueOf(this.getIntTag(317, 1)), 8);
	}

	public void setXPosition(int value) {
		this.setIntTagChecked(317, TypeHelper.typeOf(Predictor.class), value);
	}

	public long getXResolution() {
		// Reads the first element of tag 257, or 0; the setter stores a single value, as a short
		// or a long depending on its size.
		return this.getLongValue(257, 0L);
	}

	public void setXResolution(long value) {
		this.setLongTagArray(257, new long[] {value}, false);
	}

	public long getYResolution() {
		// Same scheme as getXResolution, but for tag 256.
		return this.getLongValue(256, 0L);
	}

	public void setYResolution(long value) {
		this.setLongTagArray(256, new long[] {value}, false);
	}

	public byte[] getIccProfile() {
		// Bytes are returned only when tag 34675 is a TiffByteArrayValue; any other tag under that
		// id gives null.
		PropertyValue pv = this.getTag(34675);
		if (pv != null && pv instanceof TiffByteArrayValue) {
			TiffByteArrayValue value = (TiffByteArrayValue)pv;
			return value.getBytes();
		} else {
			return null;
		}
	}

	public PropertyValue[] getTags() {
		// The array follows the list's insertion order.
		return this.tagList.toArray(new PropertyValue[0]);
	}

	public void setTags(PropertyValue[] value) {
		// Both stores are cleared before any add. A null element then throws from addTag, which
		// leaves only the elements before it in place.
		this.tagList.clear();
		this.tagMap.clear();
		if (value != null) {
			for(int i = 0; i < value.length; ++i) {
				this.addTag(value[i]);
			}
		}

	}

	public int getTagCount() {
		// Delegates to countTags, so disabled tags and TagEntry tags are left out even though
		// getTags returns them.
		PropertyValue[] tags = this.tagList.toArray(new PropertyValue[0]);
		return countTags(tags);
	}

	public int getBitsPerSampleSum() {
		// Sums the padded array from getBitsPerSample, so {8,8,8} gives 24. An unset tag gives 1,
		// and 0 comes only from stored zero or empty values.
		int[] bitsPerSamples = this.getBitsPerSample();
		int sum = 0;
		if (bitsPerSamples != null) {
			for(int i = 0; i < bitsPerSamples.length; ++i) {
				sum += TypeHelper.toInt(bitsPerSamples[i], 8);
			}
		}

		return sum;
	}

	public boolean removeTag(int tagId) {
		boolean result = false;
		// Removes the entry from both the map and the list so they stay in step; returns false
		// when the id is absent.
		if (this.tagMap.containsKey(tagId)) {
			PropertyValue value = this.tagMap.get_Item(tagId);
			this.tagMap.removeItemByKey(tagId);
			this.tagList.removeItem(value);
			result = true;
		}

		return result;
	}

	public void clearTags() {
		// Runs checkPhotometric in its throwing mode and discards the result.
		this.checkPhotometric(false);
	}

	public void addTags(PropertyValue[] tagsToAdd) {
		if (tagsToAdd == null) {
			throw new ArgumentNullException2("tagsToAdd");
		} else {
			// Elements are added in order, so a null element throws after the earlier ones are
			// already stored.
			for(int i = 0; i < tagsToAdd.length; ++i) {
				this.addTag(tagsToAdd[i]);
			}

		}
	}

	public void addTag(PropertyValue tagToAdd) {
		if (tagToAdd == null) {
			throw new ArgumentNullException2("tagToAdd");
		} else {
			// A new id is appended to the list. An id already present only has its map entry
			// replaced, so each id appears once in the list, at its first position.
			if (!this.tagMap.containsKey(tagToAdd.getId())) {
				this.tagList.addItem(tagToAdd);
			}

			this.tagMap.set_Item(tagToAdd.getId(), tagToAdd);
		}
	}

	public PropertyValue getTag(int tagId) {
		PropertyValue result = null;
		if (this.tagMap.containsKey(tagId)) {
			result = this.tagMap.get_Item(tagId);
		}

		return result;
	}

	/**
	 * Lookup by tag id; kept in step with tagList by addTag and removeTag.
	 */
	private final Dictionary2<Integer, PropertyValue> tagMap = new Dictionary2<>();
	/**
	 * Insertion order used by getTags, getTagCount and the copy constructor.
	 */
	private final GenericList<PropertyValue> tagList = new GenericList<>();
	// 18761 is 0x4949 ("II"), the little-endian byte order mark
	private int byteOrder = 18761;
	/**
	 * Not a tag. setColorSettings sets it from the palette's hasAlpha, and createPalette passes it
	 * to the palette it builds.
	 */
	private boolean hasColorMapFlag;

	public static int countTags(PropertyValue[] tags) {
		int result = 0;
		if (tags != null) {
			for (PropertyValue tag : tags) {
				// Counts each non-null, enabled tag that is not a TagEntry; a null array gives 0.
				if (tag != null && !TypeHelper.isInstance(tag, TagEntry.class) && tag.isEnabled()) {
					++result;
				}
			}
		}

		return result;
	}

	private PixelPalette createPalette() {
		ByteArrayStream ap = null;
		// Returns null when there is no color map or when the map has fewer than three entries.
		int[] colorMap = this.getColorMap();
		if (colorMap != null) {
			boolean hasColorMap16bit = false;

			for (int i = 0; i < colorMap.length; ++i) {
				// A single entry above 255 marks the whole map as 16-bit, and then every entry is
				// shifted down.
				if (TypeHelper.toInt(Integer.valueOf(colorMap[i]), 8) > 255) {
					hasColorMap16bit = true;
					break;
				}
			}

			// 16-bit color map entries are reduced to their high byte
			int[] colorMap8bit;
			if (hasColorMap16bit) {
				colorMap8bit = new int[colorMap.length];

				for (int i = 0; i < colorMap8bit.length; ++i) {
					// Keeps the high byte: 65535 becomes 255 and 4660 becomes 18. An entry already
					// below 256 becomes 0 in this mode.
					colorMap8bit[i] = TypeHelper.toInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(colorMap[i]), 8) >> 8 & 255), 9);
				}
			} else {
				colorMap8bit = colorMap;
			}

			// The map is read as three equal planes, so 768 entries give 256 colors. Any remainder
			// entries past three planes are ignored.
			int len = colorMap8bit.length / 3;
			if (len > 0) {
				int[] dwarr = new int[len];

				for(int i = 0; i < dwarr.length; ++i) {
					int r = TypeHelper.toInt(Integer.valueOf(colorMap8bit[i]), 8);
					int g = TypeHelper.toInt(Integer.valueOf(colorMap8bit[i + len]), 8);
					int b = TypeHelper.toInt(Integer.valueOf(colorMap8bit[i + len * 2]), 8);
					// Reads red, green and blue from positions i, i+len and i+2*len, the reverse
					// of the layout that setColorSettings writes.
					dwarr[i] = ImageHelper.packRgb(r, g, b);
				}

				ap = new ByteArrayStream(dwarr, this.hasColorMapFlag);
			}
		}

		return ap;
	}

	private void validateArray(Array2 arr, int expectedSize, String sizeName) {
		// A null array and a wrong length both throw; the message ends with the given size name.
		if (arr == null) {
			throw new ArgumentNullException2("array");
		} else if (arr.getLength() != expectedSize) {
			throw new ArgumentOutOfRangeException2("array", StringUtil.join(new String[]{"The array length is not valid. Expected length equal to ", sizeName}));
		}
	}

	private long[] getLongTagArray(int id) {
		long[] result = null;
		PropertyValue pv = this.getTag(id);
		// Any tag whose value is an Array2 is read, and each element is converted with
		// Convert2.toLong, so byte, short and long storage all come back as longs.
		if (pv != null && TypeHelper.isInstance(pv.getValue(), Array2.class)) {
			Array2 arr = TypeHelper.cast(pv.getValue(), Array2.class);
			result = new long[arr.getLength()];

			for(int i = 0; i < arr.getLength(); ++i) {
				result[i] = Convert2.toLong(arr.getValue1D(i));
			}
		}

		return result;
	}

	private long[] getLongTagArray(int id, long defaultValue, int size) {
		long[] values = this.getLongTagArray(id);
		// Used only when the tag is absent; a present but empty tag returns an empty array.
		if (values == null) {
			values = new long[size];

			for(int i = 0; i < values.length; ++i) {
				values[i] = defaultValue;
			}
		}

		return values;
	}

	private void setLongTagArray(int id, long[] value, boolean reduceSize) {
		long max = 0L;

		// An empty array leaves max at 0, so it is stored in the smallest form allowed.
		for (int i = 0; i < value.length; ++i) {
			if (TypeHelper.toLong(value[i], 10) > TypeHelper.toLong(max, 10)) {
				max = value[i];
			}
		}

		// the values are stored in the smallest tag type that holds the maximum
		if (reduceSize && TypeHelper.toLong(max, 10) <= 255L) {
			byte[] vals = new byte[value.length];

			for (int i = 0; i < value.length; ++i) {
				vals[i] = TypeHelper.toByte(Long.valueOf(value[i]), 10);
			}

			PropertyValue old = this.getTag(id);
			// Type codes 1, 3 and 4 are compared with the existing tag so that a tag of another
			// type is dropped first; the rewritten tag then goes to the end of the list order.
			if (old != null && old.getType() != 1) {
				this.removeTag(id);
			}

			this.setByteTag(id, vals);
		} else if (TypeHelper.toLong(max, 10) <= TypeHelper.toInt(Integer.valueOf(65535), 8)) {
			int[] ivals = new int[value.length];

			for (int i = 0; i < value.length; ++i) {
				ivals[i] = TypeHelper.toInt(Long.valueOf(value[i]), 10);
			}

			PropertyValue old = this.getTag(id);
			if (old != null && old.getType() != 3) {
				this.removeTag(id);
			}

			this.setIntTag(id, ivals);
		} else {
			PropertyValue old = this.getTag(id);
			if (old != null && old.getType() != 4) {
				this.removeTag(id);
			}

			this.setLongTag(id, value);
		}
	}

	private void copyTags(PropertyValue[] tags) {

		for (PropertyValue tag : tags) {
			// Each tag is added through its copy() result, so duplicate ids follow addTag's
			// replacement rule.
			this.addTag(tag.copy());
		}
	}

	private void setByteTag(int id, byte[] value) {
		// The shared set pattern: fetch or create a tag of the right type, set its values, then
		// addTag. A reused tag keeps its list position and only has its map entry set again.
		ByteArrayValue tag = (ByteArrayValue)this.getOrCreateTag(id, new ByteArrayValueFactory());
		tag.setValues(value);
		this.addTag(tag);
	}

	private void setIntTag(int id, int[] value) {
		ShortField tag = (ShortField)this.getOrCreateTag(id, new ShortFieldFactory());
		tag.setValues(value);
		this.addTag(tag);
	}

	private void setLongTag(int id, long[] value) {
		LongArrayValue tag = (LongArrayValue)this.getOrCreateTag(id, new LongArrayValueFactory());
		tag.setValues(value);
		this.addTag(tag);
	}

	private void setRationalTag(int id, Rational2[] value) {
		TiffRationalArrayValue tag = (TiffRationalArrayValue)this.getOrCreateTag(id, new RationalArrayValueFactory());
		tag.setRationals(value);
		this.addTag(tag);
	}

	private void setIntTagChecked(int id, RuntimeType enumType, int value) {
		// A null enum type skips the check. The check runs before any write, so a rejected value
		// leaves the existing tag untouched.
		if (enumType != null && !EnumBase.isDefined(enumType, TypeHelper.box(Integer.valueOf(value)))) {
			throw new ArgumentOutOfRangeException2("value", "The value is not defined.");
		} else {
			this.setIntTag(id, new int[] {value});
		}
	}

	private void setLongTagChecked(int id, RuntimeType enumType, long value) {
		// Same rule as setIntTagChecked, but the value is stored in a LongArrayValue.
		if (enumType != null && !EnumBase.isDefined(enumType, TypeHelper.box(Long.valueOf(value)))) {
			throw new ArgumentOutOfRangeException2("value", "The value is not defined.");
		} else {
			this.setLongTag(id, new long[] {value});
		}
	}

	private void setRationalTagChecked(int id, RuntimeType enumType, Rational2 value) {
		// Every caller in this class passes a null enum type, so the check never runs for these
		// rational setters.
		if (enumType != null && !EnumBase.isDefined(enumType, value)) {
			throw new ArgumentOutOfRangeException2("value", "The value is not defined.");
		} else {
			this.setRationalTag(id, new Rational2[] {value});
		}
	}

	private int[] getIntTagArray(int id) {
		int[] result = null;
		// Only a ShortField under this id yields values; otherwise null.
		ShortField tag = TypeHelper.cast(this.getTag(id), ShortField.class);
		if (tag != null) {
			result = tag.getValues();
		}

		return result;
	}

	private int getIntTag(int id, int defaultValue) {
		// Returns the first value, or the default when the tag is absent or its value array is
		// null or empty.
		int result = defaultValue;
		ShortField tag = TypeHelper.cast(this.getTag(id), ShortField.class);
		if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
			result = tag.getValues()[0];
		}

		return result;
	}

	private long getLongTag(int id, long defaultValue) {
		// Accepts only a LongArrayValue, so a value that setLongTagArray stored as bytes or shorts
		// is not seen here; getLongValue reads those.
		long result = defaultValue;
		LongArrayValue tag = TypeHelper.cast(this.getTag(id), LongArrayValue.class);
		if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
			result = tag.getValues()[0];
		}

		return result;
	}

	private long getLongValue(int id, long defaultValue) {
		long result = defaultValue;
		PropertyValue tag = this.getTag(id);
		// Needs a non-null Array2 value with at least one element, otherwise returns the default;
		// it is not tied to one tag class.
		if (tag != null && tag.getValue() != null && TypeHelper.isInstance(tag.getValue(), Array2.class) && TypeHelper.cast(tag.getValue(), Array2.class).getLength() > 0) {
			result = Convert2.toLong(TypeHelper.cast(tag.getValue(), Array2.class).getValue1D(0));
		}

		return result;
	}

	private void setStringTag(int id, String value) {
		// Reuses an existing AsciiField under this id; a tag of another type under that id is
		// replaced by a fresh one.
		AsciiField tag = (AsciiField)this.getOrCreateTag(id, new AsciiFieldFactory());
		tag.setText(value);
		this.addTag(tag);
	}

	private Rational2 getRationalTag(int id) {
		Rational2 result = null;
		// Returns the first rational only, or null when the tag is absent or has none.
		TiffRationalArrayValue prop = TypeHelper.cast(this.getTag(id), TiffRationalArrayValue.class);
		if (prop != null && prop.getRationals() != null && prop.getRationals().length > 0) {
			result = prop.getRationals()[0];
		}

		return result;
	}

	private String getStringTag(int id) {
		String result = null;
		AsciiField tag = TypeHelper.cast(this.getTag(id), AsciiField.class);
		if (tag != null) {
			result = tag.getText();
		}

		return result;
	}

	// Reuses the existing tag unless its type differs from the one the factory creates.
	private PropertyValue getOrCreateTag(int id, PixelSourceFactory factory) {
		// The factory creates a tag on every call. That tag serves as the type reference and is
		// the result when no usable tag exists.
		PropertyValue result = factory.create(id);
		if (this.tagMap.containsKey(id)) {
			PropertyValue old = this.tagMap.get_Item(id);
			// A type mismatch removes the old tag from both stores, so the fresh tag is appended
			// to the end of the list when the caller adds it.
			if (old.getType() != result.getType()) {
				this.removeTag(id);
				old = null;
			}

			if (old != null) {
				result = old;
			}
		}

		return result;
	}

	private boolean checkPhotometric(boolean preventException) {
		boolean result = true;
		// The sample count used in the checks is the length of getBitsPerSample, padding included,
		// not tag 277.
		int[] bps = this.getBitsPerSample();
		int pmt = this.getPhotometricInterpretation();
		switch (pmt) {
		case 0:
		case 1:
			if (bps.length != 1) {
				if (preventException) {
					result = false;
					// break leaves the switch with result false, and the compression checks below
					// are then skipped.
					break;
				}
				throw new ImageException2("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
			}
			break;
		case 2:
			if (bps.length < 3) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
			}
			break;
		case 3: {
			if (bps.length != 1) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
			}

			int[] colorMap = this.getColorMap();
			if (colorMap == null) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
			}

			// Example: bits per sample {4} require 48 entries and {8} require 768.
			int expectedCount = TypeHelper.toInt(3.0 * MathUtil.pow(2.0, TypeHelper.toIntOf(Integer.valueOf(bps[0]), 8)), 14);
			if (colorMap.length != expectedCount) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
			}
			break;
		}
		case 6:
			if (bps.length != 3) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
			}
			// The compression must be 6 or 7, which the message calls Jpeg.
			if (this.getCompression() != 7 && this.getCompression() != 6) {
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2(StringUtil.join(new String[]{"For  photometric ", EnumBase.getName(Photometric.class, pmt), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
			}
			break;
		default:
			if (preventException) {
				result = false;
				break;
			}
			throw new ImageException2(StringUtil.format("The Photometric={0} format is not supported at the moment.", new Object[] {EnumBase.getName(Photometric.class, pmt)}));
		}

		// Runs only when the photometric checks passed; an unset compression reads as 1.
		if (result) {
			int compression = this.getCompression();
			switch (compression) {
			// These compression values pass with any photometric and any sample layout.
			case 1:
			case 5:
			case 8:
			case 32773:
			case 32946:
				break;
			case 2:
			case 3:
			case 4:
			case 32771:
				// This group needs one 1-bit sample with photometric 0 or 1. Preset 4 with no
				// other tags passes, since it relies on the defaults {1} and 0.
				if (bps.length != 1) {
					if (preventException) {
						result = false;
						break;
					}
					throw new ImageException2(StringUtil.join(new String[]{"For compression ", EnumBase.getName(Compression.class, compression), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
				}

				if (pmt != 1 && pmt != 0) {
					if (preventException) {
						result = false;
						break;
					}
					throw new ImageException2(StringUtil.join(new String[]{"For compression ", EnumBase.getName(Compression.class, compression), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
				}

				if (TypeHelper.toInt(Integer.valueOf(bps[0]), 8) != 1) {
					if (preventException) {
						result = false;
						break;
					}
					throw new ImageException2(StringUtil.join(new String[]{"For compression ", EnumBase.getName(Compression.class, compression), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
				}
				break;
			case 7:
				// Compression 7 accepts only photometric 1, 2 or 6.
				if (pmt != 1 && pmt != 2 && pmt != 6) {
					if (preventException) {
						result = false;
						break;
					}
					throw new ImageException2(StringUtil.join(new String[]{"For compression ", EnumBase.getName(Compression.class, compression), " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
				}
				break;
			default:
				// Any compression value not listed fails.
				if (preventException) {
					result = false;
					break;
				}
				throw new ImageException2(StringUtil.format("The compression {0} is not supported at the moment.", new Object[] {TypeHelper.box(Integer.valueOf(compression))}));
			}
		}

		return result;
	}
}
