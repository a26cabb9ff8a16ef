package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the enum-like value types: an int code, compared by type and code. A type registers
 * itself once its constants are built, so that toString gives the name of the constant holding a
 * code (the first one declared), as an enum's name.
 */
public abstract class EnumValue<T extends EnumValue<T>> {
    private static final Map<Class<?>, Map<Integer, String>> NAMES = new ConcurrentHashMap<Class<?>, Map<Integer, String>>();

    private final int value;

    protected EnumValue() {
        this(0);
    }

    protected EnumValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Records the names of the public static constants of type that hold an instance of it.
     */
    public static void register(Class<?> type) {
        Map<Integer, String> names = new LinkedHashMap<Integer, String>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers) || field.getType() != type) {
                continue;
            }
            try {
                EnumValue<?> constant = (EnumValue<?>) field.get(null);
                if (constant != null && !names.containsKey(constant.value)) {
                    names.put(constant.value, field.getName());
                }
            } catch (IllegalAccessException e) {
                // a public field of a public type is readable; a nested private type is skipped
            }
        }
        NAMES.put(type, names);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((EnumValue<?>) obj).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        Map<Integer, String> names = NAMES.get(getClass());
        String name = names == null ? null : names.get(this.value);
        return name != null ? name : Integer.toString(this.value);
    }
}
