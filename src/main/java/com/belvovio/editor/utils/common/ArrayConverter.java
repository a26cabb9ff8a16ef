package com.belvovio.editor.utils.common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Conversions between the signed bytes of Java and the unsigned byte values (0..255, held in
 * ints) that the ported code computes with, and the stream helpers the stream wrappers use.
 */
public final class ArrayConverter
{
    private ArrayConverter()
    {
    }

    /**
     * Each unsigned byte value as a Java byte (its low eight bits).
     */
    public static byte[] toByteArray(int[] values)
    {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            bytes[i] = (byte) values[i];
        return bytes;
    }

    /**
     * Each Java byte as its unsigned value, 0..255.
     */
    public static int[] toIntArray(byte[] bytes)
    {
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            values[i] = bytes[i] & 0xFF;
        return values;
    }

    /**
     * Everything left in the stream.
     */
    public static byte[] toByteArray(InputStream input)
    {
        try
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0)
                output.write(buffer, 0, read);
            return output.toByteArray();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Closes the resource, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
            return;
        try
        {
            closeable.close();
        }
        catch (IOException ignored)
        {
            // Nothing to do: the resource is released as far as it can be.
        }
    }
}
