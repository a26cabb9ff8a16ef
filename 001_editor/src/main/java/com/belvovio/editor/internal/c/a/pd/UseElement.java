/*
 * Gives UseNode its script type key and registers only the use and usehref fields. DefaultStyle is
 * named as the parent type. Method calls are left to PropertyAccessorBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

//
//  Short accessors for property setters on content nodes
//

class UseElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(UseNode.class);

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
