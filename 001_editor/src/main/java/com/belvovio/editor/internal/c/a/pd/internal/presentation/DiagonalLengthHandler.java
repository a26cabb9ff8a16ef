package com.belvovio.editor.internal.c.a.pd.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.ViewportDimensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Length is interpreted in the diagonal.
 */
public class DiagonalLengthHandler implements PresentationHandler {
    /**
     * Compute the length depending on the handler.
     *
     * @param dimensions The dimensions of the viewport.
     * @param length     The length as a percentage.
     * @return The length in points.
     */
    @Override
    public Numeric computeLength(ViewportDimensions dimensions, double length) {
        double percent = length / 100.0;
        double w = dimensions.getSize().getWidth().getValue(UnitType.PT);
        double h = dimensions.getSize().getHeight().getValue(UnitType.PT);
        // Dividing the diagonal by sqrt(2) makes a square viewport give its side length. For 300
        // by 400 pt this is 500 / 1.414, about 353.55 pt, so 10% is about 35.36 pt.
        double diagonal = MathUtil.sqrt(MathUtil.pow(w, 2.0) + MathUtil.pow(h, 2.0)) / MathUtil.sqrt(2.0);
        return Unit.fromPoints(percent * diagonal);
    }
}
