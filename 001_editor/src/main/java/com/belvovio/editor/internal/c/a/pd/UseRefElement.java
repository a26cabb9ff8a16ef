/*
 * Gives UseRefNode a script type key and the two fields use and usehref. DefaultStyle is the
 * parent, and calls fall to the inherited invokeMethod.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class UseRefElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(UseRefNode.class);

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
