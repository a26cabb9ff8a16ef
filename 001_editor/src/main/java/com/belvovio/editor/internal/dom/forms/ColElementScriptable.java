/*
 * Exposes the alignment, span and width attributes of an HtmlTableCellElement to scripts. execute
 * registers six property names. dispatchCall maps each get_ or set_ name to a switch index through
 * propertyNames, casts the host object and calls the matching accessor. Setters fall through to
 * return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlTableCellElement;

/**
 * createHost reports HtmlTableCellElement as the wrapped type, while getSourceObject reports
 * CommonAttributesElement.
 */
public class ColElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(HtmlTableCellElement.class);

    /**
     * Entry positions must match the case labels in dispatchCall; for example,
     * indexOf("get_vAlign") yields 8.
     */
    private static final NameIndex propertyNames = new NameIndex(
            "get_align", // 0
            "set_align", // 1
            "get_ch", // 2
            "set_ch", // 3
            "get_chOff", // 4
            "set_chOff", // 5
            "get_span", // 6
            "set_span", // 7
            "get_vAlign", // 8
            "set_vAlign", // 9
            "get_width", // 10
            "set_width"); // 11

    @Override
    public void execute()
    {

        defineVariable("align", 3);
        defineVariable("ch", 3);
        defineVariable("chOff", 3);
        defineVariable("span", 3);
        defineVariable("vAlign", 3);
        defineVariable("width", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
        HtmlTableCellElement wrappedObj = (HtmlTableCellElement) targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
            case 0: // get_align
                return newString(wrappedObj.getAlign());
            case 1: // set_align
                wrappedObj.setAlign(arguments[0].toString());
                break;
            case 2: // get_ch
                return newString(wrappedObj.getCh());
            case 3: // set_ch
                wrappedObj.setCh(arguments[0].toString());
                break;
            case 4: // get_chOff
                return newString(wrappedObj.getChOff());
            case 5: // set_chOff
                wrappedObj.setChOff(arguments[0].toString());
                break;
            // The span property reads and writes through getAbbr and setAbbr on the wrapped
            // element.
            case 6: // get_span
                return newNumber(wrappedObj.getAbbr());
            case 7: // set_span
                // A Java int cast narrows the number and drops the fraction toward zero: a script
                // value of 3.9 stores 3, and -2.5 stores -2. NaN becomes 0, and values past the
                // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                wrappedObj.setAbbr((int) arguments[0].toNumber());
                break;
            case 8: // get_vAlign
                return newString(wrappedObj.getVAlign());
            case 9: // set_vAlign
                wrappedObj.setVAlign(arguments[0].toString());
                break;
            case 10: // get_width
                // width passes as the script value's string form, not as a number.
                return newString(wrappedObj.getWidth());
            case 11: // set_width
                wrappedObj.setWidth(arguments[0].toString());
                break;
            default:
                throw new ScriptException("unknown function");
        }
        // Only the setter cases reach this line, because getters return directly and unknown names
        // throw.
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {

        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
