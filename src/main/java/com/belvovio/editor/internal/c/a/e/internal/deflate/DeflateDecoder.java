package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data (no zlib header or trailer) read from a stream. Bytes read past the end
 * of the deflate data are given back to the stream, so the caller can read the zlib trailer next.
 */
public class DeflateDecoder
{
    private final OffsetStream input;
    private final byte[] buffer = new byte[4096];
    private Inflater inflater;

    public DeflateDecoder(OffsetStream input)
    {
        this.input = input;
    }

    public void init()
    {
        this.inflater = new Inflater(true);
    }

    /**
     * Inflates up to count bytes into output at offset and returns the number of bytes written.
     * Stops when the output is full, the deflate data ends, or the stream has no more bytes.
     */
    public int inflate(byte[] output, int offset, int count)
    {
        int total = 0;
        try
        {
            while (total < count && !this.inflater.finished())
            {
                if (this.inflater.needsInput())
                {
                    int read = this.input.read(this.buffer, 0, this.buffer.length);
                    if (read <= 0)
                    {
                        break;
                    }

                    this.inflater.setInput(this.buffer, 0, read);
                }

                int written = this.inflater.inflate(output, offset + total, count - total);
                if (written == 0 && this.inflater.needsDictionary())
                {
                    break;
                }

                total += written;
            }
        }
        catch (DataFormatException e)
        {
            throw new InvalidOperationException("DeflateCompressorException: " + e.getMessage());
        }

        if (this.inflater.finished() && this.inflater.getRemaining() > 0)
        {
            this.input.seek(-this.inflater.getRemaining(), 1);
            this.inflater.setInput(this.buffer, 0, 0);
        }

        return total;
    }

    public boolean isFinished()
    {
        return this.inflater.finished();
    }
}
