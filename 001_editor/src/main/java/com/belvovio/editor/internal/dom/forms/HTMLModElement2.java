/*
 * Exposes a single read-write cite property to scripts. Its getter and setter forward to getCite
 * and setCite on the QuoteElement2 host object that the script value carries.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.QuoteElement2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLModElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(QuoteElement2.class);

	/**
	 * get_cite resolves to case 0 and set_cite to case 1 in dispatchCall.
	 */
	private static final NameIndex memberNames = new NameIndex("get_cite", "set_cite");

	@Override
	public void execute()
	{
		// 3 marks a read-write property
		defineVariable("cite", 3);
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
		// The cast happens before the switch, so the target must hold a QuoteElement2 even when
		// the member name is then rejected.
		QuoteElement2 quote = (QuoteElement2)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			return newString(quote.getCite());
		case 1:
			// Only args[0] is read, converted with toString; the call then returns undefined from
			// its own case.
			quote.setCite(args[0].toString());
			return getUndefined();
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
