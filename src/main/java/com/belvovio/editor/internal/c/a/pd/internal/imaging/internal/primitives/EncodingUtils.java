package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import java.nio.charset.StandardCharsets;

/**
 * Text to byte conversions.
 */
public final class EncodingUtils
{
    private EncodingUtils()
    {
    }

    /**
     * Encodes the text as UTF-8.
     */
    public static byte[] getBytes(String text)
    {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
