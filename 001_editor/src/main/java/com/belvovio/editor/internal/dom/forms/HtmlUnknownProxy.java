package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlParagraphElement;

/**
 * Bridge class.
 */
public class HtmlUnknownProxy extends ScriptBridge
{
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlParagraphElement.class);
	/**
	 * The single entry matches no case label, so every name ends in the default branch.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			""
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlUnknownProxy.valueType;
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
		// The switch has only a default branch, so any function name raises ScriptException.
		// execute defines no members, so this bridge adds no properties of its own.
		switch (HtmlUnknownProxy.functionNames.indexOf(functionName))
		{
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
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
