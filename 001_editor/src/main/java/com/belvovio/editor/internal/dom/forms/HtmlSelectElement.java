/*
 * Exposes a select element's state, options and four operations to scripts. execute registers the
 * operation names with runStatement and eleven property names with defineVariable. dispatchCall
 * resolves an accessor name to its position in propertyIndex and forwards it to the element held
 * by the host. Getters return from inside the switch, while setters and operations fall through to
 * a shared undefined result. add and remove only check how many arguments they receive.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.ElementFactory;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlSelectElement extends ScriptBridge
{
	/**
	 * Runtime type of the html-package select class, returned by createHost and used for the cast
	 * in dispatchCall.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlSelectElement.class);
	/**
	 * The getter-only names get_type, get_form and get_options break the get/set alternation, so
	 * positions must be counted one by one. For example, get_length is 5 and set_length is 6, and
	 * add is 19.
	 */
	final private static NameIndex propertyIndex = new NameIndex(
		"get_type",
		"get_selectedIndex",
		"set_selectedIndex",
		"get_value",
		"set_value",
		"get_length",
		"set_length",
		"get_form",
		"get_options",
		"get_disabled",
		"set_disabled",
		"get_multiple",
		"set_multiple",
		"get_name",
		"set_name",
		"get_size",
		"set_size",
		"get_tabIndex",
		"set_tabIndex",
		"add",
		"remove",
		"blur",
		"focus");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.runStatement("Add");
		this.runStatement("Remove");
		this.runStatement("Blur");
		this.runStatement("Focus");
		// type, form and options use 1 and the rest 3, matching which names have a set_ entry in
		// propertyIndex.
		this.defineVariable("type", 1);
		this.defineVariable("selectedIndex", 3);
		this.defineVariable("value", 3);
		this.defineVariable("length", 3);
		this.defineVariable("form", 1);
		this.defineVariable("options", 1);
		this.defineVariable("disabled", 3);
		this.defineVariable("multiple", 3);
		this.defineVariable("name", 3);
		this.defineVariable("size", 3);
		this.defineVariable("tabIndex", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlSelectElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		com.belvovio.editor.internal.html.HtmlSelectElement element = (com.belvovio.editor.internal.html.HtmlSelectElement)host.getObject();
		switch (HtmlSelectElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				return super.newString(element.getType());
			case 1:
				return super.newNumber(element.getSelectedIndex());
			case 2:
				element.setSelectedIndex(params[0].toInt());
				break;
			case 3:
				// value maps to the selected value rather than a stored attribute; writing it
				// calls setSelectedValue with the first argument's string form.
				return super.newString(element.getSelectedValue());
			case 4:
				element.setSelectedValue(params[0].toString());
				break;
			case 5:
				return super.newNumber(element.getLength());
			case 6:
				element.setLength(params[0].toInt());
				break;
			case 7:
				// The form comes from getSelectInterface and is wrapped with the HtmlFormElement
				// runtime type.
				return super.newValue(element.getSelectInterface(), TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlFormElement.class));
			case 8:
				// options is wrapped with the ElementFactory runtime type as an object value.
				return super.newValue(element.getOptions(), TypeHelper.getTypeInfo(ElementFactory.class));
			case 9:
				return super.newBoolean(element.isDisabled());
			case 10:
				element.setDisabled(params[0].toBoolean());
				break;
			case 11:
				return super.newBoolean(element.isMultiple());
			case 12:
				element.setMultiple(params[0].toBoolean());
				break;
			case 13:
				return super.newString(element.getName());
			case 14:
				element.setName(params[0].toString());
				break;
			case 15:
				return super.newNumber(element.getSize());
			case 16:
				element.setSize(params[0].toInt());
				break;
			case 17:
				// Both tabIndex accessors use the getTabindex and setTabindex spellings on the
				// element.
				return super.newNumber(element.getTabindex());
			case 18:
				element.setTabindex(params[0].toInt());
				break;
			case 19:
				// add and remove only validate the argument count
				if (params.length != 2)
				{
					throw new ScriptException("invalid arguments count.");
				}
				break;
			case 20:
				// remove requires exactly one argument; any other count throws before reaching the
				// shared return.
				if (params.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				break;
			case 21:
			// blur and focus fall through to undefined without touching the element.
			case 22:
				break;
			default:
				// Indices outside 0 to 22 raise ScriptException.
				throw new ScriptException("unknown function");
		}
		return this.getUndefined();
	}
}
