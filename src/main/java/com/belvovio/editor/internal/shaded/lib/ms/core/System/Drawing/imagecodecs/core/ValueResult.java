/*
 * Holds an int value together with a success flag and an error message; copying, equality and
 * hashing are all based on these three public fields.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Shows result of the operation and an error message in case of error.
 **/
public class ValueResult extends Struct<ValueResult>{
    /**
     * The success.
     **/
    public boolean Success;
    /**
     * The value.
     **/
    public int Value;
    /**
     * The error message.
     **/
    public String ErrorMessage;

    @Override
    public void CloneTo(ValueResult target)
    {
        // The message string is shared by reference rather than duplicated.
        target.Success = this.Success;
        target.Value = this.Value;
        target.ErrorMessage = this.ErrorMessage;
    }

    @Override
    public ValueResult Clone()
    {
        ValueResult v = new ValueResult();
        this.CloneTo(v);
        return v;
    }

    @Override
    public Object clone()
    {
        return this.Clone();
    }

    private boolean EqualsByValue(ValueResult obj)
    {
        return ((obj.Success == this.Success) && (obj.Value == this.Value) && ObjectExtensions.equals(obj.ErrorMessage, this.ErrorMessage));
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj))
        {
            return true;
        }

        if ((obj instanceof ValueResult))
        {
            return EqualsByValue((ValueResult)obj);
        }

        return false;
    }

    /**
     * obj1 must not be null, since its instance equals is called.
     */
    public static boolean equals(ValueResult obj1, ValueResult obj2)
    {
        return obj1.equals(obj2);
    }

    @Override
    public int hashCode()
    {
        // Folds the three fields in the same order with a multiplier of 31, so results that are
        // equal by equals hash alike; Success true, Value 5 and a null message give ((1 * 31) + 5)
        // * 31 = 1116.
        int hashCode = 0;
        hashCode = (31 * hashCode) + (Success ? 1:0);
        hashCode = (31 * hashCode) + this.Value;
        hashCode = (31 * hashCode) + (ErrorMessage != null ? ErrorMessage.hashCode() : 0);
        return hashCode;
    }
}
