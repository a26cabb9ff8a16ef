/*
 * Exposes a StyleElement host to script with disabled, media and type properties, each backed by a
 * get/set pair in propertyIds. dispatchCall unwraps the receiver to StyleElement, looks up the
 * accessor name's index, and forwards to the host.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.StyleElement;

public class LinkElement2 extends ScriptBridge
{
	/**
	 * The host type is StyleElement, so createHost and the cast in dispatchCall both rely on
	 * script receivers wrapping a StyleElement.
	 */
	private static final RuntimeType linkType = TypeHelper.getTypeInfo(StyleElement.class);

	private static final NameIndex propertyIds = new NameIndex("get_disabled", "set_disabled", "get_media", "set_media", "get_type", "set_type");
	@Override
	public void execute()
	{
		defineVariable("disabled", 3);
		defineVariable("media", 3);
		defineVariable("type", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return linkType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		StyleElement host = (StyleElement)thisArg.unwrap();
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_disabled
				// disabled is read from and written to the host's scoped flag, converted with
				// newBoolean and toBoolean.
				return newBoolean(host.isScoped());
			case 1: // set_disabled
				host.setScoped(args[0].toBoolean());
				break;
			case 2: // get_media
				return newString(host.getMedia());
			case 3: // set_media
				// media and type pass through as strings, with args[0] converted by toString.
				host.setMedia(args[0].toString());
				break;
			case 4: // get_type
				return newString(host.getType());
			case 5: // set_type
				host.setType(args[0].toString());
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
