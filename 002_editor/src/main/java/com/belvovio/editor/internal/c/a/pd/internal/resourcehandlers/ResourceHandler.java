package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

/**
 * One link of the chain that handles a resource while a document is saved. HandlerFactory lists
 * the handlers in the order they run; a handler runs when it accepts the context and hands the
 * context on with {@link #invokeNext}. A handler that does not call it ends the chain, which is how
 * the filters restrict the handlers after them.
 */
public abstract class ResourceHandler
{
	/**
	 * The handler after this one in the list that last ran the chain; set by
	 * {@link HandlerList#invoke}.
	 */
	private ResourceHandler nextHandler;

	/**
	 * Whether this handler runs for the context.
	 */
	public abstract boolean accepts(ResourceHandlingContext context);

	/**
	 * Handles the context; calls {@link #invokeNext} to let the following handlers run.
	 */
	public abstract void invoke(ResourceHandlingContext context);

	/**
	 * Runs the next handler of the chain that accepts the context, if any.
	 */
	protected void invokeNext(ResourceHandlingContext context)
	{
		ResourceHandler handler = nextHandler;
		while (handler != null && !handler.accepts(context))
			handler = handler.nextHandler;
		if (handler != null)
			handler.invoke(context);
	}

	void setNextHandler(ResourceHandler value)
	{
		nextHandler = value;
	}
}
