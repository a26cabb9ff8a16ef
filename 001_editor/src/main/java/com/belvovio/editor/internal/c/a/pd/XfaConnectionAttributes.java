/*
 * Registers the script attributes leader, target, trailer, use and usehref for XfaConnectionObject
 * hosts, and names DefaultStyle's script class as its parent type.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class XfaConnectionAttributes extends PropertyAccessorBase {
    /**
     * Resolved once when the class loads; getBaseType returns this same instance.
     */
    static final RuntimeType scriptClass = TypeHelper.typeOf(XfaConnectionObject.class);

    @Override
    public void run() {
        addProperty("leader", 3);
        addProperty("target", 3);
        addProperty("trailer", 3);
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
