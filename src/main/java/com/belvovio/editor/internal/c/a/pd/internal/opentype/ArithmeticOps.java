/*
 * Static double arithmetic helpers that wrap the basic operators, with abs and sqrt passed to
 * MathUtil.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class ArithmeticOps {
    public static double add(double obj1, double obj2) {
        return obj1 + obj2;
    }

    public static double subtract(double obj1, double obj2) {
        return obj1 - obj2;
    }

    public static double abs(double obj1) {
        return MathUtil.abs(obj1);
    }

    public static double negate(double obj1) {
        return -obj1;
    }

    public static double divide(double obj1, double obj2) {
        // Plain double division never throws: 1/0 gives Infinity and 0/0 gives NaN.
        return obj1 / obj2;
    }

    public static double multiply(double obj1, double obj2) {
        return obj1 * obj2;
    }

    public static double sqrt(double obj) {
        return MathUtil.sqrt(obj);
    }
}
