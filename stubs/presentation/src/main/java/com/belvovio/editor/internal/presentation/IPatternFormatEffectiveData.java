// Stand-in for the presentation engine's resolved pattern fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPatternFormatEffectiveData extends IFillParamSource
{
    byte getPatternStyle();

    java.awt.Color getForeColor();

    java.awt.Color getBackColor();
}
