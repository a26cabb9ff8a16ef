/*
 * Maps escape function numbers to escape handler classes and builds a new handler on each call.
 * The static block registers two numbers. Any other number gets a plain EscapeHandlerBase, so
 * createHandler never returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfescape;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.escapehandlers.AzwEscapeHandler;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

/**
 * Escape record handlers factory
 * 
 */ 
public final class EscapeHandlerFactory
{
	/**
	 * Object handlers registry
	 */ 
	public static final IntKeyMap<ManagedType> handlers = new IntKeyMap<ManagedType>();

	private EscapeHandlerFactory()
	{
	}

	static
	{
		handlers.add(15, AttributeType.fromClass(EnhancedMetafileEscapeHandler.class));
		handlers.add(37, AttributeType.fromClass(AzwEscapeHandler.class));
	}

	/**
	 * Create escape record handler
	 * 
	 * @return Return escape record handler
	 * @param recordFunction Escape record function
	 */ 
	public static EscapeHandlerBase createHandler(int recordFunction)
	{
		EscapeHandlerBase result = null;
		if (handlers.containsKey(recordFunction))
		{
			// The handler is created through its no-argument constructor on every call, so records
			// never share a handler instance.
			result = (EscapeHandlerBase) Activator.createInstanceWithArgs(handlers.get(recordFunction), new Object[0]);
		}
		else
		{
			result = new EscapeHandlerBase();
		}
		return result;
	}

}
