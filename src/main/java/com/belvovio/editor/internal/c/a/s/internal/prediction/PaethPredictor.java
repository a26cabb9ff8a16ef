/*
 * Returns whichever of left a, up b or upper-left c lies closest to a + b - c, all read unsigned;
 * ties favour a, then b.
 */
package com.belvovio.editor.internal.c.a.s.internal.prediction;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * <summary>
 * The PNG Paeth filter type predictor.
 * </summary>
 */
public class PaethPredictor
{
    public static byte predict(byte a, byte b, byte c)
    {
        int p = (a & 0xff) + (b & 0xff) - (c & 0xff);
        int pa = MathHelper.abs(p - (a & 0xff));
        int pb = MathHelper.abs(p - (b & 0xff));
        int pc = MathHelper.abs(p - (c & 0xff));

        // For a = 10, b = 20, c = 5: p = 25 and the distances are 15, 5 and 20, so b is returned.
        if (pa <= pb && pa <= pc)
        {
            return a;
        }
        else
        {
            return pb <= pc ? b : c;
        }
    }
}
