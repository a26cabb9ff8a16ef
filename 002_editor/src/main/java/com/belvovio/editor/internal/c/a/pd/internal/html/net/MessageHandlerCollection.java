package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The message handlers of a network service, in the order they run: a handler added later runs
 * later, so its response replaces the one of an earlier handler.
 */
public class MessageHandlerCollection extends GenericList<MessageHandler> {
    /**
     * Runs the chain for the operation: links the handlers in their present order, then runs the
     * first one that accepts the operation; each passes it on through next.
     */
    public void invoke(INetworkOperationContext context) {
        int count = size();
        for (int i = 0; i < count; i++) {
            get_Item(i).setNextHandler(i + 1 < count ? get_Item(i + 1) : null);
        }
        for (int i = 0; i < count; i++) {
            MessageHandler handler = get_Item(i);
            if (handler.accepts(context)) {
                handler.invoke(context);
                return;
            }
        }
    }
}
