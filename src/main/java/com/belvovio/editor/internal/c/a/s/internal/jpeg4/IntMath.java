/*
 * Small integer helpers; ceilDiv and roundUp assume x >= 0 and y > 0, e.g. ceilDiv(7, 2) = 8 / 2 =
 * 4 and roundUp(13, 8) = 20 - 4 = 16.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg4;

public class IntMath {

    public static int ceilDiv(int x, int y) {
        return (x + y - 1) / y;
    }

    public static int shiftRight(int a, int b) {
        // Arithmetic shift, so the sign is kept: shiftRight(-8, 1) is -4.
        return a >> b;
    }

    public static int roundUp(int x, int y) {
        int t = x + (y - 1);

        return t - (t % y);
    }

}
