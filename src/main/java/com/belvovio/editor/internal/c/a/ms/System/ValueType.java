package com.belvovio.editor.internal.c.a.ms.System;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the ported value types (System.ValueType): copy semantics over the instance fields.
 * Equals compares the fields of two instances of the same class, GetHashCode hashes the first
 * non-null field, ToString gives the type name, as .NET does when a struct overrides none of them.
 */
public abstract class ValueType<T> implements Cloneable {

    protected ValueType() {
    }

    /**
     * Copies every instance field of this value into {@code that}.
     */
    public void CloneTo(T that) {
        if (that == null) {
            throw new NullPointerException("that");
        }
        try {
            for (Field field : instanceFields(getClass())) {
                if (!field.getDeclaringClass().isInstance(that)) {
                    continue;
                }
                field.set(that, field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy of this value (field by field).
     */
    @SuppressWarnings("unchecked")
    public T Clone() {
        return (T) memberwiseClone();
    }

    /**
     * Object.MemberwiseClone: a shallow copy of this instance.
     */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        try {
            for (Field field : instanceFields(getClass())) {
                if (!Objects.equals(field.get(this), field.get(obj))) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            for (Field field : instanceFields(getClass())) {
                Object value = field.get(this);
                if (value != null) {
                    return value.hashCode();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return getClass().getName().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    private static List<Field> instanceFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != ValueType.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
