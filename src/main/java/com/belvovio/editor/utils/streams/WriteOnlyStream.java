/*
 * Writes every byte into an in-memory base stream and, when one is given, also to a Java
 * OutputStream. toOutputStream exposes the same pairing as a plain OutputStream through
 * TeeOutputStream. Reading is not supported: canRead reports false and read still throws from
 * DelegatingStream.
 */
package com.belvovio.editor.utils.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;
import com.belvovio.editor.utils.common.ArrayConverter;

import java.io.IOException;
import java.io.OutputStream;

public class WriteOnlyStream extends DelegatingStream
{
    /**
     * Stays null with the no-argument constructor, and then data goes only to the in-memory base
     * stream.
     */
    private OutputStream outputStream;

    public WriteOnlyStream()
    {
        super(new MemoryStream());
    }

    public WriteOnlyStream(OutputStream output)
    {
        this();
        this.outputStream = output;
    }

    @Override
    public void write(byte[] buffer, final int offset, final int count)
    {
        if (baseStream != null)
        {
            // The in-memory copy is written first, so it still holds the data when the external
            // write fails.
            baseStream.write(buffer, offset, count);
        }
        if (outputStream != null)
        {
            try
            {
                outputStream.write(buffer, offset, count);
            }
            catch (IOException ex)
            {
                // The IOException is logged and printed but not rethrown, so callers of write see
                // no error.
                LicenseLogger.error(ex, "2ec0af4482ba - Can't write to stream");
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean canRead()
    {
        return false;
    }

    @Override
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Closes the output stream and the base stream.
     */
    @Override
    public void close()
    {
        // The external stream is closed first, quietly, and then DelegatingStream.close closes the
        // base stream.
        ArrayConverter.closeQuietly(outputStream);
        super.close();
    }

    @Override
    public OutputStream toOutputStream()
    {
        // The tee shares this object's streams, so closing the tee closes both of them.
        return new TeeOutputStream(outputStream, baseStream);
    }

    /**
     * Sends each write to the primary OutputStream and then the secondary Stream, and skips either
     * one when it is null.
     */
    private static class TeeOutputStream extends OutputStream
    {
        private final OutputStream primary;
        private final Stream secondary;

        public TeeOutputStream(OutputStream primary, Stream secondary)
        {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public void write(int b) throws IOException
        {
            if (primary != null)
            {
                primary.write(b);
            }
            if (secondary != null)
            {
                // Only the low eight bits are kept: write(0x141) stores the byte 0x41.
                secondary.writeByte((byte) b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException
        {
            if (primary != null)
            {
                primary.write(b, off, len);
            }
            if (secondary != null)
            {
                secondary.write(b, off, len);
            }
        }

        @Override
        public void close() throws IOException
        {
            super.close();
            if (primary != null)
            {
                primary.close();
            }
            if (secondary != null)
            {
                secondary.close();
            }
        }
    }
}
