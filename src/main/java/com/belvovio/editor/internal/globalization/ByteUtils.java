package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

/**
 * Provides helper routines related to byte type
 */
public final class ByteUtils
{
    /**
     * Parses a byte using the given number styles and format provider.
     */
    public static byte parseByte(String str, int options,
            IFormatProvider provider)
    {
        // Style handling and range checks are left to ByteParser2; nothing is validated here.
        return ByteConverter2.parseByte(str, options, provider);
    }

}
