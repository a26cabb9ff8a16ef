package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlElement;

/**
 * Exposes the version attribute of HtmlElement to scripts as a read/write string.
 */
public class HtmlHtmlElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlElement.class);
	/**
	 * Entry 0 is the getter and entry 1 the setter; dispatchCall switches on these positions.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_version",
			"set_version");

	@Override
	public void execute()
	{
		defineVariable("version", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		HtmlElement element = (HtmlElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getVersion());
			case 1:
				// The value is coerced with toString. Calling the setter with no arguments throws.
				element.setVersion(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only after the setter, which yields undefined.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
