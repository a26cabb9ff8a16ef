/*
 * Read-only bundle of formatting settings handed to serializers, covering font, color, text
 * decorations, language, alignment, indentation, line height, visibility and enabled state.
 * Because it extends ICloneable, implementations can be copied.
 */
package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.internal.c.a.ms.System.ICloneable;

/**
 * Options that control serialization
 */
public interface SerializationOptions extends ICloneable {
    boolean isFontEmbedded();

    String getFontName();

    boolean isUnderlined();

    String getColorValue();

    boolean isItalic();

    String getFontFamily();

    boolean isStrikethrough();

    String getLanguage();

    byte getAlignment();

    int getIndentLevel();

    int getLineHeight();

    byte getVerticalAlignment();

    boolean isVisible();

    boolean isEnabled();
}
