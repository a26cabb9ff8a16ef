package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.MethodAccessException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.Invoker;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;

/// <summary>
/// Contains methods to create types of objects locally
/// </summary>
public class Activator {

	/**
	 * For a primitive class, returns a zero-like default instead of looking for a constructor.
	 * Otherwise uses the parameterless constructor allowed by the access mask, and throws
	 * MethodAccessException if none is found.
	 */
	public static Object newInstance(TypeInfo2 type, boolean publicOnly) {
        Class cls = type.getNativeClass();
        if (cls.isPrimitive()) {
            return defaultPrimitive(cls);
        }
        // binding mask for the parameterless constructor lookup
        int accessMask = publicOnly ? 48 : 16;
        Invoker ci = type.getConstructorWithBinder(4 | accessMask, null, TypeInfo2.emptyTypes, new ParameterModifier[0]);
        if (ci == null) {
            throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
        }
        Object o = ci.invoke(new Object[0]);
        return o;
    }

    /**
     * Provides default values for primitive types
     */
    private static Object defaultPrimitive(Class cls) {
        // Wrapper classes are not primitive and are rejected here.
        if (!cls.isPrimitive()) {
            throw new ArgumentException(cls.getName() + " is not a primitive class!");
        }
        if (cls == java.lang.Boolean.class) {
            return false;
        } else if (cls == java.lang.Boolean.TYPE) {
            return false;
        } else if (cls == java.lang.Double.TYPE) {
            return 0.0;
        } else if (cls == java.lang.Float.TYPE) {
            return 0.0f;
        } else if (cls == java.lang.Integer.TYPE) {
            return 0;
        } else if (cls == java.lang.Short.TYPE) {
            return (short) 0;
        } else if (cls == java.lang.Byte.TYPE) {
            return (byte) 0;
        } else if (cls == java.lang.Long.TYPE) {
            return 0l;
        } else if (cls == java.lang.Character.TYPE) {
            return '\0';
        } else {
            // The only primitive class left is void, which has no value, so it maps to null.
            return null;
        }
    }

    /**
     * The constructor is matched on the runtime class of each argument. A null argument is matched
     * as Object.
     */
    public static Object newInstanceWithArgs(TypeInfo2 type, Object... args) {
        TypeInfo2[] params = new TypeInfo2[args.length];
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null) {
                params[i] = TypeCache.getType(args[i].getClass());
            } else {
                params[i] = TypeCache.getType(java.lang.Object.class);
            }
        }
        Invoker m = type.getConstructor(params);
        return m.invoke(args);
    }

    /**
     * Parameter types come from the caller rather than from the arguments, so null arguments do
     * not affect which constructor is chosen.
     */
    public static Object newInstanceUsing(TypeInfo2 type, Object[] args, TypeInfo2[] params) {
        Invoker m = type.getConstructor(params);
        return m.invoke(args);
    }

    /**
     * setAccessible(true) allows a non-public parameterless constructor to be invoked.
     */
    public static Object newPrivateInstance(TypeInfo2 type) {
        int mask = 52;
        Invoker m = type.getConstructorWithBinder(mask, null, new TypeInfo2[0], null);
        m.getHandle().setAccessible(true);
        return m.invoke(new Object[0]);
    }

    /**
     * Parameter types come from TypeResolver.getTypeOf for each argument, then a possibly
     * non-public constructor is made accessible and invoked.
     */
    public static Object newPrivateInstanceWithArgs(TypeInfo2 type, Object... args) {
        TypeInfo2[] params = new TypeInfo2[args.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = TypeCache.getType(TypeResolver.getTypeOf(args[i]).getJavaClass());
        }
        int mask = 52;
        Invoker m = type.getConstructorWithBinder(mask, null, params, null);
        m.getHandle().setAccessible(true);
        return m.invoke(args);
    }
}
