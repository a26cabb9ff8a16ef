package com.belvovio.editor.internal.c.a.pd.internal.html.window;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;

/**
 * The location of a document or window: the URL it was loaded from, read through its parts.
 */
public class Location {
    private final Url url;

    public Location(Url url) {
        this.url = url;
    }

    public Url getUrl() {
        return url;
    }

    public String getHref() {
        return url.getHref();
    }

    public String getOrigin() {
        return url.getOrigin();
    }

    public String getHost() {
        return url.getHost();
    }

    public String getProtocol() {
        return url.getProtocol();
    }
}
