/*
 * Carries per-element state for SVG rendering: the element, its parent context, the size of the
 * area it is laid out in, a displayed flag and the rendering options, plus style, view and font
 * data built on demand. Contexts form a chain through the parent link. A root context gets an
 * explicit size. A child takes its size from the parent, or from the parent's viewBox or computed
 * width and height when the parent is an SVG viewport. When no options are set, resolution falls
 * back to the document's device information service.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.fontspec.FontSpec;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleProperties;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGFitToViewBox;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traits.ElementTraits;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render4.PropertyCache;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class SvgElementContext implements RenderContext2 {
    /**
     * Font metrics built on the first getBox call from the computed style, then reused.
     */
    private FontInfo2 textMetrics;
    private IViewCSS viewCss;
    private RenderingOptions renderingOptions;
    /**
     * Computed-style cache created on first use; dispose disposes this object, unlike the other
     * cached fields, which it only clears.
     */
    private StyleProperties cssSheet;
    /**
     * Layout element stored through setViewport and returned by getViewport; this class only holds
     * it.
     */
    private Element2 renderOutput;
    private RenderContext2 parentContext;
    private SizeF size;
    private Element element;
    /**
     * Displayed flag; a child copies it from its parent when built, and the renderer turns it on
     * for text elements and off for some render calls.
     */
    private boolean visible;

    /**
     * Root form: the size is given directly and there is no parent, so getParent returns null and
     * the displayed flag starts false.
     */
    public SvgElementContext(SizeF size, Element element) {
        setSize(size);
        setElement(element);
    }

    /**
     * Child form: the parent must not be null, since its displayed flag and element are read at
     * once.
     */
    public SvgElementContext(RenderContext2 parent, Element element) {
        setElement(element);
        setParentContext(parent);
        setDisplayed(parent.isDisplayed());

        // Under an SVG viewport the child is sized from the viewport's coordinate space: the
        // animated viewBox width and height in pixels when a viewBox attribute exists, e.g.
        // viewBox "0 0 200 100" gives 200 by 100; otherwise the viewport's computed width and
        // height.
        if (ElementTraits.SvgViewport.matches(parent.getElement())) {
            if (parent.getElement().hasAttribute("viewBox")) {
                ISVGFitToViewBox svgFit = (ISVGFitToViewBox) parent.getElement();
                setSize(new SizeF(Unit.fromPixels(svgFit.getViewBox().getAnimVal().getWidth()),
                                  Unit.fromPixels(svgFit.getViewBox().getAnimVal().getHeight())));
            } else {
                setSize(new SizeF(TypeHelper.castAs(parent.getComputedStyle2().getWidth(), Length.class),
                                  TypeHelper.castAs(parent.getComputedStyle2().getHeight(), Length.class)));
            }
        } else {
            // Any other parent passes its size through unchanged, so nested groups share the size
            // of the nearest viewport above them.
            setSize(parent.getSize());
        }
    }

    @Override
    public RenderingOptions getRenderingOptions() {
        return this.renderingOptions;
    }

    @Override
    public void setRenderingOptions(RenderingOptions value) {
        this.renderingOptions = value;
    }

    /**
     * Horizontal resolution comes from the options when set, otherwise from the owner document's
     * device information service.
     */
    @Override
    public Resolution getResolution() {
        if (this.getRenderingOptions() == null) {
            return (getElement().getOwnerDocument()).getContext().<IDeviceInformationService>getService(
                    IDeviceInformationService.class).getHorizontalResolution();
        } else {
            return this.getRenderingOptions().getHorizontalResolution();
        }
    }

    /**
     * Same fallback as getResolution, but with the vertical resolution.
     */
    @Override
    public Resolution getOutputResolution() {

        if (this.getRenderingOptions() == null) {
            return (this.getElement().getOwnerDocument()).getContext().<IDeviceInformationService>getService(
                    IDeviceInformationService.class).getVerticalResolution();
        } else {
            return this.getRenderingOptions().getVerticalResolution();
        }
    }

    /**
     * A FontSpec made from this context's computed style goes through the document's image
     * resource handler service, and the font info it yields is cached.
     */
    @Override
    public FontInfo2 getBox() {
        if (this.textMetrics == null) {
            FontSpec fs = new FontSpec(this.getComputedStyle2(), this);
            this.textMetrics = (this.getElement().getOwnerDocument()).getContext().getService(
                    ImageResourceHandler.class).applyStyle(fs).getFontInfo();
        }

        return this.textMetrics;
    }

    @Override
    public StyleProperties getComputedStyle2() {
        // The PropertyCache receives this context and is kept until dispose.
        if (cssSheet == null) {
            cssSheet = new PropertyCache(this);
        }
        return cssSheet;
    }

    @Override
    public RenderContext2 getParent() {
        return this.parentContext;
    }

    private void setParentContext(RenderContext2 value) {
        this.parentContext = value;
    }

    @Override
    public SizeF getSize() {
        return this.size;
    }

    private void setSize(SizeF value) {
        this.size = value;
    }

    @Override
    public Element getElement() {
        return this.element;
    }

    private void setElement(Element value) {
        this.element = value;
    }

    @Override
    public boolean isDisplayed() {
        return visible;
    }

    @Override
    public void setDisplayed(boolean value) {
        visible = value;
    }

    @Override
    public HtmlDocument getDocument() {
        return getElement().nodeDocument;
    }

    @Override
    public IViewCSS getViewCSS() {
        if (viewCss == null) {
            // The view is the document's window cast to IViewCSS, cached after the first call.
            viewCss = (IViewCSS) getDocument().getContext().getWindow();
        }
        return viewCss;
    }

    @Override
    public ICSSStyleDeclaration getStyle() {
        // only element nodes (node type 1) have a computed style
        if ((getElement().getNodeType() & 0xFFFF) != 1) {
            return null;
        }
        return getViewCSS().getComputedStyle(getElement());
    }

    @Override
    public Element2 getViewport() {
        return renderOutput;
    }

    @Override
    public void setViewport(Element2 element2) {
        this.renderOutput = element2;
    }

    /**
     * Clears the links to the parent, element, view and size, and disposes the style cache;
     * options, viewport and font metrics stay as they are.
     */
    @Override
    public void dispose() {
        if (getParent() != null) {
            setParentContext(null);
        }
        if (getElement() != null) {
            setElement(null);
        }
        if (this.viewCss != null) {
            this.viewCss = null;
        }
        if (getSize() != null) {
            setSize(null);
        }
        if (this.cssSheet != null) {
            this.cssSheet.dispose();
            this.cssSheet = null;
        }
    }

    /**
     * The style context is the parent context, so a root context has none.
     */
    @Override
    public StyleContext getStyleContext() {
        return getParent();
    }
}
