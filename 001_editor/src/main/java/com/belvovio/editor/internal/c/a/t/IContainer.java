/*
 * Typed get and set over a key-based value store: each accessor turns a Key into a FieldDescriptor
 * and passes it to the abstract getValue2 or setValue, which subclasses implement to hold the
 * actual values. Keys for Date, UUID and BigDecimal fields also supply their own descriptors, so
 * the same field can be read or written as DateTime, Guid or Decimal instead of the Java type.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.api.tasks.private_.ms.System.Decimal;
import com.belvovio.editor.internal.core.api.tasks.private_.ms.System.Guid;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

abstract class IContainer<K>
{
    <T> T get(Key<T, K> key)
    {
        return getValue2(key.getDescriptor());
    }

    abstract <T> T getValue2(FieldDescriptor<T, K, ?> fd);

    final DateTime getDate(Key<Date, K> key)
    {
        return getValue2(key.getDateDescriptor());
    }

    final Guid getUuid(Key<UUID, K> key)
    {
        return getValue2(key.getGuidDescriptor());
    }

    final Decimal getDecimal(Key<BigDecimal, K> key)
    {
        return getValue2(key.getDecimalDescriptor());
    }

    /**
     * The class argument does not change the lookup; this returns exactly what getDecimal returns
     * for the same key.
     */
    final Decimal getDecimalAs(Class<Decimal> cls, Key<BigDecimal, K> key)
    {
        return getValue2(key.getDecimalDescriptor());
    }

    <T> T getAs(Class<T> cls, Key<T, K> key)
    {
        return getValue2(key.getDescriptor());
    }

    <T> void set(Key<T, K> key, T value)
    {
        setValue(key.getDescriptor(), value);
    }

    <T> void setAs(Class<T> cls, Key<T, K> key, T value)
    {
        setValue(key.getDescriptor(), value);
    }

    abstract <T> void setValue(FieldDescriptor<T, K, ?> fd, T value);

    final void setDecimal(Key<BigDecimal, K> key, Decimal value)
    {
        setValue(key.getDecimalDescriptor(), value);
    }

    final void setUuid(Key<UUID, K> key, Guid value)
    {
        setValue(key.getGuidDescriptor(), value);
    }

    /**
     * The primitive is wrapped in a new NullableBool, so this setter never passes null to
     * setValue.
     */
    final void setNullableBool(Key<NullableBool, K> key, boolean value)
    {
        setValue(key.getDescriptor(), new NullableBool(value));
    }

    final void setDate(Key<Date, K> key, DateTime value)
    {
        setValue(key.getDateDescriptor(), value);
    }

    /**
     * Unwraps the NullableBool into the Boolean field; a null argument throws NullPointerException
     * here.
     */
    final void setBoolean(Key<Boolean, K> key, NullableBool value)
    {
        setValue(key.getDescriptor(), value.getValue());
    }

    final void setDecimalAs(Class<Decimal> cls, Key<BigDecimal, K> key, Decimal value)
    {
        setValue(key.getDecimalDescriptor(), value);
    }

    final void setDateAs(Class<DateTime> cls, Key<Date, K> key, DateTime value)
    {
        setValue(key.getDateDescriptor(), value);
    }

    final DateTime getDateAs(Class<DateTime> dateClass, Key<Date, K> key)
    {
        return getValue2(key.getDateDescriptor());
    }
}
