/*
 * Encoder fallback that substitutes a fixed text, "?" by default. createFallbackBuffer returns the
 * same CharArraySource built once in the constructor, and getMaxCharCount is that text's length.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;

final class NamedText extends EncoderFallback2
{
    private String text;
    private CharArraySource textStore;
    NamedText()
    {
        text = "?";
        textStore = new CharArraySource(text);
    }
    NamedText(String text)
    {
        this.text = text;
        textStore = new CharArraySource(text);
    }
    @Override
    public final EncoderFallbackBuffer createFallbackBuffer()
    {
        return textStore;
    }

    @Override
    public final int getMaxCharCount()
    {
        return text.length();
    }
}
