/*
 * Exposes a table cell to scripts. execute registers cellIndex as read-only and fourteen other
 * properties as read-write, and dispatchCall turns each get_ or set_ name into its position in
 * memberNames and forwards to the host TableCellElement. Values cross in three shapes: numbers for
 * cellIndex, colSpan and rowSpan, a boolean for noWrap, and strings for all the rest. Several
 * script names differ from the host accessors they reach; for example, ch goes to getChar and
 * chOff to getCharoff.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLTableCellElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(TableCellElement.class);

	/**
	 * Because cellIndex has no setter, the list starts with a lone getter and every pair after it
	 * is offset by one: get_abbr is 1, set_abbr is 2, and set_width ends at 28.
	 */
	private static final NameIndex memberNames = new NameIndex(
		"get_cellIndex",
		"get_abbr",
		"set_abbr",
		"get_align",
		"set_align",
		"get_axis",
		"set_axis",
		"get_bgColor",
		"set_bgColor",
		"get_ch",
		"set_ch",
		"get_chOff",
		"set_chOff",
		"get_colSpan",
		"set_colSpan",
		"get_headers",
		"set_headers",
		"get_height",
		"set_height",
		"get_noWrap",
		"set_noWrap",
		"get_rowSpan",
		"set_rowSpan",
		"get_scope",
		"set_scope",
		"get_vAlign",
		"set_vAlign",
		"get_width",
		"set_width");

	@Override
	public void execute()
	{
		// 1 marks a read-only property, 3 a read-write one
		defineVariable("cellIndex", 1);
		defineVariable("abbr", 3);
		defineVariable("align", 3);
		defineVariable("axis", 3);
		defineVariable("bgColor", 3);
		defineVariable("ch", 3);
		defineVariable("chOff", 3);
		defineVariable("colSpan", 3);
		defineVariable("headers", 3);
		defineVariable("height", 3);
		defineVariable("noWrap", 3);
		defineVariable("rowSpan", 3);
		defineVariable("scope", 3);
		defineVariable("vAlign", 3);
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
		// The host object is cast before the name lookup, so a target of another element type
		// fails here even for an unknown member.
		TableCellElement cell = (TableCellElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			return newNumber(cell.getRowIndex());
		case 1:
			return newString(cell.getAbbr());
		case 2:
			cell.setAbbr(args[0].toString());
			break;
		case 3:
			return newString(cell.getAlign());
		case 4:
			cell.setAlign(args[0].toString());
			break;
		case 5:
			return newString(cell.getAxis());
		case 6:
			cell.setAxis(args[0].toString());
			break;
		// bgColor reaches the host accessors spelled getBgcolor and setBgcolor.
		case 7:
			return newString(cell.getBgcolor());
		case 8:
			cell.setBgcolor(args[0].toString());
			break;
		case 9:
			return newString(cell.getChar());
		case 10:
			cell.setChar(args[0].toString());
			break;
		case 11:
			return newString(cell.getCharoff());
		case 12:
			cell.setCharoff(args[0].toString());
			break;
		// Span values travel as numbers: the getter wraps the host value with newNumber and the
		// setter converts its argument with toInteger. rowSpan in cases 21 and 22 follows the same
		// pattern.
		case 13:
			return newNumber(cell.getColspan());
		case 14:
			cell.setColspan(args[0].toInteger());
			break;
		case 15:
			return newString(cell.getHeaders());
		case 16:
			cell.setHeaders(args[0].toString());
			break;
		case 17:
			return newString(cell.getHeight());
		case 18:
			cell.setHeight(args[0].toString());
			break;
		// noWrap is the only boolean property here; it is read with newBoolean and written through
		// toBoolean.
		case 19:
			return newBoolean(cell.getNowrap());
		case 20:
			cell.setNowrap(args[0].toBoolean());
			break;
		case 21:
			return newNumber(cell.getRowspan());
		case 22:
			cell.setRowspan(args[0].toInteger());
			break;
		case 23:
			return newString(cell.getScope());
		case 24:
			cell.setScope(args[0].toString());
			break;
		case 25:
			return newString(cell.getValign());
		case 26:
			cell.setValign(args[0].toString());
			break;
		case 27:
			return newString(cell.getWidth());
		case 28:
			cell.setWidth(args[0].toString());
			break;
		default:
			throw new ScriptException("unknown function");
		}

		// Only setters reach this line; each getter returns from its own case.
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
