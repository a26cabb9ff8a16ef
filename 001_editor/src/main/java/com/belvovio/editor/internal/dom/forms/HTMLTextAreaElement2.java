/*
 * Exposes a text area to scripts. execute registers three methods and eleven properties, two of
 * which (form and type) are read-only, and dispatchCall maps each called name through memberNames
 * to the host TextAreaElement. Text values pass as strings, cols, rows and tabIndex as numbers,
 * disabled and readOnly as booleans, and form as a host value typed HtmlFormElement. The three
 * methods reach their cases but leave the host untouched.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.TextAreaElement;
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLTextAreaElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(TextAreaElement.class);

	/**
	 * get_form and get_type have no setter, so the pairs shift: get_accessKey is 3, get_type is 17
	 * and get_value is 18, and blur, focus and select take 20 to 22.
	 */
	private static final NameIndex memberNames = new NameIndex(
		"get_defaultValue",
		"set_defaultValue",
		"get_form",
		"get_accessKey",
		"set_accessKey",
		"get_cols",
		"set_cols",
		"get_disabled",
		"set_disabled",
		"get_name",
		"set_name",
		"get_readOnly",
		"set_readOnly",
		"get_rows",
		"set_rows",
		"get_tabIndex",
		"set_tabIndex",
		"get_type",
		"get_value",
		"set_value",
		"blur",
		"focus",
		"select");

	@Override
	public void execute()
	{
		runStatement("Blur");
		runStatement("Focus");
		runStatement("Select");

		// 1 marks a read-only property, 3 a read-write one
		defineVariable("defaultValue", 3);
		defineVariable("form", 1);
		defineVariable("accessKey", 3);
		defineVariable("cols", 3);
		defineVariable("disabled", 3);
		defineVariable("name", 3);
		defineVariable("readOnly", 3);
		defineVariable("rows", 3);
		defineVariable("tabIndex", 3);
		defineVariable("type", 1);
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
		// The cast happens before the lookup, so the target must hold a TextAreaElement for any
		// member name.
		TextAreaElement textArea = (TextAreaElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			return newString(textArea.getDefaultValue());
		case 1:
			textArea.setDefaultValue(args[0].toString());
			break;
		case 2:
			return newValue(textArea.getForm(), TypeHelper.typeOf(HtmlFormElement.class));
		case 3:
			return newString(textArea.getAccessKey());
		case 4:
			textArea.setAccessKey(args[0].toString());
			break;
		case 5:
			return newNumber(textArea.getCols());
		case 6:
			// Numeric setters convert with toInteger; rows and tabIndex below follow the same
			// pattern, with newNumber on the getter side.
			textArea.setCols(args[0].toInteger());
			break;
		case 7:
			return newBoolean(textArea.isDisabled());
		case 8:
			// Flag setters convert with toBoolean; readOnly below works the same way.
			textArea.setDisabled(args[0].toBoolean());
			break;
		case 9:
			return newString(textArea.getName());
		case 10:
			textArea.setName(args[0].toString());
			break;
		case 11:
			return newBoolean(textArea.isReadOnly());
		case 12:
			textArea.setReadOnly(args[0].toBoolean());
			break;
		case 13:
			return newNumber(textArea.getRows());
		case 14:
			textArea.setRows(args[0].toInteger());
			break;
		case 15:
			return newNumber(textArea.getTabIndex());
		case 16:
			textArea.setTabIndex(args[0].toInteger());
			break;
		// type is read-only, so there is no set_type entry, and such a name reaches the default
		// case.
		case 17:
			return newString(textArea.getType());
		case 18:
			return newString(textArea.getValue());
		case 19:
			textArea.setValue(args[0].toString());
			break;
		case 20:
		case 21:
		case 22:
			// blur, focus and select do nothing
			break;
		default:
			throw new ScriptException("unknown function");
		}
		// Every setter and the three methods return undefined from here.
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
