/*
 * Registers the NumberAccess type with the script layer but gives it no methods or properties.
 * onInit defines nothing, and every dispatched call throws "unknown function". getSourceObject
 * reports Item type info, as several sibling bridges do.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.NumberAccess;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NumberAccessBridge extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(NumberAccess.class);
	
	@Override
	public void onInit()
	{
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		// There is no names index here, so any call reaching this bridge throws, whatever its
		// name.
		throw new ScriptException("unknown function");
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(Item.class);
	}
}
