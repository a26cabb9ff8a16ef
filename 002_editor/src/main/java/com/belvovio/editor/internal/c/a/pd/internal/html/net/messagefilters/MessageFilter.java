package com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;

/**
 * Selects the network operations a message handler runs for.
 */
public abstract class MessageFilter {
    /**
     * Whether the operation's request is one the handler should see.
     */
    public abstract boolean match(INetworkOperationContext context);
}
