/*
 * Builds a PostScript function body that blends two colors channel by channel over an input taken
 * from the operand stack. It does this by formatting one template three times, once each for red,
 * green and blue, and wraps the result in range checks. Both colors must be set before
 * toPostScript is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * PostScript color function.
 */
public class PostScriptColorFunction implements PostScriptFunction {
    private DrColor colorFrom;
    private DrColor colorTo;

    /**
     * Creates empty function.
     */
    public PostScriptColorFunction() {
    }

    /**
     * Creates function.
     *
     * @param colorFrom Start color.
     * @param colorTo   End color.
     */
    public PostScriptColorFunction(DrColor colorFrom, DrColor colorTo) {
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
    }

    @Override
    public String toPostScript() {
        String prefix = " mul";
        // The template computes (to - from) * t + from, then divides by 255. For example, from 0
        // to 255 at t 0.5 gives 127.5 / 255 = 0.5.
        String scale = Strings.concat(new String[]{
                " {1} {0} sub",
                prefix,
                " {0} add 255 div"
        });

        // interpolate color.
        String interpolate = " pop dup";
        // The stack starts with two values, a and b. After pop and dup it holds a a, and then R is
        // computed from a. The exch dup steps bring a back on top for G, and the last exch does
        // the same for B, leaving R G B. So the lower value is the blend factor, and both values
        // are range-checked first.
        interpolate = Strings.concat(interpolate, Strings.format(scale, new Object[]{Integer.valueOf(colorFrom.getR()), Integer.valueOf(colorTo.getR())}));
        interpolate = Strings.concat(interpolate, " exch dup");
        interpolate = Strings.concat(interpolate, Strings.format(scale, new Object[]{Integer.valueOf(colorFrom.getG()), Integer.valueOf(colorTo.getG())}));
        interpolate = Strings.concat(interpolate, " exch");
        interpolate = Strings.concat(interpolate, Strings.format(scale, new Object[]{Integer.valueOf(colorFrom.getB()), Integer.valueOf(colorTo.getB())}));

        // values below 0 give 256 256 256.
        interpolate = Strings.concat(new String[]{
                "2 copy 0 lt exch 0 lt or { pop pop 256 256 256 } { ",
                interpolate,
                " } ifelse"
        });

        // values above 1 give 256 256 256.
        return Strings.concat(new String[]{
                "2 copy 1 gt exch 1 gt or { pop pop 256 256 256 } { ",
                interpolate,
                " } ifelse "
        });
    }

}
