package com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;

/**
 * Matches requests for one about: address, such as "about:blank" (case does not matter).
 */
public class AboutMessageFilter extends MessageFilter {
    private final String url;

    public AboutMessageFilter(String url) {
        this.url = url;
    }

    @Override
    public boolean match(INetworkOperationContext context) {
        return context.getRequest() != null && context.getRequest().getRequestUri() != null
                && url.equalsIgnoreCase(context.getRequest().getRequestUri().getHref());
    }
}
