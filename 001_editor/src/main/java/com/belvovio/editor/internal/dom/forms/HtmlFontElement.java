/*
 * Exposes the color, face and size attributes of a font element to scripts, all three as strings.
 * execute registers the names. dispatchCall finds the accessor's position in propertyIndex and
 * calls the matching getter or setter on the element wrapped by the host. It returns a string for
 * reads and undefined for writes.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlFontElement extends ScriptBridge
{
	/**
	 * Runtime type of the html-package font class, returned by createHost and matching the cast in
	 * dispatchCall.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlFontElement.class);
	/**
	 * get_ and set_ alternate per attribute, so case numbers follow this order: color at 0 and 1,
	 * face at 2 and 3, size at 4 and 5.
	 */
	final private static NameIndex propertyIndex = new NameIndex(
		"get_color",
		"set_color",
		"get_face",
		"set_face",
		"get_size",
		"set_size");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("color", 3);
		this.defineVariable("face", 3);
		this.defineVariable("size", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlFontElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		com.belvovio.editor.internal.html.HtmlFontElement element = (com.belvovio.editor.internal.html.HtmlFontElement)host.getObject();
		ScriptValue result;
		switch (HtmlFontElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				result = super.newString(element.getColor());
				break;
			case 1:
				element.setColor(params[0].toString());
				result = this.getUndefined();
				break;
			case 2:
				result = super.newString(element.getFace());
				break;
			case 3:
				element.setFace(params[0].toString());
				result = this.getUndefined();
				break;
			case 4:
				// size is kept as a string here, not a number, so a script value such as 3 is
				// stored through toString as its text form.
				result = super.newString(element.getSize());
				break;
			case 5:
				element.setSize(params[0].toString());
				result = this.getUndefined();
				break;
			default:
				// Indices outside 0 to 5 raise ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
