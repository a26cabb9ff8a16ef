/*
 * Lets script code read and write the frame attributes of an HtmlFrameElement and read its content
 * document. execute registers eight read/write names and one read-only name. dispatchCall maps
 * each get_/set_ name through functionNames to the element's accessor. Seven properties travel as
 * strings, noResize as a boolean, and contentDocument is wrapped as a DomDocument. Setters return
 * the undefined value, and unknown names raise ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlFrameElement;

/**
 * Bridge class.
 */
public class HtmlIFrameProxy extends ScriptBridge
{
	/**
	 * Resolved once at class load and returned unchanged by createHost for every instance.
	 */
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlFrameElement.class);
	/**
	 * Eight read/write properties take a getter and a setter each and contentDocument takes only a
	 * getter, giving 17 entries numbered 0 to 16 in the switch; reordering them shifts the cases.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_frameBorder",
			"set_frameBorder",
			"get_longDesc",
			"set_longDesc",
			"get_marginHeight",
			"set_marginHeight",
			"get_marginWidth",
			"set_marginWidth",
			"get_name",
			"set_name",
			"get_noResize",
			"set_noResize",
			"get_scrolling",
			"set_scrolling",
			"get_src",
			"set_src",
			"get_contentDocument"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		// 1: read-only property, 3: read/write property
		defineVariable("frameBorder", 3);
		defineVariable("longDesc", 3);
		defineVariable("marginHeight", 3);
		defineVariable("marginWidth", 3);
		defineVariable("name", 3);
		defineVariable("noResize", 3);
		defineVariable("scrolling", 3);
		defineVariable("src", 3);
		// Registered read-only, matching the single get_contentDocument entry with no setter.
		defineVariable("contentDocument", 1);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlIFrameProxy.valueType;
	}

		/**
		 * Dispatches call to the method.
		 *
		 * @param functionName The function name.
		 * @param thisValue This value.
		 * @param arguments Set of arguments.
		 * @return A result value.
		 */
	@Override
	protected ScriptValue dispatchCall(String functionName, ScriptValue thisValue, ScriptValue [] arguments)
	{
		// The host object must be an HtmlFrameElement, or this cast throws ClassCastException.
		HtmlFrameElement target = (HtmlFrameElement)thisValue.getHostObject();
		switch (HtmlIFrameProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				return newString(target.getFrameBorder());
			}
			case 1:
			{
				// Each setter reads only arguments[0], so it needs at least one argument and
				// ignores the rest.
				target.setFrameBorder(arguments[0].toString());
				break;
			}
			case 2:
			{
				return newString(target.getLongDesc());
			}
			case 3:
			{
				target.setLongDesc(arguments[0].toString());
				break;
			}
			case 4:
			{
				return newString(target.getMarginHeight());
			}
			case 5:
			{
				target.setMarginHeight(arguments[0].toString());
				break;
			}
			case 6:
			{
				return newString(target.getMarginWidth());
			}
			case 7:
			{
				target.setMarginWidth(arguments[0].toString());
				break;
			}
			case 8:
			{
				return newString(target.getName());
			}
			case 9:
			{
				target.setName(arguments[0].toString());
				break;
			}
			case 10:
			{
				// noResize is the only boolean property here: its getter uses newBoolean and its
				// setter uses toBoolean, while the other seven go through strings.
				return newBoolean(target.isNoResize());
			}
			case 11:
			{
				target.setNoResize(arguments[0].toBoolean());
				break;
			}
			case 12:
			{
				return newString(target.getScrolling());
			}
			case 13:
			{
				target.setScrolling(arguments[0].toString());
				break;
			}
			case 14:
			{
				return newString(target.getSrc());
			}
			case 15:
			{
				target.setSrc(arguments[0].toString());
				break;
			}
			case 16:
			{
				// The content document is wrapped with DomDocument type info so scripts get an
				// object rather than a string.
				return newValue(target.getContentDocument(), TypeHelper.getTypeInfo(DomDocument.class));
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the eight setter cases, which break out of the switch.
		return getUndefined();
	}

		/**
		 * Returns the source object.
		 */
	@Override
	protected RuntimeType getSourceObject()
	{
		// Unlike createHost, this reports the CommonAttributesElement type.
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}
}
