/*
 * Exposes an applet element's attributes to scripts as eleven read-write properties. execute
 * registers the property names, and dispatchCall serves each get_ or set_ call by finding the
 * member name in memberNames and forwarding to the matching accessor on the host
 * HtmlAppletElement. Most values pass as strings, but hspace and vspace are carried as numbers:
 * they are read with newNumber and written through toInteger.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlAppletElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLAppletElement2 extends ScriptBridge
{
	/**
	 * Type handed back by createHost, computed once when the class loads rather than on every
	 * call.
	 */
	private static final RuntimeType hostType = TypeHelper.typeOf(HtmlAppletElement.class);

	/**
	 * Getter and setter names in the order the dispatchCall cases expect. Each name's position is
	 * its case number, so get_align is 0 and set_width is 21, and inserting or reordering a name
	 * shifts every case after it.
	 */
	private static final NameIndex memberNames = new NameIndex(
		"get_align",
		"set_align",
		"get_alt",
		"set_alt",
		"get_archive",
		"set_archive",
		"get_code",
		"set_code",
		"get_codeBase",
		"set_codeBase",
		"get_height",
		"set_height",
		"get_hspace",
		"set_hspace",
		"get_name",
		"set_name",
		"get_object",
		"set_object",
		"get_vspace",
		"set_vspace",
		"get_width",
		"set_width");

	@Override
	public void execute()
	{
		// 3 marks a read-write property
		defineVariable("align", 3);
		defineVariable("alt", 3);
		defineVariable("archive", 3);
		defineVariable("code", 3);
		defineVariable("codeBase", 3);
		defineVariable("height", 3);
		defineVariable("hspace", 3);
		defineVariable("name", 3);
		defineVariable("object", 3);
		defineVariable("vspace", 3);
		defineVariable("width", 3);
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
		// The host object is cast before the member name is looked up, so a target holding another
		// type fails here before an unknown name is reported.
		HtmlAppletElement applet = (HtmlAppletElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			return newString(applet.getAlign());
		// Setters read only args[0], converted with toString, and ignore any further arguments;
		// they then break to the shared undefined return.
		case 1:
			applet.setAlign(args[0].toString());
			break;
		case 2:
			return newString(applet.getAlt());
		case 3:
			applet.setAlt(args[0].toString());
			break;
		case 4:
			return newString(applet.getArchive());
		case 5:
			applet.setArchive(args[0].toString());
			break;
		case 6:
			return newString(applet.getCode());
		case 7:
			applet.setCode(args[0].toString());
			break;
		// The script name codeBase reaches the host accessors spelled getCodebase and setCodebase.
		case 8:
			return newString(applet.getCodebase());
		case 9:
			applet.setCodebase(args[0].toString());
			break;
		case 10:
			return newString(applet.getHeight());
		case 11:
			applet.setHeight(args[0].toString());
			break;
		// hspace is numeric on the host. Case 12 returns a number and case 13 converts its
		// argument with toInteger, unlike height and width, which stay strings.
		case 12:
			return newNumber(applet.getHspace());
		case 13:
			applet.setHspace(args[0].toInteger());
			break;
		case 14:
			return newString(applet.getName());
		case 15:
			applet.setName(args[0].toString());
			break;
		case 16:
			return newString(applet.getObject());
		case 17:
			applet.setObject(args[0].toString());
			break;
		case 18:
			return newNumber(applet.getVspace());
		case 19:
			applet.setVspace(args[0].toInteger());
			break;
		case 20:
			return newString(applet.getWidth());
		case 21:
			applet.setWidth(args[0].toString());
			break;
		default:
			throw new ScriptException("unknown function");
		}

		// Only the setter cases reach this line; every getter returns its value from its own case.
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
