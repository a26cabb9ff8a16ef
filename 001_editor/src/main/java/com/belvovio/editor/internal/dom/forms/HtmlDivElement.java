/*
 * Bridges the align attribute of a DivElement2 to the script layer. execute registers align.
 * dispatchCall resolves get_align to 0 and set_align to 1 through propertyIndex, then reads or
 * writes the string on the host's element.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.DivElement2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlDivElement extends ScriptBridge
{
	/**
	 * Same class that dispatchCall casts the host object to, so the two must be changed together.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(DivElement2.class);
	final private static NameIndex propertyIndex = new NameIndex("get_align", "set_align");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("align", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlDivElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		DivElement2 element = (DivElement2)host.getObject();
		ScriptValue result;
		switch (HtmlDivElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// The value goes back as a script string; the setter below stores the first
				// argument's string form and returns undefined.
				result = super.newString(element.getAlign());
				break;
			case 1:
				element.setAlign(params[0].toString());
				result = this.getUndefined();
				break;
			default:
				// Only indices 0 and 1 are handled; anything else raises ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
