/*
 * Gives script code a collection view with a numeric length and two one-argument lookups, working
 * on an ElementFactory host. dispatchCall resolves the function name through functionNames and
 * calls getCount, item or createElement, wrapping each node result with XmlNode2 type info. A
 * lookup called with the wrong number of arguments, or a name without a case, raises
 * ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ElementFactory;

/**
 * Bridge class.
 */
public class HtmlCollectionProxy extends ScriptBridge
{
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(ElementFactory.class);
	/**
	 * Entry order fixes the case numbers: get_length is 0, Item is 1 and namedItem is 2.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_length",
			"Item",
			"namedItem"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		runStatement("NamedItem");
		runStatement("Item");
		// 1: read-only property
		defineVariable("length", 1);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlCollectionProxy.valueType;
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
		// The host object must be an ElementFactory, or the cast throws ClassCastException.
		ElementFactory target = (ElementFactory)thisValue.getHostObject();
		// Every case returns or throws, so no statement follows the switch; a case that breaks out
		// would need a return added after it.
		switch (HtmlCollectionProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				return newNumber(target.getCount());
			}
			case 1:
			{
				// Exactly one argument is required, so a call with zero or two arguments throws
				// ScriptException with the message "invalid arguments count.".
				if (arguments.length == 1)
				{
					// The index is taken from the argument through toInt, and the returned node is
					// wrapped as an XmlNode2.
					return newValue(target.item(arguments[0].toInt()), TypeHelper.getTypeInfo(XmlNode2.class)); 
				}
				throw new ScriptException("invalid arguments count.");
			}
			case 2:
			{
				if (arguments.length == 1)
				{
					// The single argument is passed as a string to createElement, and the result
					// is wrapped as an XmlNode2.
					return newValue(target.createElement(arguments[0].toString()), TypeHelper.getTypeInfo(XmlNode2.class));
				}
				throw new ScriptException("invalid arguments count.");
			}
			default:
				throw new ScriptException("unknown function");
		}
	}

		/**
		 * Returns the source object.
		 */
	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(AbstractNodeList.class);
	}
}
