/*
 * The lookup table is static and fixed once the class loads. It holds one ConditionalHandler under
 * key 15 and shares one NoOpRenderer for every other key, so getHandler never returns null.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers6;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

// Maps record types to handlers; unregistered types get a no-op handler.

public class HandlerRegistry {

	private static final Dictionary<Integer, Handler> handlers = new Dictionary<Integer, Handler>();
	private static final NoOpRenderer defaultHandler = new NoOpRenderer();

	static {
		handlers.addItem(15, new ConditionalHandler());
	}

	/**
	 * Example: getHandler(15) yields the ConditionalHandler and getHandler(7) yields the
	 * NoOpRenderer, the same instances on every call.
	 */
	public static Handler getHandler(int recordType) {
		Handler handler = defaultHandler;
		if (handlers.containsKey(recordType)) {
			handler = handlers.get_Item(recordType);
		}
		return handler;
	}

}
