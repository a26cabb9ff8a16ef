/*
 * Decodes the 16-bit value arrays of three maker-note entries into readable camera settings.
 * getMakerNotes looks up each entry by id through findEntry. For each entry it finds, it reads
 * fixed positions of the value array through the static decoders; a missing entry adds no notes.
 * Several decoders fold values of 0x100 or more down to their high byte before matching.
 */
package com.belvovio.editor.internal.c.a.i.internal.makernotes.builders;

import com.belvovio.editor.internal.c.a.i.exif.MakerNote;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CanonMakerNoteBuilder extends MakerNoteBuilder {
	/**
	 * The GROUP constants are entry ids, while the INDEX constants are positions inside an entry's
	 * value array; FOCUS_GROUP_ID and FLASH_VALUE_INDEX share the value 4 but are used
	 * differently.
	 */
	private static final int CAMERA_SETTINGS_GROUP = 1;
	private static final int FOCAL_GROUP_ID = 2;
	private static final int FLASH_VALUE_INDEX = 4;
	private static final int FOCUS_GROUP_ID = 4;
	private static final int ISO_INDEX = 16;
	private static final int METERING_INDEX = 17;
	private static final int MAX_APERTURE_INDEX = 26;
	private static final int FOCUS_UPPER_INDEX = 19;
	private static final int FOCUS_LOWER_INDEX = 20;
	private static final int DISPLAY_APERTURE_INDEX = 35;
	private static final int EXPOSURE_INDEX = 22;
	private static final int FOCAL_LENGTH_INDEX = 1;

	public CanonMakerNoteBuilder(TiffDataType[] metadata) {
		super(metadata);
	}

	@Override
	public MakerNote[] getMakerNotes() {
		final List<MakerNote> result = new List<MakerNote>();
		TiffShortType[] scVal = new TiffShortType[] { null };
		// findEntry writes the found entry into scVal[0]. Entry 1 feeds ISO, metering, both
		// apertures and flash.
		boolean temp = this.findEntry(CAMERA_SETTINGS_GROUP, scVal);
		final TiffShortType sc = scVal[0];
		if (temp) {
			result.addItem(MakerNote.create("Camera ISO", getIsoSpeed(sc)));
			result.addItem(MakerNote.create("Metering Mode", getMeteringMode(sc)));
			result.addItem(MakerNote.create("Max Aperture", DoubleParser.format(getMaxAperture(sc))));
			result.addItem(MakerNote.create("Display Aperture", DoubleParser.format(getDisplayAperture(sc))));
			result.addItem(MakerNote.create("Flash Mode", getFlashMode(sc)));
		}
		TiffShortType[] focusVal = new TiffShortType[] { null };
		// Entry 4 supplies both focus distances and the exposure time. Notes are appended in entry
		// order 1, 4, 2.
		temp = this.findEntry(FOCUS_GROUP_ID, focusVal);
		final TiffShortType focus = focusVal[0];
		if (temp) {
			result.addItem(MakerNote.create("Focus Distance Upper", DoubleParser.format(getFocusDistanceUpper(focus))));
			result.addItem(MakerNote.create("Focus Distance Lower", DoubleParser.format(getFocusDistanceLower(focus))));
			result.addItem(MakerNote.create("Exposure Time", getExposureTime(focus)));
		}
		TiffShortType[] resultVal = new TiffShortType[] { null };
		temp = this.findEntry(FOCAL_GROUP_ID, resultVal);
		final TiffShortType result2 = resultVal[0];
		if (temp) {
			result.addItem(MakerNote.create("Focal Length", DoubleParser.format(getFocalLength(result2))));
		}
		return (MakerNote[]) result.toArray(new MakerNote[0]);
	}

	public static String getFlashMode(TiffShortType value) {
		int val = value.getValues()[FLASH_VALUE_INDEX];
		// Values of 0x100 or more keep only their high byte, so 0x0300 becomes 3, giving "Red-Eye
		// reduction". A value of -1 masks to 0xFFFF, becomes 255 and falls to the empty default.
		if ((val & 0xFFFF) >= 0x100) {
			val = (((val & 0xFFFF) / 0x100) & 0xFFFF);
		}
		String result;
		switch (val) {
		case 0:
			result = "Off";
			break;
		case 1:
			result = "Auto";
			break;
		case 2:
			result = "";
			break;
		case 3:
			result = "Red-Eye reduction";
			break;
		case 4:
			result = "Slow Sync";
			break;
		case 5:
			result = "Red-Eye reduction+Auto";
			break;
		case 6:
			result = "Red-Eye reduction+On";
			break;
		case 16:
			result = "External Flash";
			break;
		default:
			result = StringHelper.EMPTY;
		}
		return result;
	}

	public static String getIsoSpeed(TiffShortType value) {
		// There is no high-byte folding here. Only codes 16 to 20 map to a speed, for example 17
		// gives "100"; any other code gives "0".
		final int val = value.getValues()[ISO_INDEX];
		switch (val) {
		case 16: {
			return "50";
		}
		case 17: {
			return "100";
		}
		case 18: {
			return "200";
		}
		case 19: {
			return "400";
		}
		case 20: {
			return "800";
		}
		default: {
			return "0";
		}
		}
	}

	public static String getMeteringMode(TiffShortType value) {
		int val = value.getValues()[METERING_INDEX];
		// This uses the same high-byte folding as the flash mode, so 0x0500 and 5 both give
		// "Center-weighted Average".
		if ((val & 0xFFFF) >= 0x100) {
			val = (((val & 0xFFFF) / 0x100) & 0xFFFF);
		}
		switch (val) {
		case 0: {
			return "Default";
		}
		case 1: {
			return "Spot";
		}
		case 2: {
			return "Average";
		}
		case 3: {
			return "Evaluative";
		}
		case 4: {
			return "Partial";
		}
		case 5: {
			return "Center-weighted Average";
		}
		default: {
			return StringHelper.EMPTY;
		}
		}
	}

	public static double getMaxAperture(TiffShortType value) {
		final int val = value.getValues()[MAX_APERTURE_INDEX] & 0xFFFF;
		// Equals 2 raised to val/64: 128 gives 2^2 = 4.0, and 160 gives about 5.66 before
		// MathUtils.roundTo is applied.
		final double result = MathUtils.exp((val / 32d) * MathUtils.log(2.0) * 0.5);
		return MathUtils.roundTo(result, 1);
	}

	public static double getDisplayAperture(TiffShortType value) {
		int val = value.getValues()[DISPLAY_APERTURE_INDEX];
		if ((val & 0xFFFF) >= 0x100) {
			val = (((val & 0xFFFF) / 0x100) & 0xFFFF);
		}
		// A code of 56 gives 5.6; a code of 0x1C00 is first folded to 28 and gives 2.8.
		return (val & 0xFFFF) / 10d;
	}

	public static double getFocusDistanceUpper(TiffShortType value) {
		// The unsigned value is divided by 100, so 250 gives 2.5.
		return ((value.getValues()[FOCUS_UPPER_INDEX] & 0xFFFF) / 100d);
	}

	public static double getFocusDistanceLower(TiffShortType value) {
		return ((value.getValues()[FOCUS_LOWER_INDEX] & 0xFFFF) / 100d);
	}

	public static String getExposureTime(TiffShortType value) {
		final int val = value.getValues()[EXPOSURE_INDEX] & 0xFFFF;
		// Equals 2 raised to -val/32, so 224 gives 1/128 and is shown as "1/" followed by
		// round(128). A code of 0 gives exactly 1, which is not above 1, so it also takes the
		// reciprocal branch.
		final double result = MathUtils.exp(-(val / 32d) * MathUtils.log(2.0));
		return (result > 1) ? DoubleParser.format(result)
				: StringHelper.format("1/{0}", new Object[] { MathUtils.round(1 / result) });
	}

	public static double getFocalLength(TiffShortType value) {
		final int val = value.getValues()[FOCAL_LENGTH_INDEX] & 0xFFFF;
		// The unsigned value is divided by 32, so 1600 gives 50.0.
		return (val / 32d);
	}
}
