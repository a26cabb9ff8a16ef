package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Writes characters to a stream in an encoding (System.IO.StreamWriter). Characters are buffered
 * until flush or dispose; the encoding's preamble goes first when writing starts at the head of the
 * stream. Without an encoding, UTF-8 without a preamble is used. Disposing also closes the stream.
 */
public class StreamWriter extends TextWriter
{
    private Stream stream;
    private final Encoding encoding;
    private final boolean writePreamble;
    private final StringBuilder buffer = new StringBuilder();
    private boolean started;

    public StreamWriter(Stream stream)
    {
        this(stream, null);
    }

    public StreamWriter(Stream stream, Encoding encoding)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");
        this.stream = stream;
        this.encoding = encoding == null ? Encoding.getUTF8() : encoding;
        this.writePreamble = encoding != null;
    }

    /**
     * Opens the file at path, appending to it or replacing it, and writes UTF-8 without a preamble.
     */
    public StreamWriter(String path, boolean append)
    {
        this(new FileStream(path, append ? FileMode.Append : FileMode.Create), null);
    }

    @Override
    public void write(char value)
    {
        buffer.append(value);
    }

    @Override
    public void write(char[] chars, int index, int count)
    {
        buffer.append(chars, index, count);
    }

    @Override
    public void write(String value)
    {
        if (value != null)
            buffer.append(value);
    }

    @Override
    public void flush()
    {
        if (stream == null)
            return;
        if (!started)
        {
            started = true;
            if (writePreamble && (!stream.canSeek() || stream.getPosition() == 0))
            {
                byte[] preamble = encoding.getPreamble();
                if (preamble != null && preamble.length > 0)
                    stream.write(preamble, 0, preamble.length);
            }
        }
        if (buffer.length() > 0)
        {
            byte[] bytes = encoding.getBytes(buffer.toString());
            buffer.setLength(0);
            stream.write(bytes, 0, bytes.length);
        }
        stream.flush();
    }

    @Override
    protected void dispose(boolean disposing)
    {
        if (stream == null)
            return;
        try
        {
            flush();
        }
        finally
        {
            stream.close();
            stream = null;
        }
    }
}
