package com.belvovio.editor.internal.c.a.i.internal.web;

/**
 * A request for a resource named by a URI (file:, http:, https:, jar: ...). open only records the
 * address; getResponse fetches it.
 */
public final class ResourceLoader {
    private final String uri;

    private ResourceLoader(String uri) {
        this.uri = uri;
    }

    public static ResourceLoader open(String uri) {
        return new ResourceLoader(uri);
    }

    public ResourceResponse getResponse() {
        return new ResourceResponse(uri);
    }
}
