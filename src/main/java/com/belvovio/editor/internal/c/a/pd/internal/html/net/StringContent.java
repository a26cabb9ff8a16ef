package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import java.nio.charset.StandardCharsets;

/**
 * A text content, held as UTF-8 bytes and typed text/plain; charset=utf-8.
 */
public class StringContent extends ByteArrayContent {
    public StringContent(String content) {
        super(content.getBytes(StandardCharsets.UTF_8));
        getHeaders().set(MessageHeaders.CONTENT_TYPE, "text/plain; charset=utf-8");
    }
}
