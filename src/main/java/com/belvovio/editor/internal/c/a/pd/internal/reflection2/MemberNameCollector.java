/*
 * Collects the names, as produced by a NameMapper, of public members declared directly on a class,
 * leaving out inherited ones. Each helper walks one member kind through reflection.
 * getPublicMemberNames merges fields, constructors and methods into one sorted, case-insensitive
 * set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection2;

import com.belvovio.editor.internal.c.a.pd.internal.naming.NameMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

public class MemberNameCollector {
    public static Set<String> getPublicMemberNames(java.lang.Class clazz, NameMapper mapper) {
        TreeSet<java.lang.String> set;
        // The case-insensitive comparator makes names that differ only in case count as one entry.
        // Fields are added first, so a field name keeps its spelling over a matching constructor
        // or method name.
        set = new TreeSet<java.lang.String>(String.CASE_INSENSITIVE_ORDER);
        set.addAll(getFieldNames(clazz, mapper));
        set.addAll(getConstructorNames(clazz, mapper));
        set.addAll(getMethodNames(clazz, mapper));
        return set;
    }

    public static Set<String> getConstructorNames(java.lang.Class clazz, NameMapper mapper) {
        final Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        final TreeSet<String> constructorSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Constructor<?> constructor : constructors) {
            // Every parameterless constructor is skipped, public or not, so a class whose only
            // constructors take no parameters contributes no constructor names.
            if (constructor.getParameterTypes().length == 0) { //skip default constructor
                continue;
            }
            if (isPublic(constructor.getModifiers())) {
                constructorSet.add(mapper.getName(constructor));
            }
        }
        return constructorSet;
    }

    public static Set<String> getMethodNames(java.lang.Class clazz, NameMapper mapper) {
        final Method[] methods = clazz.getDeclaredMethods();
        final TreeSet<String> methodSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Method method : methods) {
            if (isPublic(method.getModifiers())) {
                // Overloads mapped to the same name collapse into a single entry.
                methodSet.add(mapper.getName(method));
            }
        }
        return methodSet;
    }

    public static Set<String> getFieldNames(java.lang.Class clazz, NameMapper mapper) {
        final Field[] fields = clazz.getDeclaredFields();
        final TreeSet<String> fieldSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Field field : fields) {
            if (isPublic(field.getModifiers())) {
                fieldSet.add(mapper.getName(field));
            }
        }
        return fieldSet;
    }

    private static boolean isPublic(int modifiers) {
        return Modifier.isPublic(modifiers);
    }
}
