/*
 * Lets script code read and write an HtmlAnchorElement's href and target and read its style.
 * execute registers the three names with their access modes. dispatchCall then maps each get_/set_
 * name through functionNames to a case that calls the matching element accessor, wrapping string
 * results with newString and the style with newValue. Setters return the undefined value, and any
 * name without a case raises ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.DocumentProperties;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;

/**
 * Bridge class.
 */
public class HtmlAnchorProxy extends ScriptBridge
{
	/**
	 * Resolved once when the class loads and shared by every instance; createHost hands back this
	 * same object on each call.
	 */
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlAnchorElement.class);
	/**
	 * Case numbers in dispatchCall follow the order of these entries, so get_href is case 0 and
	 * get_style is case 4; inserting or reordering a name shifts every later case.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_href",
			"set_href",
			"get_target",
			"set_target",
			"get_style"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		// 1: read-only property, 3: read/write property
		defineVariable("href", 3);
		defineVariable("target", 3);
		defineVariable("style", 1);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlAnchorProxy.valueType;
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
		// The host object must be an HtmlAnchorElement, or this cast throws ClassCastException
		// before the function name is even looked up.
		com.belvovio.editor.internal.html.HtmlAnchorElement target = (com.belvovio.editor.internal.html.HtmlAnchorElement)thisValue.getHostObject();
		switch (HtmlAnchorProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				return newString(target.getHref());
			}
			case 1:
			{
				// Setters read only arguments[0], so they need at least one argument; any further
				// arguments are ignored.
				target.setHref(arguments[0].toString());
				break;
			}
			case 2:
			{
				return newString(target.getTargetAttribute());
			}
			case 3:
			{
				target.setTarget(arguments[0].toString());
				break;
			}
			case 4:
			{
				// The style object is wrapped with DocumentProperties type info rather than
				// converted to a string.
				return newValue(target.getStyle(), TypeHelper.getTypeInfo(DocumentProperties.class));
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the two setter cases, which break out of the switch instead of returning
		// a value.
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
