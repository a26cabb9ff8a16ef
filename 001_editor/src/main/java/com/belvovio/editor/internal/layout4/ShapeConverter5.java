package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.Iterator;

/**
 * Converts DrawingML shape into shape element.
 */
final class ShapeConverter5
{
    private RenderOwner context;

    ShapeConverter5(RenderOwner shapeContext)
    {
        context = shapeContext;
    }

    /**
     * Converts specified shape into shape element.
     *
     * @param shape Shape to be converted.
     * @param convertSmartArt Whether child shapes are passed through the SmartArt builder first.
     * @return Shape element represented by specified DrawingML shape.
     * @throws Exception
     */
    public final com.belvovio.editor.internal.support.internal.ShapeElement2 convertShape(LayoutState2 layoutState, ShapeBase shape, boolean convertSmartArt) throws Exception
    {
        // A null shape yields an empty result, without the enter and exit entries.
        if (shape == null)
            return new com.belvovio.editor.internal.support.internal.ShapeResult();

        LayoutContext2 layoutContext = new LayoutContext2(layoutState, context);

        com.belvovio.editor.internal.support.internal.ShapeResult result = new com.belvovio.editor.internal.support.internal.ShapeResult();
        // The enter and exit entries bracket the child elements and use the same layout context.
        result.add(NodeTypeChecker.enter(layoutContext));

        SmartArtShapeBuilder smartArtLayout = new SmartArtShapeBuilder(layoutState, context);

        // Only children with a DmlShape binding are converted; all others are skipped without
        // adding anything.
        Iterator iterator = shape.getChildNodes(0, false).iterator();
        while (iterator.hasNext())
        {
            ShapeBase child = (ShapeBase)iterator.next();

            // Convert DrawingML shape into shape element
            DmlShape drawingMlShape;
            if ((drawingMlShape = MapUtil.getAs(child.getShapeBinding(), DmlShape.class)) != null)
            {
                // The SmartArt builder replaces the shape before text layout, so both layout and
                // the binding lookup use the built shape.
                if (convertSmartArt)
                    drawingMlShape = smartArtLayout.layout(drawingMlShape);

                ShapeTextLayout shapeConverter = new ShapeTextLayout(drawingMlShape, true);
                com.belvovio.editor.internal.support.internal.ShapeElement2 element = shapeConverter.convert(layoutState);
                result.add(applyLinkInfo(drawingMlShape, element));
            }
        }

        result.add(NodeTypeChecker.exit(layoutContext));

        return result;
    }

    /**
     * Adds the data binding information of the shape's text box to the element representation of shape.
     *
     * @param shape Shape to be converted.
     * @param element Shape element to be updated.
     * @return Shape element updated with the binding information.
     */
    private static com.belvovio.editor.internal.support.internal.ShapeElement2 applyLinkInfo(DmlShape shape, com.belvovio.editor.internal.support.internal.ShapeElement2 element) throws Exception
    {
        // A missing shape properties, text box or data binding leaves the element unchanged.
        if (shape.getShapeProperties() == null || shape.getShapeProperties().getTextBox() == null || shape.getShapeProperties().getTextBox().getDataBinding() == null)
            // no binding information specified
            return element;

        DataBindingInfo dataBinding = shape.getShapeProperties().getTextBox().getDataBinding();

        // The link covers the computed bounds of the converted element.
        com.belvovio.editor.internal.graphics.RectF bounds = new BoundsCalculator().calculate(element);
        com.belvovio.editor.internal.support.internal.HyperlinkItem link = new com.belvovio.editor.internal.support.internal.HyperlinkItem(bounds, dataBinding.getId(), dataBinding.getXpath(), dataBinding.getStoreId());

        com.belvovio.editor.internal.support.internal.ShapeResult result;
        // An element that is already a ShapeResult gets the link added in place; any other element
        // is wrapped in a new result that carries the link.
        if ((result = MapUtil.getAs(element, com.belvovio.editor.internal.support.internal.ShapeResult.class)) != null)
        {
            // add link to the existing shape result
            result.addLink(link);
        }
        else
        {
            // create shape result
            result = new com.belvovio.editor.internal.support.internal.ShapeResult();
            // add converted element into result
            result.add(element);
            // add link information into result
            result.addLink(link);
        }

        return result;
    }

}
