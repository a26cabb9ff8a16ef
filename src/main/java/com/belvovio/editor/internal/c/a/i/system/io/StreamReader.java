package com.belvovio.editor.internal.c.a.i.system.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A TextReader2 that reads characters from a stream in a particular encoding (.NET StreamReader),
 * the counterpart of StreamWriter. A byte order mark at the start of the stream is skipped.
 */
public class StreamReader extends TextReader2 {
    private final Stream stream;
    private final TextEncodings encoding;
    private final Reader reader;
    /** The character that peek has read ahead, or -2 when none is waiting. */
    private int pending = -2;
    private boolean started;

    public StreamReader(Stream stream, TextEncodings encoding) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.stream = stream;
        this.encoding = encoding;
        this.reader = new InputStreamReader(stream.toInputStream(), TextEncodings.toCharset(encoding));
    }

    public TextEncodings getCurrentEncoding() {
        return encoding;
    }

    /**
     * Gets the underlying stream.
     */
    public Stream getBaseStream() {
        return stream;
    }

    @Override
    public int peek() {
        if (pending == -2) {
            pending = next();
        }
        return pending;
    }

    @Override
    public int read() {
        if (pending != -2) {
            int ch = pending;
            pending = -2;
            return ch;
        }
        return next();
    }

    private int next() {
        try {
            int ch = reader.read();
            if (!started) {
                started = true;
                if (ch == '\uFEFF') {
                    ch = reader.read();
                }
            }
            return ch;
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    protected void release(boolean disposing) {
        try {
            if (disposing) {
                stream.close();
            }
        } finally {
            super.release(disposing);
        }
    }
}
