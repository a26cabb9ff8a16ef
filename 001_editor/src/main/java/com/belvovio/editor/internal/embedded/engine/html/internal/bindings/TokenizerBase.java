/*
 * Exposes a Token to script with a read-write cssText and a read-only cssValueType, plus four
 * constants numbered 0 to 3 added to each created object. The script names map onto differently
 * named host methods: reading cssText calls describe, writing it calls setLabel, and cssValueType
 * returns getCode.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class TokenizerBase extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(Token.class);
	private final static NameIndex names = new NameIndex
	(
		"get_cssText",
		"set_cssText",
		"get_cssValueType" 
	);
	
	@Override
	public void onInit()
	{
		defineVariable("cssText", 3);
		defineVariable("cssValueType", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		Token host = (Token)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				// Reads and writes of cssText go to different host methods, describe and setLabel.
				// A change to one of those host methods does not carry over to the other.
				return newString(host.describe());
			case 1:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				host.setLabel(args[0].toString());
				return getUndefined();
			case 2:
				return newNumber(host.getCode());
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected void onObjectCreated(ScriptValue x)
	{
		// The constants are numbered 0 to 3 in this order and are added before the base class's
		// onObjectCreated is called.
		addMemberHandler(x, "CSS_INHERIT", newNumber(0.0));
		addMemberHandler(x, "CSS_PRIMITIVE_VALUE", newNumber(1.0));
		addMemberHandler(x, "CSS_VALUE_LIST", newNumber(2.0));
		addMemberHandler(x, "CSS_CUSTOM", newNumber(3.0));

		super.onObjectCreated(x);
	}
}
