/*
 * Script binding for ItemLink objects that exposes the use and usehref fields, with ItemLink as
 * the base type and DefaultStyle's type as the parent.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ItemLinkBinding extends PropertyAccessorBase
{
   /**
    * Cached once at class load.
    */
   static final RuntimeType typeInfo = TypeHelper.getType(ItemLink.class);

    @Override
    public void run()
    {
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
