/*
 * Binds an Item rule object for scripts: the type, cssText, parentStyleSheet and parentRule
 * properties, plus seven numeric rule-kind constants attached to each new instance. dispatchCall
 * maps a function name to its index in propertyNames and forwards the call to the Item, so the
 * name list and the case numbers must stay in step.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class CssRuleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(Item.class);
	/**
	 * cssText is the only name with both a get_ and a set_ entry; the set_ entry sits at index 2,
	 * between its getter and the parent getters.
	 */
	private static final NameIndex propertyNames = new NameIndex("get_type", "get_cssText", "set_cssText", "get_parentStyleSheet", "get_parentRule");
	
	@Override
	public void execute()
	{
		// 3 marks a property that also has a setter, 1 a getter-only one
		defineVariable("type", 1);
		defineVariable("cssText", 3);
		defineVariable("parentStyleSheet", 1);
		defineVariable("parentRule", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		Item rule = (Item) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			case 0: return newNumber(rule.getLevel());
			case 1: return newString(rule.getName());
			// The setter takes exactly one argument and stores its string form as the rule name.
			// Any other count throws before the Item is touched, and the script gets undefined
			// back.
			case 2:
				if (actualArgs.length != 1)
					throw new ScriptException("invalid arguments count.");
				rule.setName(actualArgs[0].toString());
				return getUndefined();
			// Unlike the fixed types used elsewhere in these bindings, these two cases wrap the
			// returned object with its own runtime type from ObjectHelper.
			case 3: return newValue(rule.getElement(), ObjectHelper.getType(rule.getElement()));
			case 4: return newValue(rule.getParent(), ObjectHelper.getType(rule.getParent()));
			default: throw new ScriptException("unknown function");
		}
	}
	
	@Override
	protected void onObjectCreated(ScriptValue objectInstance)
	{
		addMemberHandler(objectInstance, "CSS_INHERIT", newNumber(0.0));
		addMemberHandler(objectInstance, "STYLE_RULE", newNumber(1.0));
		addMemberHandler(objectInstance, "CHARSET_RULE", newNumber(2.0));
		addMemberHandler(objectInstance, "IMPORT_RULE", newNumber(3.0));
		addMemberHandler(objectInstance, "MEDIA_RULE", newNumber(4.0));
		addMemberHandler(objectInstance, "FONT_FACE_RULE", newNumber(5.0));
		addMemberHandler(objectInstance, "PAGE_RULE", newNumber(6.0));
		super.onObjectCreated(objectInstance);
	}	
}
