/*
 * Script binding for ChoiceValue objects that registers four fields and answers scripted get_/set_
 * calls itself. invokeMethod unwraps the ChoiceValue from thisObj, looks the accessor name up in
 * propertyNames and switches on its position. Getters return at once as wrapped strings, while
 * setters break and then pass the same call on to super.invokeMethod. Names absent from the table
 * throw ScriptTypeError rather than reaching the parent.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChoiceValueBinding extends TemplateNodeResolver {

    static final RuntimeType typeInfo = TypeHelper.getType(ChoiceValue.class);
    /**
     * Case numbers in invokeMethod are positions in this table, so reordering or inserting entries
     * changes which branch handles a name.
     */
    private static final KeywordTable propertyNames = new KeywordTable
            (
                            "get_{default}",
                            "set_{default}",
                            "get_use",
                            "set_use",
                            "get_usehref",
                            "set_usehref",
                            "get_value",
                            "set_value"
);

    @Override
    public void run() {
        addField("{default}", 3);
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
        ChoiceValue bind = (ChoiceValue) thisObj.unwrap();
        switch (propertyNames.indexOf(name))
        {
            case 0:
            {
                return wrapString(bind.getValue());
            }
            case 1:
            {
                // The argument is stored in its toString form, and args must hold at least one
                // element or the indexing throws.
                bind.setValue(args[0].toString());
                break;
            }
            case 2:
            {
                return wrapString(bind.getUse());
            }
            case 3:
            {
                bind.setUse(args[0].toString());
                break;
            }
            case 4:
            {
                return wrapString(bind.getUseHref());
            }
            case 5:
            {
                bind.setUseHref(args[0].toString());
                break;
            }
            // "value" is an alias for "{default}"
            case 6:
            {
                return wrapString(bind.getValue());
            }
            case 7:
            {
                bind.setValue(args[0].toString());
                break;
            }
            default:
                throw new ScriptTypeError("unknown function");
        }

        // Reached only after a setter branch; the parent receives the original name and arguments.
        return super.invokeMethod(name, thisObj, args);
    }
}
