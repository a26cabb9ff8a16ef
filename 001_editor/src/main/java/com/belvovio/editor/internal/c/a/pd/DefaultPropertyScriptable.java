/*
 * Script binding for PropertyValue objects: run registers one field named {default}, and
 * invokeMethod serves its accessors by reading or replacing the wrapped object's value string.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;

class DefaultPropertyScriptable extends ScriptClassBase {
    static final RuntimeType scriptType = TypeHelper.getType(PropertyValue.class);
    private static final KeywordTable accessorNames = new KeywordTable("get_{default}", "set_{default}");

    @Override
    public void run() {
        addField("{default}", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptType;
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue obj, ScriptValue[] args) {
        // obj must wrap a PropertyValue, or this cast throws ClassCastException.
        PropertyValue pvalue = (PropertyValue) obj.getObject();
        switch (accessorNames.indexOf(name)) {
            case 0:
                return wrapValue(pvalue.value);
            case 1:
                // The setter stores args[0] as a string, then falls through to the base
                // invokeMethod below; only the getter returns early.
                pvalue.value = args[0].toString();
                break;
        }

        return super.invokeMethod(name, obj, args);
    }
}
