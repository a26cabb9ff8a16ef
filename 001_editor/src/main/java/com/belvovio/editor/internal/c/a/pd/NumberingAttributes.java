package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Accessor for NumberingElement. Script calls to the blank getter and setter are passed to the
 * base class under different member names.
 */
class NumberingAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(NumberingElement.class);

    private static final KeywordTable functionLookup;

    static {
        // Indices 0 and 1 are the getter and the setter, and both take the same renaming branch.
        functionLookup = new KeywordTable("get_blank", "set_blank");
    }


    @Override
    public void run() {
        addMember("blank", 3);
        addMember("initialNumber", 3);
        addMember("numbered", 3);
        addMember("relevant", 3);
        addMember("use", 3);
        addMember("usehref", 3);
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
        switch (functionLookup.lookup(memberName)) {
            case 0:
            case 1:
                // For example, set_blank becomes set_blankOrNotBlank. All other names reach the
                // base class unchanged.
                memberName = StringExtensions.concat(memberName, "OrNotBlank");
                break;
        }
        return super.invokeMethod(memberName, target, args);
    }
}
