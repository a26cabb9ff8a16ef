package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * A text reader over a file or stream (System.IO.StreamReader as a TextReader), whose encoding is
 * given as TextEncodings; the reading is StreamReader's, so a byte order mark at the start still
 * picks the encoding. Disposing closes the stream.
 */
public class LineReader extends TextReader2 {
    private final StreamReader reader;

    public LineReader(String path) {
        reader = new StreamReader(path);
    }

    /**
     * Opens the file for reading (FileMode.Open, FileAccess.Read, FileShare.Read).
     */
    public LineReader(String path, TextEncodings encoding) {
        reader = new StreamReader(File.open(path, 3, 1, 1), toEncoding(encoding));
    }

    public LineReader(Stream stream) {
        reader = new StreamReader(stream);
    }

    public LineReader(Stream stream, TextEncodings encoding) {
        reader = new StreamReader(stream, toEncoding(encoding));
    }

    /**
     * The byte order mark is always looked for, so the flag changes nothing.
     */
    public LineReader(Stream stream, boolean detectEncodingFromByteOrderMarks) {
        reader = new StreamReader(stream);
    }

    @Override
    public int peek() {
        return reader.peekChar();
    }

    @Override
    public int read() {
        return reader.readChar();
    }

    public int read(char[] buffer, int index, int count) {
        return reader.read(buffer, index, count);
    }

    @Override
    public String readLine() {
        return reader.readLine();
    }

    @Override
    public String readToEnd() {
        return reader.readToEnd();
    }

    public boolean isEndOfStream() {
        return reader.isEndOfStream();
    }

    public Stream getStream() {
        return reader.getBaseStream();
    }

    @Override
    protected void release(boolean disposing) {
        if (disposing) {
            reader.dispose();
        }
        super.release(disposing);
    }

    private static Encoding toEncoding(TextEncodings encoding) {
        if (encoding == null || encoding instanceof Encoding)
            return (Encoding) encoding;
        return Encoding.getEncoding(encoding.getCodePage());
    }
}
