/*
 * Exposes a DList host element to script as a single boolean property, compact. execute registers
 * the name, createHost supplies the host type, and dispatchCall serves get_compact and set_compact
 * by unwrapping the script receiver and forwarding to the host's getter or setter.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DListElement extends ScriptBridge
{
	private static final RuntimeType dListType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.DListElement.class);

	/**
	 * Order matters: dispatchCall switches on the position returned by indexOf, so get_compact
	 * must stay at 0 and set_compact at 1.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_compact", "set_compact");
	@Override
	public void execute()
	{
		defineVariable("compact", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return dListType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		com.belvovio.editor.internal.html.DListElement host = (com.belvovio.editor.internal.html.DListElement)thisArg.unwrap();
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_compact
				return newBoolean(host.getCompact());
			case 1: // set_compact
				// Only args[0] is read, converted with toBoolean; further arguments are ignored
				// and the call returns undefined.
				host.setCompact(args[0].toBoolean());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
