/*
 * Wraps a web response as a resource result whose body is read on the first getContent call and
 * cached in memory after that. The content type comes from the response headers, the encoding is
 * fixed at construction, and disposing closes the response. Reading the body consumes and disposes
 * the response stream, so later calls rely on the cached bytes and the contentLoaded flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.results;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebResponse;

/**
 Base type for resource results backed by a web response.
 */
public abstract class WebResourceResult<TResponse extends WebResponse> extends ResourceResult {
    private final TextEncoding encoding;
    private byte[] content;
    /**
     * Set only after the whole stream has been copied; a failed read leaves it false, so the next
     * call reads again.
     */
    private boolean contentLoaded;
    private TResponse response;


    protected boolean isContentLoaded() {
        return contentLoaded;
    }

    private void setContentLoaded(boolean value) {
        contentLoaded = value;
    }

    protected TResponse getResponse() {
        return response;
    }

    private void setResponse(TResponse value) {
        response = value;
    }

    @Override
    public String getContentType() {
        // Reads header index 12 of the response; after dispose(true) clears the response this call
        // throws.
        return getResponse().getHeaders().get_Item(12);
    }

    @Override
    public TextEncoding getCachePolicy() {
        return this.encoding;
    }


    @Override
    public byte[] getContent() {
        if (isContentLoaded()) {
            return content;
        }
        Stream stream = getResponse().getResponseStream();
        try {
            // Copies in 8192-byte chunks until read returns zero or less, then snapshots the
            // collected bytes into content.
            byte[] buffer = new byte[8192];
            MemoryStream2 memoryStream2 = new MemoryStream2();
            try {
                while (true) {
                    int read = stream.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        break;
                    }
                    memoryStream2.write(buffer, 0, read);
                }
                content = memoryStream2.toArray();
            } finally {
                if (memoryStream2 != null) {
                    memoryStream2.dispose();
                }
            }
        } finally {
            // Both streams are disposed in finally blocks, so the response stream is released on
            // success and on failure.
            if (stream != null) {
                stream.dispose();
            }
        }
        setContentLoaded(true);
        return content;
    }

    @Override
    protected void disposeInternal(boolean disposing) {
        super.disposeInternal(disposing);
        if (disposing) {
            // Explicit disposal always closes and drops the response, so getContentType and an
            // unread getContent fail afterwards; the other path closes it only when the body was
            // already read.
            getResponse().close();
            setResponse(null);
        } else if (isContentLoaded()) {
            getResponse().close();
        }
    }

    protected WebResourceResult(TResponse response, TextEncoding encoding) {
        this.encoding = encoding;
        setResponse(response);
    }
}
