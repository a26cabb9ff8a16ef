/*
 * Gives scripts a createCSSStyleSheet method on a StoreFactory host. execute registers it as a
 * callable statement rather than a property. dispatchCall checks for exactly two arguments, passes
 * both to createStyleSheet as strings and wraps the result as a StoreAccess. getSourceObject
 * reports the DomImplementation type, which is separate from the host type returned by createHost.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.css.internal.values.StoreFactory;
import com.belvovio.editor.internal.lib.html.engine.internal.dom.DomImplementation;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DocumentBinding extends ScriptBridge 
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(StoreFactory.class);
	/**
	 * Only index 0 exists, so any other function name falls to the default case and throws.
	 */
	private static final NameIndex propertyNames = new NameIndex("createCSSStyleSheet");
	
	@Override
	public void execute()
	{
		runStatement("createCSSStyleSheet");
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		StoreFactory impl = (StoreFactory) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:
				// Both arguments are required and converted with toString; one or three arguments
				// throw instead of being defaulted.
				if (actualArgs.length != 2)
					throw new ScriptException("invalid arguments count.");
				return newValue(impl.createStyleSheet(actualArgs[0].toString(), actualArgs[1].toString()), 
						TypeHelper.getTypeInfo(StoreAccess.class));
			default: throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject() { return TypeHelper.getTypeInfo(DomImplementation.class); }
}
