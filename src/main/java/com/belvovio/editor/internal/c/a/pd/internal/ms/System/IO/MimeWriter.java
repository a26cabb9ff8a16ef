package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.nio.charset.StandardCharsets;

/**
 * Writes MIME header text straight to a stream: US-ASCII, lines ended by CRLF. finish flushes the
 * stream and leaves it open, so the caller can go on writing parts to it.
 */
public class MimeWriter {
    private static final String CRLF = "\r\n";

    private final Stream stream;

    public MimeWriter(Stream stream) {
        this.stream = stream;
    }

    public void writeLine(String text) {
        write(text + CRLF);
    }

    /**
     * Writes the composite formatting of args ({0}, {1}...).
     */
    public void writeFormat(String format, Object... args) {
        write(StringUtil.format(format, args));
    }

    public void finish() {
        stream.flush();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        stream.write(bytes, 0, bytes.length);
    }
}
