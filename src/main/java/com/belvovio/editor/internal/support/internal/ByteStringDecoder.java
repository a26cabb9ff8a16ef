package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The layout engine's text reader over a DataStream (System.IO.StreamReader): a byte order mark
 * picks the encoding, otherwise the given code page (UTF-8 by default) decodes the text from the
 * stream's current position.
 */
public class ByteStringDecoder extends StreamReader {

    private final DataStream dataStream;

    public ByteStringDecoder(DataStream stream) {
        super(stream);
        this.dataStream = stream;
    }

    public ByteStringDecoder(DataStream stream, CodePage encoding) {
        super(stream, encoding == null ? null : Encoding.fromJava(TextEncodings.toCharset(encoding)));
        this.dataStream = stream;
    }

    /** The stream being read. */
    public DataStream getStream() {
        return dataStream;
    }

    /** The rest of the text. */
    public String readString() {
        return readToEnd();
    }

    public String readAll() {
        return readToEnd();
    }

    public String decode() {
        return readToEnd();
    }

    /** The next character, or -1 at the end of the text. */
    public int read() {
        return readChar();
    }
}
