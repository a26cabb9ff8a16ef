/*
 * Static helpers that convert boxed numbers between Double, Float and Integer, and return any
 * input they do not convert as the same object. Each converter first screens the value with
 * isNumeric, and toInteger also uses isIntegral so that whole-number types pass through untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.DecimalNumber;

/**
 * Class used for converting numeric values to specific types.
 */
public class NumericConverter {
    /**
     * DecimalNumber counts as numeric but not integral, so toInteger sends it through the double
     * conversion.
     */
    private static boolean isNumeric(Object object) {
        return TypeHelper.isInstance(object, Byte.class) || TypeHelper.isInstance(object, Short.class) ||
                TypeHelper.isInstance(object, Integer.class) || TypeHelper.isInstance(object, Long.class) ||
                TypeHelper.isInstance(object, DecimalNumber.class) || TypeHelper.isInstance(object, Double.class) ||
                TypeHelper.isInstance(object, Float.class);
    }

    /**
     * Byte, Short, Integer and Long count as integral, so toInteger returns these unchanged, even
     * a Long outside the int range.
     */
    private static boolean isIntegral(Object object) {
        return TypeHelper.isInstance(object, Byte.class) || TypeHelper.isInstance(object, Short.class) ||
                TypeHelper.isInstance(object, Integer.class) || TypeHelper.isInstance(object, Long.class);
    }

    /**
     * Only Float and Integer become Double; Byte, Short, Long, DecimalNumber and non-numeric values come
     * back unchanged. Example: Integer 3 gives 3.0.
     */
    public static Object toDouble(Object object) {
        if (!isNumeric(object)) {
            return object;
        }

        if (TypeHelper.isInstance(object, Float.class)) {
            return new Double(TypeHelper.unbox(object, float.class).floatValue());
        }

        if (TypeHelper.isInstance(object, Integer.class)) {
            return new Double(TypeHelper.unbox(object, int.class).intValue());
        }

        return object;
    }

    /**
     * Only Double and Integer become Float; Float, Byte, Short, Long, DecimalNumber and
     * non-numeric values come back unchanged. Example: Double 1.5 gives Float 1.5.
     */
    public static Object toFloat(Object object) {
        if (!isNumeric(object)) {
            return object;
        }

        if (TypeHelper.isInstance(object, Double.class)) {
            return new Float(TypeHelper.unbox(object, double.class).doubleValue());
        }

        if (TypeHelper.isInstance(object, Integer.class)) {
            return new Float(TypeHelper.unbox(object, int.class).intValue());
        }

        return object;
    }

    /**
     * Float, Double and DecimalNumber are read as a double and cut to an int by intValue. Example:
     * Double 2.7 gives Integer 2, and -2.7 gives -2.
     */
    public static Object toInteger(Object object) {
        if (isNumeric(object) && !isIntegral(object)) {
            return new Integer(TypeHelper.unbox(object, double.class).intValue());
        }

        return object;
    }
}
