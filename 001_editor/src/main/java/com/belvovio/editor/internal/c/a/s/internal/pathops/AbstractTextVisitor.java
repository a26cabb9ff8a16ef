/*
 * Maps a single pixel record through a matrix supplied by the subclass, then writes the record's
 * colour at the transformed position through the render target's setLocation. isChosen always
 * returns false.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PixelColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public abstract class AbstractTextVisitor extends ChoiceHandler {
    protected AbstractTextVisitor(HandlerVisitor handler) {
        super(handler);
    }

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        PixelColorRecord instance = (PixelColorRecord) emfRecord;
        Matrix2 matrix = createContext(context);
        // Wrapped in a one-element array because transform8 takes an array, and the transformed
        // coordinates are read back from points[0].
        PointF2[] points = new PointF2[]{instance.getPixel().toVectorF()};
        matrix.transform8(points);
        // The float coordinates are converted to int with TypeHelper.toInt before use, and the
        // colour is passed as the RGB value of the record's colour.
        context.getRenderTarget().setLocation(TypeHelper.toInt(Float.valueOf(points[0].getX()), 13), TypeHelper.toInt(Float.valueOf(points[0].getY()), 13), instance.getColor().getValue().getRgb());
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        return false;
    }

    public abstract Matrix2 createContext(DeviceContext context);
}
