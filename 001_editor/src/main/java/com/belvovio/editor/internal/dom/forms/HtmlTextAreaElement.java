/*
 * Bridges cols and rows to scripts on a FrameSetElement, both handled as strings. execute
 * registers the two names. dispatchCall maps get_cols, set_cols, get_rows and set_rows to 0 to 3
 * and forwards them to the element held by the host. Reads return a string and writes return
 * undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.FrameSetElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlTextAreaElement extends ScriptBridge
{
	/**
	 * createHost returns this FrameSetElement type, and dispatchCall casts the host object to the
	 * same class.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(FrameSetElement.class);
	final private static NameIndex propertyIndex = new NameIndex(
		"get_cols",
		"set_cols",
		"get_rows",
		"set_rows");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("cols", 3);
		this.defineVariable("rows", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlTextAreaElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		FrameSetElement element = (FrameSetElement)host.getObject();
		ScriptValue result;
		switch (HtmlTextAreaElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// cols stays a string in both directions, so a numeric script value such as 40 is
				// stored through toString as its text form.
				result = super.newString(element.getCols());
				break;
			case 1:
				element.setCols(params[0].toString());
				result = this.getUndefined();
				break;
			case 2:
				result = super.newString(element.getRows());
				break;
			case 3:
				// Like the other setters, this reads only params[0]; an empty argument array
				// throws ArrayIndexOutOfBoundsException.
				element.setRows(params[0].toString());
				result = this.getUndefined();
				break;
			default:
				// Indices outside 0 to 3 raise ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
