/*
 * Presents a ShapeList to scripts in the same layout as the style sheet list binding: an item
 * method and a read-only length property. dispatchCall resolves each call by its position in
 * propertyNames and forwards it to the list.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ListItemBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(ShapeList.class);
	private static final NameIndex propertyNames = new NameIndex("item", "get_length"); 
	
	@Override
	public void execute()
	{
		// item is registered with runStatement, so scripts call it as a method, while length is
		// defined as a variable.
		this.runStatement("item");
		defineVariable("length", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }

	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		ShapeList list = (ShapeList) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:
				// Exactly one argument is accepted; its asValue form indexes the list, and the
				// entry comes back wrapped as an Item.
				if (actualArgs.length != 1)
					throw new ScriptException("invalid arguments count.");
				return newValue(list.item(actualArgs[0].asValue()), TypeHelper.getTypeInfo(Item.class));
			case 1:	return newNumber(list.getLength());
			default: throw new ScriptException("unknown function");
		}
	}
}
