/*
 * Wraps an optional value together with a hasValue flag, so an empty instance can be told apart
 * from one that holds a value. The no-argument constructor makes an empty instance, and the value
 * constructor rejects null. Equality, hashing and text output treat an empty instance like null.
 * Every copy goes through copyTo, which transfers both fields together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@Attribute2
public class Nullable<T> extends CloneableBase
{
    //#region Members

    private T value;

    public final T getValue()
    {
        if (!hasValue)
        {
            throw new InvalidOperationException("Nullable object must have a value.");
        }

        return value;
    }

    private boolean hasValue;

    public final boolean hasValue()
    {
        return this.hasValue;
    }

    //#endregion

    //#region Constructor

    public Nullable()
    {
    }

    public Nullable(T value)
    {
        if (value == null)
        {
            throw new InvalidOperationException("Nullable object must have a value.");
        }
    
        this.value = value;
        this.hasValue = true;
    }

    //#endregion

    //#region Methods

    public final T getValueOrDefault(Class<?> classToCreateDefault)
    {
        // When empty, returns a default created by TypeHelper for the given class rather than
        // null.
        return hasValue() ? value : (T) TypeHelper.createDefault(classToCreateDefault);
    }

    public final T getValueOrElse(T defaultValue)
    {
        return hasValue() ? value : defaultValue;
    }

    public boolean equals(Object obj)
    {
        // An empty instance equals null or another empty Nullable. A filled one compares its value
        // with the other Nullable's value, or directly with a non-Nullable argument, so a Nullable
        // holding 5 equals 5.
        boolean isObjNullable = obj == null || obj instanceof Nullable && !((Nullable)obj).hasValue();
        if (!hasValue)
        {
            return isObjNullable;
        }
        else if (isObjNullable)
        {
            return false;
        }
        else
        {
            if (obj instanceof Nullable)
            {
                return value.equals(((Nullable) obj).value);
            }
            else
            {
                return value.equals(obj);
            }
        }
    }

    public int hashCode()
    {
        if (!hasValue)
            return 0;

        return value.hashCode();
    }

    public String toString()
    {
        if (!hasValue)
            return "";

        return value.toString();
    }

    /**
     * Copies content of the object to the target.
     *
     * @param target object that receives the copy
     */
    public void copyTo(Nullable<T> target)
    {
        // Copies both fields into target; the wrapped value is shared by reference, not cloned.
        target.hasValue = hasValue;
        target.value = value;
    }

    public Nullable<T> copyValue()
    {
        Nullable<T> copy = new Nullable();
        copyTo(copy);
        return copy;
    }

    public Object clone()
    {
        return copyValue();
    }

    //#endregion

    //#region Static Methods

    public static boolean valuesEqual(Nullable o1, Nullable o2)
    {
        // o1 must be non-null because equals is called on it; o2 may be null.
        return o1.equals(o2);
    }

    //#endregion

    @Override
    public Object Clone()
    {
        return copyValue();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((Nullable<T>) target);
    }
}
