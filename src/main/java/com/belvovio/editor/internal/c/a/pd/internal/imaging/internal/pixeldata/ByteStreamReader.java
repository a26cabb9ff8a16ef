package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;

/**
 * Reads pixel data alone from streamed byte data source.
 */
public class ByteStreamReader
{

    /**
     * Reads pixel data alone from streamed byte data source.
     * 
     * @param dataSource The color data source.
     * @param pixelData Array to write pixel data into.
     * @param offset Offset in the array to write the data into.
     * @param count Number of bytes to read.
     * @return The actual number of bytes read.
     */
    public final int readBytes(TokenSource dataSource, byte[] pixelData, int offset, int count)
    {
        if (dataSource == null)
        {
            throw new ArgumentNullException("dataSource");
        }

        if (pixelData == null)
        {
            throw new ArgumentNullException("pixelData");
        }

        // There is no bounds check, so offset + count must fit in pixelData or the write throws.
        for (int i = 0; i < count; i++)
        {
            char[] out = { 0 };
            boolean hasRead = dataSource.getCharReader().readChar(out);
            // out[0] is read before hasRead is tested, but it is only used when a character was
            // read.
            char b = out[0];
            
            if (!hasRead)
            {
                // When the source runs out, this returns the number of bytes written so far, which
                // may be 0.
                return i;
            }

            // The cast keeps only the low 8 bits of the char.
            pixelData[offset + i] = (byte) b;
        }

        return count;
    }
}
