/*
 * Turns a sequence of gradient stops into one stitched PostScript program. The constructor builds
 * one segment per neighbouring pair of stops and wraps the segments in a
 * `PostScriptStitchFunction`. `toPostScript` returns that function's output unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.layout4.GradientStop;

public class StitchingFunctionBuilder implements PostScriptSource {

    private GradientStop[] stops;
    private PostScriptSource function;

    public StitchingFunctionBuilder(GradientStop[] stops) {
        this.stops = stops;

        function = new PostScriptStitchFunction(buildFunctions());
    }

    // One interpolating function per pair of neighbouring stops
    private PostScriptSource[] buildFunctions() {
        // At least two stops are needed: one stop gives an empty segment array, which the stitch
        // function cannot render, and none gives a negative array size.
        int count = stops.length - 1;
        PostScriptSource[] results = new PostScriptSource[count];

        float a = stops[0].getPosition();
        Color2 aC = stops[0].getColor();

        for (int i = 0; i < results.length; i++) {
            float b = stops[i + 1].getPosition();
            Color2 bC = stops[i + 1].getColor();

            // Stops are used in array order without sorting. For positions 0, 0.4 and 1, the
            // segments start at 0 with span 0.4, then at 0.4 with span 0.6.
            results[i] = new TransformedFunction(
                    new LinearColorFunction(aC, bC),
                    new PointF2(a, 0),
                    new PointF2(b - a, 0),
                    new PointF2(0, 1));

            a = b;
            aC = bC;
        }

        return results;
    }

    @Override
    public String toPostScript() {
        return function.toPostScript();
    }
}
