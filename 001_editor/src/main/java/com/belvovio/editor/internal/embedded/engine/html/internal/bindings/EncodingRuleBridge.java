/*
 * Binds the encoding property of a wrapped NamedAccess object for script. The get_encoding and
 * set_encoding entries in names pair with the encoding property defined in onInit, and both are
 * served in dispatchCall. getSourceObject reports Item type info.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.NamedAccess;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class EncodingRuleBridge extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(NamedAccess.class);
	private final static NameIndex names = new NameIndex
	(
		"get_encoding",
		"set_encoding" 
	);
	
	@Override
	public void onInit()
	{
		// Passes 3, the same value the sibling bridges use for properties that have both get_ and
		// set_ entries in their names. Getter-only properties pass 1.
		defineVariable("encoding", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		NamedAccess host = (NamedAccess)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				return newString(host.getEncoding());
			case 1:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// The new value is converted with toString, so a non-string script value is stored
				// in its string form; the call then returns undefined.
				host.setEncoding(args[0].toString());
				return getUndefined();
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(Item.class);
	}
}
