/*
 * Exposes the six colour and background attributes of an HtmlBodyElement to scripts as string
 * properties. execute registers each property name. Script reads and writes then arrive at
 * dispatchCall as get_ or set_ names, which are looked up in propertyNames and forwarded to the
 * matching element accessor. Getters wrap the element's string in a script string. Setters pass
 * the first argument's toString to the element and return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlBodyElement;

public class HtmlBodyElementBinding extends ScriptBridge
{
	/**
	 * Resolved once when the class loads and handed back by every createHost call.
	 */
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlBodyElement.class);
	/**
	 * The case labels in dispatchCall are positions in this list, so inserting or reordering a
	 * name means renumbering the cases. Each property has its get_ entry at an even position with
	 * its set_ entry right after it.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_aLink",
			"set_aLink",
			"get_background",
			"set_background",
			"get_bgColor",
			"set_bgColor",
			"get_link",
			"set_link",
			"get_text",
			"set_text",
			"get_vLink",
			"set_vLink");

	@Override
	public void execute()
	{
		// Each name registered here with 3 has both a get_ and a set_ entry in propertyNames.
		defineVariable("aLink", 3);
		defineVariable("background", 3);
		defineVariable("bgColor", 3);
		defineVariable("link", 3);
		defineVariable("text", 3);
		defineVariable("vLink", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		// The cast happens before the name lookup, so a wrapped object that is not an
		// HtmlBodyElement raises ClassCastException even for an unknown name.
		HtmlBodyElement element = (HtmlBodyElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getAlink());
			case 1:
				element.setAlink(args[0].toString());
				break;
			case 2:
				return this.newString(element.getBackground());
			case 3:
				element.setBackground(args[0].toString());
				break;
			// Example: "get_bgColor" is the fifth name, position 4, and reads getBgcolor; the
			// script name and the accessor name differ only in letter case.
			case 4:
				return this.newString(element.getBgcolor());
			case 5:
				element.setBgcolor(args[0].toString());
				break;
			case 6:
				return this.newString(element.getLink());
			case 7:
				element.setLink(args[0].toString());
				break;
			case 8:
				return this.newString(element.getText());
			case 9:
				element.setText(args[0].toString());
				break;
			case 10:
				return this.newString(element.getVlink());
			case 11:
				element.setVlink(args[0].toString());
				break;
			default:
			{
				throw new ScriptException("unknown function");
			}
		}
		// Setter cases break out of the switch and end here, so every write yields undefined to
		// the script.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
