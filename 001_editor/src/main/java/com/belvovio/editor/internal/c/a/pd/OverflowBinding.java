package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Script binding for Overflow. All seven fields are registered with 3, like the other bindings,
 * and are handled entirely by the base class.
 */
class OverflowBinding extends PropertyAccessorBase
{
   static final RuntimeType typeInfo = TypeHelper.getType(Overflow.class);

    @Override
    public void run()
    {
        addField("leader", 3);
        addField("startNew", 3);
        addField("target", 3);
        addField("targetType", 3);
        addField("trailer", 3);
        addField("use", 3);
        addField("usehref", 3);
    }

    @Override
    public RuntimeType getBaseType()
    {
        return typeInfo;
    }

    @Override
    protected RuntimeType getParentType()
    {
        return DefaultStyle.typeInfo;
    }
}
