/*
 * Lets script code read an HtmlLabelElement's owning form and read and write its accessKey and
 * htmlFor. execute registers form as read-only and the other two names as read/write. dispatchCall
 * maps each get_/set_ name through functionNames to the element's accessor. It wraps the form as
 * an HtmlFormElement and passes the other values as strings. Setters return the undefined value,
 * and unknown names raise ScriptException.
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
import com.belvovio.editor.internal.html.HtmlLabelElement;

/**
 * Bridge class.
 */
public class HtmlLabelProxy extends ScriptBridge
{
	/**
	 * Resolved once at class load and shared by every instance through createHost.
	 */
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlLabelElement.class);
	/**
	 * One getter for form plus a getter and a setter for each of the two read/write names gives
	 * five entries, which are cases 0 to 4.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_form",
			"get_accessKey",
			"set_accessKey",
			"get_htmlFor",
			"set_htmlFor"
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
		defineVariable("htmlFor", 3);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlLabelProxy.valueType;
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
		// The host object must be an HtmlLabelElement, or this cast throws ClassCastException.
		HtmlLabelElement target = (HtmlLabelElement)thisValue.getHostObject();
		switch (HtmlLabelProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				// The form is wrapped with HtmlFormElement type info rather than turned into a
				// string.
				return newValue(target.getForm(), TypeHelper.getTypeInfo(HtmlFormElement.class));
			}
			case 1:
			{
				return newString(target.getAccessKey());
			}
			case 2:
			{
				// Setters read only arguments[0], so a call needs at least one argument.
				target.setAccessKey(arguments[0].toString());
				break;
			}
			case 3:
			{
				return newString(target.getHtmlFor());
			}
			case 4:
			{
				target.setHtmlFor(arguments[0].toString());
				break;
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the two setter cases, which break out of the switch.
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
