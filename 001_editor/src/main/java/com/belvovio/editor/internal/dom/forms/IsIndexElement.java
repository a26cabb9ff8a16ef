/*
 * Exposes an IsIndexElement host to script with a getter-only form property and a string prompt
 * property. dispatchCall unwraps the receiver, maps the accessor name through propertyIds, and
 * either wraps a host value or writes args[0] back to the host.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlFormElement;

public class IsIndexElement extends ScriptBridge
{
	private static final RuntimeType isIndexType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.IsIndexElement.class);

	/**
	 * Index 0 is get_form, 1 get_prompt and 2 set_prompt, matching the case labels below; form has
	 * no setter entry, which fits its registration with 1 rather than 3.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_form", "get_prompt", "set_prompt");
	@Override
	public void execute()
	{
		defineVariable("form", 1);
		defineVariable("prompt", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return isIndexType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		com.belvovio.editor.internal.html.IsIndexElement host = (com.belvovio.editor.internal.html.IsIndexElement)thisArg.unwrap();
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_form
				// The form is wrapped with HtmlFormElement type info so script sees it as a form
				// object.
				return newValue(host.getForm(), TypeHelper.getTypeInfo(HtmlFormElement.class));
			case 1: // get_prompt
				return newString(host.getPrompt());
			case 2: // set_prompt
				host.setPrompt(args[0].toString());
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
