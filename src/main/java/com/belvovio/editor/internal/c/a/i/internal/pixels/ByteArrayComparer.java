package com.belvovio.editor.internal.c.a.i.internal.pixels;

/// <summary>
/// Compares byte arrays.
/// </summary>
public final class ByteArrayComparer
{
    private ByteArrayComparer()
    {
    }

    /// <summary>
    /// Determines whether two byte arrays have the same length and the same bytes.
    /// </summary>
    public static boolean areEqual(byte[] first, byte[] second)
    {
        if (first == second)
        {
            return true;
        }

        if (first == null || second == null || first.length != second.length)
        {
            return false;
        }

        for (int i = 0; i < first.length; i++)
        {
            if (first[i] != second[i])
            {
                return false;
            }
        }

        return true;
    }
}
