/*
 * Supplies PredictorFilter's paeth filter with a prediction for each byte from its left, upper and
 * upper-left neighbours.
 */
package com.belvovio.editor.internal.c.a.e.internal.filters;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Paeth predictor: picks whichever of left, up and up-left is closest to left + up - up-left.
 */
class PaethPredictor {
    public static byte predict(byte _left, byte _up, byte _up_left) {
        // Masking treats each byte as 0–255, so the estimate ranges from -255 to 510.
        int left = _left & 0xff;
        int up = _up & 0xff;
        int up_left = _up_left & 0xff;

        int init = left + up - up_left;
        int left_distance = MathHelper.abs(init - left);
        int up_distance = MathHelper.abs(init - up);
        int up_left_distance = MathHelper.abs(init - up_left);

        // Ties favour left, then up: for left 10, up 20 and up_left 15 the estimate is 15 and the
        // distances are 5, 5 and 0, so 15 is returned.
        if (left_distance <= up_distance && left_distance <= up_left_distance)
            return (byte) left;
        if (up_distance <= up_left_distance)
            return (byte) up;
        else
            return (byte) up_left;
    }
}
