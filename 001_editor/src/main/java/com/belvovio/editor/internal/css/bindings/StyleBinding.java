/*
 * Exposes one read-only style property for a Resolvable host. Reading it calls resolve on the
 * wrapped object and returns the result typed as ImagePlacement2; any other function name throws.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.values.Resolvable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class StyleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(Resolvable.class);
	private static final NameIndex propertyNames = new NameIndex("get_style");
	
	@Override
	public void execute()
	{
		defineVariable("style", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		// The cast comes before the switch, so a host of another type throws ClassCastException
		// before the name is looked up.
		Resolvable decl = (Resolvable) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			// resolve runs on every read, and this binding does not store the result.
			case 0: return newValue(decl.resolve(), TypeHelper.getTypeInfo(ImagePlacement2.class));
			default: throw new ScriptException("unknown function");
		}
	}
}
