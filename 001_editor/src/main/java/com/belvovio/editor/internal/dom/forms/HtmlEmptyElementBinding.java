/*
 * Binds HtmlGenericElement to scripts without adding any property or function of its own. execute
 * registers nothing and no dispatchCall override is given, so the class adds no names to those
 * ScriptBridge itself handles.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlGenericElement;

public class HtmlEmptyElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlGenericElement.class);

	@Override
	public void execute()
	{
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
