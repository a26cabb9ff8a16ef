package com.belvovio.editor.internal.o.b.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static stream helpers; the class is final and has no instance state.
 */
public final class Streams
{
    /**
     * Chunk size for each read in pipeAll. It is static but not final, so a change here affects
     * every caller.
     */
    private static int BUFFER_SIZE = 512;
    
    /**
     * Fully read in the contents of the in stream and return the bytes.
     *
     * @param in the stream to be read.
     * @return a byte array representing the contents of the stream.
     * @throws IOException if an IO error occurs during reading.
     */
    public static byte[] readAll(InputStream in)
        throws IOException
    {
        // The whole stream is held in memory, so the result grows with the input.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        pipeAll(in, bOut);

        return bOut.toByteArray();
    }

    /**
     * Read stream until an array is completely filled or end of stream is reached.
     *
     * @param inStr    inputStream to be filled.
     * @param inArray  array to be filled.
     * @return number of bytes actually read.
     * @throws IOException in case of a problem
     */
    public static int readFully(InputStream inStr, byte[] inArray)
        throws IOException
    {
        // Fills from index 0 across the whole array. An empty array returns 0 without reading.
        return readFully(inStr, inArray, 0, inArray.length);
    }

    /**
     * Read stream until len bytes are read or end of stream is reached.
     *
     * @param inStr    inputStream to be filled.
     * @param b        array to be filled.
     * @param off      start offset into the array
     * @param len      number of bytes to be read.
     * @return number of bytes actually read.
     * @throws IOException in case of a problem
     */
    public static int readFully(InputStream inStr, byte[] b, int off, int len)
        throws IOException
    {
        // A single read may return fewer bytes than asked, so this loops until len bytes arrive or
        // the stream ends.
        int totalRead = 0;
        while (totalRead < len)
        {
            int numRead = inStr.read(b, off + totalRead, len - totalRead);
            // A negative count means end of stream. The short total is returned and no exception
            // is thrown.
            if (numRead < 0)
            {
                break;
            }
            // Example: for len 10, reads of 4 and then 6 give 10. If the stream ends after the 4,
            // the result is 4.
            totalRead += numRead;
        }


        return totalRead;
    }
    
    /**
     * Write out the contents of the InputStream passed in to the OutputStream provided.
     *
     * @param in the input stream to be read.
     * @param out the output stream to be filled.
     * @throws IOException if an I/O error occurs during writing.
     */
    public static void pipeAll(InputStream in, OutputStream out)
        throws IOException
    {
        // pos holds the byte count of each read, not a position in the stream.
        byte[]  buffer = new byte[BUFFER_SIZE];
        int     pos = 0;
        
        // Stops only at end of stream (-1). A read of 0 writes nothing and the loop goes on.
        while ((pos = in.read(buffer, 0, buffer.length)) >= 0)
        {
            out.write(buffer, 0, pos);
        }
    }
}
