/*
 * Lets scripts reach a host object cast to DateFieldElement, whose class also gives the type key.
 * It has the same four fields and eight paired accessor names as the font element. Getters return
 * strings directly. Setters store the argument's string form and then pass the call to the base
 * invokeMethod. Unknown names throw ScriptTypeError.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class DefaultTextElement extends TemplateNodeResolver
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(DateFieldElement.class);

	@Override
	public void run()
	{
		addField("{default}", 3);
		addField("use", 3);
		addField("usehref", 3);
		addField("value", 3);
	}

	@Override
	public RuntimeType getBaseType()
	{
		return ElementKey;
	}

	private static final KeywordTable Accessors = new KeywordTable(
		"get_{default}",
		"set_{default}",
		"get_use",
		"set_use",
		"get_usehref",
		"set_usehref",
		"get_value",
		"set_value");

@Override
protected ScriptValue invokeMethod(String key,
		ScriptValue target,
		ScriptValue[] args)
{
	DateFieldElement obj = (DateFieldElement)target.getHostObject();
	// Example: set_usehref has index 5, so setUseHref receives args[0] as text, and the switch
	// breaks to the super call. get_use has index 2 and returns before reaching it.
	switch (Accessors.indexOf(key))
	{

	case 0: return newString(obj.getValue());
	case 1: obj.setValue(args[0].toString()); break;
	case 2: return newString(obj.getUse());
	case 3: obj.setUse(args[0].toString()); break;
	case 4: return newString(obj.getUseHref());
	case 5: obj.setUseHref(args[0].toString()); break;
	case 6: return newString(obj.getValue());
	case 7: obj.setValue(args[0].toString()); break;
default: throw new ScriptTypeError("unknown function");
	}
	return super.invokeMethod(key, target, args);
}
	@Override
	protected RuntimeType getParentType()
	{
		return DefaultStyle.ElementKey;
	}
}
