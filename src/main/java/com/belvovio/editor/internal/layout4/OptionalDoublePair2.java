/*
 * Two optional doubles, each boxed in an Object field, where null marks an unset value. The
 * getters return 0.0 when unset, so callers need hasFirstValue and hasSecondValue to tell unset
 * from zero.
 */
package com.belvovio.editor.internal.layout4;

final class OptionalDoublePair2
{
    private Object firstValue;
    private Object secondValue;

    final double getFirstValue()
    {
        if (hasFirstValue())
        {
            return ((Double)firstValue).doubleValue();
        }
        else
        {
            return 0.0;
        }
    }

    final void setFirstValue(double value)
    {
        // Autoboxed to Double; once set, a value cannot be unset again.
        firstValue = value;
    }

    final double getSecondValue()
    {
        if (hasSecondValue())
        {
            return ((Double)secondValue).doubleValue();
        }
        else
        {
            return 0.0;
        }
    }

    final void setSecondValue(double value)
    {
        secondValue = value;
    }

    final boolean hasFirstValue()
    {
        if (firstValue != null)
        {
            return true;
        }
        return false;
    }

    final boolean hasSecondValue()
    {
        if (secondValue != null)
        {
            return true;
        }
        return false;
    }
}
