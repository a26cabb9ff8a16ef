/*
 * Reduces a color to gray by averaging its component values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.Color;

public class ColorMath {

    public static Color toGray(Color color) {
        double[] data = color.getData();
        double avrg = average(data);
        return Color.fromGray(avrg);
    }

    /**
     * Null or empty arrays give 0 and a single element is returned as is; [0.2, 0.4, 0.6] gives
     * 0.4.
     */
    public static double average(double[] arr) {
        double result = 0;
        if (arr != null && arr.length != 0) {
            if (arr.length == 1) {
                return arr[0];
            }

            for (double i : arr) {
                result += i;
            }
            result /= arr.length;
        }
        return result;
    }

}
