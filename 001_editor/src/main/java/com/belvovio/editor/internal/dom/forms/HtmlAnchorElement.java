/*
 * Exposes an anchor element's twelve attributes and its blur and focus operations to the script
 * layer. execute registers the two operation names through runStatement and the attribute names
 * through defineVariable. dispatchCall receives accessor names such as get_href or set_href and
 * turns each into a position in propertyIndex. It then forwards to the matching getter or setter
 * on the element held by the host value. Getters come back wrapped by newString or newNumber;
 * setters and operations return the undefined value.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlAnchorElement extends ScriptBridge
{
	/**
	 * Runtime type of the html-package anchor class, computed once when the class loads and handed
	 * out by createHost; dispatchCall casts every host object to that same class.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(com.belvovio.editor.internal.html.HtmlAnchorElement.class);
	/**
	 * A name's position in this list is its switch case in dispatchCall. For each attribute, get_
	 * and set_ alternate from 0 to 23, so every getter is even and its setter is the next odd
	 * number; blur is 24 and focus is 25. Inserting or reordering a name shifts every later case.
	 */
	final private static NameIndex propertyIndex = new NameIndex(
		"get_accessKey",
		"set_accessKey",
		"get_charset",
		"set_charset",
		"get_coords",
		"set_coords",
		"get_href",
		"set_href",
		"get_hreflang",
		"set_hreflang",
		"get_name",
		"set_name",
		"get_rel",
		"set_rel",
		"get_rev",
		"set_rev",
		"get_shape",
		"set_shape",
		"get_tabIndex",
		"set_tabIndex",
		"get_target",
		"set_target",
		"get_type",
		"set_type",
		"blur",
		"focus");

	@Override
	protected RuntimeType getSourceObject()
	{
		// Looked up on each call, unlike elementType, which is cached in a static field.
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		this.runStatement("blur");
		this.runStatement("focus");
		this.defineVariable("accessKey", 3);
		this.defineVariable("charset", 3);
		this.defineVariable("coords", 3);
		this.defineVariable("href", 3);
		this.defineVariable("hreflang", 3);
		this.defineVariable("name", 3);
		this.defineVariable("rel", 3);
		this.defineVariable("rev", 3);
		this.defineVariable("shape", 3);
		this.defineVariable("tabIndex", 3);
		this.defineVariable("target", 3);
		this.defineVariable("type", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlAnchorElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		// The host must wrap the html-package anchor; any other object makes this cast throw
		// ClassCastException before the name is even looked up.
		com.belvovio.editor.internal.html.HtmlAnchorElement element = (com.belvovio.editor.internal.html.HtmlAnchorElement)host.getObject();
		ScriptValue result;
		// Example: "set_href" sits at position 7, so case 7 runs and passes the string form of the
		// first argument to setHref.
		switch (HtmlAnchorElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				result = super.newString(element.getAccessKey());
				break;
			case 1:
				// Setters read only params[0]: extra arguments are ignored, and an empty array
				// throws ArrayIndexOutOfBoundsException rather than ScriptException.
				element.setAccessKey(params[0].toString());
				result = this.getUndefined();
				break;
			case 2:
				result = super.newString(element.getCharset());
				break;
			case 3:
				element.setCharset(params[0].toString());
				result = this.getUndefined();
				break;
			case 4:
				result = super.newString(element.getCoords());
				break;
			case 5:
				element.setCoords(params[0].toString());
				result = this.getUndefined();
				break;
			case 6:
				result = super.newString(element.getHref());
				break;
			case 7:
				element.setHref(params[0].toString());
				result = this.getUndefined();
				break;
			case 8:
				result = super.newString(element.getHreflang());
				break;
			case 9:
				element.setHreflang(params[0].toString());
				result = this.getUndefined();
				break;
			case 10:
				result = super.newString(element.getName());
				break;
			case 11:
				element.setName(params[0].toString());
				result = this.getUndefined();
				break;
			case 12:
				result = super.newString(element.getRel());
				break;
			case 13:
				element.setRel(params[0].toString());
				result = this.getUndefined();
				break;
			case 14:
				result = super.newString(element.getRev());
				break;
			case 15:
				element.setRev(params[0].toString());
				result = this.getUndefined();
				break;
			case 16:
				result = super.newString(element.getShape());
				break;
			case 17:
				element.setShape(params[0].toString());
				result = this.getUndefined();
				break;
			case 18:
				// tabIndex is the only numeric attribute here: it is read through newNumber and
				// written after toInt, while every other attribute travels as a string.
				result = super.newNumber(element.getTabIndex());
				break;
			case 19:
				element.setTabIndex(params[0].toInt());
				result = this.getUndefined();
				break;
			case 20:
				// The getter reads getTargetAttribute, while the setter in case 21 calls
				// setTarget.
				result = super.newString(element.getTargetAttribute());
				break;
			case 21:
				element.setTarget(params[0].toString());
				result = this.getUndefined();
				break;
			case 22:
				result = super.newString(element.getType());
				break;
			case 23:
				element.setType(params[0].toString());
				result = this.getUndefined();
				break;
			case 24:
				element.blur();
				result = this.getUndefined();
				break;
			case 25:
				element.focus();
				result = this.getUndefined();
				break;
			default:
				// Any index outside 0 to 25 lands here and raises ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
