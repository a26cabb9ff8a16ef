/*
 * Renders one SVG element on a device, wrapping the inherited rendering with begin and end element
 * calls, filter, mask or opacity rasterization, transforms, clip paths and marker clipping. The
 * context given to the constructor supplies the computed style, the document and the transforms.
 * In render, at most one of filter, mask or opacity produces a prepared image, which then replaces
 * the inherited rendering. Device state is saved before transforms and clips are applied and
 * restored afterwards under the same condition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGFitToViewBox;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGFilterElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMaskElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.RuleRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.raster.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.raster.FilterBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.raster.MaskBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.MatrixRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ElementImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.RecursiveElementException;

import java.util.Iterator;

public class SvgElementRenderer extends SvgRenderBase {
    /**
     * Flag bits read in render: value 1 triggers beginElement before drawing, and value 2 triggers
     * endElement after it.
     */
    private final int options;
    private SVGElement element;
    public RenderContext2 context;

    public SvgElementRenderer(SVGElement element, int options, RenderContext2 context) {
        setElement(element);
        this.options = options;
        this.context = context;
        // Registers this renderer on the context it was given, so that context must not be null.
        context.setRenderer(this);
    }

    public SVGElement getElement() {
        return element;
    }

    private void setElement(SVGElement value) {
        element = value;
    }

    /**
     * Reads the computed filter property. Only when its primitive type is 22 is the string value,
     * minus its first character, used as an element id. A builder is returned only if that element
     * is an SVGFilterElement; otherwise the method returns null.
     */
    private FilterBuilder findFilter() {
        CSSPrimitiveValue filter = (CSSPrimitiveValue) context.getComputedStyle().getPropertyCSSValue("filter");
        if (filter.getPrimitiveType() == 22) {
            String urlId = filter.getStringValue();
            SVGFilterElement filterElement = TypeHelper.tryCast(context.getDocument().getElementById(StringUtil.substring(urlId, 1)),
                    SVGFilterElement.class);
            if (filterElement != null) {
                return new FilterBuilder(filterElement);
            }
        }
        return null;
    }

    /**
     * Same lookup as findFilter, applied to the mask property, returning a MaskBuilder only for an
     * SVGMaskElement target.
     */
    private MaskBuilder findMask() {
        CSSPrimitiveValue mask = (CSSPrimitiveValue) context.getComputedStyle().getPropertyCSSValue("mask");
        if (mask.getPrimitiveType() == 22) {
            String urlId = mask.getStringValue();
            SVGMaskElement maskElement = TypeHelper.tryCast(context.getDocument().getElementById(StringUtil.substring(urlId, 1)),
                    SVGMaskElement.class);
            if (maskElement != null) {
                return new MaskBuilder(maskElement);
            }
        }

        return null;
    }

    @Override
    public void render(com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2 renderContext) {
        // With bit 1 set, the device is told that the element begins. Otherwise an
        // ElementImageRenderer device gets assertNotOwnerElement for this element.
        if ((options & 1) != 0) {
            renderContext.getDevice().beginElement(getElement(), getBounds().copy());
        } else if (TypeHelper.isInstance(renderContext.getDevice(), ElementImageRenderer.class)) {
            ((ElementImageRenderer) renderContext.getDevice()).assertNotOwnerElement(getElement());
        }

        ImageElement filtered = null;
        Object rasterException = null;
        boolean recursive = false;
        // Order of precedence is filter, then mask, then opacity below 1. Only the first that
        // applies produces the prepared image, and the opacity path is skipped in clip mode.
        FilterBuilder filter = findFilter();
        if (filter != null) {
            filtered = filter.buildFilter(renderContext, context, this);
        } else {
            MaskBuilder mask;
            if ((mask = findMask()) != null) {
                filtered = mask.buildMask(renderContext, context, this);
            } else if (context.getStyle().getOpacity() != 1F && !renderContext.isClipMode()) {
                // Semi-transparent content is rendered to a bitmap first
                BoundingBox bounds = new BoundingBox(getBounds().copy());
                // Pixel sizes come from the device resolution, clamped against the bounds width.
                // The raster scale is pixels over 96, so a clamped value of 192 gives a scale
                // factor of 2.
                int pixelWidth = PageRenderer.clampResolution(TypeHelper.toInt(Double.valueOf(renderContext.getDevice().getOptions()
                        .getHorizontalResolution().getValue()), 14), bounds.getWidth());
                int pixelHeight = PageRenderer.clampResolution(TypeHelper.toInt(Double.valueOf(renderContext.getDevice().getOptions()
                        .getVerticalResolution().getValue()), 14), bounds.getWidth());
                Matrix2 rasterTransform = new Matrix2(pixelWidth / 96f, 0F, 0F, pixelHeight / 96f, 0F, 0F);
                // The scaled bounds overwrite the original box in place, so the later uses of
                // bounds are in raster space.
                bounds.transform(rasterTransform).copyTo(bounds);
                // One-element array used as an out parameter, through which renderPageWithFlag
                // reports a recursive element.
                boolean[] hasRecursiveElementHolder = {false};

                PixelBuffer pixels = PageRenderer.renderPageWithFlag(bounds.copy(), this, renderContext,
                        pixelWidth, pixelHeight, false, hasRecursiveElementHolder, new Matrix2());

                recursive = hasRecursiveElementHolder[0];
                filtered = FilterBuilder.renderFilter(pixels, pixelWidth, pixelHeight, bounds.copy(), rasterTransform, context);
            }
        }

        GenericList transforms = RuleRegistry.getInstance().getTransforms(context);
        // This condition is repeated before restore below, and both copies must stay identical so
        // that save and restore pair up on the device.
        if (transforms.size() != 0 || context.getStyle().getClipPath() != null
                || CssValues.Keywords.HIDDEN.equals(context.getStyle().getOverflow()) && DomConstants.SvgTags.MARKER.matches(getElement())) {
            renderContext.getDevice().save();
        }

        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                TransformProvider transform = (TransformProvider) iterator.next();
                renderContext.getDevice().getGraphics().transform(transform.getTransform(context));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (context.getStyle().getClipPath() != null) {
            // The clip path is rendered in clip mode into a MatrixRenderer, through a context copy
            // bound to it, and the device is then clipped with that renderer's clip rule. Clip
            // mode also stops nested elements from taking the opacity raster path.
            MatrixRenderer renderer = new MatrixRenderer(renderContext.getDevice());

            try {
                com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2 clone = renderContext.withDevice(renderer);

                try {
                    clone.setClipMode(true);
                    context.getStyle().getClipPath().render(clone);
                    renderContext.getDevice().clip(renderer.getClipRule());
                } finally {
                    if (clone != null) {
                        clone.dispose();
                    }
                }
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
        }

        // Markers clip their content to the viewBox or the marker size
        if (DomConstants.SvgTags.MARKER.matches(getElement()) && CssValues.Keywords.HIDDEN.equals(context.getStyle().getOverflow())) {
            // The viewBox origin is used for the clip rectangle even when the size comes from
            // markerWidth and markerHeight, which are resolved to pixels when there is no viewBox
            // attribute.
            SVGRect viewBox = ((ISVGFitToViewBox) context.getElement()).getViewBox().getAnimVal();
            float width;
            float height;
            if (getElement().hasAttribute("viewBox")) {
                width = viewBox.getWidth();
                height = viewBox.getHeight();
            } else {
                width = (float) UnitConverter.resolveLength(((SVGMarkerElement) getElement()).getMarkerWidth().getAnimVal(),
                        context, "width").getValue(UnitType.PX);
                height = (float) UnitConverter.resolveLength(((SVGMarkerElement) getElement()).getMarkerHeight().getAnimVal(), context, "heigth")
                        .getValue(UnitType.PX);
            }

            // Each coordinate passes through convertUnits before the rectangle is added to the
            // device and clipped.
            renderContext.getDevice().addRect(new Rectangle2(UnitConverter.convertUnits(viewBox.getX()), UnitConverter.convertUnits(viewBox.getY()),
                    UnitConverter.convertUnits(width), UnitConverter.convertUnits(height)));
            renderContext.getDevice().clip(0);
        }

        // A prepared image replaces the inherited rendering entirely, so the inherited content is
        // not drawn again in that case.
        if (filtered != null) {
            filtered.render(renderContext);
            // The recursion flag is checked only after the image is drawn, and throwing here
            // leaves before the restore and endElement calls below.
            if (recursive) {
                throw new RecursiveElementException();
            }
        } else {
            super.render(renderContext);
        }

        if (transforms.size() != 0 || context.getStyle().getClipPath() != null
                || CssValues.Keywords.HIDDEN.equals(context.getStyle().getOverflow()) && DomConstants.SvgTags.MARKER.matches(getElement())) {
            renderContext.getDevice().restore();
        }

        // Bit 2 is tested independently of bit 1, so endElement can be sent without a beginElement
        // from this same call.
        if ((options & 2) != 0) {
            renderContext.getDevice().endElement(getElement());
        }
    }

    /**
     * Transformed bounds of the inherited content only, without the filter-widened bounds that
     * getTransformedBounds adds.
     */
    public Rectangle2 getContentBounds(com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2 renderContext) {
        return super.getTransformedBounds(renderContext);
    }

    /**
     * Unions this element's own bounds, including any filter region, with the inherited
     * transformed bounds.
     */
    @Override
    public Rectangle2 getTransformedBounds(com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2 renderContext) {
        return Rectangle2.union(getBounds().copy(), super.getTransformedBounds(renderContext).copy());
    }

    @Override
    public Rectangle2 getBounds() {
        // With a filter, the filter region is computed from the inherited bounds and unioned with
        // them. Without one, the inherited bounds are returned as they are.
        FilterBuilder filter = findFilter();
        if (filter != null) {
            BoundingBox region = filter.getFilterRegion(context, super.getBounds().copy()).copy();
            return Rectangle2.union(super.getBounds().copy(), new Rectangle2(region.getX(), region.getY(),
                    region.getWidth(), region.getHeight()));
        } else {
            return super.getBounds();
        }
    }
}
