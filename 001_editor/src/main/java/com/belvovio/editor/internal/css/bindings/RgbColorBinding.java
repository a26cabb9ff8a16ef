/*
 * Gives scripts read-only red, green and blue properties on an RgbColor host. dispatchCall
 * resolves a get_ name by its position in propertyNames and returns the matching channel wrapped
 * as a PropertyValue rather than as a plain number. Only get_ names are listed, so the binding
 * offers no channel setters.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.lib.html.engine.internal.values.RgbColor;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class RgbColorBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(RgbColor.class);
	/**
	 * Indexes 0, 1 and 2 are red, green and blue; the cases below depend on this order.
	 */
	private static final NameIndex propertyNames = new NameIndex("get_red", "get_green", "get_blue");
	
	@Override
	public void execute()
	{
		defineVariable("red", 1);
		defineVariable("green", 1);
		defineVariable("blue", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		// Any host object that is not an RgbColor makes this cast throw ClassCastException.
		RgbColor decl = (RgbColor) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:	return newValue(decl.getRed(), TypeHelper.getTypeInfo(PropertyValue.class));
			case 1: return newValue(decl.getGreen(), TypeHelper.getTypeInfo(PropertyValue.class));
			case 2: return newValue(decl.getBlue(), TypeHelper.getTypeInfo(PropertyValue.class));
			default: throw new ScriptException("unknown function");
		}
	}
}
