/*
 * Holds a font name text and an optional fallback font name, both set only in the constructors;
 * the one-argument constructor leaves the fallback null, and hasFallbackFontName checks it with
 * StringUtils.hasText.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontNameHolder
{
    private String text;

    private String fallbackFontName;

    FontNameHolder(String text)
    {
        this(text, null);
    }

    FontNameHolder(String text, String fallbackFontName)
    {
        this.text = text;
        this.fallbackFontName = fallbackFontName;
    }

    final String getText()
    {
        return text;
    }

    final String getFallbackFontName()
    {
        return fallbackFontName;
    }

    final boolean hasFallbackFontName()
    {
        return StringUtils.hasText(fallbackFontName);
    }
}
