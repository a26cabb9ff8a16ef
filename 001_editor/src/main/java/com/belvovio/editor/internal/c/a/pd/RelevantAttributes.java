package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Accessor for RelevantElement that adds relevant to the use and usehref pair. Its parent type is
 * DefaultStyle's type.
 */
class RelevantAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(RelevantElement.class);


    @Override
    public void run() {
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
}
