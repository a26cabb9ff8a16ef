/*
 * Script binding for Href objects that exposes two fields, use and usehref, with Href as the base
 * type and DefaultStyle's type as the parent.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class HrefBinding extends PropertyAccessorBase
{
   /**
    * Looked up once at class load.
    */
   static final RuntimeType typeInfo = TypeHelper.getType(Href.class);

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
