/*
 * Exposes an IFrameElement host to script as ten string properties plus a getter-only
 * contentDocument. dispatchCall unwraps the script receiver to the host, turns the requested
 * accessor name into an index through propertyIds, and forwards it. Getters wrap the host's string
 * with newString, while setters convert args[0] with toString and return undefined.
 * contentDocument comes back wrapped with the DomDocument type info, so script sees it as a
 * document. Any name outside the list throws a ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class IFrameElement extends ScriptBridge
{
	private static final RuntimeType iFrameType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.IFrameElement.class);

	/**
	 * Entries come in get/set pairs at even/odd positions from 0 to 19, matching the case labels,
	 * with get_contentDocument last at 20; adding a name in the middle would shift every later
	 * case.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_align", "set_align", "get_frameBorder", "set_frameBorder", "get_height", "set_height", "get_longDesc", "set_longDesc", "get_marginHeight", "set_marginHeight", "get_marginWidth", "set_marginWidth", "get_name", "set_name", "get_scrolling", "set_scrolling", "get_src", "set_src", "get_width", "set_width", "get_contentDocument");
	@Override
	public void execute()
	{
		defineVariable("align", 3);
		defineVariable("frameBorder", 3);
		defineVariable("height", 3);
		defineVariable("longDesc", 3);
		defineVariable("marginHeight", 3);
		defineVariable("marginWidth", 3);
		defineVariable("name", 3);
		defineVariable("scrolling", 3);
		defineVariable("src", 3);
		defineVariable("width", 3);
		// contentDocument is the only name registered with 1, and the only one without a set_
		// entry in propertyIds.
		defineVariable("contentDocument", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return iFrameType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		// thisArg must wrap a host IFrameElement; otherwise the cast throws ClassCastException
		// before any name is looked up.
		com.belvovio.editor.internal.html.IFrameElement host = (com.belvovio.editor.internal.html.IFrameElement)thisArg.unwrap();
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_align
				return newString(host.getAlign());
			case 1: // set_align
				host.setAlign(args[0].toString());
				break;
			case 2: // get_frameBorder
				return newString(host.getFrameBorder());
			case 3: // set_frameBorder
				host.setFrameBorder(args[0].toString());
				break;
			case 4: // get_height
				return newString(host.getHeight());
			case 5: // set_height
				host.setHeight(args[0].toString());
				break;
			case 6: // get_longDesc
				return newString(host.getLongDesc());
			case 7: // set_longDesc
				host.setLongDesc(args[0].toString());
				break;
			case 8: // get_marginHeight
				return newString(host.getMarginHeight());
			case 9: // set_marginHeight
				host.setMarginHeight(args[0].toString());
				break;
			case 10: // get_marginWidth
				return newString(host.getMarginWidth());
			case 11: // set_marginWidth
				host.setMarginWidth(args[0].toString());
				break;
			case 12: // get_name
				return newString(host.getName());
			case 13: // set_name
				host.setName(args[0].toString());
				break;
			case 14: // get_scrolling
				return newString(host.getScrolling());
			case 15: // set_scrolling
				host.setScrolling(args[0].toString());
				break;
			case 16: // get_src
				return newString(host.getSrc());
			case 17: // set_src
				// Each setter reads only args[0] and passes its toString form, so numeric
				// assignments such as width also reach the host as strings.
				host.setSrc(args[0].toString());
				break;
			case 18: // get_width
				return newString(host.getWidth());
			case 19: // set_width
				host.setWidth(args[0].toString());
				break;
			case 20: // get_contentDocument
				return newValue(host.getContentDocument(), TypeHelper.getTypeInfo(DomDocument.class));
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
