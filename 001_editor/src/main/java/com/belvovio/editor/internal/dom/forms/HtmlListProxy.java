/*
 * Lets script code read and write an HtmlListElement's compact flag and type. execute registers
 * both names as read/write. dispatchCall maps the four get_/set_ names through functionNames to
 * the element's accessors. compact travels as a boolean and type as a string. Setters return the
 * undefined value, and unknown names raise ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlListElement;

/**
 * Bridge class.
 */
public class HtmlListProxy extends ScriptBridge
{
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlListElement.class);
	/**
	 * Two read/write names need four entries, which are cases 0 to 3; reordering them would send
	 * scripts to the wrong accessor.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_compact",
			"set_compact",
			"get_type",
			"set_type"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		// 3: read/write property
		defineVariable("compact", 3);
		defineVariable("type", 3);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlListProxy.valueType;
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
		// The host object must be an HtmlListElement, or this cast throws ClassCastException.
		HtmlListElement target = (HtmlListElement)thisValue.getHostObject();
		switch (HtmlListProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				// compact uses newBoolean when read and toBoolean when written.
				return newBoolean(target.isCompact());
			}
			case 1:
			{
				target.setCompact(arguments[0].toBoolean());
				break;
			}
			case 2:
			{
				return newString(target.getType());
			}
			case 3:
			{
				// Like the compact setter, this reads only arguments[0], so at least one argument
				// is required.
				target.setType(arguments[0].toString());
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
