/*
 * Lets scripts reach a DefaultFontNode through four fields and eight accessor names. invokeMethod
 * turns the name into its KeywordTable index. A getter returns the node's string at once. A setter
 * writes the argument's string form, then calls the base class's invokeMethod and returns its
 * result. Names not in the table raise ScriptTypeError rather than reaching the base class.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class DefaultFontElement extends TemplateNodeResolver
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(DefaultFontNode.class);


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
	/**
	 * The names come in getter and setter pairs, so an even index reads and the next odd index
	 * writes. The {default} pair and the value pair both go through getValue and setValue.
	 */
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
	DefaultFontNode obj = (DefaultFontNode)target.getHostObject();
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
