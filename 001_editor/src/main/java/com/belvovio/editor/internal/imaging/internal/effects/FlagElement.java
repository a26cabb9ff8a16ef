package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * Outlines the closed curve through all the points with the converted pen; the thickness is the
 * curve tension. Points and tension are the ones of {@link PolygonEffect}.
 */
public class FlagElement extends PolygonEffect {

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Pen2 convertedObject) {
        // Fill mode 0 (alternate): an outline does not depend on it.
        graphics.drawClosedCurve(convertedObject, PointUtils.toPoints(this.getPoints()), this.getThickness(), 0);
    }
}
