/*
 * Registers use and usehref for UseTargetNode and reports its type key. DefaultStyle is the parent
 * type, and every method call goes to PropertyAccessorBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class UseTargetElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(UseTargetNode.class);


	@Override
	public void run()
	{
		addField("use", 3);
		addField("usehref", 3);
	}

	@Override
	public RuntimeType getBaseType()
	{
		return ElementKey;
	}

	@Override
	protected RuntimeType getParentType()
	{
		return DefaultStyle.ElementKey;
	}
}
