/*
 * Turns a content part into a drawable shape. Only parts whose fill reference has the InkML
 * content type are drawn. Their stream is parsed into a drawing context, fitted to the shape's
 * container and combined with the current state transform. Any other content type logs a warning
 * and yields an empty ShapeResult.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ContextFactory;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DrawingContext;
import com.belvovio.editor.internal.support.internal.FloatValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeFactory;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class InkmlRenderer implements NodeConverter
{
    private ShapeStyle2 contentPart;

    public InkmlRenderer(ShapeStyle2 contentPart)
    {
        this.contentPart = contentPart;
    }

    @Override
    public final ShapeElement2 convert(LayoutState2 r) throws Exception
    {
        if ("application/inkml+xml".equals(this.contentPart.getFillRef().getContentType()))
            return renderInkml(r);
        // Others are not supported
        r.getOwner().getWarnings()
        .warn(0, 2, "Rendering of '{0}' content part is not supported",
        this.contentPart.getFillRef().getContentType());
        return new ShapeResult();
    }

    private ShapeElement2 renderInkml(LayoutState2 r) throws Exception
    {
        DataStream stream = this.contentPart.getFillRef().openStream();
        // The stream is rewound so parsing starts at the first byte even if it was read before.
        stream.seek(0L, 0);
        DrawingContext drc = ContextFactory.create(stream);
        Matrix3 matrix = computeMatrix(drc, this.contentPart.getFillFormat());

        StateStack state = r.getState();
        // The fill format stays pushed while the shape is created, and the finally block pops it
        // so the state stack stays balanced even when creation throws.
        state.push(this.contentPart.getFillFormat());
        try
        {
            float scaleX = 1.0f, scaleY = 1.0f;
            // The hit-test matrix of the pushed state is multiplied into the fitting matrix,
            // placing the fitted drawing in the current transform.
            matrix.multiply(state.hitTest(scaleX, scaleY, true).getMatrix(), 1);
            return ShapeFactory.createShape(drc, new FloatValue(1.0f), 12700, matrix);
        }
        finally
        {
            state.pop();
        }
    }

    private Matrix3 computeMatrix(DrawingContext drc, ShapeTransform3 formatting)
    {
        // Get the size of the target container.
        double containerWidth = MapUtil.toPoints(this.contentPart.getShape().getWidth());
        double containerHeight = MapUtil.toPoints(this.contentPart.getShape().getHeight());
        // Fall back to the formatting size when the container is too small
        if (containerWidth < 635 || containerHeight < 635)
        {
            containerWidth = formatting.getWidth();
            containerHeight = formatting.getHeight();
            if (containerWidth < 1 || containerHeight < 1)
                return new Matrix3();
        }
        // Compute bounding box of the drawing.
        RectF bounds = BoundsCalculator.computeBounds(drc, 12700);
        // Compute scale.
        float x = -bounds.getLeft();
        float y = -bounds.getTop();
        // Each axis is scaled on its own: a container 200 wide with bounds 50 wide gives scaleX 4,
        // and an axis with zero extent keeps scale 1.
        float scaleX = bounds.getWidth() > 0 ? (float) (containerWidth / bounds.getWidth()) : 1.0f;
        float scaleY = bounds.getHeight() > 0 ? (float) (containerHeight / bounds.getHeight()) : 1.0f;
        // Scale-up image to utilize container.
        Matrix3 result = new Matrix3();
        result.scale(scaleX, scaleY, 0);
        // Move the bounds origin to zero.
        result.translate(x, y, 0);
        return result;
    }
}
