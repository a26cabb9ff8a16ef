/*
 * Accumulates the device-space bounding rectangle of path points as a path is traced. moveTo only
 * records the start and current point; lineTo and closePath feed points into adjustBoundingBox,
 * which maps each one through the device's current transformation matrix, normalizes it and unions
 * it into the held rectangle. The rectangle lives in a DefaultHolder that starts empty, so
 * getClipBounds reports no value until the first lineTo or closePath. clear empties the holder
 * again without touching the start or current point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.utils2.GeometryUtils;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.BoundingBoxCalculator")
public class BoundingBoxCalculator {
    /**
     * Last point reached by moveTo, lineTo or closePath; lineTo uses it as the start of the next
     * segment.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.currentPoint")
    private PointF2 currentPoint;
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.device")
    private final RenderingDevice device;
    /**
     * Empty until a point is added, and replaced by a new holder on every adjustment rather than
     * changed in place.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.mBoundingBox")
    private DefaultHolder<RectangleF2> boundingBox;
    /**
     * Set by moveTo and read by closePath to return to the first point of the subpath.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.startPoint")
    private PointF2 startPoint;

    /**
     * Returns the holder itself, so callers must check hasValue before reading it. Later calls
     * assign new holders, so a holder returned earlier is not updated by them.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.ClipBounds")
    public final DefaultHolder<RectangleF2> getClipBounds() {
        return this.boundingBox;
    }

    /**
     * Both points start as default PointF2 values and the box starts empty; the device is kept so
     * its graphic context can be read on each adjustment.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.#ctor(IDevice)")
    public BoundingBoxCalculator(RenderingDevice device) {
        this.currentPoint = new PointF2();
        this.boundingBox = new DefaultHolder<>(RectangleF2.class);
        this.startPoint = new PointF2();
        this.device = device;
    }

    /**
     * A point becomes a zero-size rectangle so it goes through the same transform, normalize and
     * union steps as a rectangle.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.AdjustBoundingBox(PointF)")
    private void adjustBoundingBox(PointF2 point) {
        this.adjustBoundingBox(new RectangleF2(point.copy(), Size2.EMPTY.copy()));
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.AdjustBoundingBox(RectangleF)")
    private void adjustBoundingBox(RectangleF2 rect) {
        // The matrix is read on every call, so each point lands in device space under whatever
        // transform is current when it is added.
        GraphicContext context = this.device.getGraphicContext();
        GeometryUtils.transform(rect.copy(), context.getTransformationMatrix()).copyTo(rect);
        this.normalizeRect(rect.copy()).copyTo(rect);
        // Example with an identity transform: box (0,0,10,10) and point (20,5) give the union
        // (0,0,20,10). With no box yet, the point alone becomes the box, with zero width and
        // height.
        if (this.boundingBox.hasValue()) {
            this.boundingBox = new DefaultHolder<RectangleF2>(RectangleF2.class, RectangleF2.union(this.boundingBox.getValue().copy(), rect.copy()).copy());
        } else {
            this.boundingBox = new DefaultHolder<RectangleF2>(RectangleF2.class, rect.copy());
        }
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.Clear()")
    public final void clear() {
        this.boundingBox = new DefaultHolder<>(RectangleF2.class);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.ClosePath()")
    public final void closePath() {
        // Adds the start point so the closing segment back to it is counted, then makes it current
        // for any following lineTo.
        this.adjustBoundingBox(this.startPoint.copy());
        this.startPoint.copyTo(this.currentPoint);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.LineTo(PointF)")
    public final void lineTo(PointF2 point) {
        // Both ends are added because moveTo never counted the current point when it set it.
        this.adjustBoundingBox(this.currentPoint.copy());
        this.adjustBoundingBox(point.copy());
        point.copyTo(this.currentPoint);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.MoveTo(PointF)")
    public final void moveTo(PointF2 point) {
        point.copyTo(this.startPoint);
        this.startPoint.copyTo(this.currentPoint);
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.BoundingBoxCalculator.NormalizeRect(RectangleF)")
    private RectangleF2 normalizeRect(RectangleF2 rect) {
        // Makes width and height non-negative by moving the origin to the smaller edge.
        if (rect.getLeft() > rect.getRight()) {
            rect.setX(rect.getRight());
            rect.setWidth(rect.getLeft() - rect.getRight());
        }

        if (rect.getTop() > rect.getBottom()) {
            rect.setY(rect.getBottom());
            rect.setHeight(rect.getTop() - rect.getBottom());
        }

        return rect;
    }
}
