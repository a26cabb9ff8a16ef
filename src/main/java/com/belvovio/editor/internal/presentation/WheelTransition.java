/*
 * Wheel transition value that carries a spokes count. Two values are equal when both are
 * WheelTransition instances with the same inherited value and the same spokes.
 */
package com.belvovio.editor.internal.presentation;

/**
 Represents transition type
*/
public class WheelTransition extends TransitionValueBase implements IWheelTransition
{
    private long spokes;

    WheelTransition(int direction)
    {
        super(direction);
    }

    /**
     Gets the Wheel spokes
    */
    @Override
    public final long getSpokes()
    {
        return spokes;
    }

    @Override
    public final void setSpokes(long value)
    {
        spokes = value;
    }

    @Override
    boolean isEqualTo(ITransitionValueBase value)
    {
        // Anything that is not a WheelTransition compares unequal without reaching equalsWheel.
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(value, WheelTransition.class))
        {
            return equalsWheel((IWheelTransition) value);
        }

        return false;
    }

    final boolean equalsWheel(IWheelTransition value)
    {
        if (value == null)
        {
            return false;
        }

        WheelTransition that = (WheelTransition) value;
        // value is the field inherited from the base class, compared together with spokes.
        return this.value == that.value && spokes == that.spokes;
    }
}
