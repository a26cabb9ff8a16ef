/*
 * Lets script code work with the attributes of an HtmlObjectElement: it can read a form value and
 * a content document, and read and write eighteen further properties. execute registers the twenty
 * names with their access modes. dispatchCall looks the get_/set_ name up in functionNames and
 * runs the numbered case that calls the element's accessor. Values are converted by kind: strings
 * for most, a boolean for declare, numbers for hspace, vspace and tabIndex, and object wrappers
 * for form and contentDocument. Setters return the undefined value, and unknown names raise
 * ScriptException.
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
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.html.HtmlObjectElement;

/**
 * Bridge class.
 */
public class HtmlObjectProxy extends ScriptBridge
{
	/**
	 * Resolved once at class load and returned by createHost for every instance.
	 */
	private static final RuntimeType valueType = TypeHelper.getTypeInfo(HtmlObjectElement.class);
	/**
	 * Eighteen read/write names take two entries each and form and contentDocument take one each,
	 * so there are 18 × 2 + 2 = 38 entries, which are cases 0 to 37; get_contentDocument is last,
	 * at 37.
	 */
	private static final NameIndex functionNames = new NameIndex
		(
			"get_form",
			"get_code",
			"set_code",
			"get_align",
			"set_align",
			"get_archive",
			"set_archive",
			"get_border",
			"set_border",
			"get_codeBase",
			"set_codeBase",
			"get_codeType",
			"set_codeType",
			"get_classId",
			"set_classId",
			"get_data",
			"set_data",
			"get_declare",
			"set_declare",
			"get_height",
			"set_height",
			"get_hspace",
			"set_hspace",
			"get_name",
			"set_name",
			"get_standby",
			"set_standby",
			"get_tabIndex",
			"set_tabIndex",
			"get_type",
			"set_type",
			"get_useMap",
			"set_useMap",
			"get_vspace",
			"set_vspace",
			"get_width",
			"set_width",
			"get_contentDocument"
		);

		/**
		 * Defines members
		 */
	@Override
	public void execute()
	{

		// 1: read-only property, 3: read/write property
		defineVariable("form", 1);
		defineVariable("code", 3);
		defineVariable("align", 3);
		defineVariable("archive", 3);
		defineVariable("border", 3);
		defineVariable("codeBase", 3);
		defineVariable("codeType", 3);
		defineVariable("classId", 3);
		defineVariable("data", 3);
		defineVariable("declare", 3);
		defineVariable("height", 3);
		defineVariable("hspace", 3);
		defineVariable("name", 3);
		defineVariable("standby", 3);
		defineVariable("tabIndex", 3);
		defineVariable("type", 3);
		defineVariable("useMap", 3);
		defineVariable("vspace", 3);
		defineVariable("width", 3);
		// contentDocument and form are the only read-only names, matching the two entries without
		// a set_ partner.
		defineVariable("contentDocument", 1);
	}

		/**
		 * Returns bridged object type information.
		 */
	@Override
	public RuntimeType createHost()
	{
		return HtmlObjectProxy.valueType;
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
		// The host object must be an HtmlObjectElement, or this cast throws ClassCastException.
		HtmlObjectElement target = (HtmlObjectElement)thisValue.getHostObject();
		switch (HtmlObjectProxy.functionNames.indexOf(functionName))
		{
			case 0:
			{
				// The form value comes from getBoundInterface and is wrapped with HtmlFormElement
				// type info.
				return newValue(target.getBoundInterface(), TypeHelper.getTypeInfo(HtmlFormElement.class));
			}
			case 1:
			{
				return newString(target.getCode());
			}
			case 2:
			{
				// Every setter reads only arguments[0], so it needs at least one argument and
				// ignores the rest.
				target.setCode(arguments[0].toString());
				break;
			}
			case 3:
			{
				return newString(target.getAlign());
			}
			case 4:
			{
				target.setAlign(arguments[0].toString());
				break;
			}
			case 5:
			{
				return newString(target.getArchive());
			}
			case 6:
			{
				target.setArchive(arguments[0].toString());
				break;
			}
			case 7:
			{
				return newString(target.getBorder());
			}
			case 8:
			{
				target.setBorder(arguments[0].toString());
				break;
			}
			case 9:
			{
				return newString(target.getCodebase());
			}
			case 10:
			{
				target.setCodebase(arguments[0].toString());
				break;
			}
			case 11:
			{
				return newString(target.getCodetype());
			}
			case 12:
			{
				target.setCodetype(arguments[0].toString());
				break;
			}
			case 13:
			{
				return newString(target.getClassid());
			}
			case 14:
			{
				target.setClassid(arguments[0].toString());
				break;
			}
			case 15:
			{
				return newString(target.getData());
			}
			case 16:
			{
				target.setData(arguments[0].toString());
				break;
			}
			case 17:
			{
				// declare is the only boolean property: newBoolean when read and toBoolean when
				// written.
				return newBoolean(target.isDeclare());
			}
			case 18:
			{
				target.setDeclare(arguments[0].toBoolean());
				break;
			}
			case 19:
			{
				// height and width travel as strings, while hspace and vspace go through newNumber
				// and toInt.
				return newString(target.getHeight());
			}
			case 20:
			{
				target.setHeight(arguments[0].toString());
				break;
			}
			case 21:
			{
				// hspace, vspace and tabIndex are the numeric properties, read with newNumber and
				// written with toInt.
				return newNumber(target.getHspace());
			}
			case 22:
			{
				target.setHspace(arguments[0].toInt());
				break;
			}
			case 23:
			{
				return newString(target.getName());
			}
			case 24:
			{
				target.setName(arguments[0].toString());
				break;
			}
			case 25:
			{
				return newString(target.getStandby());
			}
			case 26:
			{
				target.setStandby(arguments[0].toString());
				break;
			}
			case 27:
			{
				return newNumber(target.getTabindex());
			}
			case 28:
			{
				target.setTabindex(arguments[0].toInt());
				break;
			}
			case 29:
			{
				return newString(target.getType());
			}
			case 30:
			{
				target.setType(arguments[0].toString());
				break;
			}
			case 31:
			{
				return newString(target.getUsemap());
			}
			case 32:
			{
				target.setUsemap(arguments[0].toString());
				break;
			}
			case 33:
			{
				return newNumber(target.getVspace());
			}
			case 34:
			{
				target.setVspace(arguments[0].toInt());
				break;
			}
			case 35:
			{
				return newString(target.getWidth());
			}
			case 36:
			{
				target.setWidth(arguments[0].toString());
				break;
			}
			case 37:
			{
				// The content document value comes from getAttributeSet and is wrapped with
				// DomDocument type info.
				return newValue(target.getAttributeSet(), TypeHelper.getTypeInfo(DomDocument.class));
			}
			default:
				throw new ScriptException("unknown function");
		}
		// Reached only by the eighteen setter cases, which break out of the switch.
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
