/*
 * Registers the script attributes use and usehref for XfaHrefObject hosts, with DefaultStyle's
 * script class as parent type.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class XfaHrefAttributes extends PropertyAccessorBase {
    /**
     * Computed once at class load and returned by getBaseType.
     */
    static final RuntimeType scriptClass = TypeHelper.typeOf(XfaHrefObject.class);

    @Override
    public void run() {
        addProperty("use", 3);
        addProperty("usehref", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptClass;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.scriptClass;
    }
}
