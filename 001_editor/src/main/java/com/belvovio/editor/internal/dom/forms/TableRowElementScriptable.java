/*
 * Exposes a TableRowElement to scripts with row position, cell collection and alignment properties
 * plus insertCell and deleteCell methods. execute registers the methods through runStatement and
 * the properties through defineVariable. dispatchCall maps each name to a switch index through
 * propertyNames. rowIndex, sectionRowIndex and cells have only get_ entries and go out as numbers
 * or a wrapped ElementCollection. The alignment and color strings go in and out, and both methods
 * require exactly one integer argument.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ElementCollection;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.html.TableRowElement;

// The JSClass containing implementation of the properties and methods of HTMLTableRowElement interface.
public class TableRowElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(TableRowElement.class);

    /**
     * The paired layout breaks here, because the first three entries are getters only. Indices
     * shift as a result: get_align is 3 and set_align is 4, and the methods use their bare names
     * at 13 and 14.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_rowIndex",
			"get_sectionRowIndex",
			"get_cells",
			"get_align",
			"set_align",
			"get_bgColor",
			"set_bgColor",
			"get_ch",
			"set_ch",
			"get_chOff",
			"set_chOff",
			"get_vAlign",
			"set_vAlign",
			"insertCell",
			"deleteCell");

    @Override
    public void execute()
    {

		runStatement("insertCell");
		runStatement("deleteCell");

		// These three names are defined with 1 and have only get_ entries; the remaining five use
		// 3 and have both.
		defineVariable("rowIndex", 1);
		defineVariable("sectionRowIndex", 1);
		defineVariable("cells", 1);
		defineVariable("align", 3);
		defineVariable("bgColor", 3);
		defineVariable("ch", 3);
		defineVariable("chOff", 3);
		defineVariable("vAlign", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		TableRowElement wrappedObj = (TableRowElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_rowIndex
				return newNumber(wrappedObj.getRowIndex());
			case 1: // get_sectionRowIndex
				return newNumber(wrappedObj.getSectionRowIndex());
			case 2: // get_cells
				// cells is returned with ElementCollection type info, the same type that
				// HtmlCollectionScriptable reports from createHost.
				return newValue(wrappedObj.getCells(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 3: // get_align
				return newString(wrappedObj.getAlign());
			case 4: // set_align
				wrappedObj.setAlign(arguments[0].toString());
				break;
			case 5: // get_bgColor
				return newString(wrappedObj.getBgColor());
			case 6: // set_bgColor
				wrappedObj.setBgColor(arguments[0].toString());
				break;
			case 7: // get_ch
				return newString(wrappedObj.getCh());
			case 8: // set_ch
				wrappedObj.setCh(arguments[0].toString());
				break;
			case 9: // get_chOff
				return newString(wrappedObj.getChOff());
			case 10: // set_chOff
				wrappedObj.setChOff(arguments[0].toString());
				break;
			case 11: // get_vAlign
				return newString(wrappedObj.getVAlign());
			case 12: // set_vAlign
				wrappedObj.setVAlign(arguments[0].toString());
				break;
			case 13: // insertCell
				// An argument count other than one throws ScriptException before the row is
				// touched.
				if (arguments.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				// The position goes through toInt, and the inserted cell is returned wrapped with
				// TableCellElement type info.
				return newValue(wrappedObj.insertCell(arguments[0].toInt()), TypeHelper.getTypeInfo(TableCellElement.class));
			case 14: // deleteCell
				if (arguments.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				// deleteCell gives nothing back to the script; control breaks to the shared
				// undefined return.
				wrappedObj.deleteCell(arguments[0].toInt());
				break;
			default:
                throw new ScriptException("unknown function");
        }
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {
        
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
