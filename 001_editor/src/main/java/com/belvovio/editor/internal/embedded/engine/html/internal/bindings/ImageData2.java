/*
 * Exposes a CssStyleDeclaration to script: cssText is read-write, length and parentRule are
 * read-only, and six methods read, set, remove and list properties. dispatchCall selects a case by
 * the name's position in names. Each case checks the argument count, converts arguments with
 * toString or toInt, and wraps the host's result as a string, a number or a typed object.
 * getPropertyCSSValue results carry Token type info, and parentRule carries Item type info.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.CssStyleDeclaration;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ImageData2 extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(CssStyleDeclaration.class);
	private final static NameIndex names = new NameIndex
	(
		"get_cssText",
		"set_cssText",
		"getPropertyValue",
		"getPropertyCSSValue",
		"removeProperty",
		"getPropertyPriority",
		"setProperty",
		"get_length",
		"item",
		"get_parentRule" 
	);
	
	@Override
	public void onInit()
	{
		runStatement("getPropertyValue");
		runStatement("getPropertyCSSValue");
		runStatement("removeProperty");
		runStatement("getPropertyPriority");
		runStatement("setProperty");
		runStatement("item");
		
		// cssText is the only property here with both get_ and set_ entries, so it is defined with
		// 3. length and parentRule pass 1.
		defineVariable("cssText", 3);
		defineVariable("length", 1);
		defineVariable("parentRule", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		CssStyleDeclaration host = (CssStyleDeclaration)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				return newString(host.getCssText());
			case 1:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				host.setCssText(args[0].toString());
				return getUndefined();
			case 2:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				return newString(host.getPropertyValue(args[0].toString()));
			case 3:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				return newValue(host.getPropertyCSSValue(args[0].toString()), TypeHelper.getTypeInfo(Token.class));
			case 4:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// Returns, as a script string, whatever removeProperty on the host gives back.
				return newString(host.removeProperty(args[0].toString()));
			case 5:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				return newString(host.getPropertyPriority(args[0].toString()));
			case 6:
				// Needs three arguments, name, value and priority, all converted with toString. A
				// call with only two arguments throws instead of defaulting the priority.
				if (args.length != 3) throw new ScriptException("invalid arguments count.");
				host.setProperty(args[0].toString(), args[1].toString(), args[2].toString());
				return getUndefined();
			case 7:
				return newNumber(host.getLength());
			case 8:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// The index is converted with toInt, and the host's result is returned as a
				// string.
				return newString(host.item(args[0].toInt()));
			case 9:
				return newValue(host.getParentRule(), TypeHelper.getTypeInfo(Item.class));
			default:
				throw new ScriptException("unknown function");
		}
	}
}
