package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Script accessor that exposes use and usehref on NumericEditFormat objects. Its parent type is
 * DefaultStyle's type.
 */
class ReferenceAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(NumericEditFormat.class);


    @Override
    public void run() {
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
