package com.belvovio.editor.internal.c.a.pd.internal.curvefitters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Reversed mirrored curve fitter.
 */
public class ReversedMirrorCurveFitter extends MirroredCurveFitter {
    /**
     * Creates a reversed mirrored curve fitter.
     *
     * @param samples     Gradient stops.
     * @param targetFrame Target frame.
     * @param boundingBox Bounding box copied into the frame.
     * @param weight      Weight passed to the gradient brush.
     */
    public ReversedMirrorCurveFitter(GenericList<GradientStop> samples, Rectangle2 targetFrame, Rectangle2 boundingBox, float weight) {
        // Both rectangles are copied again; the samples list is still shared with the caller and
        // edited by the extensions.
        super(samples, targetFrame.copy(), boundingBox.copy(), weight);
    }

    /**
     * getStartPoint()
     *
     * @return Start Point.
     */
    @Override
    protected DrawingColor getStartPoint() {
        // The start colour is the first stop, the one prependSample repeats at 0, so the solid
        // fallback matches the extended start.
        return this.getSamples().get_Item(0).getColor();
    }

    /**
     * getEndPoint()
     *
     * @return End Point.
     */
    @Override
    protected DrawingColor getEndPoint() {
        return this.getSamples().get_Item(this.getSamples().size() - 1).getColor();
    }

    /**
     * extendStart(Single)
     *
     * @param t Start Extension.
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
