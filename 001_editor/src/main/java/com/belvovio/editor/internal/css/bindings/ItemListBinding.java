/*
 * Presents a StyleSheets collection to scripts as an item method and a read-only length property.
 * execute registers item as a callable and length as a getter. dispatchCall picks the branch from
 * the name's position in propertyNames.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.css.internal.values.StyleSheets;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ItemListBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(StyleSheets.class);
	/**
	 * Index 0 is the item method and index 1 the length getter, matching cases 0 and 1 below.
	 */
	private static final NameIndex propertyNames = new NameIndex("item", "get_length"); 
	
	@Override
	public void execute()
	{
		this.runStatement("item");
		defineVariable("length", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		StyleSheets collection = (StyleSheets) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:
				// item needs exactly one argument; its asValue form is passed as the index, and
				// the returned entry is wrapped as a StoreAccess.
				if (actualArgs.length != 1)
					throw new ScriptException("invalid arguments count.");
				return newValue(collection.item(actualArgs[0].asValue()), TypeHelper.getTypeInfo(StoreAccess.class));
			case 1:	return newNumber(collection.getLength());
			default: throw new ScriptException("unknown function");
		}
	}
}
