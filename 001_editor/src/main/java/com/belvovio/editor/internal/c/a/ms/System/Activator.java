/*
 * Creates objects from a reflected Type by finding a matching constructor and invoking it. The
 * zero-argument paths ask the Type for a constructor with no parameters. The argument paths derive
 * the parameter types from the runtime classes of the supplied values. The SetAccessible variants
 * switch off Java access checks on the underlying constructor before invoking it, so non-public
 * constructors can be called.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.ConstructorInfo;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class Activator {
    public static Object createInstance(com.belvovio.editor.internal.c.a.ms.System.Type type, boolean nonPublic) {
        // The flag value is 4|48 = 52 when nonPublic is true and 4|16 = 20 otherwise, so nonPublic
        // only adds bit 32. The empty type array asks for the parameterless constructor.
        ConstructorInfo ctor = type.getConstructor(4 | ((nonPublic) ? 48 : 16), null, com.belvovio.editor.internal.c.a.ms.System.Type.EmptyTypes, new ParameterModifier[0]);
        if (ctor == null) {
            throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
        }

        return ctor.invoke(new Object[0]);
    }

    public static Object createInstance(com.belvovio.editor.internal.c.a.ms.System.Type type, Object... params) {
        com.belvovio.editor.internal.c.a.ms.System.Type[] paramTypes = new com.belvovio.editor.internal.c.a.ms.System.Type[params.length];
        for (int i = 0; i < paramTypes.length; i++) {
            // A null argument fails here with NullPointerException, because getClass is called on
            // each value.
            paramTypes[i] = Operators.typeOf(params[i]
                    .getClass());
        }
        ConstructorInfo ctor = type.getConstructor(paramTypes);
        return ctor.invoke(params);
    }

    public static Object createInstanceSetAccessible(com.belvovio.editor.internal.c.a.ms.System.Type type) {
        ConstructorInfo ctor = type.getConstructor(new com.belvovio.editor.internal.c.a.ms.System.Type[0]);
        ctor.getJavaConstructor().setAccessible(true);
        return ctor.invoke(new Object[0]);
    }

    public static Object createInstanceSetAccessible(com.belvovio.editor.internal.c.a.ms.System.Type type, Object... params) {
        com.belvovio.editor.internal.c.a.ms.System.Type[] paramTypes = new com.belvovio.editor.internal.c.a.ms.System.Type[params.length];
        for (int i = 0; i < paramTypes.length; i++) {
            // Types come from ObjectExtensions.getType here, not from Operators.typeOf as in
            // createInstance.
            paramTypes[i] = ObjectExtensions.getType(params[i]);
        }
        ConstructorInfo ctor = type.getConstructor(paramTypes);
        ctor.getJavaConstructor().setAccessible(true);

        return ctor.invoke(params);
    }
}
