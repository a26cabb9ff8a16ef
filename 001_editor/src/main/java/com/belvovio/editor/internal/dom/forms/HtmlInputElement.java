/*
 * Exposes an input element's attributes, its form and four operations to scripts. execute
 * registers the four operation names through runStatement and eighteen property names through
 * defineVariable. dispatchCall maps an accessor name to its position in propertyIndex. Getters
 * return their wrapped value directly from inside the switch, while setters and operations break
 * out and share the final getUndefined return.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.InputElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlInputElement extends ScriptBridge
{
	/**
	 * Runtime type of InputElement, returned by createHost and used as the cast target in
	 * dispatchCall.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(InputElement.class);
	/**
	 * Position here is the case number in dispatchCall. get_form has no setter, so from get_accept
	 * at 5 onward each getter sits on an odd index and its setter on the next even one. blur,
	 * focus, select and click take 35 to 38.
	 */
	final private static NameIndex propertyIndex = new NameIndex(
		"get_defaultValue",
		"set_defaultValue",
		"get_defaultChecked",
		"set_defaultChecked",
		"get_form",
		"get_accept",
		"set_accept",
		"get_accessKey",
		"set_accessKey",
		"get_align",
		"set_align",
		"get_alt",
		"set_alt",
		"get_checked",
		"set_checked",
		"get_disabled",
		"set_disabled",
		"get_maxLength",
		"set_maxLength",
		"get_name",
		"set_name",
		"get_readOnly",
		"set_readOnly",
		"get_size",
		"set_size",
		"get_src",
		"set_src",
		"get_tabIndex",
		"set_tabIndex",
		"get_type",
		"set_type",
		"get_useMap",
		"set_useMap",
		"get_value",
		"set_value",
		"blur",
		"focus",
		"select",
		"click");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.runStatement("Blur");
		this.runStatement("Focus");
		this.runStatement("Select");
		this.runStatement("Click");
		this.defineVariable("defaultValue", 3);
		this.defineVariable("defaultChecked", 3);
		// form is registered with 1 rather than 3; it is the one name here with only a get_ entry
		// in propertyIndex.
		this.defineVariable("form", 1);
		this.defineVariable("accept", 3);
		this.defineVariable("accessKey", 3);
		this.defineVariable("align", 3);
		this.defineVariable("alt", 3);
		this.defineVariable("checked", 3);
		this.defineVariable("disabled", 3);
		this.defineVariable("maxLength", 3);
		this.defineVariable("name", 3);
		this.defineVariable("readOnly", 3);
		this.defineVariable("size", 3);
		this.defineVariable("src", 3);
		this.defineVariable("tabIndex", 3);
		this.defineVariable("type", 3);
		this.defineVariable("useMap", 3);
		this.defineVariable("value", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlInputElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		// The host must wrap an InputElement, or the cast throws ClassCastException.
		InputElement element = (InputElement)host.getObject();
		switch (HtmlInputElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// defaultValue reads and writes through getValue and setValue, while value at
				// cases 33 and 34 goes through getValueProperty and setValueProperty.
				return super.newString(element.getValue());
			case 1:
				element.setValue(params[0].toString());
				break;
			case 2:
				// defaultChecked uses getCheckedAttribute and setChecked, while checked at cases
				// 13 and 14 uses isChecked and setCheckedState.
				return super.newBoolean(element.getCheckedAttribute());
			case 3:
				element.setChecked(params[0].toBoolean());
				break;
			case 4:
				// The form is wrapped as a script value tagged with the HtmlFormElement runtime
				// type rather than as a primitive.
				return super.newValue(element.getForm(), TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlFormElement.class));
			case 5:
				return super.newString(element.getAccept());
			case 6:
				element.setAccept(params[0].toString());
				break;
			case 7:
				return super.newString(element.getAccessKey());
			case 8:
				element.setAccessKey(params[0].toString());
				break;
			case 9:
				return super.newString(element.getAlign());
			case 10:
				element.setAlign(params[0].toString());
				break;
			case 11:
				return super.newString(element.getAlt());
			case 12:
				element.setAlt(params[0].toString());
				break;
			case 13:
				return super.newBoolean(element.isChecked());
			case 14:
				element.setCheckedState(params[0].toBoolean());
				break;
			case 15:
				return super.newBoolean(element.getDisabledAttribute());
			case 16:
				element.setDisabled(params[0].toBoolean());
				break;
			case 17:
				// maxLength, size and tabIndex are numeric: read through newNumber and written
				// from toInt on the first argument.
				return super.newNumber(element.getMaxLength());
			case 18:
				element.setMaxLength(params[0].toInt());
				break;
			case 19:
				return super.newString(element.getName());
			case 20:
				element.setName(params[0].toString());
				break;
			case 21:
				return super.newBoolean(element.isReadOnlyAttribute());
			case 22:
				element.setReadOnly(params[0].toBoolean());
				break;
			case 23:
				return super.newNumber(element.getSize());
			case 24:
				element.setSize(params[0].toInt());
				break;
			case 25:
				return super.newString(element.getSrc());
			case 26:
				element.setSrc(params[0].toString());
				break;
			case 27:
				return super.newNumber(element.getTabIndex());
			case 28:
				element.setTabIndex(params[0].toInt());
				break;
			case 29:
				return super.newString(element.getType());
			case 30:
				element.setType(params[0].toString());
				break;
			case 31:
				return super.newString(element.getUseMap());
			case 32:
				element.setUseMap(params[0].toString());
				break;
			case 33:
				return super.newString(element.getValueProperty());
			case 34:
				element.setValueProperty(params[0].toString());
				break;
			case 35:
			case 36:
			case 37:
			case 38:
				// blur, focus, select and click do nothing
				break;
			default:
				// Indices outside 0 to 38 raise ScriptException.
				throw new ScriptException("unknown function");
		}
		return this.getUndefined();
	}
}
