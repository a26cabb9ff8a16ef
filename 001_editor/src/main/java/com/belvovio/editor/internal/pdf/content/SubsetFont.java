/*
 * A simple PDF font that records which ASCII characters the text uses and writes the font
 * dictionary, a Widths array and a font descriptor. markUsedChars must see all text before
 * writeTo, because the range it records sets FirstChar, LastChar and the widths. With subsetting
 * on, each used char is also passed to a GlyphIdMapper, which writeSubset then writes. The font
 * name then starts with a subset tag and "+".
 */
package com.belvovio.editor.internal.pdf.content;

public class SubsetFont extends FontBase
{
	public SubsetFont(PdfDocument document, Evaluable face,
		int index, int flags, boolean subset)
		throws Exception
	{
		super(document, face, index, flags);
		this.subset = subset;
		if (subset)
			subsetter = new GlyphIdMapper(face, false, false);
		descriptor = new FontDescriptor(document, this);
	}

	public void markUsedChars(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			// Chars above 127 are neither recorded nor mapped, so they get no width.
			if (ch <= 127)
			{
				usedChars[ch] = true;
				if (ch < minChar) minChar = ch;
				if (ch > maxChar) maxChar = ch;
				if (subset) subsetter.mapGlyph(ch);
			}
		}
	}

	@Override
	public void writeSubset(com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.InputStreamSource stream)
		throws Exception
	{
		subsetter.writeSubset(stream, true, false);
	}

	@Override
	public void writeTo(PdfWriter writer) throws Exception
	{
		// PDF font.
		writeFontDictionary(writer);

		// PDF widths array.
		widths.writeTo(writer);

		// PDF font descriptor.
		descriptor.writeTo(writer);
	}

	private void writeFontDictionary(PdfWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Font");
		// Font type 3 is written as TrueType and any other type as Type1.
		if (getFontType() != 3)
			writer.writeEntry("/Subtype", "/Type1");
		else
			writer.writeEntry("/Subtype", "/TrueType");
		writer.writeEntry("/BaseFont", "/" + getBaseFontName());
		writer.writeEntry("/FirstChar", minChar);
		writer.writeEntry("/LastChar", maxChar);
		// The widths object is created while the dictionary is written so its reference can appear
		// here; writeTo then writes this same object, so the dictionary must be written first.
		widths = new StringItem(document, buildWidthsArray());
		writer.writeEntry("/Widths", widths.getReference());
		writer.writeEntry("/FontDescriptor", descriptor.getReference());
		writer.writeEntry("/Encoding", "/WinAnsiEncoding");
		writer.endDictionary();
		writer.endObject();
	}

	@Override
	protected String buildFontName() throws Exception
	{
		// Subset prefix.
		StringBuilder full = new StringBuilder();
		if (subset)
		{
			// Example: a bold subset font with family Arial becomes the tag, then "+Arial,Bold".
			full.append(getSubsetTag());
			full.append("+");
		}

		// Base font name.
		full.append(getFamilyName());

		// Font weight and style.
		if (isBold() && isItalic()) full.append(",BoldItalic");
		else if (isBold()) full.append(",Bold");
		else if (isItalic()) full.append(",Italic");

		return com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.fromBuilder(full);
	}

	public String buildWidthsArray()
	{
		// Create PDF 'Widths' array.
		StringBuilder widthsArray = new StringBuilder();
		widthsArray.append("[");
		// Every code from minChar to maxChar gets one entry, and unused codes get 0. Example: 'A'
		// and 'C' used gives "[wA 0 wC]". With nothing marked, minChar 127 exceeds maxChar 0 and
		// the result is "[]".
		for (char ch = minChar; ch <= maxChar; ch++)
		{
			if (usedChars[ch])
			{
				widthsArray.append(
					formatWidth(getFace().getMetrics().getCharMetric(ch).getWidth()));
			}
			else
			{
				widthsArray.append("0");
			}
			if (ch < maxChar)
				widthsArray.append(" ");
		}
		widthsArray.append("]");
		return com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.fromBuilder(widthsArray);
	}

	@Override
	public boolean isSubset()
	{
		return subset;
	}

	public static boolean isAscii(String text)
	{
		// If characters are out of ASCII range, it's Unicode.
		boolean isAscii = true;
		for (int i = 0; i < text.length(); i++)
		{
			if ((int)text.charAt(i) > 127)
			{
				isAscii = false;
				break;
			}
		}
		return isAscii;
	}

	public static boolean isStandardFont(String name)
	{
		// Only these two exact names match; case or spacing differences do not.
		return (("Arial".equals(name) || "Times New Roman".equals(name)));
	}

	@Override
	public String buildSubsetName() throws Exception
	{
		if (subset)
		{
			// Digits of the font number shifted into letters.
			StringBuilder full = new StringBuilder();
			full.append("F");
			String num = com.belvovio.editor.internal.bytestreams.util.NumberFormatter.format(super.getFontNumber(), 5);
			final int Base = 17;
			for (int i = 0; i < num.length(); i++)
			{
				// Each char of the formatted number is shifted up by 17, so digit '0' becomes 'A'
				// and '9' becomes 'J'; the result starts with "F".
				char ch = (char)(Base + (int)num.charAt(i));
				full.append(ch);
			}
			return com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.fromBuilder(full);
		}
		else
		{
			return super.buildSubsetName();
		}
	}

	private GlyphIdMapper subsetter;
	private FontDescriptor descriptor;
	private StringItem widths;
	/**
	 * Indexed by char code 0 to 127; minChar and maxChar start inverted so the first marked char
	 * sets both.
	 */
	private boolean[] usedChars = new boolean[128];
	private char minChar = (char)127;
	private char maxChar = (char)0;
	private boolean subset;
}
