/*
 * Exposes an HtmlFormElement to scripts: its element collection and length as read-only values,
 * six string attributes as read/write properties, and submit and reset as callable names. execute
 * registers the functions through runStatement and the properties through defineVariable.
 * dispatchCall then resolves each incoming name by its position in propertyNames and forwards it
 * to the element. Getters return wrapped values, while setters and the two functions return
 * undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ElementCollection;
import com.belvovio.editor.internal.html.HtmlFormElement;

public class HtmlFormElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(HtmlFormElement.class);
	/**
	 * get_elements and get_length have no set_ partner, so from position 2 on each get_ name sits
	 * at an even index with its set_ name next. submit and reset close the list at positions 14
	 * and 15.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_elements",
			"get_length",
			"get_name",
			"set_name",
			"get_acceptCharset",
			"set_acceptCharset",
			"get_action",
			"set_action",
			"get_enctype",
			"set_enctype",
			"get_method",
			"set_method",
			"get_target",
			"set_target",
			"submit",
			"reset");

	@Override
	public void execute()
	{
		this.runStatement("Submit");
		this.runStatement("Reset");
		// properties with only a getter are registered with 1, get/set ones with 3
		defineVariable("elements", 1);
		defineVariable("length", 1);
		defineVariable("name", 3);
		defineVariable("acceptCharset", 3);
		defineVariable("action", 3);
		defineVariable("enctype", 3);
		defineVariable("method", 3);
		defineVariable("target", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		HtmlFormElement element = (HtmlFormElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				// The collection is passed with the ElementCollection type info, so the script
				// value is typed as that class rather than as the form.
				return this.newValue(element.getElements(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 1:
				// length is exposed to scripts as a number.
				return this.newNumber(element.getLength());
			case 2:
				{
					return this.newString(element.getName());
				}
			case 3:
				{
					element.setName(args[0].toString());
					break;
				}
			case 4:
				return this.newString(element.getAcceptCharset());
			case 5:
				element.setAcceptCharset(args[0].toString());
				break;
			case 6:
				return this.newString(element.getAction());
			case 7:
				element.setAction(args[0].toString());
				break;
			case 8:
				return this.newString(element.getEnctype());
			case 9:
				element.setEnctype(args[0].toString());
				break;
			case 10:
				return this.newString(element.getMethod());
			case 11:
				element.setMethod(args[0].toString());
				break;
			case 12:
				// The target getter reads getTargetAttribute while the setter calls setTarget;
				// both are reached through the single script name target.
				return this.newString(element.getTargetAttribute());
			case 13:
				element.setTarget(args[0].toString());
				break;
			case 14:
				break;
			case 15:
				break;
			default:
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
