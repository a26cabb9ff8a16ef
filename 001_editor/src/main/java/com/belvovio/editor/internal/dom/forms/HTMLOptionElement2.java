/*
 * Exposes an option element to scripts. execute registers three read-only properties (form, text
 * and index) and five read-write ones, and dispatchCall maps each get_ or set_ name through
 * memberNames to the host OptionElement. Results are wrapped by kind: booleans for the selection
 * and disabled flags, a number for index, strings for text fields, and for form a host value typed
 * as HtmlFormElement.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.OptionElement;
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLOptionElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(OptionElement.class);

	/**
	 * Read-only properties have only a get_ entry, so the numbering does not run in get/set pairs:
	 * get_text is 3, get_index is 4, and set_value lands on 12.
	 */
	private static final NameIndex memberNames = new NameIndex(
		"get_form",
		"get_defaultSelected",
		"set_defaultSelected",
		"get_text",
		"get_index",
		"get_disabled",
		"set_disabled",
		"get_label",
		"set_label",
		"get_selected",
		"set_selected",
		"get_value",
		"set_value");

	@Override
	public void execute()
	{
		// 1 marks a read-only property, 3 a read-write one
		defineVariable("form", 1);
		defineVariable("defaultSelected", 3);
		defineVariable("text", 1);
		defineVariable("index", 1);
		defineVariable("disabled", 3);
		defineVariable("label", 3);
		defineVariable("selected", 3);
		defineVariable("value", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return hostType;
	}

	@Override
	protected ScriptValue dispatchCall(
		String member,
		ScriptValue target,
		ScriptValue[] args)
	{
		OptionElement option = (OptionElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			// Unlike the other getters, which return primitive wrappers, this one wraps the owning
			// form together with the HtmlFormElement type through newValue.
			return newValue(option.getForm(), TypeHelper.typeOf(HtmlFormElement.class));
		case 1:
			return newBoolean(option.isDefaultSelected());
		case 2:
			// Boolean setters convert their argument with toBoolean, so that conversion decides
			// which script values count as true.
			option.setDefaultSelected(args[0].toBoolean());
			break;
		case 3:
			return newString(option.getText());
		case 4:
			return newNumber(option.getIndex());
		case 5:
			return newBoolean(option.isDisabled());
		case 6:
			option.setDisabled(args[0].toBoolean());
			break;
		case 7:
			return newString(option.getLabel());
		case 8:
			option.setLabel(args[0].toString());
			break;
		case 9:
			return newBoolean(option.isSelected());
		case 10:
			option.setSelected(args[0].toBoolean());
			break;
		case 11:
			return newString(option.getValue());
		case 12:
			option.setValue(args[0].toString());
			break;
		default:
			throw new ScriptException("unknown function");
		}

		// Shared exit for the five setters that break out of the switch.
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
