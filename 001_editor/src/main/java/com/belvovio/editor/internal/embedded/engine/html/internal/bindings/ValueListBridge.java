/*
 * Exposes an IndexedShapes collection to script with an item method and a read-only length. Each
 * item is returned with Token type info, the host type that TokenizerBase declares.
 * getSourceObject also reports Token.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.IndexedShapes;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ValueListBridge extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(IndexedShapes.class);
	private final static NameIndex names = new NameIndex
	(
		"item",
		"get_length" 
	);
	
	@Override
	public void onInit()
	{
		// item is registered as a method, while length is defined as a property with only a get_
		// entry in names.
		runStatement("item");
		
		defineVariable("length", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		IndexedShapes host = (IndexedShapes)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// Takes exactly one argument, converted with toInt. The index passes to host.item
				// unchanged, so range handling is left to the host.
				return newValue(host.item(args[0].toInt()), TypeHelper.getTypeInfo(Token.class));
			case 1:
				return newNumber(host.getLength());
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(Token.class);
	}
}
