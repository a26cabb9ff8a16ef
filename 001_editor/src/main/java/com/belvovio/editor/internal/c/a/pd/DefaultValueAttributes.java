package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Accessor for DefaultValueElement in which "{default}" and "value" read and write the same stored
 * value.
 */
class DefaultValueAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(DefaultValueElement.class);

    private static final KeywordTable functionLookup;

    static {
        // Order fixes the case labels: 0 and 1 are the getters and 2 and 3 the setters. Each pair
        // shares one branch.
        functionLookup = new KeywordTable("get_{default}", "get_value", "set_{default}", "set_value");
    }


    @Override
    public void run() {
        addMember("{default}", 3);
        addMember("use", 3);
        addMember("usehref", 3);
        addMember("value", 3);
    }


    @Override
    public RuntimeType getBaseType() {
        return elementType;
    }


    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.elementType;
    }

    @Override
    protected ScriptValue invokeMethod(String memberName, ScriptValue target, ScriptValue[] args) {
        DefaultValueElement element = (DefaultValueElement) target.toObject();

        switch (functionLookup.lookup(memberName)) {

            case 0:
            case 1:
                return wrapValue(element.getValue());


            case 2:
            case 3:
                // Only args[0] is read and stored as a string, so a setter call with no arguments
                // throws. The setter returns undefined, not the new value.
                element.setValue(args[0].toString());
                return undefinedValue();
        }
        // Names outside the table are handled by the base class.
        return super.invokeMethod(memberName, target, args);
    }
}
