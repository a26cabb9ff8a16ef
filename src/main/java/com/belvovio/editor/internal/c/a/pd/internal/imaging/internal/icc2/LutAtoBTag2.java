/*
 * Variant of LutAtoBTag with primary cleared, which flips the curve array sizes; it accepts only
 * the 'mAB ' type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

class LutAtoBTag2 extends LutAtoBTag
{
    public LutAtoBTag2()
    {
        primary = false;
    }

    @Override
    protected void init()
    {
        if (type != 1832993312) // 'mAB '
        {
            throw new ColorTransformException();
        }
    }
}
