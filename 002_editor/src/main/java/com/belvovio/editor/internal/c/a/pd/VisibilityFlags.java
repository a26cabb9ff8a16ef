/*
 * Script object whose four registered members read as fixed numbers: visible 1, hidden 2, noView 3
 * and noPrint 4. invokeMember never uses the target or the arguments.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.scriptvalues.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;

class VisibilityFlags extends com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptClassBase {

    /**
     * getType reports the DrawtoCommandReturn type for these members.
     */
    private static final Element2 TYPE = TypeHelper.typeOf(DrawtoCommandReturn.class);

    @Override
    public void initialize() {
        registerMember("visible", 1);
        registerMember("hidden", 1);
        registerMember("noPrint", 1);
        registerMember("noView", 1);
    }

    @Override
    public Element2 getType() {
        return TYPE;
    }

    @Override
    protected ScriptValue invokeMember(String memberName, ScriptValue target, ScriptValue[] args) {
        if ("get_noView".equals(memberName))
            return createValue(3.0);
        
        if ("get_hidden".equals(memberName))
            return createValue(2.0);
        
        if ("get_visible".equals(memberName))
            return createValue(1.0);
        
        if ("get_noPrint".equals(memberName))
            return createValue(4.0);
        
        // Any other member name, including a setter, yields 0 rather than the undefined value.
        return createValue(0.0);
    }
}
