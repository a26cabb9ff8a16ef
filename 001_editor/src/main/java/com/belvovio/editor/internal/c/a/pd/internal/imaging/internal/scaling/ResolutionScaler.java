package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scaling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

import java.awt.geom.AffineTransform;

public class ResolutionScaler {
    private TransformScaler scaler;

    /** The transform matrix used to derive the scale of the output.
     */
    private final AffineTransform transform;

    /** Page information used to derive the output scale.
     */
    private final StrokePen pageInfo;

    /**
     * Initializes a new instance of the {@link ResolutionScaler} class.
     *
     * @param transform
     *            The transform matrix used to derive the scale of the output.
     * @param pageInfo
     *            Page information used to derive the output scale, like the minimal width.
     */
    public ResolutionScaler(AffineTransform transform, StrokePen pageInfo) {
        this.transform = transform;
        this.pageInfo = pageInfo;
    }

    /**
     * Scale the output to the target resolution.
     *
     * @param g
     *            Graphics on the target.
     * @return The scale factor to get the desired output resolution.
     */
    public float getScale(Canvas g) {
        if (g.hasStrokePath()) {
            return adjustedScale(g);
        } else {
            if (scaler == null) {
                scaler = new TransformScaler(transform, pageInfo, true);
            }
            return scaler.getScale(g.getWidthScale());
        }
    }

    /**
     * Gets the adjusted scale.
     *
     * @param g
     *            The Graphics.
     * @return The adjusted scale.
     */
    private float adjustedScale(Canvas g) {
        float result = pageInfo.getOriginalWidth() * g.getWidthScale();
        float scale = g.getWidthScale();
        if (scale <= 0) {
            scale = 1f;
        }

        if (result >= pageInfo.getMinWidth()) {
            scale *= 2f;
        }
        return scale;
    }
}
