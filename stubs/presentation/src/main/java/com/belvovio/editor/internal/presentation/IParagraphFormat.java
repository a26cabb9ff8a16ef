// Stand-in for the presentation engine's paragraph format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IParagraphFormat
{
    IParagraphFormatEffectiveData getEffective();

    IBulletFormat getBullet();

    /** The character format that the paragraph's text takes where its portions set none. */
    IPortionFormat getDefaultPortionFormat();

    /** TextAlignment code (-1 removes the alignment set here). */
    void setAlignment(int value);

    void setDepth(short value);

    /** Points; NaN removes the value set here. */
    void setIndent(float value);

    void setMarginLeft(float value);

    void setMarginRight(float value);

    /** Positive: percent of a line; negative: minus points; NaN removes. */
    void setSpaceBefore(float value);

    void setSpaceAfter(float value);

    void setSpaceWithin(float value);

    /** NullableBool code. */
    void setRightToLeft(byte value);
}
