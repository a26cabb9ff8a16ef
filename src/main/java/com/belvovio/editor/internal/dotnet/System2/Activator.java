/*
 * Builds an instance of a RuntimeType by taking the runtime type of each argument, finding the
 * constructor whose parameters match them, and invoking it with those arguments.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.reflection3.ConstructorInfo2;

public class Activator
{
    public static Object createInstance(RuntimeType type, Object... args)
    {
        RuntimeType[] argTypes = new RuntimeType[args.length];
        for (int i = 0; i < argTypes.length; i++)
        {
            // Each argument must be non-null, since its type comes from getClass.
            argTypes[i] = TypeHelper.getTypeInfo(args[i].getClass());

        }
        ConstructorInfo2 constructor = type.getConstructor(argTypes);

        return constructor.invoke(args);
    }

    public static Object createDefaultInstance(RuntimeType type)
    {
        ConstructorInfo2 constructor = type.getConstructor(new RuntimeType[0]);
        // Accessibility is turned on so that a non-public no-argument constructor can still be
        // invoked.
        constructor.getConstructor().setAccessible(true);
        return constructor.invoke(new Object[0]);
    }
}
