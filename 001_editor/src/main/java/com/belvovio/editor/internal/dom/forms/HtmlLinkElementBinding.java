/*
 * Exposes the attributes of a DomLinkElement to scripts: disabled as a boolean and eight others as
 * strings, all both readable and writable. execute registers the nine names. Each script access
 * arrives at dispatchCall as a get_ or set_ name, and its position in propertyNames picks the
 * accessor. Getters return directly; setters convert args[0] with toBoolean for disabled and with
 * toString for the rest, then return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.DomLinkElement;

public class HtmlLinkElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(DomLinkElement.class);
	/**
	 * Nine pairs, with each getter at even index 2k and its setter at 2k+1. For example, get_href
	 * is index 4 and set_href is index 5, matching cases 4 and 5.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_disabled",
			"set_disabled",
			"get_charset",
			"set_charset",
			"get_href",
			"set_href",
			"get_hreflang",
			"set_hreflang",
			"get_media",
			"set_media",
			"get_rel",
			"set_rel",
			"get_rev",
			"set_rev",
			"get_target",
			"set_target",
			"get_type",
			"set_type");

	@Override
	public void execute()
	{
		defineVariable("disabled", 3);
		defineVariable("charset", 3);
		defineVariable("href", 3);
		defineVariable("hreflang", 3);
		defineVariable("media", 3);
		defineVariable("rel", 3);
		defineVariable("rev", 3);
		defineVariable("target", 3);
		defineVariable("type", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		DomLinkElement element = (DomLinkElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				// disabled is the only property here converted through newBoolean and toBoolean;
				// adding another boolean property needs the same pairing.
				return this.newBoolean(element.getDisabled());
			case 1:
				element.setDisabled(args[0].toBoolean());
				break;
			case 2:
				return this.newString(element.getCharset());
			case 3:
				element.setCharset(args[0].toString());
				break;
			case 4:
				return this.newString(element.getHref());
			case 5:
				element.setHref(args[0].toString());
				break;
			case 6:
				return this.newString(element.getHreflang());
			case 7:
				element.setHreflang(args[0].toString());
				break;
			case 8:
				return this.newString(element.getMedia());
			case 9:
				element.setMedia(args[0].toString());
				break;
			case 10:
				return this.newString(element.getRel());
			case 11:
				element.setRel(args[0].toString());
				break;
			case 12:
				return this.newString(element.getRev());
			case 13:
				element.setRev(args[0].toString());
				break;
			case 14:
				// The target getter uses getTargetAttribute while the setter uses setTarget, the
				// same pairing the form binding uses.
				return this.newString(element.getTargetAttribute());
			case 15:
				element.setTarget(args[0].toString());
				break;
			case 16:
				return this.newString(element.getType());
			case 17:
				element.setType(args[0].toString());
				break;
			default:
				// Any index outside 0 to 17 ends here.
				throw new ScriptException("unknown function");
		}
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
