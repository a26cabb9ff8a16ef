/*
 * Turns a CSS font-weight value into one of the nine weights named in FontWeight2 by reading its
 * number and snapping it to the nearest hundred.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts6;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontWeightConverter {

    public static int weightOf(CSSValue value) {
        // The value must be a CSSPrimitiveValue or the cast throws; its float is rounded to an int
        // by TypeHelper.round before snapping.
        return roundWeight(TypeHelper.round(Float.valueOf(((CSSPrimitiveValue) value).getFloatValue(1)), 13));
    }

    /**
     * Boundaries round half up: 149 gives 100, 150 gives 200, 849 gives 800, and 850 through 1000
     * all give 900; negatives and values over 1000 throw.
     */
    public static int roundWeight(int value) {
        if (value < 0) {
            throw new ArgumentException2("value must be between 0 and 1000 inclusively.", "value");
        } else if (value < 150) {
            return 100;
        } else if (value < 250) {
            return 200;
        } else if (value < 350) {
            return 300;
        } else if (value < 450) {
            return 400;
        } else if (value < 550) {
            return 500;
        } else if (value < 650) {
            return 600;
        } else if (value < 750) {
            return 700;
        } else if (value < 850) {
            return 800;
        } else if (value <= 1000) {
            return 900;
        } else {
            throw new ArgumentException2("value must be between 0 and 1000 inclusively.", "value");
        }
    }
}
