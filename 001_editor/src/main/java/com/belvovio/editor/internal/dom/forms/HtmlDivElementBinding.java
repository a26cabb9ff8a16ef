/*
 * Makes the align attribute of an HtmlDivElement readable and writable from scripts as a string.
 * execute registers "align", and dispatchCall routes get_align and set_align to the element while
 * rejecting other names with a ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlDivElement;

public class HtmlDivElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlDivElement.class);
	private static final NameIndex propertyNames = new NameIndex(
			"get_align",
			"set_align");

	@Override
	public void execute()
	{
		defineVariable("align", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		// Casting first means a wrapped object of another type fails with ClassCastException
		// before the name is checked.
		HtmlDivElement element = (HtmlDivElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getAlign());
			case 1:
				// Whatever the script type of the argument, setAlign receives the result of its
				// toString.
				element.setAlign(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Only set_align reaches here, because the getter returns earlier.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
