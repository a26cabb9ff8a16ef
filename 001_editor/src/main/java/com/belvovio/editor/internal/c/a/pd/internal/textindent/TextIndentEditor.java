package com.belvovio.editor.internal.c.a.pd.internal.textindent;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public final class TextIndentEditor implements PropertyEditor
{
	@Override
	public void setValue(String property, String newValue, Document2 document)
	{
		LatexUtils.checkNotNull((Object)newValue, "newValue");
		LatexUtils.checkNotNull(document, "document");
		// Values shorter than three characters are rejected before parsing, because the
		// relative-unit path cuts a two-letter unit off the end and still needs at least one
		// digit, as in "1em".
		if (newValue.length() < 3)
		{
			throw new IllegalArgumentException("Specified 'newValue' should NOT be less than 3");
		}
		
		// parse document value
		float val = parseLength(document, newValue);

		// save in the document
		if (property.equals("parindent"))
		{
			// Only the exact name "parindent" also updates the document's paragraph indent. Every
			// property, this one included, is then stored by name below.
			document.setParIndent(val);
		}
		document.setProperty(property, val);
	}

	@Override
	public void addValue(String property, String addValue, Document2 document)
	{
		LatexUtils.checkNotNull((Object)addValue, "addValue");
		LatexUtils.checkNotNull(document, "document");
		if (addValue.length() < 3)
		{
			throw new IllegalArgumentException("Specified 'addValue' should NOT be less than 3");
		}
		
		// parse document value
		float val = parseLength(document, addValue);

		// get current value
		float cur = document.getProperty(property);
		
		// save in the document
		if (property.endsWith("parindent"))
		{
			// Any name ending in "parindent" also updates the paragraph indent. The increment is
			// added to the value currently stored under that property name.
			document.setParIndent(cur + val);
		}
		document.setProperty(property, cur + val);
	}

	/**
	 * Parses string from parameters to float value considering both absolute and relative declarations.
	 * 
	 * @param p Current document state to use in the relative values scope.
	 * @param value String to parse.
	 * @return Parsed width.
	 */
	private static float parseLength(Document2 p, String value)
	{
		// Absolute lengths are tried first. Only when TextHelper rejects the text are the last two
		// characters read as a relative unit (em or ex) and the rest as the number.
		try
		{
			return TextHelper.parseLength(value);
		}
		catch (ArgumentException2 e)
		{
			// cut length unit name
			String unit = value.substring(value.length() - 2);
			float val = 0;
			try 
			{
				val = Float.parseFloat(value.substring(0, value.length() - 2));
			} 
			catch (NumberFormatException ex) 
			{
				// Any number format failure is reported as an ArgumentException2, like an unknown
				// unit.
				throw new ArgumentException2("Specified parameter can't be parsed to numeric value.");
			}
			if ("em".equals(unit))
			{
				// One em is the width of "M" in the document's current font store. For example,
				// "1.5em" with an M width of 8 gives 12.
				return val * p.getFontStore().getFont("M").getWidth();
			}
			else if ("ex".equals(unit))
			{
				// One ex is the height of "x" as loaded through the font store.
				return val * LatexFonts.loadFontWithContext("x", p.getFontStore()).getHeight();
			}
			throw new ArgumentException2("Specified units are not maintained: " + unit);			
		}
	}
}
