/*
 * Maps the integer type codes 1 to 13 to one shared HandlerFactory each, and builds TiffDataType2
 * values by delegating to the factory for a code. The table is filled once when the class
 * initializes, before create can run. Only this class can touch the private map, and nothing here
 * writes to it after the static block.
 */
package com.belvovio.editor.internal.presentation.internal.handlers;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type10ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type11ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type12ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type13ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type1ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type2ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type3ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type4ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type5ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type6ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type7ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type8ValueFactory;
import com.belvovio.editor.internal.presentation.internal.valuefactories.Type9ValueFactory;

public class HandlerRegistry
{
	/**
	 * Each factory instance is reused by every create call for its code.
	 */
	private static final Dictionary<Integer, HandlerFactory> handlers;

	static
	{
		handlers = new Dictionary<Integer, HandlerFactory>();

		// Insertion order does not matter: every code appears once, so no entry replaces another.
		handlers.set_Item(2, new Type2ValueFactory());
		handlers.set_Item(1, new Type1ValueFactory());
		handlers.set_Item(12, new Type12ValueFactory());
		handlers.set_Item(11, new Type11ValueFactory());
		handlers.set_Item(4, new Type4ValueFactory());
		handlers.set_Item(5, new Type5ValueFactory());
		handlers.set_Item(6, new Type6ValueFactory());
		handlers.set_Item(3, new Type3ValueFactory());
		handlers.set_Item(9, new Type9ValueFactory());
		handlers.set_Item(10, new Type10ValueFactory());
		handlers.set_Item(8, new Type8ValueFactory());
		handlers.set_Item(7, new Type7ValueFactory());
		handlers.set_Item(13, new Type13ValueFactory());
	};

	/**
	 * For example, create(3, 4) returns Type3ValueFactory's result for 4, while create(14, 4) or
	 * create(0, 4) finds no key and returns null.
	 */
	public static TiffDataType2 create(int type, int itemsCount)
	{
		if (handlers.containsKey(type))
		{
			return handlers.get_Item(type).create(itemsCount);
		}

		// Callers get null rather than an exception for an unregistered code, so they must check
		// the result.
		return null;
	}
}
