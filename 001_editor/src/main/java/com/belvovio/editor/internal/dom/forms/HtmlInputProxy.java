/*
 * Lets script code work with an HtmlInputElement: it can read the owning form and the type, and
 * read and write accessKey, disabled, name, tabIndex and value. execute registers the seven names
 * with their access modes. dispatchCall maps each get_/set_ name through functionNames to the
 * element's accessor, converting by kind: strings for most properties, a boolean for disabled, a
 * number for tabIndex, and an HtmlFormElement wrapper for form. Setters return the undefined
 * value, and unknown names raise ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.html.HtmlInputElement;

/**
 * Bridge class.
 */
public class HtmlInputProxy extends ScriptBridge
{
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlInputElement.class);
	/**
	 * Two read-only names with one entry each and five read/write names with two entries each give
	 * 12 entries, which are cases 0 to 11 in dispatchCall.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_form",
			"get_accessKey",
			"set_accessKey",
			"get_disabled",
			"set_disabled",
			"get_name",
			"set_name",
			"get_tabIndex",
			"set_tabIndex",
			"get_type",
			"get_value",
			"set_value"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		// 1: read-only property, 3: read/write property
		defineVariable("form", 1);
		defineVariable("accessKey", 3);
		defineVariable("disabled", 3);
		defineVariable("name", 3);
		defineVariable("tabIndex", 3);
		// type is registered read-only, and functionNames holds only get_type for it.
		defineVariable("type", 1);
		defineVariable("value", 3);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlInputProxy.valueType;
	}

		/**
		 * Dispatches call to the method.
		 *
		 * @param functionName The function name.
		 * @param thisValue This value.
		 * @param arguments Set of arguments.
		 * @return A result value.
		 */
	@Override
	protected ScriptValue dispatchCall(String functionName, ScriptValue thisValue, ScriptValue [] arguments)
	{
		// The host object must be an HtmlInputElement, or this cast throws ClassCastException.
		HtmlInputElement target = (HtmlInputElement)thisValue.getHostObject();
		switch (HtmlInputProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				// The form is wrapped with HtmlFormElement type info so scripts receive an object.
				return newValue(target.getForm(), TypeHelper.getTypeInfo(HtmlFormElement.class));
			}
			case 1:
			{
				return newString(target.getAccessKey());
			}
			case 2:
			{
				// Setters read only arguments[0], so they need at least one argument.
				target.setAccessKey(arguments[0].toString());
				break;
			}
			case 3:
			{
				return newBoolean(target.isDisabled());
			}
			case 4:
			{
				// disabled goes through toBoolean here and newBoolean in its getter.
				target.setDisabled(arguments[0].toBoolean());
				break;
			}
			case 5:
			{
				return newString(target.getName());
			}
			case 6:
			{
				target.setName(arguments[0].toString());
				break;
			}
			case 7:
			{
				// tabIndex is numeric both ways: newNumber when read and toInt when written.
				return newNumber(target.getTabIndex());
			}
			case 8:
			{
				target.setTabIndex(arguments[0].toInt());
				break;
			}
			case 9:
			{
				return newString(target.getType());
			}
			case 10:
			{
				return newString(target.getValue());
			}
			case 11:
			{
				target.setValue(arguments[0].toString());
				break;
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the five setter cases.
		return getUndefined();
	}

		/**
		 * Returns the source object.
		 */
	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
