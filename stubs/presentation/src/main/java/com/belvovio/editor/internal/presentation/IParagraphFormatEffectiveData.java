// Stand-in for the presentation engine's resolved paragraph format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IParagraphFormatEffectiveData
{
    /** TextAlignment code: -1 not defined, 0 left, 1 center, 2 right, 3 justify, 4 justify low, 5 distributed. */
    byte getAlignment();

    IBulletFormatEffectiveData getBullet();

    IPortionFormatEffectiveData getDefaultPortionFormat();

    /** Nesting level, 0 for the first. */
    short getDepth();

    /** Points; NaN where not set. */
    float getIndent();

    float getMarginLeft();

    float getMarginRight();

    /** Positive: percent of a line; negative: minus points. */
    float getSpaceBefore();

    float getSpaceAfter();

    float getSpaceWithin();

    boolean getRightToLeft();
}
