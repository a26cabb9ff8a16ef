/*
 * Computes and draws a whole rendered document as a composite glyph with no source element.
 * Drawing brackets the children's drawing between the device's begin-document and end-document
 * calls. Sizing starts from the bottom-right corner of the absolute bounding box. Where a first
 * page child holds a glyph for an SVG root element, sizing widens that to the root's CSS width and
 * height, resolved in pixels against the given viewport.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Viewport;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.ElementLayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;

/// <summary>
/// Represents a document. 
/// </summary>
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Document")
public class Document2 extends CompositeGlyph {
    /// <summary>
    /// Creates a new document glyph.
    /// </summary>
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Document.#ctor()")
    public Document2() {
        // The document glyph has no source element of its own.
        super(null);
    }

    /// <summary>
    /// Creates a copy of this glyph instance. 
    /// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Document.Clone()")
    public Glyph2 duplicate() {
        // Returns an instance built only by the no-argument constructor; nothing from this
        // instance is passed to it.
        return new Document2();
    }

    /// <summary>
    /// Draws the document. 
    /// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Document.Draw(IRenderingContext)")
    public void draw(IRenderingContext context) {
        // The finally block runs endDocument even when child drawing or beginDocument throws, so
        // the device's document bracket is always closed.
        try {
            context.getDevice().beginDocument(context.getDocument());
            super.draw(context);
        } finally {
            context.getDevice().endDocument();
        }
    }

    /// <summary>
    /// Gets size of the document. 
    /// </summary>
    /// <param name="viewport">The viewport.</param>
    /// <returns>Document size.</returns>
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Document.GetSize(Viewport)")
    public final Size2 getSize(Viewport viewport) {
        RectangleF2 bbox = getAbsoluteBoundingBox().copy();
        // Right and bottom are used rather than width and height, so an origin offset counts: a
        // box at x=10 with width 90 gives width 100.
        float width = bbox.getRight();
        float height = bbox.getBottom();
        // The page is the first child that is a Page2, or null if there is none.
        final Page2 page = TypeHelper.tryCast(Enumerable.firstOrDefault(this, new AsyncFunc1<Glyph2, Boolean>() {
            @Override
            public Boolean invoke(Glyph2 item) {
                return TypeHelper.isInstance(item, Page2.class);
            }
        }), Page2.class);
        // Searches the page for the first glyph whose element is an SVG root.
        final Glyph2 svg = Enumerable.typedFirstOrDefault(Glyph2.class, page,
                new AsyncFunc1<Glyph2, Boolean>() {
                    @Override
                    public Boolean invoke(Glyph2 g) {
                        return TypeHelper.isInstance(g.getElement(), SVGSVGElement.class);
                    }
                });
        if (svg != null) {
            SVGSVGElement rootObj = TypeHelper.tryCast(svg.getElement(), SVGSVGElement.class);
            // The drawing factory comes from the services of the root element's owner document
            // context.
            final DrawingFactory drawingFactory = rootObj.getOwnerDocument().getContext().<DrawingFactory>getService(DrawingFactory.class);
            ElementLayoutContext context = new ElementLayoutContext(drawingFactory, viewport, rootObj);

            // The larger value wins: a box right edge of 100 and a style width of 200px give 200.
            width = MathHelper.max(width, (float) context.getStyle().getWidth().getValue(UnitType.Px));
            height = MathHelper.max(height, (float) context.getStyle().getHeight().getValue(UnitType.Px));
        }
        return new Size2(width, height);
    }
}
