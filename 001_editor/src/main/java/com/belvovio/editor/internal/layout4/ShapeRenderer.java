/*
 * Builds the layout for one shape in the constructor and stores it with setLayout, choosing the
 * path by markup language and binding. DrawingML shapes go through DmlShapeConverter, except
 * kind-11 bindings whose fill content is not InkML, which render their first child shape through
 * ShapeRenderer5 or get an empty ShapeResult. Other shapes pass through prepareChartShape before
 * ShapeRenderer5. insertWrapNode must run after setLayout because it inserts into that layout.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;

public class ShapeRenderer extends NodeRendererBase
{
    public ShapeRenderer(ShapeBase shape) throws Exception
    {
        if (shape == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: shape");

        boolean hasChildShape = false;
        ShapeLayoutInfo shapeInfo = null;

        if (shape.getMarkupLanguage() == ShapeMarkupLanguage.DML)
        {
            if (shape.getShapeBinding().getShapeKind() == 11 && 
                    !"application/inkml+xml".equals(((ShapeStyle2)shape.getShapeBinding()).getFillRef().getContentType()))
            {
                hasChildShape = shape.getFirstChildShape() != null;
                // When there is no first child, shapeInfo still wraps the shape itself, so
                // insertWrapNode and setBounds read a non-null value on every path.
                shapeInfo = hasChildShape ? new com.belvovio.editor.internal.layout4.ShapeLayoutInfo(shape.getFirstChildShape()) : 
                        new com.belvovio.editor.internal.layout4.ShapeLayoutInfo(shape);
                setLayout(hasChildShape ? com.belvovio.editor.internal.layout4.ShapeRenderer5.renderShape(shapeInfo) : new ShapeResult());
            }
            else
            {
                shapeInfo = new com.belvovio.editor.internal.layout4.ShapeLayoutInfo(shape);
                setLayout(DmlShapeConverter.convertShape(shapeInfo));
            }
        }
        else
        {
            ShapeRenderer.prepareChartShape(shape);
            shapeInfo = new com.belvovio.editor.internal.layout4.ShapeLayoutInfo(shape);
            setLayout(com.belvovio.editor.internal.layout4.ShapeRenderer5.renderShape(shapeInfo));
        }
        setDocument(shape.getDocument());

        insertWrapNode(shapeInfo);
        setBounds(shapeInfo.getFillColor());
    }

    private void insertWrapNode(ShapeLayoutInfo shapeInfo)
    {
        ColorValue2 fillColor = shapeInfo.getShape().getRunProperties().getColors();
        // Only inline shapes (wrap type 0) get a fill node.
        if (shapeInfo.getShape().getWrapType() != 0)
            return;

        // An empty fill colour adds no node, leaving the layout exactly as rendered.
        if (fillColor.isEmpty())
            return;

        ShapeNode rect;
        (rect = ShapeNode.fromRect(shapeInfo.getLineColor())).setFill(new SolidFill2(fillColor));
        // Index 0 puts the fill rectangle ahead of every node the renderer already produced.
        getLayout().insert(0, rect);
    }

    private static void prepareChartShape(ShapeBase shape) throws Exception
    {
        Shape legacyShape = MapUtil.cast(shape, Shape.class);
        if (legacyShape == null)
            return;

        // A shape that already holds image data is left unchanged, so the transformer only visits
        // image-less shapes whose OLE ProgId names the chart document.
        if (legacyShape.getImageData().hasImage())
            return;

        if (legacyShape.getOleFormat() != null &&
                "opendocument.ChartDocument.1".equals(legacyShape.getOleFormat().getProgId()))
        {
            ShapeTransformer2 shapeTransformer = NodeTypeChecker.getShapeTransformer();
            shapeTransformer.visit(legacyShape);
        }
    }
}
