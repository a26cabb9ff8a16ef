/*
 * A length that applies itself to a border line. fromFloat returns a NullFieldHandler for a scalar
 * that NumberUtil counts as zero and a RatioConstraint for any other value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class ScalarLength
{
    public abstract void applyTo(BorderLine paragraphStyles, BorderLine out, LayoutContext2 context);

    public abstract boolean isZero();

    public static ScalarLength fromFloat(float scalar)
    {
        if (NumberUtil.isZero(scalar))
        {
            return new NullFieldHandler();
        }

        return new RatioConstraint(scalar);
    }
}
