/*
 * Exposes a table element to scripts as fourteen properties and eight methods. execute registers
 * the method names with runStatement and then the properties with defineVariable. dispatchCall
 * resolves a called name to its position in memberNames and forwards it to the host
 * HtmlTableElement. The caption, section, row and body getters, and the create and insert methods,
 * wrap host objects with newValue and an element type, while the plain attributes travel as
 * strings. Setters for the structural properties accept a call but change nothing, so scripts
 * reshape the table only through the create, delete and insert methods.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlTableElement;
import com.belvovio.editor.internal.html.HtmlCaptionElement;
import com.belvovio.editor.internal.html.TableRowElement;
import com.belvovio.editor.internal.html.TableSectionElement;
import com.belvovio.editor.internal.html.ElementCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class HTMLTableElement2 extends ScriptBridge
{
	private static final RuntimeType hostType = TypeHelper.typeOf(HtmlTableElement.class);

	/**
	 * Properties come first as get/set pairs numbered 0 to 27, then the eight methods from
	 * createTHead at 28 to deleteRow at 35. A new name must go where its case number in
	 * dispatchCall expects it.
	 */
	private static final NameIndex memberNames = new NameIndex(
		"get_caption",
		"set_caption",
		"get_tHead",
		"set_tHead",
		"get_tFoot",
		"set_tFoot",
		"get_rows",
		"set_rows",
		"get_tBodies",
		"set_tBodies",
		"get_align",
		"set_align",
		"get_bgColor",
		"set_bgColor",
		"get_border",
		"set_border",
		"get_cellPadding",
		"set_cellPadding",
		"get_cellSpacing",
		"set_cellSpacing",
		"get_frame",
		"set_frame",
		"get_rules",
		"set_rules",
		"get_summary",
		"set_summary",
		"get_width",
		"set_width",
		"createTHead",
		"deleteTHead",
		"createTFoot",
		"deleteTFoot",
		"createCaption",
		"deleteCaption",
		"insertRow",
		"deleteRow");

	@Override
	public void execute()
	{
		// Each method name registered here also has an entry in memberNames. A registered name
		// missing from that list would reach the default case and raise a script exception.
		runStatement("createTHead");
		runStatement("deleteTHead");
		runStatement("createTFoot");
		runStatement("deleteTFoot");
		runStatement("createCaption");
		runStatement("deleteCaption");
		runStatement("insertRow");
		runStatement("deleteRow");

		// 3 marks a read-write property
		defineVariable("caption", 3);
		defineVariable("tHead", 3);
		defineVariable("tFoot", 3);
		defineVariable("rows", 3);
		defineVariable("tBodies", 3);
		defineVariable("align", 3);
		defineVariable("bgColor", 3);
		defineVariable("border", 3);
		defineVariable("cellPadding", 3);
		defineVariable("cellSpacing", 3);
		defineVariable("frame", 3);
		defineVariable("rules", 3);
		defineVariable("summary", 3);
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
		HtmlTableElement table = (HtmlTableElement)target.getHostObject();
		switch (memberNames.indexOf(member))
		{
		case 0:
			// The caption is wrapped together with the HtmlCaptionElement type. thead and tfoot
			// below use TableSectionElement, and rows and bodies use ElementCollection.
			return newValue(table.getCaption(), TypeHelper.typeOf(HtmlCaptionElement.class));
		case 1:
			// setting caption, sections, rows or bodies is ignored
			break;
		case 2:
			return newValue(table.getTHead(), TypeHelper.typeOf(TableSectionElement.class));
		case 3:
			// No argument is read here, so a set_tHead call with any value just returns undefined.
			break;
		case 4:
			return newValue(table.getTFoot(), TypeHelper.typeOf(TableSectionElement.class));
		case 5:
			break;
		case 6:
			return newValue(table.getRows(), TypeHelper.typeOf(ElementCollection.class));
		case 7:
			break;
		case 8:
			return newValue(table.getTBodies(), TypeHelper.typeOf(ElementCollection.class));
		case 9:
			break;
		case 10:
			return newString(table.getAlign());
		case 11:
			table.setAlign(args[0].toString());
			break;
		case 12:
			return newString(table.getBgColor());
		case 13:
			table.setBgColor(args[0].toString());
			break;
		case 14:
			return newString(table.getBorder());
		case 15:
			table.setBorder(args[0].toString());
			break;
		case 16:
			return newString(table.getCellPadding());
		case 17:
			table.setCellPadding(args[0].toString());
			break;
		case 18:
			return newString(table.getCellSpacing());
		case 19:
			table.setCellSpacing(args[0].toString());
			break;
		case 20:
			return newString(table.getFrame());
		case 21:
			table.setFrame(args[0].toString());
			break;
		case 22:
			return newString(table.getRules());
		case 23:
			table.setRules(args[0].toString());
			break;
		case 24:
			return newString(table.getSummary());
		case 25:
			table.setSummary(args[0].toString());
			break;
		case 26:
			return newString(table.getWidth());
		case 27:
			table.setWidth(args[0].toString());
			break;
		case 28:
			// createTHead returns whatever getOrCreateTHead yields, wrapped with the same
			// TableSectionElement type as get_tHead, so both give scripts the same kind of value.
			// createTFoot and createCaption mirror their getters in the same way.
			return newValue(table.getOrCreateTHead(), TypeHelper.typeOf(TableSectionElement.class));
		case 29:
			// The delete methods ignore their arguments and return undefined.
			table.deleteTHead();
			break;
		case 30:
			return newValue(table.getOrCreateTFoot(), TypeHelper.typeOf(TableSectionElement.class));
		case 31:
			table.deleteTFoot();
			break;
		case 32:
			return newValue(table.getOrCreateCaption(), TypeHelper.typeOf(HtmlCaptionElement.class));
		case 33:
			table.deleteCaption();
			break;
		case 34:
			// insertRow and deleteRow are the only members here that check the argument count.
			// They need exactly one argument, the row index, converted with toInteger, and zero or
			// two arguments raise a script exception. For example, insertRow(2) passes 2 to the
			// host and returns the host's result wrapped as TableRowElement.
			if (args.length != 1)
				throw new ScriptException("invalid arguments count.");

			return newValue(table.insertRow(args[0].toInteger()), TypeHelper.typeOf(TableRowElement.class));
		case 35:
			if (args.length != 1)
				throw new ScriptException("invalid arguments count.");

			table.deleteRow(args[0].toInteger());
			break;
		default:
			throw new ScriptException("unknown function");
		}

		// Reached by the ignored structural setters, the attribute setters, the delete methods and
		// deleteRow.
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.typeOf(CommonAttributesElement.class);
	}
}
