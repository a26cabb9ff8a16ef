/*
 * Ordered collection of response handlers that dispatches a context to the first handler willing
 * to take it. Every store into the collection goes through attach, so each handler knows its chain
 * and can resume dispatch after itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

public class HandlerChain extends com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection
{
	protected void setAttached(int index, ResponseHandler handler)
	{
		handler.attach(this);
		super.setItem(index, handler);
	}

	public void insertAttached(int index, ResponseHandler handler)
	{
		handler.attach(this);
		super.insertItem(index, handler);
	}

	public void handle(ResponseContext context)
	{
		handleFrom(context, null);
	}

	/** Runs the first handler after the given one (or from the start) that accepts the context. */
	public void handleFrom(ResponseContext context, ResponseHandler handler)
	{
		int fromIndex = 0;
		if (handler != null)
		{
			// A handler that is not in this chain stops dispatch silently. Otherwise the search
			// starts just after that handler.
			fromIndex = indexOfItem(handler);
			if (fromIndex == -1)
			{
				return;
			}
			fromIndex++;
		}
		for (int i = fromIndex; i < size(); i++)
		{
			handler = (ResponseHandler) get_Item(i);
			// Only the first accepting handler runs. Later handlers run only if its process asks
			// the chain to continue.
			if (handler.canHandle(context))
			{
				handler.process(context);
				break;
			}
		}
	}

    @Override
    protected void setItem(int index, Object value) {
        setAttached(index, (ResponseHandler) value);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertAttached(index, (ResponseHandler) item);
    }
}
