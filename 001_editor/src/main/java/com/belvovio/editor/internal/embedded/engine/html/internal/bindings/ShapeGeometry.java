/*
 * Exposes one read-only property, stylesheets, on a wrapped HasSource. Reading it returns
 * host.getSource() wrapped with StyleSheets type info.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.HasSource;
import com.belvovio.editor.internal.css.internal.values.StyleSheets;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ShapeGeometry extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(HasSource.class);
	private final static NameIndex names = new NameIndex
	(
		"get_stylesheets" 
	);
	
	@Override
	public void onInit()
	{
		// Defined with 1 to match the single get_stylesheets entry, since there is no setter.
		defineVariable("stylesheets", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		HasSource host = (HasSource)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				// The script name stylesheets maps to getSource on the host, not to a method with
				// a matching name.
				return newValue(host.getSource(), TypeHelper.getTypeInfo(StyleSheets.class));
			default:
				throw new ScriptException("unknown function");
		}
	}
}
