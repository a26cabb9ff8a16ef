package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontface;

/**
 * An @font-face rule: the text of its font descriptors, null where one is not declared.
 */
public interface FontFaceHolder
{
    String getFontFamily();

    String getFontSize();

    String getFontStyle();

    String getFontWeight();

    String getFontVariant();

    String getFontStretch();
}
