package com.belvovio.editor.internal.c.a.pd.internal.binding;

import com.belvovio.editor.internal.c.a.pd.internal.typeutil.ClassHelper;

import java.lang.reflect.Constructor;

/**
 * Checks call arguments against a constructor's parameters without converting them.
 */
public final class ArgumentMatcher {
    private ArgumentMatcher() {
    }

    /**
     * True when there is one argument per parameter and each can be passed as it is: null for a
     * reference parameter, or an instance of the parameter's class (a primitive parameter takes
     * its wrapper's instances).
     */
    public static boolean matches(Constructor ctor, Object[] args) {
        Class[] parameterTypes = ctor.getParameterTypes();
        int count = args != null ? args.length : 0;
        if (parameterTypes.length != count)
            return false;
        for (int i = 0; i < count; i++) {
            Class type = parameterTypes[i];
            if (args[i] == null) {
                if (type.isPrimitive())
                    return false;
            } else if (!ClassHelper.toWrapperClass(type).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
