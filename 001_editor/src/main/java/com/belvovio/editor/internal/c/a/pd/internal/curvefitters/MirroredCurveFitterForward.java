package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Forward mirrored curve fitter.
 */
public class MirroredCurveFitterForward extends MirroredCurveFitter {
    /**
     * public MirroredCurveFitterForward(GenericList<GradientStop>, Rectangle, Rectangle, Float)
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    public MirroredCurveFitterForward(GenericList<GradientStop> samples,
                                      Rectangle2 targetFrame,
                                      Rectangle2 boundingBox,
                                      float weight) {
        // Both rectangles are copied again; the samples list stays shared with the caller and is
        // edited by extendStart and extendEnd.
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getStartPoint()
     * <p>
     * start point.
     *
     * @return Start point.
     */
    @Override
    protected DrawingColor getStartPoint() {
        // The start colour is the last stop, as in ReversedFrameCurveFitter, matching extendStart,
        // which appends a copy of it at 1.0.
        return getSamples().get_Item(getSamples().size() - 1).getColor();
    }

    /**
     * getEndPoint()
     * <p>
     * end point.
     *
     * @return End point.
     */
    @Override
    protected DrawingColor getEndPoint() {
        return getSamples().get_Item(0).getColor();
    }

    /**
     * extendStart(Single)
     * <p>
     * start extension.
     */
    @Override
    protected void extendStart(float t) {
        // Start extension appends and end extension prepends, the reverse of
        // ReversedMirrorCurveFitter.
        this.appendSample(t);
    }

    /**
     * extendEnd(Single)
     * <p>
     * end extension.
     */
    @Override
    protected void extendEnd(float t) {
        this.prependSample(t);
    }
}
