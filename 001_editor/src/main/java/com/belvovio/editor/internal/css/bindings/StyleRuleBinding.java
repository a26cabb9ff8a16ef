/*
 * Binds a ByteStream rule for scripts with selectorText and style properties, in the same layout
 * as the CssStyleRule binding. selectorText is registered as writable, but its set_ branch always
 * throws, so only reads succeed. style is wrapped as ImagePlacement2, and getSourceObject reports
 * the Item type.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ByteStream;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class StyleRuleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(ByteStream.class);
	/**
	 * The case numbers in dispatchCall follow this order: 0 reads the selector, 1 rejects a write
	 * and 2 reads the style.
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
		// The host must be a ByteStream; otherwise the cast throws ClassCastException, even for an
		// unknown name.
		ByteStream rule = (ByteStream) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:	return newString(rule.getSelectorText());
			case 1: throw new ScriptException("Setting selectorText is not allowed.");
			case 2: return newValue(rule.getStyle(), TypeHelper.getTypeInfo(ImagePlacement2.class));
			default: throw new ScriptException("unknown function");
		}
	}
	
	@Override
	protected RuntimeType getSourceObject() { return TypeHelper.getTypeInfo(Item.class); }
}
