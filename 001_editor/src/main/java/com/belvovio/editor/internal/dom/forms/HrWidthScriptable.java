/*
 * Exposes the numeric width of a PreElement to scripts as one property. execute registers "width".
 * dispatchCall maps "get_width" and "set_width" through propertyNames to cases 0 and 1, reading
 * the width as a number and storing it after toInt conversion.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.PreElement;

// The JSClass containing implementation of the properties and methods of HTMLPreElement interface.
public class HrWidthScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(PreElement.class);

    /**
     * The two entries give cases 0 and 1; any other name reaches the default case and throws.
     */
    private static final NameIndex propertyNames = new NameIndex(
            "get_width", // 0
            "set_width");

    @Override
    public void execute()
    {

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
        // The host object must be a PreElement; other types make this cast throw
        // ClassCastException.
        PreElement wrappedObj = (PreElement) targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
            case 0: // get_width
                return newNumber(wrappedObj.getWidth());
            case 1: // set_width
                wrappedObj.setWidth(arguments[0].toInt());
                // The case returns undefined directly, because this switch has no statement after
                // it.
                return getUndefined();
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected RuntimeType getSourceObject() {

        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
