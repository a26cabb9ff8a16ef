/*
 * Static helpers that turn flag bits, matrices and colors into the forms used by the rendering
 * classes in this package.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Converter2 {
    /**
     * Remaps two bits and drops all the others: bit 4 sets 2 and bit 2 sets 1. So 6 gives 3, 4
     * gives 2 and 1 gives 0.
     */
    public static int convertFlags(int internalFlags) {
        int flags = 0;

        if ((internalFlags & 4) != 0) {
            flags |= 2;
        }
        if ((internalFlags & 2) != 0) {
            flags |= 1;
        }

        return flags;
    }

    public static Matrix2 toMatrix(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix2) {
        // Copies the six coefficients a to f into a new matrix, so the result is a separate object
        // from the argument.
        return new Matrix2(
                matrix2.getA(),
                matrix2.getB(),
                matrix2.getC(),
                matrix2.getD(),
                matrix2.getE(),
                matrix2.getF());
    }

    public static Color2 toColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color, double opacity) {
        RgbColor rgb = TypeHelper.cast(color, RgbColor.class);
        if (rgb != null) {
            // Opacity is scaled to 0 to 255 and truncated, without clamping: 1.0 gives 255 and 0.5
            // gives 127. Each channel is masked with 0xFF.
            return new Color2(
                    (int) (opacity * 255),
                    rgb.getR() & 0xFF,
                    rgb.getG() & 0xFF,
                    rgb.getB() & 0xFF);
        } else {
            // When the cast yields null, three zero components are returned and the opacity is
            // ignored.
            return new Color2(
                    0,
                    0,
                    0);
        }
    }
}
