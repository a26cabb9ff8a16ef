/*
 * Turns an SVG filter element into a positioned raster image. buildFilter works out the filter
 * region from the filtered element's content bounds. It scales that region from 96-per-inch units
 * to the output resolution and shrinks any axis that grows too large. It then runs each child
 * primitive in document order against one shared FilterContext, where every primitive stores its
 * output. Primitive regions come from the same computeRegion routine, with the unscaled filter
 * region as their fallback. renderFilter finally resamples the context's last result, encodes it
 * as PNG and wraps it in an ImageElement together with a transform that maps it back into place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsContext;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGFilterElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.ISVGFilterPrimitiveStandardAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;

import java.util.Iterator;

public class FilterBuilder {
    /**
     * Element whose x, y, width, height, filterUnits, primitiveUnits and child nodes drive every
     * region and primitive built here.
     */
    private SVGFilterElement filterElement;

    public FilterBuilder(SVGFilterElement filterElement) {
        this.filterElement = filterElement;
    }

    /**
     * Returns null when no primitive has produced a result, so the caller gets no image. The
     * buffer is first bounded to the computed style region and then resampled over the clip region
     * at width by height. buildFilter passes the context's width and height here, which hold the
     * horizontal and vertical resolution. The PNG bytes, the floored clip rectangle and the
     * adjusted matrix form the returned element.
     */
    public static ImageElement renderFilter(PixelBuffer buffer, float width, float height, Rectangle2 clipRegion, Matrix2 matrix, GraphicsContext graphicsContext) {
        if (buffer == null)
            return null;
        buffer.setBounds(graphicsContext.getComputedStyle2().getRegion());
        MemoryStream2 filter = new MemoryStream2();
        try {
            BitmapImage bitmap = buffer.resample(clipRegion.copy(), width, height);
            try {
                bitmap.save(filter, ImageFormat2.getPng());
                if (!matrix.isIdentity()) {
                    // The matrix is changed in place, and the caller's object is changed with it.
                    // From buildFilter it is a pure scale made from two diagonal matrices, so
                    // inverting it undoes the resolution and size scaling. For example, a scale of
                    // 2 by 2 becomes 0.5 by 0.5.
                    matrix.invert();
                }
                // Adds a translation by the clip region's origin, converted to pixels, so the
                // image lands at the region's position rather than at zero.
                matrix.multiply(new Matrix2(1.f, 0.f, 0.f, 1.f,
                        UnitConverter.convertToPixels(clipRegion.getLocation().getX()), UnitConverter.convertToPixels(clipRegion.getLocation().getY())), 0);
                return new ImageElement(filter.toArray(), RectangleF2.fromRectangle(clipRegion.toRectangle()).floor(), matrix);
            } finally {
                if (bitmap != null) bitmap.dispose();
            }
        } finally {
            if (filter != null) filter.dispose();
        }
    }

    /**
     * Resolves four SVG lengths into a rectangle. The type value picks the mode: 2 is relative to
     * the bounding box, 1 is in user space, and any other value yields an empty rectangle.
     * defaultRegion supplies a value only in mode 1, and only for an attribute the element does
     * not carry.
     */
    public static Rectangle2 computeRegion(SVGElement element, GraphicsContext graphicsContext, RectangleF2 boundingBox, SVGLength xSVGLength, SVGLength ySVGLength, SVGLength wSVGLength, SVGLength hSVGLength, int type, Rectangle2 defaultRegion) {
        float x = 0f;
        float y = 0f;
        float w = 0f;
        float h = 0f;
        // unit type 2 is a percentage length
        switch (type) {
            // objectBoundingBox
            case 2:
                SizeF2 size = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(boundingBox.getWidth(), boundingBox.getHeight());
                // In bounding-box mode a plain number is a fraction of the box and a percentage is
                // divided by 100. For example, x = 0.5 on a box 200 wide gives 100, and x = -10%
                // gives -20; the box origin is added afterwards.
                float absoluteX = xSVGLength.getValue() * size.getWidth();
                if (xSVGLength.getUnitType() == 2)
                    absoluteX /= 100f;

                float absoluteY = ySVGLength.getValue() * size.getHeight();
                if (ySVGLength.getUnitType() == 2)
                    absoluteY /= 100f;

                w = wSVGLength.getValue() * size.getWidth();
                if (wSVGLength.getUnitType() == 2)
                    w /= 100f;

                h = hSVGLength.getValue() * size.getHeight();
                if (hSVGLength.getUnitType() == 2)
                    h /= 100f;

                x = absoluteX + boundingBox.getX();
                y = absoluteY + boundingBox.getY();
                break;
            // userSpaceOnUse
            case 1:
                // In user-space mode, percentages are taken against the graphics context's size in
                // pixels.
                float viewportWidth = (float) graphicsContext.getSize().getWidth().getValue(UnitType.PX);
                float viewportHeight = (float) graphicsContext.getSize().getHeight().getValue(UnitType.PX);

                // The check asks whether the attribute is present, not what the length holds, so
                // an explicit x always beats the fallback. With a null defaultRegion, as for the
                // filter itself, the length value is always used.
                if (defaultRegion != null && element.getAttributes().getNamedItem("x") == null)
                    x = defaultRegion.getLeft();
                else if (xSVGLength.getUnitType() == 2)
                    x = (xSVGLength.getValue() * viewportWidth) / 100f;
                else
                    x = (float) UnitConverter.toPixels(xSVGLength).getValue(UnitType.PX);

                if (defaultRegion != null && element.getAttributes().getNamedItem("y") == null)
                    y = defaultRegion.getTop();
                else if (ySVGLength.getUnitType() == 2)
                    y = (ySVGLength.getValue() * viewportHeight) / 100f;
                else
                    y = (float) UnitConverter.toPixels(ySVGLength).getValue(UnitType.PX);

                if (defaultRegion != null && element.getAttributes().getNamedItem("width") == null)
                    w = defaultRegion.getWidth();
                else if (wSVGLength.getUnitType() == 2)
                    w = (wSVGLength.getValue() * viewportWidth) / 100f;
                else
                    w = (float) UnitConverter.toPixels(wSVGLength).getValue(UnitType.PX);

                if (defaultRegion != null && element.getAttributes().getNamedItem("height") == null)
                    h = defaultRegion.getHeight();
                else if (hSVGLength.getUnitType() == 2)
                    h = (hSVGLength.getValue() * viewportHeight) / 100f;
                else
                    h = (float) UnitConverter.toPixels(hSVGLength).getValue(UnitType.PX);
                break;
            default:
                return new Rectangle2(0, 0, 0, 0);
        }
        // Position is rounded to the nearest value, while width and height are rounded up so
        // fractional extents are not cut off. For example, w = 10.2 becomes 11.
        return new Rectangle2(TypeHelper.roundTo(Double.valueOf(MathUtil.round(x)), 14), TypeHelper.roundTo(Double.valueOf(MathUtil.round(y)), 14),
                TypeHelper.roundTo(Double.valueOf(MathUtil.ceiling((double) w)), 14), TypeHelper.roundTo(Double.valueOf(MathUtil.ceiling((double) h)), 14));
    }

    /**
     * Returns null when the filter region has zero width or height, so nothing is rendered for a
     * degenerate region.
     */
    public ImageElement buildFilter(RenderContext2 renderContext, GraphicsContext graphicsContext, SvgElementRenderer element) {
        Rectangle2 filterRegion = getFilterRegion(graphicsContext, element.getContentBounds(renderContext).floor()).copy();
        if (filterRegion.getWidth() == 0 || filterRegion.getHeight() == 0)
            return null;

        int ppiX = TypeHelper.roundTo(renderContext.getRenderer().getOptions().getHorizontalResolution().getValue(), 14);
        int ppiY = TypeHelper.roundTo(renderContext.getRenderer().getOptions().getVerticalResolution().getValue(), 14);
        NodeList filterPrimitives = filterElement.getChildNodes();
        // Resolution is measured against 96 per inch. For example, 192 gives a scale of 2.
        float scaleX = ppiX / 96f;
        float scaleY = ppiY / 96f;
        {
            Matrix2 units2PixelMatrix = new Matrix2(scaleX, 0, 0, scaleY, 0, 0);
            // Keeps the region in user units. Each primitive uses this unscaled copy as its
            // fallback region before it is scaled the same way as the filter region.
            Rectangle2 filterUnitsRegion = filterRegion.copy();
            filterRegion.transform(units2PixelMatrix).copyTo(filterRegion);
            {
                // Keep the filter surface within 3000 pixels per axis
                float scaleDownX = 1;
                float scaleDownY = 1;
                // The factor makes the scaled width equal to 3000 divided by scaleX. For example,
                // 4000 pixels at scaleX 1 gives 0.75, which yields 3000 pixels; at scaleX 2 it
                // gives 0.375, which yields 1500.
                if (filterRegion.getWidth() > 3000)
                    scaleDownX = (3000 / scaleX) / filterRegion.getWidth();
                if (filterRegion.getHeight() > 3000)
                    scaleDownY = (3000 / scaleY) / filterRegion.getHeight();

                Matrix2 filterScaling = new Matrix2(scaleDownX, 0, 0, scaleDownY, 0, 0);
                int filterUnits = filterElement.getFilterUnits().getAnimVal().intValue();
                int primitiveUnits = filterElement.getPrimitiveUnits().getAnimVal().intValue();
                // The resolutions go in as the context's width and height, and the downscale
                // matrix goes in as its viewport. Every primitive in this run shares this context.
                FilterContext context = new FilterContext(renderContext, graphicsContext, element, ppiX, ppiY, filterUnits, primitiveUnits, filterScaling);
                filterRegion.transform(filterScaling).copyTo(filterRegion);
                Iterator<Node> iterator = filterPrimitives.iterator();
                try {
                    while (iterator.hasNext()) {
                        Node filterPrimitive = iterator.next();
                        ISVGFilterPrimitiveStandardAttributes filterPrimitiveAttr = (ISVGFilterPrimitiveStandardAttributes) TypeHelper.castTo(filterPrimitive, ISVGFilterPrimitiveStandardAttributes.class);

                        if (filterPrimitiveAttr != null) {
                            // Each primitive's region is computed from the element's content
                            // bounds, with the primitive units, in user units. A primitive whose
                            // region comes out empty is skipped before any primitive object is
                            // created.
                            Rectangle2 primitiveRegion = computePrimitiveRegion(TypeHelper.castTo(filterPrimitive, SVGElement.class), graphicsContext, element.getContentBounds(renderContext).floor(), filterUnitsRegion.copy()).copy();
                            if (primitiveRegion.isEmpty())
                                continue;

                            // The factory may return null for an element it does not handle, and
                            // such children produce no result.
                            FilterPrimitive primitive = SvgFilterFactory.createFilterPrimitive(filterElement, TypeHelper.castTo(filterPrimitive, SVGElement.class), context, graphicsContext);
                            if (primitive != null) {
                                // Brings the primitive region into the same scaled pixel space as
                                // the filter region before the primitive is applied.
                                primitiveRegion.transform(filterScaling).transform(units2PixelMatrix).copyTo(primitiveRegion);
                                primitive.apply(context, filterRegion.copy(), primitiveRegion.copy());
                            }
                        }
                    }
                } finally {
                    // Iterator disposal runs even if a primitive throws.
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
                // Combines the downscale with the resolution scale so that renderFilter can invert
                // the pair in one step.
                filterScaling.multiplyBy(units2PixelMatrix);
                return renderFilter(context.getLastResult(), context.getWidth(), context.getHeight(), filterRegion.copy(), filterScaling, graphicsContext);
            }
        }
    }

    /**
     * The filter region uses filterUnits and no fallback region, so absent attributes take their
     * lengths' own values.
     */
    public Rectangle2 getFilterRegion(GraphicsContext graphicsContext, RectangleF2 boundingRegion) {
        return computeRegion(filterElement, graphicsContext, boundingRegion.floor(), filterElement.getX().getAnimVal(), filterElement.getY().getAnimVal(), filterElement.getWidth().getAnimVal(),
                filterElement.getHeight().getAnimVal(), filterElement.getFilterUnits().getAnimVal().intValue(), null);
    }

    /**
     * The units come from the filter element's primitiveUnits, not from the primitive. The cast
     * needs the element to implement the standard attributes interface, which buildFilter checks
     * before calling.
     */
    private Rectangle2 computePrimitiveRegion(SVGElement primitive, GraphicsContext graphicsContext, RectangleF2 boundingRegion, Rectangle2 filterRegion) {
        ISVGFilterPrimitiveStandardAttributes primitiveAttr = (ISVGFilterPrimitiveStandardAttributes) primitive;

        return computeRegion(primitive, graphicsContext, boundingRegion.floor(),
                primitiveAttr.getX().getAnimVal(), primitiveAttr.getY().getAnimVal(), primitiveAttr.getWidth().getAnimVal(),
                primitiveAttr.getHeight().getAnimVal(), filterElement.getPrimitiveUnits().getAnimVal().intValue(), filterRegion.copy());
    }
}
