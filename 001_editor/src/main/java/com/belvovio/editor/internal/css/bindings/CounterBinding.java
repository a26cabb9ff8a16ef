/*
 * Exposes a NumberFormat2 object to scripts as three read-only string properties. createHost gives
 * the base bridge the host type, execute registers the property names, and dispatchCall resolves
 * each get_ call by its position in propertyNames, then reads the matching accessor from the
 * wrapped object.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class CounterBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(NumberFormat2.class);
	/**
	 * Positions here are the case numbers in dispatchCall, so reordering or inserting a name
	 * changes which accessor answers; only get_ entries exist.
	 */
	private static final NameIndex propertyNames = new NameIndex("get_identifier", "get_listStyle", "get_separator"); 
	
	@Override
	public void execute()
	{
		defineVariable("identifier", 1);
		defineVariable("listStyle", 1);
		defineVariable("separator", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		NumberFormat2 counter = (NumberFormat2) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:	return newString(counter.getValue());
			case 1:	return newString(counter.getStyle());
			case 2:	return newString(counter.getUnit());
			default: throw new ScriptException("unknown function");
		}
	}
}
