/*
 * Exposes a TableSectionElement to scripts: four string attributes that can be read and written, a
 * read-only rows collection, and insertRow and deleteRow, which each take one index. execute
 * registers the two functions with runStatement and the properties with defineVariable.
 * dispatchCall resolves each name by its position in propertyNames. Unlike the setters, the two
 * functions check their argument count and throw ScriptException unless exactly one argument is
 * given.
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
import com.belvovio.editor.internal.html.TableRowElement;
import com.belvovio.editor.internal.html.TableSectionElement;

public class HtmlTableSectionElementBinding extends ScriptBridge
{
	private static final RuntimeType elementType = TypeHelper.getTypeInfo(TableSectionElement.class);
	/**
	 * Script names ch and chOff map to the element's getChar/setChar and getCharOff/setCharOff.
	 * rows has only a getter, so insertRow and deleteRow sit at positions 9 and 10.
	 */
	private static final NameIndex propertyNames = new NameIndex(
			"get_align",
			"set_align",
			"get_ch",
			"set_ch",
			"get_chOff",
			"set_chOff",
			"get_vAlign",
			"set_vAlign",
			"get_rows",
			"insertRow",
			"deleteRow");

	@Override
	public void execute()
	{
		this.runStatement("insertRow");
		this.runStatement("deleteRow");
		// properties with only a getter are registered with 1, get/set ones with 3
		defineVariable("align", 3);
		defineVariable("ch", 3);
		defineVariable("chOff", 3);
		defineVariable("vAlign", 3);
		defineVariable("rows", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue thisObj, ScriptValue[] args)
	{
		TableSectionElement element = (TableSectionElement)thisObj.getObject();
		switch (propertyNames.indexOf(name))
		{
			case 0:
				return this.newString(element.getAlign());
			case 1:
				element.setAlign(args[0].toString());
				break;
			case 2:
				return this.newString(element.getChar());
			case 3:
				element.setChar(args[0].toString());
				break;
			case 4:
				return this.newString(element.getCharOff());
			case 5:
				element.setCharOff(args[0].toString());
				break;
			case 6:
				return this.newString(element.getVAlign());
			case 7:
				element.setVAlign(args[0].toString());
				break;
			case 8:
				// The rows collection is wrapped with the ElementCollection type info.
				return this.newValue(element.getRows(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 9:
				// Exactly one argument is required: insertRow(2) passes, while insertRow() or
				// insertRow(2, 3) throws before the element is touched.
				if (args.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				// The index goes through toInt, and the value returned by getCell is typed as
				// TableRowElement for the script.
				return this.newValue(element.getCell(args[0].toInt()), TypeHelper.getTypeInfo(TableRowElement.class));
			case 10:
				if (args.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				// The index of the row to remove comes from toInt, and the script gets undefined.
				element.removeRow(args[0].toInt());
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
