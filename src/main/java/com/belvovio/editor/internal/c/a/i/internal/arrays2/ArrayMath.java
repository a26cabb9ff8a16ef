/*
 * Static helpers that step an int within bounds and add up the values of a double array, an int
 * array or a CdrFloatMap.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays2;

import com.belvovio.editor.internal.c.a.i.internal.maps.CdrFloatMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class ArrayMath {
    public static int decrementClamped(int val) {
        // Returns val - 1 only when val exceeds 1, otherwise 0, so 5 gives 4, while 1 and any
        // negative value give 0.
        return (val > 1 ? 1 : 0) != 0 ? val - 1 : 0;
    }

    public static int incrementClamped(int val, int limit) {
        // Returns val + 1 while val is below limit, else limit itself, so with limit 3 both 2 and
        // 7 give 3.
        return (val < limit ? 1 : 0) != 0 ? val + 1 : limit;
    }

    public static double sum(CdrFloatMap src) {
        double result = 0.0d;
        Iterator iterator = src.iterator();
        try {
            while (iterator.hasNext()) {
                CdrFloatMap.Entry current = (CdrFloatMap.Entry) iterator.next();
                result += current.getValue();
            }
        } finally {
            // The iterator is disposed even when the loop throws, but only if it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    public static double sum(double[] src) {
        double result = 0.0d;
        for (double current : src) {
            result += current;
        }
        return result;
    }

    public static double sum(int[] src) {
        // Accumulates in int and widens only on return, so totals beyond the int range wrap
        // around.
        int result = 0;
        for (int current : src) {
            result += current;
        }
        return result;
    }

    private ArrayMath() {
    }
}
