/*
 * Reads and writes a shape's pattern fill: fore and back colors plus a pattern style number.
 * readPattern picks the color and pattern property ids from the escher container according to the
 * isExhibitor12 flag. It resolves the style first through the picture list and patternIndexByCode,
 * and failing that by comparing embedded data with bundled pattern GUID resources named through
 * getPatternName. writePattern stores the same color id pairs into a picture effect record's
 * option list and adds a pattern option only for a real style, so both directions must change
 * together.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ResourceLookup;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class PatternConverter
{
	/**
	 * Holds 48 names, one per pattern style, where style n uses entry n - 1; each name also builds
	 * the resource file name "<name> Guid.dat".
	 */
	private static final String[] patternNames = new String[]{
			"05",
			"10",
			"20",
			"25",
			"30",
			"40",
			"50",
			"60",
			"70",
			"75",
			"80",
			"90",
			"Dark Horizontal",
			"Dark Vertical",
			"Dark Downward Diagonal",
			"Dark Upward Diagonal",
			"Small Checker Board",
			"Trellis",
			"Light Horizontal",
			"Light Vertical",
			"Light Downward Diagonal",
			"Light Upward Diagonal",
			"Small Grid",
			"Dotted Diamond",
			"Wide Downward Diagonal",
			"Wide Upward Diagonal",
			"Dashed Downward Diagonal",
			"Dashed Upward Diagonal",
			"Narrow Vertical",
			"Narrow Horizontal",
			"Dashed Vertical",
			"Dashed Horizontal",
			"Large Confetti",
			"Large Grid",
			"Horizontal Brick",
			"Large Checker Board",
			"Small Confetti",
			"Zigzag",
			"Solid Diamond",
			"Diagonal Brick",
			"Outlined Diamond",
			"Plaid",
			"Sphere",
			"Weave",
			"Dotted Grid",
			"Divot",
			"Shingle",
			"Wave"
	};

	/**
	 * Maps a picture's flag byte to a pattern style from 1 to 48, with each of the 48 keys and
	 * each style value appearing once. Literals above 127 are cast to byte, so 196 is stored as
	 * -60, and a lookup must pass that signed byte.
	 */
	private static final Dictionary<Byte, Byte> patternIndexByCode
			= new Dictionary<Byte, Byte>();

	static
	{
		patternIndexByCode.addItem((byte) 196, (byte) 1);
		patternIndexByCode.addItem((byte) 204, (byte) 2);
		patternIndexByCode.addItem((byte) 212, (byte) 3);
		patternIndexByCode.addItem((byte) 220, (byte) 4);
		patternIndexByCode.addItem((byte) 228, (byte) 5);
		patternIndexByCode.addItem((byte) 236, (byte) 6);
		patternIndexByCode.addItem((byte) 197, (byte) 7);
		patternIndexByCode.addItem((byte) 205, (byte) 8);
		patternIndexByCode.addItem((byte) 213, (byte) 9);
		patternIndexByCode.addItem((byte) 221, (byte) 10);
		patternIndexByCode.addItem((byte) 229, (byte) 11);
		patternIndexByCode.addItem((byte) 237, (byte) 12);
		patternIndexByCode.addItem((byte) 239, (byte) 13);
		patternIndexByCode.addItem((byte) 231, (byte) 14);
		patternIndexByCode.addItem((byte) 214, (byte) 15);
		patternIndexByCode.addItem((byte) 222, (byte) 16);
		patternIndexByCode.addItem((byte) 219, (byte) 17);
		patternIndexByCode.addItem((byte) 234, (byte) 18);
		patternIndexByCode.addItem((byte) 207, (byte) 19);
		patternIndexByCode.addItem((byte) 199, (byte) 20);
		patternIndexByCode.addItem((byte) 198, (byte) 21);
		patternIndexByCode.addItem((byte) 206, (byte) 22);
		patternIndexByCode.addItem((byte) 203, (byte) 23);
		patternIndexByCode.addItem((byte) 218, (byte) 24);
		patternIndexByCode.addItem((byte) 230, (byte) 25);
		patternIndexByCode.addItem((byte) 238, (byte) 26);
		patternIndexByCode.addItem((byte) 208, (byte) 28);
		patternIndexByCode.addItem((byte) 200, (byte) 27);
		patternIndexByCode.addItem((byte) 215, (byte) 29);
		patternIndexByCode.addItem((byte) 223, (byte) 30);
		patternIndexByCode.addItem((byte) 224, (byte) 31);
		patternIndexByCode.addItem((byte) 216, (byte) 32);
		patternIndexByCode.addItem((byte) 240, (byte) 33);
		patternIndexByCode.addItem((byte) 211, (byte) 34);
		patternIndexByCode.addItem((byte) 225, (byte) 35);
		patternIndexByCode.addItem((byte) 227, (byte) 36);
		patternIndexByCode.addItem((byte) 232, (byte) 37);
		patternIndexByCode.addItem((byte) 201, (byte) 38);
		patternIndexByCode.addItem((byte) 243, (byte) 39);
		patternIndexByCode.addItem((byte) 217, (byte) 40);
		patternIndexByCode.addItem((byte) 235, (byte) 41);
		patternIndexByCode.addItem((byte) 241, (byte) 42);
		patternIndexByCode.addItem((byte) 242, (byte) 43);
		patternIndexByCode.addItem((byte) 233, (byte) 44);
		patternIndexByCode.addItem((byte) 210, (byte) 45);
		patternIndexByCode.addItem((byte) 202, (byte) 46);
		patternIndexByCode.addItem((byte) 226, (byte) 47);
		patternIndexByCode.addItem((byte) 209, (byte) 48);
	}

	static void readPattern(PatternFormat result, boolean isExhibitor12, ShapeComponentHolder source)
	{
		EscherContainer escher = source.getShapeData();

		if (isExhibitor12)
		{
			ColorEncoder.applyColorRange(
					(ColorFormat) result.getForeColor(),
					escher, 448, 449, 0);
			ColorEncoder.applyColorRange(
					(ColorFormat) result.getBackColor(),
					escher, 450, 388, 16777215L);
		}
		else
		{
			ColorEncoder.applyColorRange(
					(ColorFormat) result.getForeColor(),
					escher, 385, 386, 16777215L);
			ColorEncoder.applyColorRange(
					(ColorFormat) result.getBackColor(),
					escher, 387, 388, 16777215L);
		}

		PresentationExportContext exportContext = source.getSlide().getDocumentContext();

		ShapeOption patternData = TypeHelper.asType(
				ResourceLookup.getEntry(escher, isExhibitor12 ? 453 : 390),
				ShapeOption.class);

		// Style 0 is set before any lookup, so it is the result when the pattern option is missing
		// or nothing matches.
		result.setPatternStyle((byte) 0);

		if (patternData != null)
		{
			SortedList pictureList = exportContext.getPictureList();

			ImageContext img = null;

			// One-element arrays act as out parameters for tryGetValue; the found value is read
			// back from slot 0.
			Object[] ref93 = new Object[]{img};
			boolean isImgValid = pictureList.tryGetValue((int) patternData.getValue(), ref93);
			img = (ImageContext) ref93[0];
			if (isImgValid)
			{
				byte style = 0;

				Byte[] ref6 = new Byte[]{style};
				boolean isStyleValid = patternIndexByCode.tryGetValue(img.getFlags(), ref6);
				style = ref6[0];
				// Either case, a picture missing from the list or flags missing from the table,
				// falls through to the resource comparison below.
				if (isStyleValid)
				{
					result.setPatternStyle(style);
					return;
				}
			}

			// fall back to matching the embedded data against the bundled pattern resources
			Guid2 fontData = exportContext.getEmbeddedFonts()[(int) ((patternData.getValue() & 0xffffffffL) - 1L & 0xffffffffL)].getData();

			// The option value is used as a 1-based unsigned index into the embedded fonts, so a
			// value of 5 reads entry 4. The loop tries styles 1 to 48, every one a valid input to
			// getPatternName, and the first resource with equal data sets the style.
			for (int i = 1; i < 49; i++)
			{
				Guid2 patternGuid
						= DOMResourcesUtils.getResourceGuid("resources/patterns",
						StringHelper.concat(new String[]{getPatternName(i), " Guid.dat"})).getData();

				if (ObjectHelper.areEqual(fontData.getData(), patternGuid.getData()))
				{
					result.setPatternStyle(AngleConverter.encodeEnumValue(i));
					return;
				}
			}
		}
	}

	static void writePattern(PatternFormat format, PictureEffectRecord target,
							 boolean isExhibitor12, AlphabeticalIndexMarkEndElement psContext)
	{
		RecordCollection options = target.getEffectList();

		if (isExhibitor12)
		{
			options.addOrUpdate(new ShapeOption(452, 1L));

			ColorEncoder.writeColorOperations(
					format.getForeColor(),
					options, 448, 449, psContext);
			ColorEncoder.writeColorOperations(
					format.getBackColor(),
					options, 450, 388, psContext);
		}
		else
		{
			options.addOrUpdate(new ShapeOption(384, 1L));

			ColorEncoder.writeColorOperations(
					format.getForeColor(),
					options, 385, 386, psContext);
			ColorEncoder.writeColorOperations(
					format.getBackColor(),
					options, 387, 388, psContext);
		}

		// Option 390 is removed in both branches before a pattern option may be added, so a blank
		// style leaves no old 390 entry behind.
		options.removeByKey(390);

		// Styles 0 and -1 write no pattern option, which matches the 0 that readPattern leaves
		// when it finds nothing; any other style is written through psContext.
		if (format.getPatternStyle() != 0 && format.getPatternStyle() != -1)
		{
			ShapeOption patternOption = new ShapeOption(isExhibitor12 ? 453 : 390, true, 0L);

			options.add(patternOption);
			psContext.writeOptionValue(patternOption, format.getPatternStyle());
		}
	}

	/**
	 * Takes a 1-based style number and falls back to the fourth name for anything out of range.
	 * For example, 1 gives "05", 13 gives "Dark Horizontal", and 0 or 49 both give "25".
	 */
	static String getPatternName(int number)
	{
		number--;

		return number >= 0
				&& number < patternNames.length
				? patternNames[number]
				: patternNames[3];
	}
}
