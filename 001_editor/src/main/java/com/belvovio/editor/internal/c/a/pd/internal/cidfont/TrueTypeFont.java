/*
 * Builds or wraps a simple TrueType font dictionary and measures text with it. The path and
 * EditableFont constructors fill Type, Subtype, BaseFont, Encoding and FontDescriptor, then
 * computeWidths writes a 256-entry Widths array, so the font program must be set before that call.
 * The string and run measuring methods all end in measureCharSpan. It first looks each code up in
 * the widths list from getWidths, offset by FirstChar. Without that list it uses the font
 * program's advance widths, and for runs resolveRunEnd always runs first. Widths are in
 * thousandths of an em, scaled by fontSize / 1000, and getDescent caches its cleaned descent in
 * metricCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfPrimitive;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class TrueTypeFont extends FontEncoding implements FontMeasurer, DocumentContext
{
	/**
	 * Wraps an existing font object instead of building a dictionary, so no Widths entry is
	 * computed here.
	 */
	public TrueTypeFont(EngineImageRef fontObject)
	{
		super(fontObject);
		initialize();
	}

	/**
	 * Only .ttf and .ttc are accepted, compared after lowercasing, so ".TTF" also works; any other
	 * extension throws UnsupportedOperationException before the font dictionary is created.
	 */
	public TrueTypeFont(PdfPrimitive documentContext, String truetypeFontPath)
	{
		super(PdfObjectFactory.createFontFileRef(documentContext, documentContext.getResources().getTable(), 0));

		GlyphMap fontDescriptor = null;
		String extension = StringUtil.toLowerCase(PathUtil.getExtension(truetypeFontPath));

		if (".ttf".equals(extension))
		{
			fontDescriptor = PdfObjectFactory.createFontDescriptor(this, truetypeFontPath);
			setFontProgram(PdfObjectFactory.loadFont(truetypeFontPath));
		}
		else if (".ttc".equals(extension))
		{
			fontDescriptor = PdfObjectFactory.createFontDescriptor(this, truetypeFontPath, 0);
			setFontProgram(PdfObjectFactory.createFontFileRef(truetypeFontPath, 0));
		}
		else
		{
			// Not implemented.
			throw new UnsupportedOperationException();
		}

		setDictionary(PdfObjectFactory.createDictionary(documentContext));
		getDictionary().put("Type", PdfObjectFactory.createName("Font"));
		getDictionary().put("Subtype", PdfObjectFactory.createName("TrueType"));
		// When castTo gives null, BaseFont is copied from the descriptor's FontName entry instead
		// of the program's PostScript name.
		EditableFont editableFont = TypeHelper.castTo(getFontProgram(), EditableFont.class);
		if (editableFont != null)
			getDictionary().put("BaseFont", PdfObjectFactory.createName(editableFont.getPostScriptName()));
		else
			getDictionary().put("BaseFont", fontDescriptor.getDictionary().get("FontName"));

		getDictionary().put("Encoding", PdfObjectFactory.createName(FontCodeReader.getEncodingName(2)));
		getDictionary().put("FontDescriptor", fontDescriptor.getDictionary());
		setEmbedded(false);
		setSubset(false);
		// Must run last: it reads the font program set above and writes into the dictionary
		// created above.
		computeWidths(getFontProgram());
	}

	/**
	 * Same dictionary layout as the path constructor, built from an in-memory font; if
	 * editableFont is null, BaseFont falls back to the descriptor's FontName.
	 */
	public TrueTypeFont(PdfPrimitive documentContext, EditableFont editableFont)
	{
		super(PdfObjectFactory.createFontFileRef(documentContext, documentContext.getResources().getTable(), 0));

		setDictionary(PdfObjectFactory.createDictionary(documentContext));
		getDictionary().put("Type", PdfObjectFactory.createName("Font"));
		getDictionary().put("Subtype", PdfObjectFactory.createName("TrueType"));
		GlyphMap glyphSet = PdfObjectFactory.createFontDescriptor(editableFont, this);
		setFontProgram(editableFont);
		if (editableFont != null)
			getDictionary().put("BaseFont", PdfObjectFactory.createName(editableFont.getPostScriptName()));
		else
			getDictionary().put("BaseFont", glyphSet.getDictionary().get("FontName"));

		getDictionary().put("Encoding", PdfObjectFactory.createName(FontCodeReader.getEncodingName(2)));
		getDictionary().put("FontDescriptor", glyphSet.getDictionary());
		setEmbedded(false);
		setSubset(false);
		computeWidths(getFontProgram());
	}

	/**
	 * Maps each code 0..255 to a character through the glyph encoding, then to a glyph in the font
	 * program, and converts that glyph's advance width from font units to thousandths of an em.
	 * The mask reads unitsPerEm as unsigned; codes with no glyph get 700.
	 */
	private void computeWidths(FontProgram fontProgram)
	{
		GlyphEncoding encoding = getGlyphEncoding();
		double[] widths = new double[256];
		for (int i = 0; i < 256; ++i)
		{
			char c = encoding.getChar(i, false);
			GlyphKey glyphCode = fontProgram.getEncoding().getGlyph((char)c);
			if (glyphCode != null)
				widths[i] = fontProgram.getHorizontalMetrics().getMetrics(glyphCode).getAdvanceWidth() / (fontProgram.getHeader().getUnitsPerEm() & 0xFFFFFFFFL) * 1000.0;
			else
				widths[i] = 700;
		}

		// FirstChar 0 with 256 entries makes the index of each width equal to its code, so
		// LastChar must stay 255.
		getDictionary().put("FirstChar", PdfObjectFactory.createInteger(0));
		getDictionary().put("LastChar", PdfObjectFactory.createInteger(255));
		getDictionary().put("Widths", PdfObjectFactory.createIndirectArray(this, this.getResources().getTable(), 0, PdfObjectFactory.createArray(this, widths)));
	}

	@Override
	public double measureText(String text, double fontSize)
	{
		// No bounding boxes are requested, so measureCharSpan skips box creation.
		return measureChars(text, fontSize, null);
	}

	@Override
	public double measureTextInto(String text, double fontSize, BoundingBox[][] boundingBoxes)
	{
		// boundingBoxes is an out parameter: slot 0 receives a fresh array with one box per
		// character of text.
		boundingBoxes[0] = (BoundingBox[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class), text.length()));
		return measureChars(text, fontSize, boundingBoxes[0]);
	}

	@Override
	public double measureGlyphsDefault(PageObject run, double fontSize)
	{
		// Covers the whole run; an empty run gives end -1, so nothing is measured and the result
		// is 0.
		return measureGlyphRange(run, 0, run.getValue().length() - 1, fontSize);
	}

	@Override
	public double measureGlyphsInto(PageObject run, double fontSize, BoundingBox[][] boundingBoxes)
	{
		return measureRangeIntoArray(run, 0, run.getValue().length() - 1, fontSize, boundingBoxes);
	}

	@Override
	public void measureGlyphsDetailed(PageObject run, double fontSize, double[] totalWidth, double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid, boolean canSubstitute)
	{
		// Never changes the font size or reports an invalid run; canSubstitute is ignored.
		newFontSize[0] = fontSize;
		isValid[0] = true;
		totalWidth[0] = measureGlyphsInto(run, fontSize, boundingBoxes);
	}

	@Override
	public double measureGlyphRange(PageObject run, int start, int end, double fontSize)
	{
		String unicodeText = run.getValue();
		int[] refEnd = new int[] {end};
		// resolveRunEnd may move end to the last index of the original text, so the value is read
		// back from the holder.
		resolveRunEnd(run, unicodeText, refEnd);
		end = refEnd[0];
		return measureCharSpan(run.getOriginalText(), unicodeText, start, end, fontSize, null, true);
	}

	@Override
	public double measureGlyphRangeInto(PageObject run, int start, int end, double fontSize, BoundingBox[][] boundingBoxes)
	{
		return measureRangeIntoArray(run, start, end, fontSize, boundingBoxes);
	}

	private double measureChars(String text, double fontSize, BoundingBox[] boundingBoxes)
	{
		// With a glyph encoding, widths are looked up by the encoded codes, while the original
		// text is still passed for the font program fallback.
		String usedText = text;
		if (getGlyphEncoding() != null)
			usedText = getGlyphEncoding().toGlyphText(text);

		return measureCharSpan(usedText, text, 0, text.length() - 1, fontSize, boundingBoxes, false);
	}

	private double measureRangeIntoArray(PageObject run, int start, int end, double fontSize, BoundingBox[][] boundingBoxes)
	{
		String unicodeText = run.getValue();
		int[] refEnd = new int[] {end};
		resolveRunEnd(run, unicodeText, refEnd);
		end = refEnd[0];
		// Sized after end is resolved, so one box is made for each measured code.
		boundingBoxes[0] = new BoundingBox[end - start + 1];
		return measureCharSpan(run.getOriginalText(), unicodeText, start, end, fontSize, boundingBoxes[0], true);
	}

	@Override
	public double measureGlyphRangeFlagged(PageObject run, int start, int end, double fontSize, BoundingBox[][] boundingBoxes, boolean canSubstitute)
	{
		// canSubstitute has no effect here.
		return measureGlyphRangeInto(run, start, end, fontSize, boundingBoxes);
	}

	/**
	 * A code found in the widths list uses that width; codes below FirstChar, past the list, or
	 * equal to 0 use the descriptor's default width, or 0 if none. Code 0 is read from the list
	 * only when FirstChar is 0 and isFullRun is set. Example: FirstChar 32 and code 65 read index
	 * 33; a width of 600 at size 12 gives 600 * 12 / 1000 = 7.2.
	 */
	private double measureCharSpan(String nativeText, String unicodeText, int start, int end, double fontSize, BoundingBox[] boundingBoxes, boolean isFullRun)
	{
		double totalWidth = 0;
		GenericList<PdfObject> widthsArray = getWidths();
		if (widthsArray != null)
		{
			int firstCharCode = getFirstChar();
			for (int i = start; i <= end; i++)
			{
				double width = 0.0;
				if (nativeText.charAt(i) != 0 || nativeText.charAt(i) == 0 && firstCharCode == 0 && isFullRun)
				{
					if (nativeText.charAt(i) >= firstCharCode && widthsArray.size() > nativeText.charAt(i) - firstCharCode)
					{
						width = widthsArray.get_Item(nativeText.charAt(i) - firstCharCode).asNumber().toDouble();
					}
					else
					{
						if (getFontDescriptor() != null && getFontDescriptor().getDefaultWidth() != null && !getFontDescriptor().getDefaultWidth().isNull())
							width = getFontDescriptor().getDefaultWidth().toDouble();
					}
				}
				else
				{
					if (getFontDescriptor() != null && getFontDescriptor().getDefaultWidth() != null && !getFontDescriptor().getDefaultWidth().isNull())
						width = getFontDescriptor().getDefaultWidth().toDouble();
				}

				width = width * fontSize / 1000.0;
				totalWidth += width;
				if (boundingBoxes != null)
				{
					int bbIndex = i - start;
					// Keeps box writes inside the array when the span is longer than the array
					// passed in.
					if (bbIndex < boundingBoxes.length && bbIndex >= 0)
						boundingBoxes[bbIndex] = new BoundingBox(width, fontSize);
				}
			}
		}
		else if (getFontProgram() != null && ((EditableFont)getFontProgram()).getGlyphTable() != null)
		{
			for (int i = start; i <= end; i++)
			{
				GlyphKey glyphCode = getFontProgram().getCharMap().lookupGlyph(unicodeText.charAt(i));
				double charWidth = getFontProgram().getHeader().getAdvanceWidth(glyphCode) / (getFontProgram().getHeader().getUnitsPerEm() & 0xFFFFFFFFL) * 1000.0;
				charWidth = charWidth * fontSize / 1000.0;
				totalWidth += charWidth;
				if (boundingBoxes != null)
				{
					boundingBoxes[i - start] = new BoundingBox(charWidth, fontSize);
				}
			}
		}

		return totalWidth;
	}

	/**
	 * Runs before each run measurement. refEnd is a one-element in/out holder. When the lengths
	 * differ, any requested end, even for a partial range, is replaced by the last index of the
	 * original text.
	 */
	private void resolveRunEnd(PageObject run, String unicodeText, int[] refEnd)
	{
		// Assign this font's encoding to the run if it has none.
		if (getGlyphEncoding() != null && run.getFont() == null)
			run.setFont(getGlyphEncoding());

		// Use the original text length when it differs from the Unicode text.
		if (run.getOriginalText().length() != unicodeText.length())
			refEnd[0] = run.getOriginalText().length() - 1;
	}

	/**
	 * Mirrors measureCharSpan for a glyph list, using each item's line index as the code. Boxes
	 * are allocated for every item up front; if neither branch runs, they stay null and the total
	 * stays 0. canSubstitute is ignored.
	 */
	@Override
	public void measureCollectionFlagged(FontProgram fontProgram, NamedOperatorList glyphList, double fontSize, double[] totalWidth, double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid, boolean canSubstitute)
	{
		newFontSize[0] = fontSize;
		isValid[0] = true;
		totalWidth[0] = 0;
		int count = glyphList.getItems().size();
		boundingBoxes[0] = (BoundingBox[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class), count));
		GenericList<PdfObject> widthsArray = getWidths();
		if (widthsArray != null)
		{
			int widthsArraySize = widthsArray.size();
			int firstCharCode = getFirstChar();
			for (int glyphIndex = 0; glyphIndex < count; glyphIndex++)
			{
				double width = 0.0;
				CharacterData charInfo = (CharacterData)glyphList.getItems().get_Item(glyphIndex);
				// Unlike measureCharSpan, code 0 is read from the list whenever FirstChar is 0,
				// with no full-run condition.
				if (charInfo.getLineIndex() != 0 || charInfo.getLineIndex() == 0 && firstCharCode == 0)
				{
					if (charInfo.getLineIndex() >= firstCharCode && widthsArraySize > charInfo.getLineIndex() - firstCharCode)
					{
						width = ((PdfObject)widthsArray.get_Item(charInfo.getLineIndex() - firstCharCode)).asNumber().toDouble();
					}
					else
					{
						if (getFontDescriptor() != null && getFontDescriptor().getDefaultWidth() != null && !getFontDescriptor().getDefaultWidth().isNull())
							width = getFontDescriptor().getDefaultWidth().toDouble();
					}
				}
				else
				{
					if (getFontDescriptor() != null && getFontDescriptor().getDefaultWidth() != null && !getFontDescriptor().getDefaultWidth().isNull())
						width = getFontDescriptor().getDefaultWidth().toDouble();
				}

				width = width * fontSize / 1000.0;
				totalWidth[0] = totalWidth[0] + width;
				boundingBoxes[0][glyphIndex] = new BoundingBox(width, fontSize);
			}
		}
		else if (fontProgram != null && ((EditableFont)fontProgram).getGlyphTable() != null)
		{
			for (int glyphIndex = 0; glyphIndex < count; glyphIndex++)
			{
				GlyphKey glyphCode = ((CharacterData)glyphList.getItems().get_Item(glyphIndex)).getFont();
				double charWidth = fontProgram.getMetrics().getAdvanceWidth(glyphCode) / (fontProgram.getMetrics().getUnitsPerEm() & 0xFFFFFFFFL) * 1000.0;
				charWidth = charWidth * fontSize / 1000.0;
				totalWidth[0] = totalWidth[0] + charWidth;
				boundingBoxes[0][glyphIndex] = new BoundingBox(charWidth, fontSize);
			}
		}
	}

	/**
	 * Ignores the widths list: uses the given font program's advance widths, or otherwise the
	 * descriptor default width for every glyph. With neither, the total is 0 and the boxes stay
	 * null.
	 */
	@Override
	public final void measureCollection(FontProgram fontProgram, NamedOperatorList glyphList, double fontSize, double[] totalWidth, double[] newFontSize, BoundingBox[][] boundingBoxes, boolean[] isValid)
	{
		newFontSize[0] = fontSize;
		isValid[0] = true;
		totalWidth[0] = 0;
		int count = glyphList.getItems().size();
		boundingBoxes[0] = (BoundingBox[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class), count));
		if (fontProgram != null)
		{
			for (int glyphIndex = 0; glyphIndex < count; glyphIndex++)
			{
				GlyphKey glyphCode = ((CharacterData)glyphList.getItems().get_Item(glyphIndex)).getFont();
				double charWidth = fontProgram.getMetrics().getAdvanceWidth(glyphCode) / (fontProgram.getMetrics().getUnitsPerEm() & 0xFFFFFFFFL) * 1000.0;
				charWidth = charWidth * fontSize / 1000.0;
				totalWidth[0] = totalWidth[0] + charWidth;
				boundingBoxes[0][glyphIndex] = new BoundingBox(charWidth, fontSize);
			}
		}
		else
		{
			if (getFontDescriptor() != null && getFontDescriptor().getDefaultWidth() != null && !getFontDescriptor().getDefaultWidth().isNull())
				for (int glyphIndex = 0; glyphIndex < count; glyphIndex++)
				{
					double charWidth = getFontDescriptor().getDefaultWidth().toDouble() * fontSize / 1000.0;
					totalWidth[0] = totalWidth[0] + charWidth;
					boundingBoxes[0][glyphIndex] = new BoundingBox(charWidth, fontSize);
				}
		}
	}

	/**
	 * When the base result is within 0.1 of zero and the program is an EditableFont, it is
	 * replaced by the hhea ascender over unitsPerEm. Example: ascender 1854, unitsPerEm 2048 and
	 * size 10 give about 9.05.
	 */
	@Override
	public double getScaledWidth(double fontSize)
	{
		double result = super.getScaledWidth(fontSize);
		if (NumberFormatter.areClose(result, 0, 0.1) && getFontProgram() instanceof EditableFont)
		{
			EditableFont font = (EditableFont)getFontProgram();
			result = (double)font.getTables().getHheaTable().ascender / (double)(font.getTables().getHead().unitsPerEm & 0xFFFFFFFFL) * fontSize;
		}

		return result;
	}

	/**
	 * The descriptor descent is cleaned and cached once under "EngineDescent", then scaled per
	 * call as descent / 1000 * fontSize. Example: -250 at size 12 gives -3.0; a result near zero
	 * falls back to the hhea descender.
	 */
	@Override
	public double getDescent(double fontSize)
	{
		double descent = 0;
		if (!metricCache.containsKey("EngineDescent"))
		{
			descent = (getFontDescriptor() != null && getFontDescriptor().getDescentObject() != null ? getFontDescriptor().getDescentObject().toDouble() : 0);
			double ascent = (getFontDescriptor() != null && getFontDescriptor().getAscentObject() != null ? getFontDescriptor().getAscentObject().toDouble() : 0);
			// Discard implausible descent values.
			if (descent > 0.0 && ascent + descent > 1024)
				descent = 0;

			if (descent < -2048.0)
				descent = 0;

			// The cleaned value is cached, so later calls skip the descriptor lookups and the
			// checks.
			metricCache.set_Item("EngineDescent", TypeHelper.box(descent));
		}
		else
		{
			descent = TypeHelper.unboxTo(metricCache.get_Item("EngineDescent"), double.class).doubleValue();
		}

		double result = descent / 1000 * fontSize;
		if (NumberFormatter.areClose(result, 0, 0.1) && getFontProgram() instanceof EditableFont)
		{
			EditableFont font = (EditableFont)getFontProgram();
			result = (double)font.getTables().getHheaTable().descender / (double)(font.getTables().getHead().unitsPerEm & 0xFFFFFFFFL) * fontSize;
		}

		return result;
	}

	/**
	 * Stores the file under FontFile2 in the descriptor dictionary, replacing any existing entry;
	 * without a descriptor nothing happens.
	 */
	@Override
	public void setFontFile(EngineImageRef fontFile)
	{
		if (getFontDescriptor() != null)
		{
			PdfDictionary fontDescriptorDictionary = getFontDescriptor().getDictionary();
			if (fontDescriptorDictionary.containsKey("FontFile2"))
				fontDescriptorDictionary.put("FontFile2", fontFile);
			else
				fontDescriptorDictionary.put("FontFile2", fontFile);
		}
	}

	/**
	 * Determines whether this instance can encode the input string.
	 * 
	 * @param text The input string.
	 * @param result The rune parameters array for this instance and its arguments.
	 * @return true if this instance can encode the input string; otherwise, false.
	 */
	@Override
	public boolean canEncodeRuns(LabeledIntArray text, PageObject[] result)
	{
		return canEncodeRuns(text, result, null);
	}

	/**
	 * Determines whether this instance can encode the input string.
	 * 
	 * @param text The input string.
	 * @param result The rune parameters array for this instance and its arguments.
	 * @param originalRuns The original runs array if the rune parameters array is manipulated.
	 * @return true if this instance can encode the input string; otherwise, false.
	 */
	@Override
	public boolean canEncodeRuns(LabeledIntArray text, PageObject[] result, EncodingTable originalRuns)
	{
		// The base check receives text.duplicate() rather than text itself, and originalRuns is
		// not passed on.
		if (!super.canEncodeRuns(text.duplicate(), result, null))
			return false;

		// Only editable fonts are checked against the font resolver.
		if (!TypeHelper.isInstance(getFontProgram(), EditableFont.class))
			return true;

		// Final check: the text label must fit the character range of the editable font program.
		return FontResolver.fitsCharacterRange(getFontProgram(), text.getLabel());
	}
}
