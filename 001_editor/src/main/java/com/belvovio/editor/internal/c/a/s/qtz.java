/*
 * Gives bn a fixed set of metrics, built around a size passed in at construction. Most overrides
 * return a constant scaled by 0.22 through the static w9. The two integer overrides return raw
 * constants without scaling.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.e0.it;

class qtz extends bn
{
    public qtz(float size)
    {
        super(new it(bol.w9().eb(), size, 3));
    }

    @Override
    public final float ut()
    {
        // For example, 1200 scales to 264.
        return this.w9(1200);
    }

    @Override
    public final float dz()
    {
        return this.w9(1070);
    }

    @Override
    public final float v6()
    {
        return this.w9(133);
    }

    @Override
    public final float po()
    {
        return this.w9(133);
    }

    @Override
    public final float eb()
    {
        return this.w9(585);
    }

    @Override
    public final float xb()
    {
        return this.w9(133);
    }

    @Override
    public final float q0()
    {
        return this.w9(800);
    }

    @Override
    public final float b4()
    {
        return this.w9(750);
    }

    @Override
    public final float ng()
    {
        return this.w9(239);
    }

    @Override
    public final float it()
    {
        return this.w9(750);
    }

    @Override
    public final float mp()
    {
        return this.w9(85);
    }

    @Override
    public final int ix()
    {
        // Returned as is, not passed through the 0.22 scale used by the float metrics.
        return 68;
    }

    @Override
    public final int kq()
    {
        return 80;
    }

    @Override
    public final float kx()
    {
        return this.w9(418);
    }

    @Override
    public final float x6()
    {
        return this.w9(760);
    }

    @Override
    public final float p6()
    {
        return this.w9(320);
    }

    @Override
    public final float me()
    {
        return this.w9(133);
    }

    @Override
    public final float c9()
    {
        return this.w9(166);
    }

    /**
     * A plain multiply with no rounding: 133 gives 29.26, and the sign of the input is kept.
     */
    public static float w9(float px)
    {
        return 0.22f * px;
    }
}
