package com.belvovio.editor.internal.reflection2;

import com.belvovio.editor.internal.c.a.i.internal.markup.TypeFormatter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

public class MemberNames {

    /**
     * Get the public fields, methods and constructors for the given class.
     *
     * @param clazz     The class whose field, method and constructor names to get.
     * @param formatter The formatter for field, method and constructor names.
     * @return The field, method and constructor names formatted with the given formatter.
     */
    public static Set<String> getMemberNames(Class clazz, TypeFormatter formatter) {
        // This set is sorted and case-insensitive, so formatted names that differ only in case
        // collapse to one entry.
        Set<String> memberNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // Order matters: on a case-insensitive clash the entry added first is kept, so fields win
        // over constructors, and constructors win over methods.
        memberNames.addAll(getFieldNames(clazz, formatter));
        memberNames.addAll(getConstructorNames(clazz, formatter));
        memberNames.addAll(getMethodNames(clazz, formatter));
        return memberNames;
    }

    /**
     * Get the public constructors for the given class.
     *
     * @param clazz     The class whose constructor names to get.
     * @param formatter The formatter for constructor names.
     * @return The constructor names formatted with the given formatter. In case the given clazz has only a default
     * constructor, empty set is returned.
     */
    public static Set<String> getConstructorNames(Class clazz, TypeFormatter formatter) {
        // Only constructors declared by clazz itself are considered.
        Constructor[] constructors = clazz.getDeclaredConstructors();
        Set<String> allConstructors = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Constructor constructor : constructors) {
            Class[] parameterTypes = constructor.getParameterTypes();
            // Every parameterless constructor is skipped, whether public or not, so a class with
            // only a no-arg constructor yields an empty set.
            if (parameterTypes.length == 0) {
                continue;
            }
            int modifiers = constructor.getModifiers();
            if (!isPublicModifier(modifiers)) {
                continue;
            }
            allConstructors.add(formatter.formatConstructor(constructor));
        }
        return allConstructors;
    }

    /**
     * Get the public methods for the given class.
     *
     * @param clazz     The class whose method names to get.
     * @param formatter The formatter for method names.
     * @return The method names formatted with the given formatter.
     */
    public static Set<String> getMethodNames(Class clazz, TypeFormatter formatter) {
        // Only methods declared in clazz are included; inherited public methods are not.
        Method[] methods = clazz.getDeclaredMethods();
        Set<String> allMethods = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            if (!isPublicModifier(modifiers)) {
                continue;
            }
            allMethods.add(formatter.formatMethod(method));
        }
        return allMethods;
    }

    /**
     * Get the public fields for the given class.
     *
     * @param clazz     The class whose field names to get.
     * @param formatter The formatter for field names.
     * @return The field names formatted with the given formatter.
     */
    public static Set<String> getFieldNames(Class clazz, TypeFormatter formatter) {
        // Only fields declared in clazz are included; inherited public fields are not.
        Field[] fields = clazz.getDeclaredFields();
        Set<String> allFields = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (!isPublicModifier(modifiers)) {
                continue;
            }
            allFields.add(formatter.formatField(field));
        }
        return allFields;
    }

    private static boolean isPublicModifier(int modifiers) {
        return Modifier.isPublic(modifiers);
    }
}
