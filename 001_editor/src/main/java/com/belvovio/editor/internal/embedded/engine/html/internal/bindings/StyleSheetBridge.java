/*
 * Exposes a StoreAccess to script with the insertRule and deleteRule methods and the read-only
 * ownerRule and cssRules properties. Rule text and indexes arrive as script values converted with
 * toString and toInt, and insertRule returns the host's numeric result. ownerRule is wrapped with
 * Item type info and cssRules with ShapeList type info. ResourceContext's styleSheet property
 * hands out StoreAccess values of this kind.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class StyleSheetBridge extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(StoreAccess.class);
	private final static NameIndex names = new NameIndex
	(
		"insertRule",
		"deleteRule",
		"get_ownerRule",
		"get_cssRules" 
	);
	
	@Override
	public void onInit()
	{
		runStatement("insertRule");
		runStatement("deleteRule");
		
		defineVariable("ownerRule", 1);
		defineVariable("cssRules", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		StoreAccess host = (StoreAccess)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				if (args.length != 2) throw new ScriptException("invalid arguments count.");
				// The argument order is rule text first, then index. The number returned is
				// whatever host.insertRule returns.
				return newNumber(host.insertRule(args[0].toString(), args[1].toInt()));
			case 1:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// The index is converted with toInt, and the call returns undefined once the host
				// call completes.
				host.deleteRule(args[0].toInt());
				return getUndefined();
			case 2:
				return newValue(host.getOwnerRule(), TypeHelper.getTypeInfo(Item.class));
			case 3:
				return newValue(host.getCssRules(), TypeHelper.getTypeInfo(ShapeList.class));
			default:
				throw new ScriptException("unknown function");
		}
	}
}
