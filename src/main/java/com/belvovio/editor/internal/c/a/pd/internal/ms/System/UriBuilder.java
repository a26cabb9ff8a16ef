package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * System.UriBuilder (the members callers use): built from a URI string, which gets "http://"
 * in front when it has no scheme, as .NET does; getPath is the escaped path.
 */
public class UriBuilder {
    private final Uri uri;

    public UriBuilder(String uri) {
        Uri[] parsed = new Uri[1];
        if (Uri.tryCreate(uri, 1, parsed)) {
            this.uri = parsed[0];
        } else {
            this.uri = new Uri("http://" + uri, 1);
        }
    }

    public String getPath() {
        return uri.getAbsolutePath();
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return uri.getAbsoluteUri();
    }
}
