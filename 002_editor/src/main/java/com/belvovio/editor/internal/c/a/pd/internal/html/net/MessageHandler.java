package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.MessageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * One link of the chain that answers network requests. A handler runs for a request when it has no
 * filters or one of its filters matches; it passes the operation on with {@link #next}.
 */
public abstract class MessageHandler {
    private final GenericList<MessageFilter> filters = new GenericList<MessageFilter>();
    /**
     * The handler after this one in the collection that last ran the chain; set by
     * {@link MessageHandlerCollection#invoke}.
     */
    private MessageHandler nextHandler;

    /**
     * The filters that select the requests this handler runs for.
     */
    public GenericList<MessageFilter> getFilters() {
        return filters;
    }

    /**
     * Handles the operation: typically sets the context's response, then calls {@link #next}.
     */
    public abstract void invoke(INetworkOperationContext context);

    /**
     * Runs the next handler of the chain whose filters accept the operation, if any.
     */
    protected void next(INetworkOperationContext context) {
        MessageHandler handler = nextHandler;
        while (handler != null && !handler.accepts(context)) {
            handler = handler.nextHandler;
        }
        if (handler != null) {
            handler.invoke(context);
        }
    }

    /**
     * Whether the handler runs for the operation: no filters, or one that matches.
     */
    boolean accepts(INetworkOperationContext context) {
        if (filters.size() == 0) {
            return true;
        }
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get_Item(i).match(context)) {
                return true;
            }
        }
        return false;
    }

    void setNextHandler(MessageHandler value) {
        nextHandler = value;
    }
}
