package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.internal.c.a.ms.System.ICloneable;

/**
 * Options that control serialization
 */
public interface SerializationOptions extends ICloneable {
    boolean getIsFontEmbedded();

    String getFontName();

    boolean getIsUnderlined();

    String getColorValue();

    boolean getIsItalic();

    String getFontFamily();

    boolean getIsStrikethrough();

    String getLanguage();

    byte getAlignment();

    int getIndentLevel();

    int getLineHeight();

    byte getVerticalAlignment();

    boolean getIsVisible();

    boolean getIsEnabled();
}
