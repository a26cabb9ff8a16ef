/*
 * Gives scripts read/write access to a DomOptGroupElement's disabled flag as a boolean and its
 * label as a string. execute registers both names. dispatchCall resolves get_disabled,
 * set_disabled, get_label and set_label by position in propertyNames and forwards them to the
 * element, throwing ScriptException for other names.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.DomOptGroupElement;

public class HtmlOptGroupElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(DomOptGroupElement.class);
	/**
	 * Positions 0 to 3 correspond to the case labels, so inserting a name shifts every case after
	 * it.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_disabled",
			"set_disabled",
			"get_label",
			"set_label");

	@Override
	public void execute()
	{
		defineVariable("disabled", 3);
		defineVariable("label", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		DomOptGroupElement element = (DomOptGroupElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newBoolean(element.getDisabled());
			case 1:
				// Converted with toBoolean, matching the newBoolean the getter returns.
				element.setDisabled(args[0].toBoolean());
				break;
			case 2:
				return this.newString(element.getLabel());
			case 3:
				element.setLabel(args[0].toString());
				break;
			default:
				throw new ScriptException("unknown function");
		}
		// Setters return undefined.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
