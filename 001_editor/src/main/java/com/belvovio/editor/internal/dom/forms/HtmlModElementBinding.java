/*
 * Binds the cite and dateTime attributes of a ModElement as string properties that scripts can
 * read and write. execute registers both names. dispatchCall finds the incoming get_ or set_ name
 * in propertyNames, calls the matching accessor, and throws ScriptException for any other index.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ModElement;

public class HtmlModElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(ModElement.class);
	/**
	 * cite occupies indexes 0 and 1 and dateTime occupies 2 and 3, matching the case labels.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_cite",
			"set_cite",
			"get_dateTime",
			"set_dateTime");

	@Override
	public void execute()
	{
		defineVariable("cite", 3);
		defineVariable("dateTime", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		ModElement element = (ModElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getCite());
			case 1:
				element.setCite(args[0].toString());
				break;
			case 2:
				return this.newString(element.getDateTime());
			case 3:
				// dateTime is handed over as the argument's toString result; this binding does not
				// parse it as a date.
				element.setDateTime(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Setter calls end here and return undefined.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
