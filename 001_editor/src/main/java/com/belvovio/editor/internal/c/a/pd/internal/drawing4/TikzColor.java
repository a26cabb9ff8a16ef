/*
 * Stores an RGB color as three floats, each checked to lie in the closed range 0 to 1, and takes
 * its LaTeX color key from LatexUtils.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TikzColor {
    private float blue;
    private float green;
    private float red;

    public TikzColor(float red, float green, float blue) {
        // All three checks run before any field is assigned. An out-of-range value such as 1.5 for
        // green throws ArgumentException2, so no instance is returned.
        verifyColorParameter(red);
        verifyColorParameter(green);
        verifyColorParameter(blue);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    private static void verifyColorParameter(float value) {
        if (value < 0.0f || value > 1.0f) {
            throw new ArgumentException2(StringUtil.concat(new String[]{"Color parameter should be in [0,1] range: ", Single.toText(value)}));
        }
    }

    public float getBlue() {
        return this.blue;
    }

    public float getGreen() {
        return this.green;
    }

    public float getRed() {
        return this.red;
    }

    public String describe() {
        return LatexUtils.colorKey(this);
    }
}
