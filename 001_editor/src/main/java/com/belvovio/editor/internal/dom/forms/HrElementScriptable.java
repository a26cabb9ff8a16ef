/*
 * Exposes the align, noShade, size and width attributes of an HtmlHrElement to scripts. execute
 * registers the four names. dispatchCall turns each get_ or set_ name into an index through
 * propertyNames, casts the host object to HtmlHrElement and calls the matching accessor. Getters
 * wrap results as strings or a boolean, and setters return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlHrElement;

/**
 * createHost reports HtmlHrElement as the wrapped type, and getSourceObject reports
 * CommonAttributesElement.
 */
public class HrElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(HtmlHrElement.class);

    /**
     * The cases in dispatchCall are numbered by position here, so "set_noShade" at index 3 reaches
     * setNoShade.
     */
    private static final NameIndex propertyNames = new NameIndex(
            "get_align", // 0
            "set_align", // 1
            "get_noShade", // 2
            "set_noShade", // 3
            "get_size", // 4
            "set_size", // 5
            "get_width", // 6
            "set_width"); // 7

    @Override
    public void execute()
    {

        defineVariable("align", 3);
        defineVariable("noShade", 3);
        defineVariable("size", 3);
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
        HtmlHrElement wrappedObj = (HtmlHrElement) targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
            case 0: // get_align
                return newString(wrappedObj.getAlign());
            case 1: // set_align
                wrappedObj.setAlign(arguments[0].toString());
                break;
            case 2: // get_noShade
                return newBoolean(wrappedObj.isNoShade());
            case 3: // set_noShade
                // The flag goes in through toBoolean and comes back through newBoolean, unlike the
                // string-valued attributes.
                wrappedObj.setNoShade(arguments[0].toBoolean());
                break;
            case 4: // get_size
                // size is read and written as a string here, not as a number, so a script reading
                // it gets a string.
                return newString(wrappedObj.getSize());
            case 5: // set_size
                wrappedObj.setSize(arguments[0].toString());
                break;
            case 6: // get_width
                return newString(wrappedObj.getWidth());
            case 7: // set_width
                wrappedObj.setWidth(arguments[0].toString());
                break;
            default:
                // Any name not in propertyNames reaches this case and throws ScriptException.
                throw new ScriptException("unknown function");
        }
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {

        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
