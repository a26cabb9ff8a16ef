/*
 * Dispatches script calls on SOM nodes. registerProperties declares two methods and nine
 * properties, and invoke maps an incoming name through a fixed name table to a case that reads or
 * changes the SomNode wrapped in the script value. Results come back as undefined, string, number
 * or object values, and a name outside the table raises a script error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionTableBase;
import com.belvovio.editor.internal.c.a.pd.internal.scriptruntime.ScriptError;
import com.belvovio.editor.internal.c.a.pd.internal.scriptruntime.ScriptValue;

class SomFunctions extends FunctionTableBase
{
	static final Element2 functionNames = TypeHelper.ofType(SomNode.class);
	/**
	 * The position of each name here is its case number in invoke, so inserting or reordering
	 * names shifts every case after it.
	 */
	private final static StringSwitchMap functionNames2 = new StringSwitchMap("resolveNode","resolveNodes","get_all",
		"get_classAll",
		"get_classIndex",
		"get_name",
		"get_index",
		"set_name",
		"get_nodes",
		"get_parent",
		"get_somExpression",
		"get_this");
	
	@Override
	public void registerProperties()
	{
			registerName("resolveNode");
			registerName("resolveNodes");
			registerProperty("all", 1);
			registerProperty("classAll", 1);
			registerProperty("classIndex", 1);
			registerProperty("index", 1);
			registerProperty("name", 3);
			registerProperty("nodes", 1);
			registerProperty("parent", 1);
			registerProperty("somExpression", 1);
			registerProperty("this", 1);
	}

	@Override
	public Element2 getType()
	{
		return functionNames;
	}

	@Override
	protected ScriptValue invoke(String name, ScriptValue self, ScriptValue[] args) 
	{
		// The receiver must wrap a SomNode; the cast fails for any other value.
		SomNode node = (SomNode)self.getValue();
		switch (functionNames2.indexOf(name))
		{
			case 0: 
			{				
				// resolveNode needs at least one argument, and a path that matches nothing yields
				// undefined rather than an object.
				DomNode b = node.resolve(args[0].toString());
				if(b == null)
					return undefinedValue();
				return objectValue(b, ObjectExtensions.getType(b));
			}
			case 1:
			{
				// resolveNodes always returns a list object, which may be empty.
				NodeList2 b = node.resolveAll(args[0].toString());
				return objectValue(b, ObjectExtensions.getType(b));
			}
			case 2:
			{
				return undefinedValue();
			}
			case 3:
			{
				return undefinedValue();
			}
			case 4:
			{
				return undefinedValue();
			}
			case 5: return stringValue(node.getName());
			case 6:
			{
				return numberValue(node.getIndex());
			}
			case 7: node.setName(args[0].toString()); return undefinedValue();
			
			case 8: return objectValue(node.getChildren(), ObjectExtensions.getType(node.getChildren()));
			
			case 9:
			{
				return objectValue(node.getParent(), ObjectExtensions.getType(node.getParent()));
			}
			
			case 10: return stringValue(node.getSomExpression());
			// this returns the receiver's own script value unchanged.
			case 11: return self;
		}
		throw new ScriptError("unknown function");
	}

	@Override
	protected Element2 getResultType() {
		return ScriptTypes.TYPE;
	}
}
