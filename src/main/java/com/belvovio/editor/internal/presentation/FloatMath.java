package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class FloatMath {
    /**
     * Clamping Minimum, Maximum Method.
     *
     * @param a The current value.
     * @param l The lower value.
     * @param h The upper value.
     * @return Result Value.
     */
    public static float clamp(float a, float l, float h) {
        return MathHelper.max(a, MathHelper.max(l, h));
    }
}
