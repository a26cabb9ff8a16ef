// Stand-in for the presentation engine's resolved bullet format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IBulletFormatEffectiveData
{
    /** BulletType code: -1 not defined, 0 none, 1 symbol, 2 numbered, 3 picture. */
    byte getType();

    char getChar();

    IFontData getFont();

    /** NumberedBulletStyle code. */
    byte getNumberedBulletStyle();

    short getNumberedBulletStartWith();
}
