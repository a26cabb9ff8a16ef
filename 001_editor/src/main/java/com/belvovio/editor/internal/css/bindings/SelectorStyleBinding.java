/*
 * Binds a CssStyleRule for scripts with a selectorText property and a read-only style property.
 * selectorText is registered as writable, but its set_ branch in dispatchCall always throws, so
 * scripts can read the selector and any assignment raises a ScriptException. style is wrapped as
 * ImagePlacement2, and getSourceObject reports the Item type.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.CssStyleRule;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class SelectorStyleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(CssStyleRule.class);
	/**
	 * Positions 0 to 2 are the case numbers below; set_selectorText sits at 1, between the two
	 * getters.
	 */
	private static final NameIndex propertyNames = new NameIndex("get_selectorText", "set_selectorText", "get_style");
	
	@Override
	public void execute()
	{
		// 3 marks a property that also has a setter, 1 a getter-only one
		defineVariable("selectorText", 3);
		defineVariable("style", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		// The cast runs before the switch, so a host of the wrong type throws ClassCastException
		// even for an unknown name.
		CssStyleRule decl = (CssStyleRule) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0: return newString(decl.getSelectorText());
			case 1: throw new ScriptException("Setting selectorText is not allowed.");
			case 2: return newValue(decl.getStyle(), TypeHelper.getTypeInfo(ImagePlacement2.class));
			default: throw new ScriptException("unknown function");
		}
	}
	
	@Override
	protected RuntimeType getSourceObject() { return TypeHelper.getTypeInfo(Item.class); }
}
