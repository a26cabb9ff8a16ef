/*
 * Exposes an ExceptionLogger object to scripts as four read-only properties: top, right, bottom
 * and left. execute registers each one with flag 1. dispatchCall maps each get_ name by its
 * position to the matching accessor and wraps every result as a PropertyValue.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ExceptionLogger;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class RectBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(ExceptionLogger.class);
	/**
	 * This order fixes cases 0 to 3 in dispatchCall; for example, get_bottom is index 2 and reads
	 * getBottom.
	 */
	private static final NameIndex propertyNames = new NameIndex("get_top", "get_right", "get_bottom", "get_left");
	
	@Override
	public void execute()
	{
		defineVariable("top", 1);
		defineVariable("right", 1);
		defineVariable("bottom", 1);
		defineVariable("left", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		// The cast fails with ClassCastException when this is not an ExceptionLogger, before any
		// accessor runs.
		ExceptionLogger rect = (ExceptionLogger) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			// Each side is typed as PropertyValue by a fixed lookup, whatever object the accessor
			// returns.
			case 0:	return newValue(rect.getTop(), TypeHelper.getTypeInfo(PropertyValue.class));
			case 1: return newValue(rect.getRight(), TypeHelper.getTypeInfo(PropertyValue.class));
			case 2: return newValue(rect.getBottom(), TypeHelper.getTypeInfo(PropertyValue.class));
			case 3: return newValue(rect.getLeft(), TypeHelper.getTypeInfo(PropertyValue.class));
			default: throw new ScriptException("unknown function");
		}
	}
}
