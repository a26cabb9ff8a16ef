/*
 * Exposes the clear attribute of a line-break element to scripts as one read-write property.
 * dispatchCall forwards get_clear and set_clear to the host HtmlBreakElement, passing the value as
 * a string.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlBreakElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLBRElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(HtmlBreakElement.class);

	/**
	 * Position in this list is the case number in dispatchCall: get_clear is 0 and set_clear is 1.
	 */
	private static final NameIndex memberNames = new NameIndex("get_clear", "set_clear");

	@Override
	public void execute()
	{
		// 3 marks a read-write property
		defineVariable("clear", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return hostType;
	}

	@Override
	protected ScriptValue dispatchCall(
		String member,
		ScriptValue target,
		ScriptValue[] args)
	{
		HtmlBreakElement br = (HtmlBreakElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			return newString(br.getClear());
		// The setter returns undefined straight from its case, because this switch has no shared
		// return after it.
		case 1:
			br.setClear(args[0].toString());
			return getUndefined();
		// Any other member name, including one not listed in memberNames, ends in a script
		// exception.
		default:
			throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
