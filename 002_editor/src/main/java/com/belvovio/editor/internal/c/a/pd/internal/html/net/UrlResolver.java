package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;

/**
 * Resolves a relative address against a base address.
 */
public class UrlResolver {
    /**
     * The url parsed against the base (null base: the url on its own).
     */
    public Url resolve(String baseUrl, String url) {
        return new Url(url, baseUrl);
    }

    public Url resolve(Url baseUrl, String url) {
        return resolve(baseUrl == null ? null : baseUrl.getHref(), url);
    }
}
