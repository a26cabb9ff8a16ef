package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;

/**
 * Script class with a single read-only member, className, which is served through the
 * get_className function.
 */
class ClassNameFunctionSchema extends ScriptClassBase {
    static final RuntimeType elementType = TypeHelper.getType(Object.class);

    private static final KeywordTable functionLookup;

    static {
        // The index in this table is the case label in invokeMethod, so get_className must stay at
        // position 0.
        functionLookup = new KeywordTable("get_className");
    }


    @Override
    public void run() {
        addMember("className", 1);
    }


    @Override
    public RuntimeType getBaseType() {
        return elementType;
    }

    @Override
    protected ScriptValue invokeMethod(String memberName, ScriptValue target, ScriptValue[] args) {
        // The cast runs before the name is looked up, so a target that is not a ClassInstance
        // fails here even when the name is unknown.
        ClassInstance instance = (ClassInstance) target.toObject();

        switch (functionLookup.lookup(memberName)) {
            case 0:
                return wrapValue(instance.getClassName());
        }
        // Every name except get_className, including any setter, ends here.
        throw new ScriptTypeError("unknown function");
    }
}
