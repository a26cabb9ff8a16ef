package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * A network request containing a content stream.
 */
public class ContentRequest extends RequestMessage {
    /**
     * The about:stream schema flag.
     */
    public static final String STREAM_URL = "about:stream";

    /**
     * The about:string schema flag.
     */
    public static final String STRING_URL = "about:string";

    /**
     * INTERNAL: Creates a new request message containing a content stream.
     *
     * @param content The content to send around.
     */
    public ContentRequest(Stream content) {
        // The default mime is the text from the type info of ContentRequest.
        this(content, TypeHelper.typeOf(ContentRequest.class).getAssembly().getRuntimeName());
    }

    /**
     * INTERNAL: Creates a new request message containing a content stream.
     *
     * @param content The content to send around.
     * @param mime    The mime type for the content.
     */
    public ContentRequest(Stream content, String mime) {
        // STREAM_URL and STRING_URL mark which kind of content the request carries.
        super(STREAM_URL);
        setContent(new StreamContent(content));
        // The mime goes on the content's headers rather than the request; both content
        // constructors use the same header code.
        getContent().getHeaders().setByHttpRequestHeader(15, mime);
    }

    /**
     * INTERNAL: Creates a new request message containing a content stream.
     *
     * @param content The content to send around, as a string.
     */
    public ContentRequest(String content) {
        this(content, TypeHelper.typeOf(ContentRequest.class).getAssembly().getRuntimeName());
    }

    /**
     * INTERNAL: Creates a new request message containing a content stream.
     *
     * @param content The content to send around, as a string.
     * @param mime    The mime type for the content.
     */
    public ContentRequest(String content, String mime) {
        super(STRING_URL);
        setContent(new StringContent(content));
        getContent().getHeaders().setByHttpRequestHeader(15, mime);
    }

    @Override
    protected void dispose(boolean disposing) {
        // Only string content is disposed here; a stream passed in remains the caller's to close.
        if (disposing && TypeHelper.isInstanceOf(getContent(), StringContent.class)) {
            getContent().dispose();
        }
    }

}
