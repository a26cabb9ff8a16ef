/*
 * Lets script code read an HtmlLegendElement's form and read and write its accessKey and align.
 * execute registers form as read-only and the other two names as read/write. dispatchCall maps
 * each get_/set_ name through functionNames to an element method. It wraps the form value as an
 * HtmlFormElement and passes the others as strings. Setters return the undefined value, and
 * unknown names raise ScriptException.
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
import com.belvovio.editor.internal.html.HtmlLegendElement;

/**
 * Bridge class.
 */
public class HtmlLegendProxy extends ScriptBridge
{
	/**
	 * Resolved once at class load; createHost returns this same object for every instance.
	 */
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlLegendElement.class);
	/**
	 * Entry order sets the case numbers: get_form is 0, the accessKey pair is 1 and 2, and the
	 * align pair is 3 and 4.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_form",
			"get_accessKey",
			"set_accessKey",
			"get_align",
			"set_align"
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
		defineVariable("align", 3);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlLegendProxy.valueType;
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
		// The host object must be an HtmlLegendElement, or this cast throws ClassCastException.
		HtmlLegendElement target = (HtmlLegendElement)thisValue.getHostObject();
		switch (HtmlLegendProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				// The form value comes from getDomInterface and is wrapped with HtmlFormElement
				// type info.
				return newValue(target.getDomInterface(), TypeHelper.getTypeInfo(HtmlFormElement.class));
			}
			case 1:
			{
				return newString(target.getAccesskey());
			}
			case 2:
			{
				// Setters read only arguments[0], so they need at least one argument and ignore
				// any extras.
				target.setAccesskey(arguments[0].toString());
				break;
			}
			case 3:
			{
				return newString(target.getAlign());
			}
			case 4:
			{
				target.setAlign(arguments[0].toString());
				break;
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the two setter cases.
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
