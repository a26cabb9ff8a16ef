/*
 * Exposes an HtmlParamElement host to script with a string type property and a numeric value
 * property. dispatchCall unwraps the receiver, maps the accessor name to its index in propertyIds,
 * and forwards to the host, returning undefined after any setter.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlParamElement;

public class ListItemElement extends ScriptBridge
{
	private static final RuntimeType listItemType = TypeHelper.getTypeInfo(HtmlParamElement.class);

	private static final NameIndex propertyIds = new NameIndex("get_type", "set_type", "get_value", "set_value");
	@Override
	public void execute()
	{
		defineVariable("type", 3);
		defineVariable("value", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return listItemType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		HtmlParamElement host = (HtmlParamElement)thisArg.unwrap();
		// Indexes 0 to 3 follow the order of propertyIds; an unknown name throws a
		// ScriptException.
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_type
				return newString(host.getType());
			case 1: // set_type
				host.setType(args[0].toString());
				break;
			case 2: // get_value
				// value is numeric on both sides: the getter wraps getValueAttribute with
				// newNumber, and the setter converts args[0] with toInt before calling setValue.
				return newNumber(host.getValueAttribute());
			case 3: // set_value
				host.setValue(args[0].toInt());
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
