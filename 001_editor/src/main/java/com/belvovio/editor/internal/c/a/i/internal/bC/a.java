/*
 * Combines two CDR fills into one whose colors carry transparency. For two gradient fills, the
 * stops of the first are kept and each stop's top byte is sampled from the second gradient at the
 * same offset. For two solid fills, the first fill's RGB is kept and alpha comes from an opacity
 * percentage. Any other pairing returns the first fill unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.bC;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradientStop;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class a {
    // Scales a 0..100 percentage to the 0..255 range.
    private static final double a = 2.55;

    private a() {
    }

    /**
     * Samples the gradient at an offset. An exact stop match returns that stop's value, an offset
     * below a later stop returns the mean of that stop and the one before it, and anything else
     * falls back to the first stop. Example: stops 0.0→16 and 1.0→48 sampled at 0.5 give
     * 0.5*(48+16)=32.0, which goes through d.e and is masked to one byte.
     */
    private static int a(CdrGradient gradient, double offset) {
        List<CdrGradientStop> stops = gradient.a();
        for (int i = 0; i < stops.size(); i++) {
            CdrGradientStop stop = stops.get_Item(i);
            if (offset == stop.getOffset()) {
                return (byte) stop.getColor().getColorValue();
            }

            if (offset < stop.getOffset() && i > 0) {
                float average = 0.5F * (stop.getColor().getColorValue() + stops.get_Item(i - 1).getColor()
                        .getColorValue());
                return d.e(average) & 255;
            }
        }

        return stops.get_Item(0).getColor().getColorValue() & 255;
    }

    private static CdrGradient a(CdrGradient gradientA, CdrGradient gradientB) {
        List<CdrGradientStop> stopList = new List<CdrGradientStop>();

        CdrGradientStop stop;
        for (Iterator iterator = gradientA.a().iterator(); iterator.hasNext();
             stopList.addItem(stop)) {
            CdrGradientStop as = (CdrGradientStop) iterator.next();
            stop = new CdrGradientStop();
            stop.setOffset(as.getOffset());
            stop.setColor(as.getColor());
            int alpha = a(gradientB, stop.getOffset());
            int color = stop.getColor().getRgbColorValue();
            // Keeps the low 24 RGB bits and puts the sampled value in the top byte, so alpha 0x80
            // with color 0xFF336699 gives 0x80336699.
            color = alpha << 24 | color & 16777215;
            stop.getColor().setRgbColorValue(color);
        }

        CdrGradient fill = new CdrGradient();
        fill.a(stopList);
        fill.setAngle(gradientA.getAngle());
        fill.setCenterXOffset(gradientA.getCenterXOffset());
        fill.setCenterYOffset(gradientA.getCenterYOffset());
        fill.setEdgeOffset(gradientA.getEdgeOffset());
        fill.setMidPoint(gradientA.getMidPoint());
        fill.setMode(gradientA.getMode());
        fill.setType(gradientA.getType());
        return fill;
    }

    public static CdrFill a(CdrFill fillA, CdrFill fillB, double bOpacity) {
        short typeA = fillA.getFillType();
        short typeB = fillB.getFillType();
        int alpha;
        if (typeA == 2 && typeB == 2) {
            // The new fill is closed only when building its gradient fails.
            int failed = 1;
            CdrFill fill = new CdrFill();

            try {
                fill.setFillType(typeA);
                fill.setGradient(a(fillA.getGradient(), fillB.getGradient()));
                // Reached only when both setters return normally. On an exception, the finally
                // block closes the new fill and the exception still propagates.
                failed = 0;
            } finally {
                if (failed != 0) {
                    fill.close();
                }

            }

            return fill;
        } else if (typeA == 1 && typeB == 1) {
            CdrFill fill = new CdrFill();
            // bOpacity is a 0..100 percentage turned into alpha: 40 gives 255 - 40*2.55 = 153
            // before d.e and the byte mask. fillB's own color is not used.
            alpha = d.e(255.0D - bOpacity * a) & 255;
            fill.setFillType(fillA.getFillType());
            fill.setColor1(new CdrColor());
            fill.getColor1().setRgbColorValue(fillA.getColor1().getRgbColorValue() & 16777215 | alpha << 24);
            return fill;
        } else {
            // Mixed or other fill types return fillA itself, not a new fill.
            return fillA;
        }
    }
}
