package com.belvovio.editor.internal.c.a.pd.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;

public interface TextOperators extends ContentOperator
{
	/** 
	 Begins a text object operator.
	 Operator "BT"
	*/
	TextOperators beginText();

	/** 
	 Ends a text object operator.
	 Operator "ET"
	*/
	TextOperators endText();

	/** 
	 Move to the next line and show a text string
	 Operator "Td" the start of the next line is offset from the start of the current line
	 {@param xOff x offset from the start of the current line}
	 {@param yOff x offset from the start of the current line}
	*/
	TextOperators moveText(double xOff, double yOff);

	/** 
	 Move to the next line an show a text string, using the value of the leading parameter as the vertical offset
	 Operator "TD"
	 {@param xOff x offset from the start of the current line}
	 {@param yOff x offset from the start of the current line}
	*/
	TextOperators moveToNextLine(double xOff, double yOff);

	/** 
	 Move to the next line and show a text string
	 Operator "T*"
	*/
	TextOperators newLine();

	/** 
	 Set the text matrix.
	 Operator Tm
	 {@param a Parameter of the transformation matrix.}
	 {@param b Parameter of the transformation matrix.}
	 {@param c Parameter of the transformation matrix.}
	 {@param d Parameter of the transformation matrix.}
	 {@param e Parameter of the transformation matrix.}
	 {@param f Parameter of the transformation matrix.}
	*/
	TextOperators setTextMatrix(double a, double b, double c, double d, double e, double f);

	/** 
	 Write a character glyph.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	 {@param fontSize The font size.}
	*/
	TextOperators showTextWithFont(String text, double x, double y, int fontSize);

	/** 
	 Write a character glyph.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	*/
	TextOperators showTextAt(String text, double x, double y);

	/** 
	 Write a character glyph with spacing.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	 {@param spacing Source text length.}
	 {@param fontSize Font size.}
	*/
	TextOperators showTextWithSpacing(String text, double x, double y, int spacing, double fontSize);

	/** 
	 Write a character glyph with specific font.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	 {@param fontName The name of a font resource in the Font subdictionary of the current resource dictionary.}
	 {@param fontSize Font size.}
	*/
	TextOperators showTextWithFontName(String text, double x, double y, String fontName, double fontSize);

	/** 
	 Write a character glyph with specific font.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	 {@param fontName The name of a font resource in the Font subdictionary of the current resource dictionary.}
	*/
	TextOperators showTextWithFontNameAt(String text, double x, double y, String fontName, double fontSize);

	/** 
	 Write a character glyph with specific font.
	 Operator "Tj"
	 {@param text The glyph to be shown.}
	 {@param x X pos of the text.}
	 {@param y Y pos of the text.}
	 {@param fontOrImage The resource font object}
	 {@param fontSize Font size.}
	*/
	TextOperators showTextWithFontObject(String text, double x, double y, DocumentHost fontOrImage, double fontSize);

	/** 
	 Set the character spacing to be used.
	 Operator Tc
	 {@param spacing A number expressed in unscaled text space units}
	*/
	TextOperators setCharSpacing(double spacing);

	/** 
	 Set the word spacing to be used.
	 Operator Tw
	 {@param spacing A number expressed in unscaled text space units}
	*/
	TextOperators setWordSpacing(double spacing);

	/** 
	 Set the horizontal scaling.
	 Operator Tz
	 {@param scale Percentage of the normal width.}
	*/
	TextOperators setHorizontalScale(double scale);

	/** 
	 Set the leading to be used.
	 Operator TL
	 {@param leading The vertical leading in unscaled tex space units.}
	*/
	TextOperators setLeading(double leading);

	/** 
	 Set the text rise.
	 Operator Ts
	 {@param rise Rise expressed in unscaled text space units.}
	*/
	TextOperators setTextRise(double rise);

	/** 
	 Set the font name and font size to be used
	 Operator Tf
	 {@param fontName The name of a font resource in the Font subdictionary of the current resource dictionary.}
	 {@param fontSize The font size.}
	*/
	TextOperators setFont(String fontName, double fontSize);

	/** 
	 Writes the glyph at {@param glyphNumber}
	 Operator Tj
	 {@param glyphNumber Glyph Number.}
	*/
	TextOperators showGlyph(int glyphNumber);
}
