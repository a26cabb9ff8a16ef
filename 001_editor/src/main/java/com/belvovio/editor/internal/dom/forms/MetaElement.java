/*
 * Exposes a MetaElement host to script with four string properties: content, httpEquiv, name and
 * scheme. execute registers each name with defineVariable, and dispatchCall serves the matching
 * get_ and set_ calls by unwrapping the receiver to the host and forwarding. Getters wrap the
 * host's string with newString; setters pass args[0] through toString and return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class MetaElement extends ScriptBridge
{
	private static final RuntimeType metaType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.MetaElement.class);

	/**
	 * Getters sit at even positions and setters at the following odd ones, so get_httpEquiv is 2
	 * and set_httpEquiv is 3; the switch relies on this order.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_content", "set_content", "get_httpEquiv", "set_httpEquiv", "get_name", "set_name", "get_scheme", "set_scheme");
	@Override
	public void execute()
	{
		defineVariable("content", 3);
		defineVariable("httpEquiv", 3);
		defineVariable("name", 3);
		defineVariable("scheme", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return metaType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		com.belvovio.editor.internal.html.MetaElement host = (com.belvovio.editor.internal.html.MetaElement)thisArg.unwrap();
		// A name missing from propertyIds ends in a ScriptException with the message unknown
		// function.
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_content
				return newString(host.getContent());
			case 1: // set_content
				host.setContent(args[0].toString());
				break;
			case 2: // get_httpEquiv
				return newString(host.getHttpEquiv());
			case 3: // set_httpEquiv
				host.setHttpEquiv(args[0].toString());
				break;
			case 4: // get_name
				return newString(host.getName());
			case 5: // set_name
				host.setName(args[0].toString());
				break;
			case 6: // get_scheme
				return newString(host.getScheme());
			case 7: // set_scheme
				host.setScheme(args[0].toString());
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
