package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.WebHeaderRules;

/**
 * The headers of a request, a response or a content: a header collection that also reads and
 * writes its Content-Type header through {@link #getContentType()}.
 */
public class MessageHeaders extends WebHeaderRules {
    static final String CONTENT_TYPE = "Content-Type";

    private final ContentType contentType = new ContentType(this);

    /**
     * The Content-Type header of this collection, as media type and parameters.
     */
    public ContentType getContentType() {
        return contentType;
    }
}
