/*
 * Bridges the compact flag of a list element to the script layer. execute registers the single
 * name compact. dispatchCall maps get_compact to index 0 and set_compact to index 1 on the
 * UListElement held by the host, returning a boolean value or undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.UListElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlDListElement extends ScriptBridge
{
	/**
	 * createHost hands out this UListElement type, the same class the host object is cast to in
	 * dispatchCall.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(UListElement.class);
	final private static NameIndex propertyIndex = new NameIndex("get_compact", "set_compact");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("compact", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlDListElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		UListElement element = (UListElement)host.getObject();
		ScriptValue result;
		switch (HtmlDListElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// compact travels as a boolean: it is read through newBoolean and written from
				// toBoolean on the first argument, and any extra arguments are ignored.
				result = super.newBoolean(element.getCompact());
				break;
			case 1:
				element.setCompact(params[0].toBoolean());
				result = this.getUndefined();
				break;
			default:
				// Any index other than 0 or 1 raises ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
