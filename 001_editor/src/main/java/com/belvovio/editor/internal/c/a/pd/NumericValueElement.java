/*
 * Lets scripts reach a NumericValueNode with the same four fields and eight accessor names as the
 * text elements, but it converts between script numbers, text and the stored value. Getters return
 * directly. Setters store the value and then defer to the base class. Unknown names throw
 * ScriptTypeError.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class NumericValueElement extends TemplateNodeResolver
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(NumericValueNode.class);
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
@Override
protected ScriptValue invokeMethod(String key,
		ScriptValue target,
		ScriptValue[] args)
{
	NumericValueNode obj = (NumericValueNode)target.getHostObject();
	switch (Accessors.indexOf(key))
	{

	case 0: 
		if (obj == null) return (nullValue());
		return (wrapNumber(TypeHelper.toDouble(obj.getValue(), 15)));
	case 1: 
		obj.setValue(TypeHelper.toDecimal(args[0].toNumber(), 14).copy()); break;
	case 2: 
		return newString(obj.getUse());
	case 3: obj.setUse(args[0].toString()); break;
	case 4: 
		return newString(obj.getUseHref());
	case 5: obj.setUseHref(args[0].toString()); break;
	// get_value returns the same stored value as text formatted with the invariant culture, so its
	// output does not follow a local number format.
	case 6:
		if (obj == null) return (nullValue());
		return (newString(obj.getValue().toString(CultureInfo2.getInvariantCulture())));
	case 7: 
		// set_value parses the argument's text with BitMath.parse under the invariant culture.
		// set_{default} instead converts the script number through TypeHelper.toDecimal.
		obj.setValue(BitMath.parse(args[0].toString(), 511, CultureInfo2.getInvariantCulture()).copy());
		break;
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
