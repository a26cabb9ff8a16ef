/*
 * Encodes text into bytes and writes it to a Stream2, either one the caller passes in or a
 * FileStream2 the writer opens from a path. Characters collect in charBuffer. When that buffer
 * fills or flush runs, encodeChars encodes them into byteBuffer and flushBytes writes them to the
 * base stream, putting the encoding's preamble first, once. init must run after baseStream is set,
 * because it reads the stream's position. With autoFlush on, every public write ends with flush,
 * and close flushes, closes the base stream and marks the writer disposed so later writes throw
 * ObjectDisposedException.
 */
package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class StreamWriter2 extends BaseTextWriter
{
    /// <summary>
    /// Default buffer size
    /// </summary>
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * Char buffer size used when the writer opens its own file from a path.
     */
    private final static int DEFAULT_FILE_BUFFER_SIZE = 4096;

    /**
     * Lower bound on the charBuffer length, so the Null writer's requested size of 1 becomes 256
     * chars.
     */
    private static final int MIN_BUFFER_SIZE = 256;

    /**
     * The constructor rejects a null or non-writable stream, so Stream2.Null must be non-null and
     * writable when this class loads.
     */
    public static StreamWriter2 Null = new StreamWriter2(Stream2.Null, TextEncoding.getUtf8(), 1);

    private static final boolean disabled = false;

    private TextEncoding encoding;
    private Stream2 baseStream;
    /**
     * Characters not yet encoded; charPos counts how many are in use.
     */
    private char[] charBuffer;
    /**
     * Encoded bytes waiting to be written, sized by getMaxByteCount of the char buffer length so a
     * full char buffer's encoding fits; bytePos counts how many are in use.
     */
    private byte[] byteBuffer;
    private int bytePos;
    private int charPos;
    private boolean autoFlush;
    private boolean disposed;
    /**
     * Set once the preamble is written, or by init when the stream is already past position 0, so
     * the preamble appears at most once and never in the middle of a file.
     */
    private boolean preambleWritten;

    public StreamWriter2(Stream2 stream)
    {
        this(stream, TextEncoding.getUtf8(), DEFAULT_BUFFER_SIZE);
    }

    public StreamWriter2(Stream2 stream, TextEncoding encoding)
    {
        this(stream, encoding, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Reads baseStream's position, so callers set baseStream first; for example bufferSize 1024
     * gives a 1024-char buffer and bufferSize 100 gives 256.
     */
    void init(TextEncoding encoding, int bufferSize)
    {
        this.encoding = encoding;
        bytePos = 0;
        charPos = 0;

        // char buffer of at least MIN_BUFFER_SIZE, byte buffer large enough for its encoded form
        int charBufferSize = Math.max(bufferSize, MIN_BUFFER_SIZE);
        this.charBuffer = new char[charBufferSize];
        this.byteBuffer = new byte[encoding.getMaxByteCount(charBufferSize)];
        // check if we need to write preamble
        if (this.baseStream.canSeek() && this.baseStream.getPosition() > 0)
            preambleWritten = true;
    }

    /**
     * Checks run in order: null stream, null encoding, non-positive size, then writability; a size
     * of 1 passes here and init raises it to 256.
     */
    public StreamWriter2(Stream2 stream, TextEncoding encoding, int bufferSize)
    {
        if (null == stream)
            throw new ArgumentNullException("stream");

        if (null == encoding)
            throw new ArgumentNullException("encoding");

        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize");

        if (!stream.canWrite())
            throw new ArgumentException("Can not write to stream");

        this.baseStream = stream;

        init(encoding, bufferSize);
    }

    public StreamWriter2(String path)
    {
        this(path, false, TextEncoding.getUtf8(), DEFAULT_FILE_BUFFER_SIZE);
    }

    public StreamWriter2(String path, boolean append)
    {
        this(path, append, TextEncoding.getUtf8(), DEFAULT_FILE_BUFFER_SIZE);
    }

    public StreamWriter2(String path, boolean append, TextEncoding encoding)
    {
        this(path, append, encoding, DEFAULT_FILE_BUFFER_SIZE);
    }

    public StreamWriter2(String path, boolean append, TextEncoding encoding, int bufferSize)
    {
        if (path == null)
            throw new ArgumentNullException("path");

        if (null == encoding)
            throw new ArgumentNullException("encoding");

        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize");

        // Literal values matching FileMode.APPEND, FileMode.CREATE, FileShare.READ and write-only
        // access.
        final int FileMode_Append = 6;
        final int FileMode_Create = 2;
        final int FileAccess_Write = 2;
        final int FileShare_Read = 1;

        // With write access, Create makes FileStream2 delete an existing file first, while Append
        // positions it at the file's end.
        int mode = append ? FileMode_Append : FileMode_Create;
        this.baseStream = new FileStream2(path, mode, FileAccess_Write, FileShare_Read);
        // When appending to a non-empty file, the position ends up above 0, so init then skips the
        // preamble.
        if (append)
            this.baseStream.setPosition(this.baseStream.getLength());
        else
            this.baseStream.setLength(0);

        init(encoding, bufferSize);
    }

    public boolean getAutoFlush()
    {
        return this.autoFlush;
    }

    /**
     * Turning autoFlush on flushes at once, so text buffered earlier reaches the stream.
     */
    public void setAutoFlush(boolean value)
    {
        this.autoFlush = value;
        if (this.autoFlush) this.flush();
    }

    public Stream2 getBaseStream()
    {
        return this.baseStream;
    }

    @Override
    public TextEncoding getEncoding()
    {
        return this.encoding;
    }

    /**
     * A flush error is kept and rethrown after close is attempted, and a close error is rethrown
     * only when flush succeeded; the buffers are dropped even when disposing is false or the
     * writer was already disposed.
     */
    @Override
    protected void dispose(boolean disposing)
    {
        RuntimeException e = null;
        if (!this.disposed && disposing && this.baseStream != null)
        {
            try { this.flush(); } catch (RuntimeException e2) { e = e2; }
            this.disposed = true;
            try {
                this.baseStream.close();
            } catch (RuntimeException e2) {
                if (e == null)
                    e = e2; // don't hide the exception that occurred in the flush call
            }
        }

        this.baseStream = null;
        this.byteBuffer = null;
        this.encoding = null;
        this.charBuffer = null;

        if (e != null)
            throw e;
    }


    /**
     * If no chars are pending, encodeChars writes any leftover bytes and bytePos ends at 0, so the
     * base stream is flushed only when freshly encoded bytes were just written.
     */
    @Override
    public void flush()
    {
        this.ensureNotDisposed();
        this.encodeChars();
        if (this.bytePos > 0)
        {
            this.flushBytes();
            this.baseStream.flush();
        }
    }

    /**
     * The preamble goes before the first non-empty batch only; an empty preamble just sets the
     * flag.
     */
    private void flushBytes()
    {
        if (!this.preambleWritten && this.bytePos > 0)
        {
            byte[] preamble = this.encoding.getPreamble();
            if (preamble.length > 0)
                this.baseStream.write(preamble, 0, preamble.length);

            this.preambleWritten = true;
        }
        this.baseStream.write(this.byteBuffer, 0, this.bytePos);
        this.bytePos = 0;
    }

    /**
     * byteBuffer is emptied first so the new encoding starts at bytePos 0 and stays within the
     * buffer size.
     */
    private void encodeChars()
    {
        if (this.bytePos > 0)
            this.flushBytes();

        if (this.charPos > 0)
        {
            int nBytes = this.encoding.encode(this.charBuffer, 0, this.charPos, this.byteBuffer, this.bytePos);
            this.bytePos += nBytes;
            this.charPos = 0;
        }
    }

    @Override
    public void write(char[] buffer, int index, int count)
    {
        if (buffer == null)
            throw new ArgumentNullException("buffer");

        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "< 0");

        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "< 0");

        // Written as index > length - count rather than index + count > length so large values
        // cannot overflow int.
        if (index > buffer.length - count)
            throw new ArgumentException("index + count > buffer.Length");

        this.ensureNotDisposed();

        this.writeChars(buffer, index, count);
        if (this.autoFlush)
            this.flush();

    }

    /**
     * Copies in chunks bounded by free space, encoding a full buffer into byteBuffer before
     * continuing; for example 300 chars into an empty 256-char buffer copy 256, encode them, then
     * copy 44.
     */
    private void writeChars(char[] buf, int index, int count)
    {
        while (count > 0)
        {
            int remaining = this.charBuffer.length - this.charPos;
            if (remaining == 0)
            {
                this.encodeChars();
                remaining = this.charBuffer.length;
            }
            if (remaining > count)
                remaining = count;

            System.arraycopy(buf, index, this.charBuffer, this.charPos, remaining);

            count -= remaining;
            index += remaining;
            this.charPos += remaining;
        }
    }

    /**
     * Same chunking as writeChars, but reads the string with charAt.
     */
    private void writeStringChars(String str)
    {
        int count = str.length();
        int index = 0;
        while (count > 0)
        {
            int remaining = this.charBuffer.length - this.charPos;
            if (remaining == 0)
            {
                this.encodeChars();
                remaining = this.charBuffer.length;
            }
            if (remaining > count)
                remaining = count;

            for (int i = 0; i < remaining; i++)
            {
                this.charBuffer[i + this.charPos] = str.charAt(i + index);
            }

            count -= remaining;
            index += remaining;
            this.charPos += remaining;
        }
    }

    @Override
    public void write(char value)
    {
        this.ensureNotDisposed();

        // A full buffer is encoded before storing, so the index below stays in range.
        if (this.charPos >= this.charBuffer.length)
            this.encodeChars();

        this.charBuffer[this.charPos++] = value;

        if (this.autoFlush)
            this.flush();
    }


    @Override
    public void write(char[] value)
    {
        this.ensureNotDisposed();
        // A null array writes nothing but still honors autoFlush.
        if (value != null)
            this.writeChars(value, 0, value.length);

        if (this.autoFlush)
            this.flush();
    }

    @Override
    public void write(String value)
    {
        this.ensureNotDisposed();
        // A null string writes nothing but still honors autoFlush.
        if (value != null)
            this.writeStringChars(value);

        if (this.autoFlush)
            this.flush();
    }

    @Override
    public void close() {
        this.dispose(true);
    }

    private void ensureNotDisposed()
    {
        if (this.disposed)
            throw new ObjectDisposedException("StreamWriter");
    }

}
