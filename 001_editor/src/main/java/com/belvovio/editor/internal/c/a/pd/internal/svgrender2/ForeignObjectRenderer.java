/*
 * Renders the HTML document that owns an SVG foreignObject element into the SVG drawing device,
 * confined to the element's box. render takes the box from the computed x, y, width and height,
 * clips and translates the device to it, then runs a DocumentRenderer over the owner document
 * through UnboundedPageContext. That wrapper forwards drawing to the real device but lays content
 * out on one margin-less page of infinite height, and it caps clip heights at the page height it
 * recorded. Save and restore bracket the work so the clip and translation do not reach later
 * drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.DocumentRenderer;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.RenderDevice;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.renderscope.RendererScope;
import com.belvovio.editor.internal.c.a.pd.internal.svgcanvas.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class ForeignObjectRenderer extends SvgNodeRenderer<SVGForeignObjectElement>
{
    public ForeignObjectRenderer(SVGForeignObjectElement node, RenderContext2 context)
    {
        super(node, context);
    }
    
    @Override
    public Rectangle2 getBounds()
    {
        // All four values come from the computed style, converted to pixels by getValue.
        return new Rectangle2((float) getContext3().getComputedStyle2().getX().getValue(UnitType.PX), (float) getContext3().getComputedStyle2().getY().getValue(UnitType.PX), (float) getContext3().getComputedStyle2().getWidth().getValue(UnitType.PX), (float) getContext3().getComputedStyle2().getHeight().getValue(UnitType.PX));
    }
    
    public SvgNodeRenderer createChildRenderer()
    {
        return new ForeignObjectRenderer(getNode(), getContext3());
    }
    
    @Override
    public void render(DrawingContext context)
    {
        Rectangle2 bounds = getBounds();
        
        // A zero width or height draws nothing and skips building a renderer.
        if (bounds.isEmpty())
        {
            return;
        }
        
        final DocumentRenderer renderer = new DocumentRenderer();
        try
        {
            // Prepare graphics
            final UnboundedPageContext graphics = new UnboundedPageContext(context.getDevice());
            graphics.save();
            
            // Create viewport clip region
            final Rectangle2 scaledBounds = UnitConverter.scale(bounds);
            // The clip uses the scaled bounds, and the wrapper's clipRect may shorten that
            // rectangle's height in place to the recorded page height.
            graphics.clipRect(scaledBounds);
            graphics.setFillMode(0);
            // Translating by the box origin puts the document's origin at the box's top-left
            // corner.
            graphics.getGraphics().transform(new Matrix2(1f, 0f, 0f, 1f, scaledBounds.getX(), scaledBounds.getY()));
            
            // The scope is disposed in finally so it ends even if rendering throws, before the
            // renderer itself is disposed in the outer finally.
            final Disposable scope = new RendererScope(renderer);
            try
            {
                // The owner document of the foreignObject node is rendered at time zero, passed as
                // a one-element array.
                renderer.render(graphics, TimeSpan2.ZERO.copy(), new HtmlDocument[] { getNode().nodeDocument });
            }
            finally
            {
                scope.dispose();
            }
            graphics.restore();
        }
        finally
        {
            renderer.dispose();
        }
    }

    /**
     * Wraps a device so that content is laid out on one margin-less page of unbounded height.
     */
    private static class UnboundedPageContext implements RenderDevice
    {
        /**
         * The wrapped device: drawing calls are passed to it, but page-level calls are not.
         */
        private final RenderDevice inner;
        /**
         * Page height in pixels, read before the page is made infinitely tall and used to cap clip
         * heights.
         */
        private float pageHeight = 0;
        private final RenderingOptions options;
        
        public UnboundedPageContext(final RenderDevice inner)
        {
            this.inner = inner;
            // A deep clone, so the page size and margin edits below change only this wrapper's
            // options and not those of the inner device.
            this.options = inner.getOptions().deepClone();
            
            // Uses the first-page setup when present, otherwise the setup for any page.
            final Page page = TypeHelper.coalesce(options.getPageSetup().getFirstPage(), options.getPageSetup().getAnyPage());
            this.pageHeight = (float) page.getSize().getHeight().getValue(UnitType.PX);
            // An infinite height keeps the layout on one page, and zero margins place content at
            // the translated origin.
            page.getSize().setHeight(Unit.fromPixels(Double.POSITIVE_INFINITY));
            page.getMargin().setTop(new LengthOrAuto(Unit.fromPixels(0.0)));
            page.getMargin().setLeft(new LengthOrAuto(Unit.fromPixels(0.0)));
            page.getMargin().setBottom(new LengthOrAuto(Unit.fromPixels(0.0)));
            page.getMargin().setRight(new LengthOrAuto(Unit.fromPixels(0.0)));
        }
        
        @Override
        public final RenderingOptions getOptions()
        {
            return options;
        }
        
        @Override
        public final GraphicContext getGraphics()
        {
            return inner.getGraphics();
        }
        
        @Override
        public final void beginPath()
        {
            this.restore();
        }
        
        @Override
        public final void curveTo(PointF2 f0, PointF2 f1, PointF2 f2)
        {
            // Points and rectangles are copied before forwarding, so the inner device gets its own
            // instances.
            inner.curveTo(f0.copy(), f1.copy(), f2.copy());
        }
        
        @Override
        public final void moveTo(PointF2 f)
        {
            inner.moveTo(f.copy());
        }
        
        @Override
        public final void closeFigure()
        {
            inner.closeFigure();
        }
        
        @Override
        public final void save()
        {
            inner.save();
        }
        
        @Override
        public final void restore()
        {
            inner.restore();
        }
        
        @Override
        public final void drawImage(byte[] bytes, int fillMode, Rectangle2 bounds)
        {
            inner.drawImage(bytes, fillMode, bounds.copy());
        }
        
        @Override
        public final void drawPoint(PointF2 f)
        {
            inner.drawPoint(f.copy());
        }
        
        @Override
        public final void drawShape(SizeF2 size)
        {
            this.save();
        }
        
        @Override
        public final void drawString(String s, PointF2 f)
        {
            inner.drawString(s, f.copy());
        }
        
        @Override
        public final void drawText(String s, PointF2 f)
        {
            inner.drawText(s, f.copy());
        }
        
        @Override
        public final void setFillMode(int fillMode)
        {
            inner.setFillMode(fillMode);
        }
        
        @Override
        public final void setLineWidth2(int width)
        {
            inner.setLineWidth2(width);
        }
        
        @Override
        public final void setOpacity(int alpha)
        {
            inner.setOpacity(alpha);
        }
        
        @Override
        public final void resetClip()
        {
            inner.resetClip();
        }
        
        @Override
        public final void clipRect(Rectangle2 clipRectangle2)
        {
            // A height above the recorded page height is cut down on the caller's rectangle
            // itself, and then a copy is forwarded; for example, with page height 800, a clip of
            // height 1000 becomes 800.
            if (clipRectangle2.getHeight() > pageHeight)
            {
                clipRectangle2.setHeight(pageHeight);
            }
            inner.clipRect(clipRectangle2.copy());
        }
        
        /**
         * Page ends and flushes are not forwarded to the inner device.
         */
        @Override
        public final void endPage2()
        {
        }
        
        @Override
        public final void flush4()
        {
        }
        
        @Override
        public final void endElement(Element element)
        {
            inner.endElement(element);
        }
        
        @Override
        public final boolean beginElement(Element element, Rectangle2 rect)
        {
            return inner.beginElement(element, rect.copy());
        }
        
        @Override
        public final void renderNode(HtmlDocument node)
        {
        }
        
        /**
         * Leaves the inner device undisposed, since it belongs to the drawing context it came
         * from.
         */
        @Override
        public final void dispose()
        {
        }
    }
}
