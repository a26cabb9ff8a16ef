package com.belvovio.editor.internal.c.a.pd.internal.links;

import com.belvovio.editor.internal.c.a.pd.internal.state.UrlState;

/**
 * Rewrites the URL of a link while a document is saved; the save context holds one.
 */
public abstract class LinkRewriter {
    /**
     * Returns the URL to write for the given one, in the context of the saved resource.
     */
    public abstract String rewriteUrl(String url, UrlState context);
}
