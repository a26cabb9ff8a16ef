/*
 * Turns an SVG pattern element into something a shape can be filled with, either as a single
 * raster image fill or as a clipped group of tiled vector copies. Both paths first render the
 * pattern's children into a group through the renderer's beginGroup and endGroup pair.
 * rasterizeElement encodes that group as image bytes and maps its size onto the pattern rectangle.
 * paintPattern resolves the tile size from patternUnits, optionally rescales the content, and adds
 * translated deep copies to a new group that is clipped to the target's geometry.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.core.impl.document.internal.BoundsCalculator;
import com.belvovio.editor.internal.core.impl.document.internal.ByteArrayStream;
import com.belvovio.editor.internal.core.impl.document.internal.Fill;
import com.belvovio.editor.internal.core.impl.document.internal.FloatRect;
import com.belvovio.editor.internal.core.impl.document.internal.FloatSize;
import com.belvovio.editor.internal.core.impl.document.internal.ImageFill;
import com.belvovio.editor.internal.core.impl.document.internal.Matrix;
import com.belvovio.editor.internal.core.impl.document.internal.PatternFillTarget;
import com.belvovio.editor.internal.core.impl.document.internal.RectangleGeometry;
import com.belvovio.editor.internal.core.impl.document.internal.ShapeBase;
import com.belvovio.editor.internal.core.impl.document.internal.ShapeGroup;
import com.belvovio.editor.internal.core.impl.document.internal.StringSwitch;
import com.belvovio.editor.internal.core.impl.document.internal.UnitConverter;
import com.belvovio.editor.internal.core.impl.document.ref.RefBoolean;

import java.util.HashMap;

final class PatternHelper
{
    /**
     * Name table that resolveWidth and resolveHeight use to turn the patternUnits string into a
     * switch index.
     */
    private static final StringSwitch unitsDefaults;
    
    static Fill rasterizeElement(final SvgRenderer svgRenderer, final SvgElement patternElement) throws Exception {
        final ShapeGroup prevGroup = svgRenderer.beginGroup(false);
        for (final Object childElement : patternElement.getChildElements()) {
            SvgElementRenderer.renderElement(svgRenderer, (SvgElement)childElement);
        }
        svgRenderer.endGroup();
        // Bounds are measured after endGroup, so they cover every rendered child.
        final FloatRect contentBounds = new BoundsCalculator().calculateBounds((ShapeBase)prevGroup);
        final ByteArrayStream ms = new ByteArrayStream();
        byte[] bytes;
        // The stream is closed in finally even if rasterizing throws; the bytes are taken before
        // it closes.
        try {
            ShapeRasterizer.rasterize(prevGroup, contentBounds.getSize(), ms, new ImageSaveOptions(101), svgRenderer.getRenderSettings());
            bytes = ms.toByteArray();
        }
        finally {
            ms.close();
        }
        // Source rectangle at the origin with the content's size; mapped onto pixelBounds, it
        // scales the image into the pattern's x, y, width and height, with width and height
        // converted from pixels to points.
        final FloatRect originalSizeBounds = new FloatRect(0L, contentBounds.getSize());
        final float x = SvgAttributeReader.getLength(svgRenderer, patternElement, "x", 0.0f);
        final float y = SvgAttributeReader.getLength(svgRenderer, patternElement, "y", 0.0f);
        final float width = (float)SvgAttributeReader.getLengthAsDouble(svgRenderer, patternElement, "width", 0.0);
        final float height = (float)SvgAttributeReader.getLengthAsDouble(svgRenderer, patternElement, "height", 0.0);
        final FloatRect pixelBounds = new FloatRect(x, y, (float)UnitConverter.pixelToPoint(width), (float)UnitConverter.pixelToPoint(height));
        final ImageFill img = new ImageFill(bytes, 0);
        // With a zero or negative width or height no transform is set, so the image keeps its
        // rasterized size.
        if (width > 0.0f && height > 0.0f) {
            img.setImageTransform(Matrix.rectToRect(originalSizeBounds, pixelBounds));
        }
        return img;
    }
    
    static void paintPattern(final SvgRenderer svgRenderer, final SvgElement patternElement, final FloatRect bounds, final PatternFillTarget filler) throws Exception {
        final ShapeGroup prevGroup = svgRenderer.beginGroup(false);
        for (final Object childElement : patternElement.getChildElements()) {
            SvgElementRenderer.renderElement(svgRenderer, (SvgElement)childElement);
        }
        svgRenderer.endGroup();
        // This second group receives the tiles and stays open until the clip is set at the end of
        // the method.
        svgRenderer.beginGroup(true);
        final double x = SvgAttributeReader.getLength(svgRenderer, patternElement, "x", 0.0f);
        final double y = SvgAttributeReader.getLength(svgRenderer, patternElement, "y", 0.0f);
        final String patternUnits = SvgAttributeReader.getString(patternElement, "patternUnits", "objectBoundingBox");
        final String contentUnits = SvgAttributeReader.getString(patternElement, "patternContentUnits", "userSpaceOnUse");
        final ViewBox patternTransform = patternElement.getViewBox();
        SvgAttributeReader.getTransform(svgRenderer, patternElement, "patternTransform", new Matrix());
        final double width = resolveWidth(patternUnits, patternElement, svgRenderer, bounds);
        final double height = resolveHeight(patternUnits, patternElement, svgRenderer, bounds);
        FloatRect bounds2 = bounds;
        // A positive x or y moves the tiling origin up and left and grows the area by the same
        // amount, e.g. bounds (10, 10, 100, 100) with x = y = 5 become (5, 5, 105, 105).
        if (x > 0.0 || y > 0.0) {
            bounds2 = new FloatRect(bounds2.getX() - (float)x, bounds2.getY() - (float)y, bounds2.getWidth() + (float)x, bounds2.getHeight() + (float)y);
        }
        ShapeGroup patternContent = prevGroup;
        // With a view box, the content is mapped from the view box onto a tile-sized rectangle and
        // clipped to it; otherwise objectBoundingBox content units map a tile-sized rectangle onto
        // the whole, possibly grown, bounds.
        if (patternTransform != null) {
            final FloatRect untransformed = new FloatRect(0L, FloatSize.create((float)width, (float)height));
            patternContent = wrapWithTransform(patternContent, patternTransform.getBounds(), untransformed, untransformed);
        }
        else if ("objectBoundingBox".equals(contentUnits)) {
            final FloatRect bbox = new FloatRect(0L, FloatSize.create((float)width, (float)height));
            patternContent = wrapWithTransform(patternContent, bbox, new FloatRect(0L, bounds2.getSize()), bbox);
        }
        // Nothing is tiled when either tile dimension is zero or negative, but the clip is still
        // applied and the group closed.
        if (width > 0.0 && height > 0.0) {
            // Tile copies of the pattern content over the bounds, at most 500 tiles per axis.
            final int colNum = Math.min((int)Math.ceil(bounds2.getWidth() / width), 500);
            final int rowNum = Math.min((int)Math.ceil(bounds2.getHeight() / height), 500);
            for (int j = 0; j < colNum; ++j) {
                final double xx = bounds2.getLeft() + j * width;
                for (int k = 0; k < rowNum; ++k) {
                    final double yy = bounds2.getTop() + k * height;
                    // Each tile is a new deep copy because its transform is replaced below;
                    // isolateGroup keeps any transform the copy already has by nesting it.
                    final ShapeGroup wrappedContent = isolateGroup((ShapeGroup)patternContent.deepClone((HashMap)null));
                    // The fresh matrix discards any earlier transform before translating to the
                    // tile's corner.
                    wrappedContent.setTransform(new Matrix());
                    wrappedContent.getTransform().translate((float)xx, (float)yy, 1);
                    svgRenderer.addShape(wrappedContent);
                }
            }
        }
        // The clip is set while the tiling group is still current, before endGroup closes it.
        svgRenderer.getCurrentGroup().setClipPath(filler.getClipGeometry());
        svgRenderer.endGroup();
    }
    
    private static double resolveWidth(final String patternUnits, final SvgElement el, final SvgRenderer svgRenderer, final FloatRect bounds) {
        switch (PatternHelper.unitsDefaults.indexOf(patternUnits)) {
            case 1: {
                final RefBoolean isPercent = new RefBoolean(false);
                // For index 1, a percentage is multiplied by the viewport width; otherwise the
                // attribute is read again as an absolute length.
                final float multFactor = SvgAttributeReader.parseLength(el.getAttribute("width"), svgRenderer, 0.0f, isPercent);
                if (isPercent.get()) {
                    return multFactor * svgRenderer.getViewport().getWidth();
                }
                return SvgAttributeReader.getLength(svgRenderer, el, "width", 0.0f);
            }
            default: {
                final RefBoolean isPercent = new RefBoolean(false);
                // Any other index, including unrecognised units, scales the parsed number by the
                // bounds width, e.g. 0.25 on bounds 400 wide gives 100.
                final float multFactor = SvgAttributeReader.parseLength(el.getAttribute("width"), svgRenderer, 0.0f, isPercent);
                isPercent.get();
                return multFactor * bounds.getWidth();
            }
        }
    }
    
    /**
     * Mirrors resolveWidth for the height attribute, using the viewport height and bounds height.
     */
    private static double resolveHeight(final String patternUnits, final SvgElement el, final SvgRenderer svgRenderer, final FloatRect bounds) {
        switch (PatternHelper.unitsDefaults.indexOf(patternUnits)) {
            case 1: {
                final RefBoolean isPercent = new RefBoolean(false);
                final float multFactor = SvgAttributeReader.parseLength(el.getAttribute("height"), svgRenderer, 0.0f, isPercent);
                if (isPercent.get()) {
                    return multFactor * svgRenderer.getViewport().getHeight();
                }
                return SvgAttributeReader.getLength(svgRenderer, el, "height", 0.0f);
            }
            default: {
                final RefBoolean isPercent = new RefBoolean(false);
                final float multFactor = SvgAttributeReader.parseLength(el.getAttribute("height"), svgRenderer, 0.0f, isPercent);
                isPercent.get();
                return multFactor * bounds.getHeight();
            }
        }
    }
    
    /**
     * Returns content unchanged and unclipped when the mapping is identity; otherwise it
     * overwrites content's own transform and wraps content in a new group clipped to clipBounds.
     */
    private static ShapeGroup wrapWithTransform(final ShapeGroup content, final FloatRect originalBounds, final FloatRect transformedBounds, final FloatRect clipBounds) throws Exception {
        final Matrix matrix = Matrix.rectToRect(originalBounds, transformedBounds);
        if (matrix.isIdentity()) {
            return content;
        }
        content.setTransform(matrix);
        final ShapeGroup patternGroup = new ShapeGroup();
        patternGroup.addChild((ShapeBase)content);
        patternGroup.setClipPath(new RectangleGeometry(clipBounds).toPath());
        return patternGroup;
    }
    
    /**
     * Nests a group that has a non-identity transform inside a plain group, so a transform later
     * set on the result leaves the original intact; a null or identity transform returns the group
     * itself.
     */
    private static ShapeGroup isolateGroup(final ShapeGroup groupIn) {
        if (groupIn.getTransform() == null || groupIn.getTransform().isIdentity()) {
            return groupIn;
        }
        final ShapeGroup group = new ShapeGroup();
        group.addChild((ShapeBase)groupIn);
        return group;
    }
    
    static {
        unitsDefaults = new StringSwitch("objectBoundingBox", "userSpaceOnUse");
    }
}
