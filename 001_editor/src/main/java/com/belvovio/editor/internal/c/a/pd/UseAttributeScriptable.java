/*
 * Script binding for UseAttributeModel that registers only the use and usehref fields, both with
 * 3, and reports DefaultStyle.type as its parent type; accessor calls go to the inherited
 * invokeMethod.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class UseAttributeScriptable extends PropertyAccessorBase {
    static final RuntimeType scriptType = TypeHelper.getType(UseAttributeModel.class);

    @Override
    public void run() {
        addField("use", 3);
        addField("usehref", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptType;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }
}
