/*
 * Converts between a pair of shape option values, read as x and y offsets in units of 1/12700, and
 * a distance and angle in degrees, in both directions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class VectorConverter {
    static DoubleFloatPair toPolar(com.belvovio.editor.internal.ppt.records.ShapeOption opt1, com.belvovio.editor.internal.ppt.records.ShapeOption opt2) {
        DoubleFloatPair pair = new DoubleFloatPair();

        long opt1Value = (opt1 != null) ? opt1.getLongValue() : 25400L;
        long opt2Value = (opt2 != null) ? opt2.getLongValue() : 25400L;

        // Only the low 32 bits are used, read as a signed int; a missing option counts as 25400,
        // which gives 2.0.
        double x = (opt1 != null) ? (int) (opt1Value & 0xFFFFFFFFL) / 12700.0 : 2.0;
        double y = (opt2 != null) ? (int) (opt2Value & 0xFFFFFFFFL) / 12700.0 : 2.0;

        pair.doubleValue = MathHelper.sqrt(x * x + y * y);
        // Example: x 1 and y -1 give distance √2 and acos(1/√2) = 45 degrees, which becomes 315
        // because y is negative. With both offsets 0 the division is 0/0, so the NaN angle is
        // reset to 0.
        pair.floatValue = (float) (MathHelper.acos(x / pair.doubleValue) * 180.0 / Math.PI);

        if (y < 0) {
            pair.floatValue = 360 - pair.floatValue;
        }

        if (SingleUtils.isNaN(pair.floatValue)) {
            pair.floatValue = 0;
        }

        return pair;
    }

    static void fromPolar(DoubleFloatPair pair, com.belvovio.editor.internal.ppt.records.PictureEffectRecord glow) {
        com.belvovio.editor.internal.ppt.records.RecordCollection list = glow.getEffectList();

        double dist = pair.doubleValue;
        double rot = pair.floatValue;

        double x = dist * MathHelper.cos(rot * Math.PI / 180.0);
        double y = dist * MathHelper.sin(rot * Math.PI / 180.0);

        // Rounds half away from zero, e.g. x 1.5 gives 19050 + 0.5, truncated to 19050.
        long opt1Value = (long) (x * 12700.0 + 0.5 * MathHelper.sign(x));
        long opt2Value = (long) (y * 12700.0 + 0.5 * MathHelper.sign(y));

        // An option is written only when its value differs from 25400, the value toPolar assumes
        // for a missing option, so a distance of 2 at angle 0 writes just the y option of 0.
        if ((opt1Value & 0xFFFFFFFFL) != 25400L) {
            list.add(new com.belvovio.editor.internal.ppt.records.ShapeOption(517, opt1Value));
        }

        if ((opt2Value & 0xFFFFFFFFL) != 25400L) {
            list.add(new com.belvovio.editor.internal.ppt.records.ShapeOption(518, opt2Value));
        }
    }
}
