// Stand-in for the presentation engine's resolved character format (base), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IBasePortionFormatEffectiveData
{
    float getFontHeight();

    boolean getFontBold();

    boolean getFontItalic();

    /** TextUnderlineType code: 0 none, 1 words, 2 single, ... */
    byte getFontUnderline();

    /** TextStrikethroughType code: 0 none, 1 single, 2 double. */
    byte getStrikethroughType();

    /** TextCapType code: 0 none, 1 small, 2 all. */
    byte getTextCapType();

    /** Superscript (positive) or subscript (negative) offset in percent. */
    float getEscapement();

    /** Extra spacing between characters, in points. */
    float getSpacing();

    /** Font size from which kerning applies, in points. */
    float getKerningMinimalSize();

    IFontData getLatinFont();

    IFontData getSymbolFont();

    IFillFormatEffectiveData getFillFormat();
}
