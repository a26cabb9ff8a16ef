package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Accessor for TypeElement that exposes type, use and usehref. Its parent type is DefaultStyle's
 * type.
 */
class ElementTypeAttributes extends PropertyAccessorBase {
    static final RuntimeType elementType = TypeHelper.getType(TypeElement.class);


    @Override
    public void run() {
        addMember("type", 3);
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
