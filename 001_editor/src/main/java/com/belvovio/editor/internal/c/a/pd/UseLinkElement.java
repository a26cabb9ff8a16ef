/*
 * Registers use and usehref for UseLinkNode under its own type key. DefaultStyle is the parent
 * type, and there is no invokeMethod override.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class UseLinkElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(UseLinkNode.class);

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
