/*
 * Abstract strategy that picks one MethodBase from candidate matches, given binding flags,
 * argument types and modifiers.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class Binder {

    protected Binder() {
        super();
    }

    public abstract MethodBase selectMethod(int bindingAttr, MethodBase[] match, RuntimeType[] types, Placeholder[] modifiers);

}
