/*
 * Exposes a ParamElement host to script with four string properties: name, type, value and
 * valueType. dispatchCall unwraps the script receiver to the host, resolves the accessor name to
 * an index through propertyIds, and forwards to the host's matching getter or setter. Setters
 * convert only args[0] with toString, ignore any further arguments and return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ParamElement extends ScriptBridge
{
	private static final RuntimeType paramType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.ParamElement.class);

	/**
	 * The switch in dispatchCall depends on this order: each get_ entry sits at an even index and
	 * its set_ entry at the next odd one, for example get_valueType 6 and set_valueType 7.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_name", "set_name", "get_type", "set_type", "get_value", "set_value", "get_valueType", "set_valueType");
	@Override
	public void execute()
	{
		defineVariable("name", 3);
		defineVariable("type", 3);
		defineVariable("value", 3);
		defineVariable("valueType", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return paramType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		com.belvovio.editor.internal.html.ParamElement host = (com.belvovio.editor.internal.html.ParamElement)thisArg.unwrap();
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_name
				return newString(host.getName());
			case 1: // set_name
				host.setName(args[0].toString());
				break;
			case 2: // get_type
				return newString(host.getType());
			case 3: // set_type
				host.setType(args[0].toString());
				break;
			case 4: // get_value
				// Unlike the numeric value in ListItemElement, this value stays a string in both
				// directions.
				return newString(host.getValue());
			case 5: // set_value
				host.setValue(args[0].toString());
				break;
			case 6: // get_valueType
				return newString(host.getValueType());
			case 7: // set_valueType
				host.setValueType(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
