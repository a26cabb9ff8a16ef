/*
 * Lets scripts reach a ColorValueNode. run registers four fields, getBaseType gives this node's
 * type key and getParentType gives DefaultStyle's key. invokeMethod handles only the value
 * accessors and hands every other name to the base class.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class ColorValueElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(ColorValueNode.class);


	@Override
	public void run()
	{
		addField("cSpace", 3);
		addField("value", 3);
		addField("use", 3);
		addField("usehref", 3);
	}

	@Override
	public RuntimeType getBaseType()
	{
		return ElementKey;
	}

	private static final KeywordTable Accessors = new KeywordTable(
		"get_value",
		"set_value");

@Override
protected ScriptValue invokeMethod(String key,
		ScriptValue target,
		ScriptValue[] args)
{
	ColorValueNode obj = (ColorValueNode)target.getHostObject();
	// get_value returns the node's string, and set_value stores the argument's string form and
	// returns the undefined value. Any other index goes to super.invokeMethod.
	switch (Accessors.indexOf(key))
	{

	case 0: return newString(obj.getValue());
	case 1: obj.setValue(args[0].toString());
			return undefinedValue();
	default: return super.invokeMethod(key, target, args);
	}
}

	@Override
	protected RuntimeType getParentType()
	{
		return DefaultStyle.ElementKey;
	}
}
