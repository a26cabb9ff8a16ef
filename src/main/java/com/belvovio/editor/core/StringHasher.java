package com.belvovio.editor.core;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Computes a simple hash by XOR-ing all characters of a string into a fixed seed.
 */
public class StringHasher
{
    public static int hash(String value)
    {
        // Null and empty input both return the seed unchanged; XOR ignores character order, so
        // "ab" and "ba" hash alike.
        int hash = 8390844;
        if (!StringExtensions.isNullOrEmpty(value))
        {
            for (int i = 0; i < value.length(); i++)
            {
                hash ^= value.charAt(i);
            }
        }
        return hash;
    }

}
