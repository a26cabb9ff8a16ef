/*
 * Gives scripts read access to the form that owns a label element. execute registers form as its
 * only name. dispatchCall accepts only get_form, at index 0, and wraps the element's form as a
 * value of the HtmlFormElement runtime type.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlLabelElement extends ScriptBridge
{
	/**
	 * Runtime type of the html-package label class, returned by createHost and matching the cast
	 * in dispatchCall.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlLabelElement.class);
	/**
	 * Holds a getter only, so there is no set_form; a write attempt resolves to no handled index.
	 */
	final private static NameIndex propertyIndex = new NameIndex("get_form");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("form", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlLabelElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		com.belvovio.editor.internal.html.HtmlLabelElement element = (com.belvovio.editor.internal.html.HtmlLabelElement)host.getObject();
		// With just one name in the index, an if on 0 replaces the switch used by the other
		// bridges.
		int index = HtmlLabelElement.propertyIndex.indexOf(funcName);
		ScriptValue result;
		if (index == 0)
		{
			result = super.newValue(element.getForm(), TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlFormElement.class));
		}
		else
		{
			// Every index other than 0 raises ScriptException, including any setter name.
			throw new ScriptException("unknown function");
		}
		return result;
	}
}
