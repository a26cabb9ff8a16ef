package com.belvovio.editor.internal.c.a.pd.internal.links;

import com.belvovio.editor.internal.c.a.pd.internal.state.UrlState;

/**
 * Leaves every link as it is; the MHTML save uses it, since its resources travel inside the
 * same archive under their own URLs.
 */
public class PassthroughLinkRewriter extends LinkRewriter {
    @Override
    public String rewriteUrl(String url, UrlState context) {
        return url;
    }
}
