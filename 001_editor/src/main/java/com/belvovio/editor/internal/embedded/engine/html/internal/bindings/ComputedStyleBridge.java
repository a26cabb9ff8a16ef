/*
 * Exposes one script function, getComputedStyle, on objects that wrap a Resolver2. A call passes a
 * DOM element and a string to Resolver2.resolve and wraps the returned declaration in a CssMatch.
 * The CssMatch goes back to script with DocumentProperties type info. That wrapper is kept in an
 * instance field, so successive calls on the same bridge instance share it.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.CssStyleDeclaration;
import com.belvovio.editor.internal.css.internal.values.DocumentProperties;
import com.belvovio.editor.internal.css.internal.values.Resolver2;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ComputedStyleBridge extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(Resolver2.class);
	/**
	 * Holds the last wrapper handed to script. It is replaced only when resolve returns a
	 * different declaration object, compared by reference, so two calls resolving to the same
	 * declaration return the same CssMatch.
	 */
	private CssMatch match;
	private final static NameIndex names = new NameIndex
	(
		"getComputedStyle" 
	);
	
	@Override
	public void onInit()
	{
		runStatement("getComputedStyle");
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		Resolver2 host = (Resolver2)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
			{
				// Takes exactly two arguments. The first is the script value's host object cast to
				// DomElement, and the second is converted with toString.
				if (args.length != 2) throw new ScriptException("invalid arguments count.");
				CssStyleDeclaration sd = host.resolve((DomElement)args[0].getHost(), args[1].toString());
				// reuse the wrapper while it still wraps the same declaration
				if (match == null || match != null && match.getDeclaration() != sd) match = new CssMatch(sd);
				return newValue(match, TypeHelper.getTypeInfo(DocumentProperties.class));
			}
			default:
				throw new ScriptException("unknown function");
		}
	}
}
