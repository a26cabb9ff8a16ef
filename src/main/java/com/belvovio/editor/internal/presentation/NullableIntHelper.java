package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.markup.NullableInt;

/**
 * Helper class to work with nullable ints.
 */
class NullableIntHelper
{
    /**
     * Returns int value of nullable int.
     * @param value the nullable int value.
     * @return Int value.
     */
    public static int toInt(NullableInt value)
    {
        // Null maps to 0.
        if (value == null)
            return 0;
        else
            return value.getValue();
    }

    /**
     * Returns nullable int from value.
     * @param value int value.
     * @return NullableInt
     */
    public static NullableInt toNullable(int value)
    {
        // Zero maps back to null, so an explicit zero value does not survive a round trip through
        // toInt.
        if (value == 0)
            return null;
        else
        {
            NullableInt luid = new NullableInt();
            luid.setValue(value);
            return luid;
        }
    }
}
