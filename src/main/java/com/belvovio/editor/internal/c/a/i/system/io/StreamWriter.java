package com.belvovio.editor.internal.c.a.i.system.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * A TextWriter2 that writes characters to a stream in a particular encoding (.NET StreamWriter).
 * Characters are buffered and encoded when the buffer fills, on flush and on close. Without an
 * encoding, UTF-8 is written without a byte order mark; with an explicit encoding its preamble is
 * written first, unless the stream is seekable and not at its start.
 */
public class StreamWriter extends TextWriter2 {
    private static final int BUFFER_SIZE = 1024;

    private final Stream stream;
    private final TextEncodings encoding;
    private final StringBuilder buffer = new StringBuilder();
    private boolean preambleWritten;
    private boolean autoFlush;
    private boolean closed;

    public StreamWriter(Stream stream) {
        this(stream, TextEncodings.getUtf8(), false);
    }

    public StreamWriter(Stream stream, TextEncodings encoding) {
        this(stream, encoding, true);
    }

    private StreamWriter(Stream stream, TextEncodings encoding, boolean writePreamble) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.stream = stream;
        this.encoding = encoding;
        this.preambleWritten = !writePreamble || (stream.canSeek() && stream.getPosition() > 0);
    }

    @Override
    public TextEncodings getEncoding() {
        return encoding;
    }

    /**
     * Gets the underlying stream.
     */
    public Stream getBaseStream() {
        return stream;
    }

    public boolean getAutoFlush() {
        return autoFlush;
    }

    /**
     * When true, every write is flushed to the stream at once.
     */
    public void setAutoFlush(boolean value) {
        autoFlush = value;
        if (value) {
            flush();
        }
    }

    @Override
    public void writeChar(char value) {
        buffer.append(value);
        afterWrite();
    }

    @Override
    public void writeChars(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("buffer");
        }
        buffer.append(chars, index, count);
        afterWrite();
    }

    @Override
    public void writeString(String value) {
        if (value != null) {
            buffer.append(value);
            afterWrite();
        }
    }

    public void write(String value) {
        writeString(value);
    }

    @Override
    public void flush() {
        writeBuffer(buffer.length());
        stream.flush();
    }

    @Override
    protected void release(boolean disposing) {
        try {
            if (disposing && !closed) {
                closed = true;
                flush();
                stream.close();
            }
        } finally {
            super.release(disposing);
        }
    }

    private void afterWrite() {
        if (autoFlush) {
            flush();
        } else if (buffer.length() >= BUFFER_SIZE) {
            // A high surrogate at the end waits for its pair, so no character is split.
            int count = buffer.length();
            if (Character.isHighSurrogate(buffer.charAt(count - 1))) {
                count--;
            }
            writeBuffer(count);
        }
    }

    private void writeBuffer(int count) {
        if (!preambleWritten) {
            preambleWritten = true;
            byte[] preamble = encoding.getPreamble();
            if (preamble.length > 0) {
                stream.write(preamble, 0, preamble.length);
            }
        }
        if (count == 0) {
            return;
        }
        byte[] bytes = encoding.getBytes(buffer.substring(0, count));
        buffer.delete(0, count);
        stream.write(bytes, 0, bytes.length);
    }
}
