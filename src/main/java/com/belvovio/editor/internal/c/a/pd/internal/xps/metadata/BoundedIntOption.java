/*
 * An integer parameter initializer that stores its default as an IntValue and then rejects it
 * unless it lies within getMinimum..getMaximum and is a multiple of getStep. Subclasses narrow
 * these limits by overriding the three getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class BoundedIntOption extends ParameterInit
{
    public BoundedIntOption(String name, int defaultValue)
    {
        super(name, new IntValue(defaultValue));
        validate(defaultValue);
    }

    public int getMinimum()
    {
        return 1;
    }

    public int getMaximum()
    {
        return Integer.MAX_VALUE;
    }

    public int getStep()
    {
        return 1;
    }

    private void validate(int value)
    {
        // The bounds are inclusive: with the default getters, 0 fails with range 1-2147483647 and
        // 1 passes.
        if (value < getMinimum() || value > getMaximum()) {
            throw new IllegalArgumentException(StringUtil.format("Parameter value is out of range ({0}-{1}): {2}.", getMinimum(), getMaximum(), value));
        }
        if (getStep() == 1) {
            return;
        }
        // The value must be a whole multiple of the step.
        float ratio = TypeHelper.toFloat(value, 9) / getStep();
        // When the ratio is whole, its ceiling and floor agree. A ratio of 2.5 has ceiling 3 and
        // floor 2 and is rejected, while 2.0 passes.
        if (!DoubleHelper.equalsDouble(Math.ceil(ratio), Math.floor(ratio))) {
            throw new IllegalArgumentException(StringUtil.format("Parameter value is not a multiple of {0}: {1}", getStep(), value));
        }
    }
}
