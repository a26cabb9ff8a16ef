// Stand-in for the presentation engine's character format of a portion, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPortionFormat extends IBasePortionFormat
{
    IPortionFormatEffectiveData getEffective();

    IFillFormat getFillFormat();

    /** Points; NaN removes the size set here. */
    void setFontHeight(float value);

    /** NullableBool codes: -1 not set, 0 false, 1 true. */
    void setFontBold(byte value);

    void setFontItalic(byte value);

    /** TextUnderlineType: -1 not set, 0 none, 1 words, 2 single. */
    void setFontUnderline(byte value);

    /** TextStrikethroughType: -1 not set, 0 none, 1 single, 2 double. */
    void setStrikethroughType(byte value);

    /** TextCapType: -1 not set, 0 none, 1 small, 2 all. */
    void setTextCapType(byte value);

    /** Baseline shift in percent of the font size; 0 for none. */
    void setEscapement(float value);

    /** Points. */
    void setKerningMinimalSize(float value);

    /** Points. */
    void setSpacing(float value);

    void setLatinFont(IFontData value);

    void setSymbolFont(IFontData value);

    void setHyperlinkClick(IHyperlink value);
}
