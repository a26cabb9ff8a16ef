/*
 * Decides whether constructors and methods accept given arguments or parameter types for
 * reflective lookup. Constructor matching accepts nulls for reference parameters and runs each
 * argument's runtime class through isCompatible, which allows subtyping, boxing, unboxing,
 * treating arrays and ArrayHelper2 types as interchangeable, and widening between numeric
 * primitives via a lookup table. Method matching is stricter and requires each parameter class to
 * equal the given one. Two static maps built once link each primitive, including void, with its
 * wrapper in both directions.
 */
package com.belvovio.editor.internal.c.a.s.internal.reflection;

import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.reflection3.ParameterInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class TypeMatcher {
    // Indexed [source][target] by primitiveCode: char, byte, short, int, long, double, float.
    private static boolean[][] conversionTable = {
            {true, false, false, true, true, true, true},
            {false, true, true, true, true, true, true},
            {false, false, true, true, true, true, true},
            {false, false, false, true, true, true, true},
            {false, false, false, false, true, true, true},
            {false, false, false, false, false, true, false},
            {false, false, false, false, false, true, true}};

    private static final HashMap<Class, Class> boxedTypes = new HashMap<>();
    /**
     * Inverse of boxedTypes, filled in the static block, so wrapper-to-primitive lookups use the
     * same nine pairs.
     */
    private static final HashMap<Class, Class> primitiveTypes = new HashMap<>();

    static {
        boxedTypes.put(byte.class, Byte.class);
        boxedTypes.put(short.class, Short.class);
        boxedTypes.put(int.class, Integer.class);
        boxedTypes.put(long.class, Long.class);
        boxedTypes.put(float.class, Float.class);
        boxedTypes.put(double.class, Double.class);
        boxedTypes.put(boolean.class, Boolean.class);
        boxedTypes.put(char.class, Character.class);
        boxedTypes.put(void.class, Void.class);
        for (Map.Entry entry : boxedTypes.entrySet()) {
            primitiveTypes.put((Class) entry.getValue(), (Class) entry.getKey());
        }
    }

    /**
     * Checks if the constructor matches the arguments.
     */
    public static boolean matchesConstructorArgs(Constructor constructorInfo, Object... args) {
        Class[] constParams = constructorInfo.getParameterTypes();
        if (args.length != constParams.length) {
            return false;
        }

        for (int i = 0; i < args.length; i++) {
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null) {
                if (constParams[i].isPrimitive()) {
                    return false;
                }
                continue;
            }

            // Example: an Integer argument for an int parameter passes through
            // isAssignableToBoxed, since toBoxed(int) is Integer.
            if (!isCompatible(args[i].getClass(), constParams[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the method matches the signature.
     */
    public static boolean matchesSignature(MethodInfo2 method, RuntimeType... sig) {
        // No widening, boxing or subtyping here: each given type must equal the parameter's
        // underlying class.
        ParameterInfo2[] methodParams = method.getParameters();
        if (sig.length != methodParams.length) {
            return false;
        }

        for (int i = 0; i < sig.length; i++) {
            if (!isAssignable(sig[i].getUnderlyingClass(), methodParams[i].getParameterType().getUnderlyingClass())) {
                return false;
            }
        }

        return true;
    }

    public static boolean matchesMethodParams(Method methodInfo, Class<?>... argTypes) {
        Class[] targetTypes = methodInfo.getParameterTypes();
        if (argTypes.length != targetTypes.length) {
            return false;
        }

        for (int i = 0; i < argTypes.length; i++) {
            if (!isAssignable(argTypes[i], targetTypes[i])) {
                return false;
            }
        }

        return true;
    }

    public static boolean isCompatible(final Class<?> source, final Class<?> target) {
        // For a wrapper source and a different primitive target only the last clause can succeed,
        // e.g. Integer to long unboxes to int and the table allows int to long.
        return target.isAssignableFrom(source)
                || source.isPrimitive() && target.isAssignableFrom(toBoxed(source))
                || target.isPrimitive() && isAssignableToBoxed(source, target)
                || target.isArray() && ArrayHelper2.class.isAssignableFrom(source)
                || source.isArray() && ArrayHelper2.class.isAssignableFrom(target)
                || isPrimitiveConvertible(source, target);
    }

    /**
     * Codes match the row and column order of conversionTable; boolean, void and reference types
     * get -1.
     */
    private static byte primitiveCode(Class<?> suspect) {
        if (suspect.equals(char.class)) {
            return 0;
        } else if (suspect.equals(byte.class)) {
            return 1;
        } else if (suspect.equals(short.class)) {
            return 2;
        } else if (suspect.equals(int.class)) {
            return 3;
        } else if (suspect.equals(long.class)) {
            return 4;
        } else if (suspect.equals(double.class)) {
            return 5;
        } else if (suspect.equals(float.class)) {
            return 6;
        }

        return -1;
    }

    public static boolean isPrimitiveConvertible(Class<?> source, Class<?> target) {
        // A reference target needs the exact same class, so no widening applies to wrappers such
        // as Long.
        if (!target.isPrimitive()) {
            return target.equals(source);
        }

        if (!source.isPrimitive()) {
            source = toPrimitive(source);
        }

        // Null here means the source was a reference type with no primitive counterpart.
        if (source == null) {
            return false;
        }

        byte to = primitiveCode(target);
        byte from = primitiveCode(source);

        if (to == -1 || from == -1) {
            return false;
        }

        // Example: from int (3) to double (5) is true; from double (5) to float (6) is false; from
        // char (0) to short (2) is false.
        return conversionTable[from][to];
    }

    /**
     * Plain equality of the two classes, with subtypes not counted.
     */
    public static boolean isAssignable(Class<?> c1, Class<?> c2) {
        return ObjectHelper.areEqual(c1, c2);
    }

    /**
     * Returns null for anything that is not a primitive or void, as HashMap.get does for absent
     * keys.
     */
    public static Class toBoxed(Class<?> primitive) {
        return boxedTypes.get(primitive);
    }

    public static Class toPrimitive(Class<?> boxed) {
        return primitiveTypes.get(boxed);
    }

    /**
     * True only when the first argument is the wrapper of the second, e.g. (Integer, int).
     */
    public static boolean isAssignableToBoxed(Class<?> target, Class<?> boxed) {
        return ObjectHelper.areEqual(target, toBoxed(boxed));
    }
}
