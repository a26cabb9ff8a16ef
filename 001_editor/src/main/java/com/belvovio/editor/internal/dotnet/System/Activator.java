/*
 * Builds objects of a RuntimeType by looking up one of its constructors and invoking it. The
 * public paths either request a parameterless constructor through binding flags or match a
 * constructor to the arguments' runtime types. The private paths look up a constructor the same
 * way, then call setAccessible(true) on the underlying Java constructor before invoking it.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.BoolList;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ConstructorInfo2;

public class Activator {
    public static Object createInstance(RuntimeType type, boolean nonPublic) {
        // The flag mask is 4 combined with 48 when nonPublic is true and 16 otherwise, and the
        // empty type array asks for the parameterless constructor.
        ConstructorInfo2 constructor = type.getConstructor(4 | (nonPublic ? 48 : 16), null, RuntimeType.EMPTY_TYPES, new BoolList[0]);
        if (constructor == null) {
            throw new MissingMethodException2("Cannot access to constructor or parameterless constructor missing\n");
        } else {
            return constructor.invoke(new Object[0]);
        }
    }

    public static Object createInstance(RuntimeType type, Object... args) {
        RuntimeType[] parameterTypes = new RuntimeType[args.length];

        for(int i = 0; i < parameterTypes.length; ++i) {
            // Each type comes from the argument's runtime class, so every argument must be
            // non-null.
            parameterTypes[i] = TypeHelper.fromClass(args[i].getClass());
        }

        ConstructorInfo2 method = type.getConstructor(parameterTypes);
        return method.invoke(args);
    }

    public static Object createPrivateInstance(RuntimeType type) {
        ConstructorInfo2 constructor = type.getConstructor(new RuntimeType[0]);
        constructor.getJavaConstructor().setAccessible(true);
        return constructor.invoke(new Object[0]);
    }

    public static Object createPrivateInstance(RuntimeType runtimeType, Object... args) {
        RuntimeType[] parameterTypes = new RuntimeType[args.length];

        for(int i = 0; i < parameterTypes.length; ++i) {
            parameterTypes[i] = RuntimeTypes.typeOf(args[i]);
        }

        ConstructorInfo2 constructor = runtimeType.getConstructor(parameterTypes);
        constructor.getJavaConstructor().setAccessible(true);
        return constructor.invoke(args);
    }
}
