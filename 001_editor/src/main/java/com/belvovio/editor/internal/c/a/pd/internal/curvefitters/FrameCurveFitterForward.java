package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Forward frame curve fitter.
 */
public class FrameCurveFitterForward extends FrameCurveFitter {
    /**
     * Creates a forward frame curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    public FrameCurveFitterForward(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        // Both rectangles are copied again; the samples list is shared with the caller and edited
        // by the extensions.
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getStartPoint()
     *
     * @return Start point.
     */
    @Override
    protected DrawingColor getStartPoint() {
        // Forward order: the start colour is the first stop, the one prependSample repeats at 0.
        return this.getSamples().get_Item(0).getColor();
    }

    /**
     * getEndPoint()
     *
     * @return End point.
     */
    @Override
    protected DrawingColor getEndPoint() {
        return this.getSamples().get_Item(this.getSamples().size() - 1).getColor();
    }

    /**
     * extendStart(Single)
     *
     * @param t Start extension.
     */
    @Override
    protected void extendStart(float t) {
        // Start extension prepends and end extension appends, matching the colour order above.
        this.prependSample(t);
    }

    /**
     * extendEnd(Single)
     *
     * @param t End extension.
     */
    @Override
    protected void extendEnd(float t) {
        this.appendSample(t);
    }
}
