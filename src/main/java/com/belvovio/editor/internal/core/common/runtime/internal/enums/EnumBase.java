package com.belvovio.editor.internal.core.common.runtime.internal.enums;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The base of ported enums under the full name that this package's enums extend; registration
 * (register, EnumRegistration, ConstantEnumBuilder, ValueInfo, FlagsInfo) and the lookups are
 * those of the shared EnumBase. An instance holds one int value of its enum type; two instances of
 * the same type with the same value are equal.
 */
public abstract class EnumBase<T extends EnumBase<T>> extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    private int value;

    protected EnumBase() {
    }

    protected EnumBase(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Registers the public static final int constants of type with the shared EnumBase, so that
     * getName, getValue and isDefined know its names and values.
     */
    protected static void registerType(Class<? extends EnumBase> type) {
        register(new Registration(type));
    }

    /**
     * The same as registerType; the name under which most enum classes register themselves.
     */
    protected static void register(Class<? extends EnumBase> type) {
        registerType(type);
    }

    /**
     * The instance of type with the given value: the public static constant holding it, else a new
     * instance made by the type's (int) constructor (a combination of flags has no constant).
     */
    public static <T extends EnumBase<T>> T of(int value, Class<T> type) {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() == type && Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
                try {
                    T constant = type.cast(field.get(null));
                    if (constant != null && constant.getValue() == value) {
                        return constant;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor(int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " has no value " + value, e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((EnumBase<?>) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    private static final class Registration extends EnumRegistration {
        Registration(Class<? extends com.belvovio.editor.internal.dotnet.System2.EnumBase> type) {
            super(type, Integer.class);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getType() == int.class && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)
                        && Modifier.isPublic(modifiers)) {
                    try {
                        addValue(field.getName(), field.getInt(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
