/*
 * Copies the bytes from start up to, but not including, stopIndex into a new array. For example,
 * start 2 and stop 5 yield three bytes, and a stopIndex at or below start yields none.
 */
package com.belvovio.editor.internal.mail;

import java.io.ByteArrayOutputStream;

class ByteRanges
{
    public static byte[] copyRange(byte[] input, int start, int stopIndex)
    {
        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        for (int i = start; i < stopIndex; i++)
        {
            tempStream.write(input[i]);
        }
        return tempStream.toByteArray();
    }
}
