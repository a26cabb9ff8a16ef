/*
 * Exposes one script method, getOverrideStyle, on a wrapped ExtendedResolver. It passes an element
 * and a string to resolve3 and returns the resulting declaration with CssStyleDeclaration type
 * info, the host type ImageData2 serves. Unlike ComputedStyleBridge, it keeps no cached wrapper
 * between calls. getSourceObject reports HasSource.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.CssStyleDeclaration;
import com.belvovio.editor.internal.css.internal.values.ExtendedResolver;
import com.belvovio.editor.internal.css.internal.values.HasSource;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class XamlWriter extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(ExtendedResolver.class);
	private final static NameIndex names = new NameIndex
	(
		"getOverrideStyle" 
	);
	
	@Override
	public void onInit()
	{
		runStatement("getOverrideStyle");
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		ExtendedResolver host = (ExtendedResolver)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				// Takes exactly two arguments. The first is the script value's host object cast to
				// DomElement, so a host object of another type makes the cast throw
				// ClassCastException; the second is converted with toString.
				if (args.length != 2) throw new ScriptException("invalid arguments count.");
				return newValue(host.resolve3((DomElement)args[0].getHost(), args[1].toString()), TypeHelper.getTypeInfo(CssStyleDeclaration.class));
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(HasSource.class);
	}
}
