package com.belvovio.editor.internal.layout4;

final class RatioConstraint extends ScalarLength
{
    private float scale;

    public RatioConstraint(float scale)
    {
        this.scale = scale;
    }


    /**
     * Acts only when both limits are finite, and lowers the side that is larger relative to scale.
     * With scale 2, a at 10 and b at 4, 10 > 8, so a is set to 8; with a at 6, b is set to 3.
     */
    @Override
    public final void applyTo(BorderLine a, BorderLine b, LayoutContext2 layoutContext)
    {
        if (!Float.isInfinite(a.getLimitValue()) && !Float.isInfinite(b.getLimitValue()))
        {
            if (a.getLimitValue() > b.getLimitValue() * scale)
            {
                layoutContext.getFrame().setValue(b.getLimitValue() * scale, a);
            }
            else
            {
                layoutContext.getFrame().setValue(a.getLimitValue() / scale, b);
            }
        }
    }

    @Override
    public final boolean isZero()
    {
        return true;
    }

}
