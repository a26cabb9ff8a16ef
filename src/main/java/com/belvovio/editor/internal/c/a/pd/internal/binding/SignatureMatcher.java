package com.belvovio.editor.internal.c.a.pd.internal.binding;

import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodBase;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ParameterInfo2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Compares method signatures by their parameter types, in order.
 */
public final class SignatureMatcher {
    private SignatureMatcher() {
    }

    /**
     * True when method takes exactly the given Java parameter types, in the same order.
     */
    public static boolean hasParameterTypes(Method method, Class[] parameterTypes) {
        return Arrays.equals(method.getParameterTypes(), parameterTypes);
    }

    /**
     * True when method's parameters have exactly the given runtime types, in the same order.
     */
    public static boolean matchesParameterTypes(MethodBase method, RuntimeType[] parameterTypes) {
        ParameterInfo2[] parameters = method.getParameters();
        if (parameters.length != parameterTypes.length)
            return false;
        for (int i = 0; i < parameters.length; i++) {
            if (!parameters[i].getParameterType().isSameType(parameterTypes[i]))
                return false;
        }
        return true;
    }
}
