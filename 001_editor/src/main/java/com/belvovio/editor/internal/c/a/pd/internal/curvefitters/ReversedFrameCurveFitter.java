package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Reversed frame curve fitter.
 */
public class ReversedFrameCurveFitter extends FrameCurveFitter {
    /**
     * Creates a reversed frame curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    public ReversedFrameCurveFitter(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        // Both rectangles are copied again; the samples list stays shared with the caller and is
        // changed by the extensions.
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getStartPoint()
     *
     * @return Start point.
     */
    @Override
    protected DrawingColor getStartPoint() {
        // Reversed order: the start colour is the last stop, the one appendSample repeats at 1.0.
        return this.getSamples().get_Item(this.getSamples().size() - 1).getColor();
    }

    /**
     * getEndPoint()
     *
     * @return End point.
     */
    @Override
    protected DrawingColor getEndPoint() {
        return this.getSamples().get_Item(0).getColor();
    }

    /**
     * extendStart(Single)
     *
     * @param t Start extension.
     */
    @Override
    protected void extendStart(float t) {
        // Start extension appends and end extension prepends, mirroring the stop order used for
        // the colours.
        this.appendSample(t);
    }

    /**
     * extendEnd(Single)
     *
     * @param t End extension.
     */
    @Override
    protected void extendEnd(float t) {
        this.prependSample(t);
    }
}
