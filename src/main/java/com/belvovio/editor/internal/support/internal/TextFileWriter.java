package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The layout engine's text writer over a DataStream or a file (System.IO.StreamWriter): the code
 * page's preamble goes first when writing starts at the head of the stream; without a code page,
 * UTF-8 without a preamble is used.
 */
public class TextFileWriter extends StreamWriter {

    private final DataStream dataStream;

    public TextFileWriter(DataStream stream) {
        super(stream);
        this.dataStream = stream;
    }

    public TextFileWriter(DataStream stream, CodePage encoding) {
        super(stream, toEncoding(encoding));
        this.dataStream = stream;
    }

    /** The buffer size is only a hint. */
    public TextFileWriter(DataStream stream, CodePage encoding, int bufferSize) {
        this(stream, encoding);
    }

    /** Creates (or overwrites) the file. */
    public TextFileWriter(String path) {
        super(path, false);
        this.dataStream = null;
    }

    private static Encoding toEncoding(CodePage encoding) {
        return encoding == null ? null : Encoding.fromJava(TextEncodings.toCharset(encoding));
    }

    /** The stream written to; null for a writer opened on a path. */
    public DataStream getStream() {
        return dataStream;
    }

    /** Writes the line terminator. */
    public void newLine() {
        writeLine();
    }

    public void writeChar(char value) {
        write(value);
    }

    public void writeChars(char[] buffer, int index, int count) {
        write(buffer, index, count);
    }
}
