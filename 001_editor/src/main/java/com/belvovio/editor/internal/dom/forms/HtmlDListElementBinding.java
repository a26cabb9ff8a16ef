/*
 * Binds the compact flag of a DListElement as a boolean script property. execute registers
 * "compact", and dispatchCall maps get_compact to a script boolean and set_compact to setCompact
 * with the first argument converted by toBoolean. Any other name ends in a ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.DListElement;

public class HtmlDListElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(DListElement.class);
	/**
	 * Position 0 is the getter and position 1 the setter, matching the case labels below.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_compact",
			"set_compact");

	@Override
	public void execute()
	{
		defineVariable("compact", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		DListElement element = (DListElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newBoolean(element.getCompact());
			case 1:
				// Only args[0] is read; any further arguments are ignored.
				element.setCompact(args[0].toBoolean());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the setter, which gives the script undefined.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
