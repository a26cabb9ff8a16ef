/*
 * Handlers use this filter to run only for requests with certain schemes. The configured protocols
 * and the request's protocol go through the same normalize step, so "https", "https:" and a scheme
 * named either way all match an address whose protocol is reported as "HTTPS:" or "https".
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;

/**
 * Matches requests whose address uses one of the given protocols ("http", "http:" or a
 * {@link UriScheme}; case does not matter).
 */
public class ProtocolMessageFilter extends MessageFilter {
    private final String[] protocols;

    public ProtocolMessageFilter(String... protocols) {
        // The protocols are normalized once at construction, so match only has to normalize the
        // request's side.
        this.protocols = new String[protocols.length];
        for (int i = 0; i < protocols.length; i++) {
            this.protocols[i] = normalize(protocols[i]);
        }
    }

    public ProtocolMessageFilter(UriScheme... schemes) {
        this.protocols = new String[schemes.length];
        for (int i = 0; i < schemes.length; i++) {
            this.protocols[i] = normalize(schemes[i].getName());
        }
    }

    @Override
    public boolean match(INetworkOperationContext context) {
        if (context.getRequest() == null || context.getRequest().getRequestUri() == null) {
            return false;
        }
        // A null protocol normalizes to an empty string, which matches only if an empty or null
        // protocol was configured.
        String protocol = normalize(context.getRequest().getRequestUri().getProtocol());
        for (String p : protocols) {
            if (p.equalsIgnoreCase(protocol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The protocol without its trailing ':'.
     */
    private static String normalize(String protocol) {
        if (protocol == null) {
            return "";
        }
        // Only one trailing colon is removed: "http:" gives "http", while "http::" gives "http:".
        return protocol.endsWith(":") ? protocol.substring(0, protocol.length() - 1) : protocol;
    }
}
