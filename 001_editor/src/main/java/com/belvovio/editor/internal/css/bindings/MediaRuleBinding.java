/*
 * Binds a LongAccess rule for scripts, with media and cssRules as read-only properties and
 * insertRule and deleteRule as methods. Each call is dispatched by its position in propertyNames
 * and forwarded to the LongAccess, and the result is wrapped as a Marker, a ShapeList, a number or
 * undefined. getSourceObject reports the Item type next to the host type from createHost.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.LongAccess;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class MediaRuleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(LongAccess.class);
	private static final NameIndex propertyNames = new NameIndex("get_media", "get_cssRules", "insertRule", "deleteRule");
	
	@Override
	public void execute()
	{
		runStatement("insertRule");
		runStatement("deleteRule");
		defineVariable("media", 1);
		defineVariable("cssRules", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		LongAccess rule = (LongAccess) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0:	return newValue(rule.getMedia(), TypeHelper.getTypeInfo(Marker.class));
			case 1: return newValue(rule.getCssRules(), TypeHelper.getTypeInfo(ShapeList.class));
			case 2:
				// insertRule takes a rule string and an index, in that order; the number the
				// LongAccess returns is handed back to the script.
				if (actualArgs.length != 2)
					throw new ScriptException("invalid arguments count.");
				return newNumber(rule.insertRule(actualArgs[0].toString(), actualArgs[1].asValue()));
			case 3:
				// deleteRule takes only the index and returns undefined, so scripts get no result
				// to check.
				if (actualArgs.length != 1)
					throw new ScriptException("invalid arguments count.");
				rule.deleteRule(actualArgs[0].asValue());
				return getUndefined();
			default: throw new ScriptException("unknown function");
		}
	}
	
	@Override
	protected RuntimeType getSourceObject() { return TypeHelper.getTypeInfo(Item.class); }
}
