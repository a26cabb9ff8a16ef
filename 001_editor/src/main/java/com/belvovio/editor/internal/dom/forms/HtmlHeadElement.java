/*
 * Bridges the profile attribute of a HeadElement to the script layer. execute registers profile,
 * and dispatchCall maps get_profile to index 0 and set_profile to index 1, returning a string or
 * undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HeadElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlHeadElement extends ScriptBridge
{
	/**
	 * createHost returns this HeadElement type; dispatchCall relies on the host wrapping that
	 * class for its cast.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(HeadElement.class);
	final private static NameIndex propertyIndex = new NameIndex("get_profile", "set_profile");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.defineVariable("profile", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlHeadElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		HeadElement element = (HeadElement)host.getObject();
		ScriptValue result;
		switch (HtmlHeadElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// Read as a string; the setter in case 1 stores the first argument's string form,
				// and an empty argument array throws ArrayIndexOutOfBoundsException.
				result = super.newString(element.getProfile());
				break;
			case 1:
				element.setProfile(params[0].toString());
				result = this.getUndefined();
				break;
			default:
				// Any other index raises ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
