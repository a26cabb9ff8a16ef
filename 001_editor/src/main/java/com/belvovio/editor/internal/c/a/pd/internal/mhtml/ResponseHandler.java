package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

/**
 * One step of a HandlerChain. The chain runs the first handler that can handle a context; that
 * handler decides whether the chain goes on, through continueChain, with the handlers after it.
 */
public abstract class ResponseHandler
{
	private HandlerChain chain;

	/**
	 * Called by the chain when the handler is put into it.
	 */
	public void attach(HandlerChain chain)
	{
		this.chain = chain;
	}

	public abstract boolean canHandle(ResponseContext context);

	public abstract void process(ResponseContext context);

	/**
	 * Hands the context on to the handlers after this one in its chain.
	 */
	protected void continueChain(ResponseContext context)
	{
		this.chain.handleFrom(context, this);
	}
}
