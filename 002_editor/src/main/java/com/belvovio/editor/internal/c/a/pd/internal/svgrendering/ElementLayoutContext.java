/*
 * Holds the per-element state that SVG layout reads as it walks an element tree: the element, its
 * drawing factory, a viewport, optional rendering options, a glyph, a text-element flag and a link
 * to a parent context. Style, font and CSS view are built on first request and then cached, and
 * the font is resolved from the style, so the element must be set before any of them is asked for.
 * Three constructors cover a root sized from the device window, a root with a given viewport, and
 * a child that inherits from a parent context. Dispose drops the references and disposes the
 * cached style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleResolvingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ResolvedStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGFitToViewBox;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.utils.svg.SvgElements;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Viewport;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontservices.FontResolvingService;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgfont.SvgFontProperties;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.PropertyResolvingStyleDeclaration;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * @dr.c `T:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext`
 */
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext")
public class ElementLayoutContext implements IPropertyResolvingContext {
    /**
     * Cached result of getFont, null until the first call resolves it; dispose leaves it in place,
     * so a disposed context still returns the same font.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.drFont")
    private DrFont font;
    /**
     * Cached style built by getStyle; dispose disposes it and resets it to null, so the next
     * getStyle builds a fresh one.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.style")
    private ResolvedStyleDeclaration style;
    /**
     * Cached computed-style view fetched from the document window by getViewCSS; dispose resets it
     * to null.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.viewCSS")
    private IViewCSS viewCSS;
    private DrawingFactory drawingFactory;
    private Element element;
    /**
     * Set only through setGlyph; no constructor sets it, a child does not copy it from its parent,
     * and dispose does not clear it.
     */
    private Glyph2 glyph;
    /**
     * Copied from the parent by the child constructor; false in contexts built by the other two
     * constructors.
     */
    private boolean inTextElement;
    /**
     * No constructor sets this, so it stays null until setOptions is called, and while null both
     * resolutions come from the device information service.
     */
    private RenderingOptions options;
    /**
     * Set only by the child constructor; the other two constructors leave it null, and dispose
     * clears it.
     */
    private IPropertyResolvingContext parentContext;
    /**
     * Chosen by the constructor; a child may hold the very Viewport instance its parent holds.
     */
    private Viewport viewport;

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Document`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Document")
    public final HtmlDocument getDocument() {
        // Reads through the element, so it fails once dispose has set the element to null.
        return getElement().getOwnerDocument();
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.DrFactory`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.DrFactory")
    public final DrawingFactory getDrFactory() {
        return drawingFactory;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.DrFactory`
     * @param value drawingFactory
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.DrFactory")
    private void setDrawingFactory(DrawingFactory value) {
        drawingFactory = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Element`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Element")
    public final Element getElement() {
        return element;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Element`
     * @param value element
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Element")
    private void setElement(Element value) {
        element = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Font`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Font")
    public final DrFont getFont() {
        // The first call builds font properties from the resolved style and this context, then
        // asks the document's FontResolvingService for a font; the result is stored, so later
        // calls return that same font without reading the style again.
        if (font == null) {
            SvgFontProperties fontProperties = new SvgFontProperties(getStyle(), this);
            font = getElement().getOwnerDocument()
                    .getContext().getService(FontResolvingService.class).resolveFont(fontProperties);
        }
        return font;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Glyph`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Glyph")
    public final Glyph2 getGlyph() {
        return glyph;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Glyph`
     * @param value glyph
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Glyph")
    public final void setGlyph(Glyph2 value) {
        glyph = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.HorizontalResolution`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.HorizontalResolution")
    public final Resolution getHorizontalResolution() {
        // With no rendering options set, the horizontal resolution comes from the document
        // context's device information service; once options are set, they answer every later call
        // instead.
        if (getOptions() == null) {
            return getElement().getOwnerDocument()
                    .getContext().getService(IDeviceInformationService.class).getHorizontalResolution();
        }

        return getOptions().getHorizontalResolution();
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.InTextElement`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.InTextElement")
    public final boolean isInTextElement() {
        return inTextElement;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.InTextElement`
     * @param value inTextElement
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.InTextElement")
    public final void setInTextElement(boolean value) {
        inTextElement = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Options`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Options")
    public final RenderingOptions getOptions() {
        return options;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Options`
     * @param value options
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Options")
    public final void setOptions(RenderingOptions value) {
        options = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext")
    public final IPropertyResolvingContext getParentContext() {
        return parentContext;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext`
     * @param value context
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext")
    private void setParentContext(IPropertyResolvingContext value) {
        parentContext = value;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Style`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Style")
    public final ResolvedStyleDeclaration getStyle() {
        // Lazily wraps this context in a PropertyResolvingStyleDeclaration; the same instance is
        // returned until dispose disposes it.
        if (style == null) {
            style = new PropertyResolvingStyleDeclaration(this);
        }

        return style;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.StyleDeclaration`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.StyleDeclaration")
    public final ICSSStyleDeclaration getStyleDeclaration() {
        // Only a node whose type, read as an unsigned 16-bit value, equals 1 (the DOM element node
        // type) gets a computed style; any other node type returns null without touching the CSS
        // view.
        if ((getElement().getNodeType() & 0xffff) != 1) {
            return null;
        }

        // The computed style comes from the cached CSS view, which getViewCSS fetches from the
        // document window on first use.
        return getViewCSS().getComputedStyle(getElement());
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.VerticalResolution`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.VerticalResolution")
    public final Resolution getVerticalResolution() {
        // Same fallback as the horizontal resolution: the device service answers only while
        // options are null.
        if (getOptions() == null) {
            return getElement().getOwnerDocument()
                    .getContext().getService(IDeviceInformationService.class).getVerticalResolution();
        }

        return getOptions().getVerticalResolution();
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ViewCSS`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ViewCSS")
    public final IViewCSS getViewCSS() {
        // On first use the document context's window is cast to IViewCSS, which throws
        // ClassCastException if the window does not implement it; the result is kept until
        // dispose.
        if (viewCSS == null) {
            viewCSS = (IViewCSS) getDocument().getContext().getWindow();
        }

        return viewCSS;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Viewport`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Viewport")
    public final Viewport getViewport() {
        return viewport;
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Viewport`
     * @param value viewport
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Viewport")
    private void setViewport(Viewport value) {
        viewport = value;
    }

    /**
     * @dr.c `M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IDrawingFactory,Element)`
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IDrawingFactory,Element)")
    public ElementLayoutContext(DrawingFactory drawingFactory, Element element) {
        // The document context is cast to BrowsingContext to reach the device information service,
        // so this constructor throws for an element whose context is not a BrowsingContext.
        IDeviceInformationService service = ((BrowsingContext) element.getOwnerDocument().getContext())
                .getService(IDeviceInformationService.class);

        // The viewport matches the device window size; for example, an 800 by 600 window gives an
        // 800 by 600 viewport.
        setViewport(new Viewport(service.getWindowSize().getWidth(),
                                 service.getWindowSize().getHeight()));

        // Parent context stays null and the text flag false, so this context acts as a root.
        setElement(element);
        setDrawingFactory(drawingFactory);
    }

    /**
     * @dr.c `M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IDrawingFactory,Viewport,Element)`
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IDrawingFactory,Viewport,Element)")
    public ElementLayoutContext(DrawingFactory drawingFactory, Viewport viewport, Element element)
    {
        // The caller's viewport is stored as given, not copied; the parent context stays null here
        // too.
        setViewport(viewport);
        setElement(element);
        setDrawingFactory(drawingFactory);
    }

    /**
     * @dr.c `M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IPropertyResolvingContext,Element)`
     * @param context context
     * @param element element
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.#ctor(IPropertyResolvingContext,Element)")
    public ElementLayoutContext(IPropertyResolvingContext context, Element element) {
        setElement(element);
        setParentContext(context);

        // A child starts with the parent's text flag and drawing factory; options and glyph are
        // not carried over, so resolutions here fall back to the device service until setOptions
        // is called.
        setInTextElement(context.isInTextElement());
        setDrawingFactory(context.getDrFactory());

        // When the parent element establishes a viewport, a new viewport is built from that
        // element; otherwise the parent's viewport is reused.
        if (SvgElements.establishesViewport(context.getElement())) {
            // Only the presence of a viewBox attribute is tested, and the parent element must then
            // implement ISVGFitToViewBox or the cast throws. Its animated value supplies the size:
            // a viewBox of 0 0 200 100 gives a 200 by 100 pixel viewport, and the origin is not
            // used.
            if (context.getElement().hasAttribute("viewBox")) {
                ISVGFitToViewBox fitToViewBoxElement = (ISVGFitToViewBox)context.getElement();
                setViewport(new Viewport(
                        Unit.fromPixels(fitToViewBoxElement.getViewBox().getAnimVal().getWidth()),
                        Unit.fromPixels(fitToViewBoxElement.getViewBox().getAnimVal().getHeight())));
            } else {
                // Without a viewBox, the parent's resolved width and height are cast to Length and
                // become the viewport size.
                setViewport(new Viewport(TypeHelper.castTo(context.getStyle().getWidth(),
                                                                                          Length.class),
                                                                 TypeHelper.castTo(context.getStyle().getHeight(),
                                                                                                       Length.class)));
            }
        } else {
            // The child holds the parent's Viewport instance itself, not a copy.
            setViewport(context.getViewport());
        }
    }

    /**
     * @dr.c `M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Dispose()`
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.Dispose()")
    public final void dispose() {
        // Each reference is cleared only if set. Because the element is cleared, methods that read
        // it, such as getDocument, getViewCSS and getStyleDeclaration, fail after this call.
        if (getParentContext() != null) {
            setParentContext((IPropertyResolvingContext)null);
        }

        if (getElement() != null) {
            setElement((Element)null);
        }

        if (viewCSS != null) {
            viewCSS = null;
        }

        if (getViewport() != null) {
            setViewport((Viewport)null);
        }

        // Only the style is disposed; the parent context and viewport are just dropped, and font,
        // glyph, options, drawing factory and text flag keep their values.
        if (style != null) {
            style.dispose();
            style = null;
        }
    }

    /**
     * @dr.c `P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext`
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.ElementLayoutContext.ParentContext")
    public IStyleResolvingContext getParentContextBase() {
        // Returns the same parent as getParentContext under the wider IStyleResolvingContext type;
        // null for contexts built by the first two constructors.
        return getParentContext();
    }
}
