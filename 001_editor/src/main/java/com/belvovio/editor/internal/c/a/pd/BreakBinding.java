/*
 * Script binding for Break objects: run registers twelve property names with addField, each
 * passing 3, getBaseType reports the Break runtime type and getParentType gives DefaultStyle's
 * type as the parent.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class BreakBinding extends PropertyAccessorBase
{
   /**
    * Resolved once when the class loads and returned by every getBaseType call.
    */
   static final RuntimeType typeInfo = TypeHelper.getType(Break.class);

    @Override
    public void run()
    {
        addField("after", 3);
        addField("afterTarget", 3);
        addField("before", 3);
        addField("beforeTarget", 3);
        addField("bookendLeader", 3);
        addField("bookendTrailer", 3);
        addField("overflowLeader", 3);
        addField("overflowTarget", 3);
        addField("overflowTrailer", 3);
        addField("startNew", 3);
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
