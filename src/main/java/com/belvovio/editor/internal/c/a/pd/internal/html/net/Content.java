package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The body of a request or response message, with its own content headers.
 */
public abstract class Content implements Disposable {
    private final MessageHeaders headers = new MessageHeaders();
    private boolean disposed;

    /**
     * The content headers (Content-Type, Content-Location...).
     */
    public MessageHeaders getHeaders() {
        return headers;
    }

    /**
     * The content as a stream, positioned at its start.
     */
    public abstract Stream readAsStream();

    /**
     * The whole content as bytes.
     */
    public byte[] readAsByteArray() {
        Stream stream = readAsStream();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }

    /**
     * The whole content as text, decoded with the charset of the Content-Type header, else with the
     * byte order mark, else as UTF-8.
     */
    public String readAsString() {
        byte[] bytes = readAsByteArray();
        String charsetName = headers.getContentType().getCharSet();
        Charset charset = StandardCharsets.UTF_8;
        int offset = 0;
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            offset = 3;
        } else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
            charset = StandardCharsets.UTF_16BE;
            offset = 2;
        } else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            charset = StandardCharsets.UTF_16LE;
            offset = 2;
        } else if (charsetName != null) {
            try {
                charset = Charset.forName(charsetName);
            } catch (IllegalArgumentException unknownCharset) {
                // an unknown or malformed charset name leaves UTF-8
            }
        }
        return new String(bytes, offset, bytes.length - offset, charset);
    }

    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            dispose(true);
        }
    }

    /**
     * Releases what the content holds; nothing by default.
     */
    protected void dispose(boolean disposing) {
    }
}
