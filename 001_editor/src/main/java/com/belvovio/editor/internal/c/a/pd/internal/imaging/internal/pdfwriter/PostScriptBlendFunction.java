/*
 * Builds a PostScript function that maps one input in the 0 to 1 range to three colour components
 * interpolated between two colours. Each component is (second − first) × t + first, divided by
 * 255; for example, red going from 0 to 255 at t 0.5 gives 127.5 / 255 = 0.5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PostScriptBlendFunction implements BlendFunction
{
    private DrawingColor first;
    private DrawingColor second;

    public PostScriptBlendFunction()
    {
    }

    public PostScriptBlendFunction(DrawingColor first, DrawingColor second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toPostScript()
    {
        String component = StringUtils.concat(new String[] {
            " {1} {0} sub",
            " mul",
            " {0} add 255 div"});
        String argbFormat = StringUtils.concat(" pop dup", StringUtils.format(component, new Object[] {this.first.getRed(), this.second.getRed()}));
        argbFormat = StringUtils.concat(StringUtils.concat(argbFormat, " exch dup"), StringUtils.format(component, new Object[] {this.first.getGreen(), this.second.getGreen()}));
        argbFormat = StringUtils.concat(StringUtils.concat(argbFormat, " exch"), StringUtils.format(component, new Object[] {this.first.getBlue(), this.second.getBlue()}));
        // Two operands are expected. If either is below 0, or in the outer test above 1, both are
        // dropped and 256 256 256 is pushed. Otherwise the top operand is popped, and the
        // remaining one drives all three components through the dup and exch steps.
        argbFormat = StringUtils.concat(new String[] {
            "2 copy 0 lt exch 0 lt or { pop pop 256 256 256 } { ",
            argbFormat, " } ifelse"});
        argbFormat = StringUtils.concat(new String[] {
            "2 copy 1 gt exch 1 gt or { pop pop 256 256 256 } { ",
            argbFormat, " } ifelse "});
        return argbFormat;
    }
}
