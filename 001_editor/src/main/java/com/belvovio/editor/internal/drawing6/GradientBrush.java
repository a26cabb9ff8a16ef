/*
 * Kind-3 gradient brush built either from a bounding rectangle or from a start and end point, with
 * start and end colors that may not be null. The rectangle form goes through applyTransform into
 * the brush's own transform field, and the point form through copyTo into its own startPoint and
 * endPoint fields. The getters return these field objects, not the caller's arguments.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

public class GradientBrush extends GradientBase {

    private Color2 endColor;
    private PointF2 endPoint = PointF2.getEmpty();
    private Color2 startColor;
    private PointF2 startPoint = PointF2.getEmpty();
    private RectangleF2 transform = RectangleF2.empty.copyRect();
    private boolean reverse;
    private boolean scaled;
    private double ratio;

    public GradientBrush(RectangleF2 rect, Color2 endColor, Color2 startColor) {
        super(3);

        // rect is passed through copyRect before applyTransform copies it once more into the
        // transform field.
        applyTransform(rect.copyRect());
        setEndColor(endColor);
        setStartColor(startColor);
    }

    public GradientBrush(RectangleF2 rect, double ratio, boolean reverse) {
        // Chains to the color constructor with empty colors, which pass its null checks; real
        // colors can be set later through the setters.
        this(rect.copyRect(), Color2.getEmpty(), Color2.getEmpty());

        this.ratio = ratio;
        this.reverse = reverse;
    }

    /**
     * The transform field keeps its empty rectangle here; only the two points are filled in.
     */
    public GradientBrush(PointF2 startPoint, PointF2 endPoint, Color2 endColor, Color2 startColor) {
        super(3);

        setEndColor(endColor);
        setStartColor(startColor);
        startPoint.copyTo(this.startPoint);
        endPoint.copyTo(this.endPoint);
    }

    public final RectangleF2 getTransform() {
        return transform;
    }

    /**
     * Copies the given transform into this brush's transform.
     *
     * @param transform the transform to copy.
     */
    public final void applyTransform(RectangleF2 transform) {
        transform.copyTo(this.transform);
    }

    public final Color2 getEndColor() {
        return endColor;
    }

    public final void setEndColor(Color2 value) {
        // Null throws ArgumentNullException, and every constructor sets both colors, so
        // getEndColor and getStartColor never return null.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        endColor = value;
    }

    public final Color2 getStartColor() {
        return startColor;
    }

    public final void setStartColor(Color2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        startColor = value;
    }

    public final boolean isReverse() {
        return reverse;
    }

    public final void setScaled(boolean scaled) {
        this.scaled = scaled;
    }

    public final double getRatio() {
        return ratio;
    }

    public final void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public final PointF2 getStartPoint() {
        return startPoint;
    }

    public final PointF2 getEndPoint() {
        return endPoint;
    }
}
