/*
 * Exposes an HtmlOrderedListElement's compact, start and type attributes to scripts, each readable
 * and writable. execute registers the three names, and dispatchCall maps their get_ and set_ forms
 * to the element. It converts between script and Java values per property: boolean for compact,
 * number for start and string for type.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlOrderedListElement;

public class HtmlOListElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlOrderedListElement.class);
	private static final NameIndex propertyNames = new NameIndex(
			"get_compact",
			"set_compact",
			"get_start",
			"set_start",
			"get_type",
			"set_type");

	@Override
	public void execute()
	{
		defineVariable("compact", 3);
		defineVariable("start", 3);
		defineVariable("type", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		HtmlOrderedListElement element = (HtmlOrderedListElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				// The getter here is isCompact, unlike the getCompact used by the definition list
				// binding.
				return this.newBoolean(element.isCompact());
			case 1:
				element.setCompact(args[0].toBoolean());
				break;
			case 2:
				// start goes back to scripts as a number.
				return this.newNumber(element.getStart());
			case 3:
				// Whatever the script passes goes through toInt, so setStart receives an int.
				element.setStart(args[0].toInt());
				break;
			case 4:
				return this.newString(element.getType());
			case 5:
				element.setType(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Only setters reach this line.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
