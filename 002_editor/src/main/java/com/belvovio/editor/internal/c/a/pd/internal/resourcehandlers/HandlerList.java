package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The resource handlers in the order they run (HandlerFactory.createHandlers builds it).
 */
public class HandlerList extends GenericList<ResourceHandler>
{
	/**
	 * Runs the chain for the context: links the handlers in their present order, then runs the
	 * first one that accepts the context; each passes it on through invokeNext.
	 */
	public void invoke(ResourceHandlingContext context)
	{
		int count = size();
		for (int i = 0; i < count; i++)
			get_Item(i).setNextHandler(i + 1 < count ? get_Item(i + 1) : null);
		for (int i = 0; i < count; i++)
		{
			ResourceHandler handler = get_Item(i);
			if (handler.accepts(context))
			{
				handler.invoke(context);
				return;
			}
		}
	}
}
