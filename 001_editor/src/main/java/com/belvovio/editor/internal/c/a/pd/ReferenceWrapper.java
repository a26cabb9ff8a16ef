/*
 * Script binding for ReferenceNode. init registers only use and usehref, whose get_/set_ calls
 * PropertyAccessorBase serves from the node's attributes, and DefaultStyle's type is the parent
 * type.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ReferenceWrapper extends PropertyAccessorBase {
    final static RuntimeType type = TypeHelper.typeOf(ReferenceNode.class);

    @Override
    public void init() {
        addField("use", 3);
        addField("usehref", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return type;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }
}
