/*
 * Script binding for TextField that handles the {default} and value accessors itself, both reading
 * and writing the field's value. It hands every other accessor, including maxChars, use and
 * usehref, to PropertyAccessorBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextFieldBinding extends PropertyAccessorBase {

    static final RuntimeType typeInfo = TypeHelper.getType(TextField.class);
    /**
     * Getters sit at positions 0 and 1 and setters at 2 and 3, which lets the switch share one
     * branch for each pair.
     */
    private static final KeywordTable propertyNames = new KeywordTable
            (
                            "get_{default}",
                            "get_value",
                            "set_{default}",
                            "set_value"
);

    @Override
    public void run() {
        addField("{default}", 3);
        addField("maxChars", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("value", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return typeInfo;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.typeInfo;
    }


    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args) {
        TextField bind = (TextField) thisObj.unwrap();

        switch (propertyNames.indexOf(name))
        {
            case 0:
            case 1:
            {
                return wrapString(bind.getValue());
            }
            case 2:
            case 3:
            {
                // Either setter stores the argument's string form and then returns undefined.
                bind.setValue(args[0].toString());
                break;
            }
            default:
                // Unlike ChoiceValueBinding, unknown names go to the parent instead of throwing.
                return super.invokeMethod(name, thisObj, args);
        }

        return undefinedValue();
    }
}
