/*
 * Measures SVG elements and resolves SVG lengths, keeping the drawing and font factories it was
 * built with. computeBBox opens a formatting context for the element's document and a service
 * scope from its browsing context. It then lays out the element with a LayoutBuilder and returns
 * the layout's bounding box. Both resources are disposed in nested finally blocks, the scope
 * first. A tspan is measured by laying out its nearest text ancestor and searching that glyph tree
 * recursively for the glyph whose element is the tspan. convert and createPropertyResolvingContext
 * are thin delegations to SvgLengthConverter and ElementLayoutContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgservices2;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTSpanElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.svglayout.SVGLayout;
import com.belvovio.editor.internal.c.a.pd.internal.svglayout.SVGRootLayout;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.ElementLayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.FormattingContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout.IPropertyContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgengine.SVGRenderingEngine;
import com.belvovio.editor.internal.c.a.pd.internal.svgconverters.SvgLengthConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Every ElementLayoutContext this class creates is given drawingFactory, so all measurements and
 * length resolutions share it.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService")
public class SVGRenderingEngineService extends ServiceBase implements SVGRenderingEngine
{
    // #region Fields

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.drFactory")
    private final DrawingFactory drawingFactory;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.fontFactory")
    private final FontFactory fontFactory;

    // #endregion

    // #region .ctor

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.#ctor(IDrawingFactory,IFontFactory)")
    public SVGRenderingEngineService(DrawingFactory drawingFactory, FontFactory fontFactory)
    {
        // Both factories are stored as passed.
        this.drawingFactory = drawingFactory;
        this.fontFactory = fontFactory;
    }

    // #endregion

    // #region Methods

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.ComputeBBox(SVGGraphicsElement)")
    public final RectangleF2 computeBBox(SVGGraphicsElement element)
    {
        // Get current browsing context
        BrowsingContext context = (BrowsingContext) element.getOwnerDocument().getContext();

        // Create general FormattingContext
        FormattingContext formattingContext = FormattingContext.create(null, element.getOwnerDocument());
        // The outer try disposes the formatting context on every exit, including the early EMPTY
        // returns and exceptions from scope creation or layout.
        try
        {
            // Create in formatting context service scope
            Disposable serviceSc = context.createServiceScope();
            // The inner try releases the service scope before the formatting context, the reverse
            // of their creation order.
            try
            {
                // Create LayoutBuilder for building inner element
                LayoutBuilder layoutBuilder = new LayoutBuilder(formattingContext);

                // SVGTSpanElement is measured through the layout of its parent SVGTextElement
                if (TypeHelper.isInstance(element, SVGTSpanElement.class))
                {
                    // Try find source SVGTextElement 
                    SVGTextElement textElement = getParentTextElement(element);
                    // A tspan with no text element above it yields an empty box rather than an
                    // exception.
                    if (textElement == null)
                    {
                        return RectangleF2.EMPTY;
                    }

                    // Layout SVGTextElement element tree. Build layout tree for SVGTextElement
                    SVGRootLayout rootLayout = TypeHelper.tryCast(layoutBuilder.layout((SVGElement) textElement, (IPropertyResolvingContext) new ElementLayoutContext(drawingFactory, element)), SVGRootLayout.class);
                    // tryCast gives null when the layout result is not an SVGRootLayout, which is
                    // treated as nothing to measure. The context passed to layout wraps the tspan
                    // itself, even though the text element is what gets laid out.
                    if (rootLayout == null)
                    {
                        return RectangleF2.EMPTY;
                    }

                    // Try find Glyph inner SVGTextElement by current SVGTSpanElement
                    Glyph2 glyph = findGlyphByElement(rootLayout, element);
                    // The tspan may produce no glyph in the text layout, in which case there is
                    // nothing to measure.
                    if (glyph == null)
                    {
                        return RectangleF2.EMPTY;
                    }

                    // An empty root layout yields an empty box
                    if (rootLayout.getBoundingBox().isEmpty())
                    {
                        // The root check runs only after the glyph search, so the tspan glyph's
                        // own box is returned only when the whole text layout's box is not empty.
                        return RectangleF2.EMPTY;
                    }

                    // Return bounding box
                    return glyph.getBoundingBox();
                }

                // Any other graphics element, a text element included, is laid out on its own and
                // its layout's box returned directly.
                return layoutBuilder.layout((SVGElement) element, (IPropertyResolvingContext) new ElementLayoutContext(drawingFactory, element)).getBoundingBox();
            }
            finally
            {
                // The null check lets createServiceScope return no scope without breaking the
                // dispose step.
                if (serviceSc != null)
                    serviceSc.dispose();
            }
        }
        finally
        {
            if (formattingContext != null)
                formattingContext.dispose();
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.Convert(SVGLength,IPropertyContext,string)")
    public final Numeric convert(SVGLength value, IPropertyContext context, String property)
    {
        // The context must also be an IPropertyResolvingContext, otherwise the cast throws
        // ClassCastException; value and property are passed on unchanged.
        return SvgLengthConverter.convert(value, (IPropertyResolvingContext) context, property);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.CreatePropertyResolvingContext(Element)")
    public final IPropertyContext createPropertyResolvingContext(Element element)
    {
        // A new context is created on each call, bound to the given element and the shared drawing
        // factory.
        return new ElementLayoutContext(drawingFactory, element);
    }

    /**
     * Depth-first, pre-order search of the layout's children: each glyph is compared, and its
     * subtree searched, before the next sibling is visited. The layout node itself is never
     * compared. For example, in root[A[B], C], searching for C visits A, then B, then C.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.FindGlyphByElement(SVGLayout,Element)")
    private static Glyph2 findGlyphByElement(SVGLayout layout, Element element)
    {
        // Base case for the recursion: glyphs that are not SVGLayout arrive here as null from
        // tryCast.
        if (layout == null)
        {
            return null;
        }

        Iterator glyphEnumer = layout.iterator();
        try
        {
            while (glyphEnumer.hasNext())
            {
                Glyph2 current = (Glyph2) glyphEnumer.next();

                // Compares by reference identity, so only the exact element instance matches.
                if (current.getElement() == element)
                {
                    return current;
                }

                Glyph2 findGlyph = findGlyphByElement(TypeHelper.tryCast(current, SVGLayout.class), element);

                if (findGlyph != null)
                {
                    return findGlyph;
                }
            }
        }
        finally
        {
            // Disposal also runs when a match returns from inside the loop.
            if (TypeHelper.isInstance(glyphEnumer, Disposable.class))
                ((Disposable) glyphEnumer).dispose();
        }

        // No glyph in this subtree belongs to the element.
        return null;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Svg.Services.Impl.SVGRenderingEngineService.GetParentTextElement(Element)")
    private static SVGTextElement getParentTextElement(Element element)
    {
        // The walk starts at the element itself, so a text element passed in is returned as its
        // own parent.
        Element current = element;

        while (current != null)
        {
            SVGTextElement txt = TypeHelper.tryCast(current, SVGTextElement.class);

            if (txt != null)
            {
                return txt;
            }

            // The loop ends when getParentElement gives null, and the method then returns null.
            current = current.getParentElement();
        }

        return null;
    }

    // #endregion
}
