/*
 * Lets scripts reach a ShapeStyleNode through eight registered fields. It has DefaultStyle as
 * parent type and no accessor methods of its own.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class ShapeStyleElement extends PropertyAccessorBase
{
	static final RuntimeType ElementKey = TypeHelper.typeOf(ShapeStyleNode.class);


	@Override
	public void run()
	{
		// Every field uses the same flag value, 3. Because invokeMethod is not overridden, calls
		// go to PropertyAccessorBase.
		addField("inverted", 3);
		addField("join", 3);
		addField("presence", 3);
		addField("radius", 3);
		addField("stroke", 3);
		addField("thickness", 3);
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
