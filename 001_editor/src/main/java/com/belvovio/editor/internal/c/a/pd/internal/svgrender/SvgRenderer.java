/*
 * Walks an SVG element tree and builds a Page2 layout of renderer objects, with one
 * SvgElementContext per visited element. The overridden traverse makes a child context on entry,
 * skips elements flagged not rendered or styled display none, and restores the parent context
 * afterwards, so currentContext tracks the element being entered. Container and text elements get
 * per-page renderers through attachLayoutObjects. Shapes and images are built by the ShapeFactory
 * and registered under their element, and text nodes under their parent element. Each public
 * render method replaces layoutResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRoot;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSymbolElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTSpanElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGUseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.EmptySvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgRenderBase;
import com.belvovio.editor.internal.c.a.pd.internal.svglayout.SvgTextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.typeinfo.TypeOf;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.SVGTreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

import java.util.Iterator;

public class SvgRenderer extends SVGTreeWalker {
    /**
     * Stack of shape factories; the constructor pushes the one factory, and every shape hook
     * builds from the top via peek.
     */
    private final ObjectStack<ShapeFactory> contexts;
    /**
     * Result of the current render, replaced at the start of each public render method; renderers
     * are added to its page renderers.
     */
    private Page2 layoutResult;
    /**
     * Context of the element being visited; traverse swaps in a child context on entry and
     * restores the parent on exit.
     */
    private RenderContext2 currentContext;
    private RenderSession state;

    public SvgRenderer(RenderSession streamOptions) {
        this.setState(streamOptions);
        contexts = new ObjectStack<ShapeFactory>();
        contexts.push(new ShapeFactory());
    }


    private RenderSession getState() {
        return state;
    }

    private void setState(RenderSession value) {
        this.state = value;
    }

    /**
     * The page is sized from the session options; if currentContext is still null, traverse sizes
     * the root context from the page setup.
     */
    public Page2 renderRoot(SVGSVGElement e) {
        layoutResult = new Page2(getState().getOptions());
        this.traverse(e);
        return layoutResult;
    }

    /**
     * super.traverse is used because currentContext already belongs to e, and the override would
     * stack a second context for it; the result is the first renderer recorded on page 0.
     */
    public Element2 renderElementInline(SVGElement e, RenderContext2 context) {
        layoutResult = new Page2(new Size());
        currentContext = this.createContext(e, context);
        super.traverse(e);
        return ((SvgPageRenderer) layoutResult.getPage(0)).getRenderer(0);
    }

    /**
     * The host page takes the width and height of size, and the element is walked through the
     * override.
     */
    public Page2 renderElement(SVGElement e, SizeF size) {
        return renderElement(e, size, new Size(size.getWidth(), size.getHeight()), false);
    }

    public Page2 renderElement(SVGElement e, SizeF size, Size hosterSize,
                               boolean bypassOverride) {
        layoutResult = new Page2(hosterSize);
        // With bypassOverride false, the override stacks a second context for e on top of this
        // one; when e matches the SVG viewport trait and has a viewBox, that second context takes
        // the viewBox size instead of size.
        currentContext = this.createContext(e, size);
        if (bypassOverride) {
            // walk without creating another context for the element
            super.traverse(e);
        } else {
            this.traverse(e);
        }
        return layoutResult;
    }

    public Page2 renderElement(SVGElement e, RenderContext2 context, Size hosterSize,
                               boolean bypassOverride) {
        layoutResult = new Page2(hosterSize);
        currentContext = this.createContext(e, context);
        // The context starts hidden, so text nodes are skipped until enterText turns the flag on
        // for a text element's own context.
        currentContext.setDisplayed(false);
        if (bypassOverride) {
            // walk without creating another context for the element
            super.traverse(e);
        } else {
            this.traverse(e);
        }
        return layoutResult;
    }

    /**
     * The caller's context is used as is, without binding the session options, and no further
     * context is added for e.
     */
    public Page2 renderElement(SVGElement e, SvgElementContext context) {
        layoutResult = new Page2(new Size(context.getSize().getWidth(), context.getSize().getHeight()));
        this.currentContext = context;
        super.traverse(e);
        return layoutResult;
    }

    /**
     * Each element gets its own root context of the given size, and all of them add to the same
     * page.
     */
    public Page2 renderElements(GenericList<SVGElement> e, SizeF size,
                                Size hosterSize) {
        layoutResult = new Page2(hosterSize);
        Iterator<SVGElement> iterator = e.iterator();
        try {
            while (iterator.hasNext()) {
                SVGElement element = iterator.next();
                currentContext = this.createContext(element, size);
                this.traverse(element);
            }
        } finally {
            // Disposes the iterator if the list hands out a disposable one, even when traversal
            // throws.
            if ((TypeHelper.isInstance((Iterator<SVGElement>) iterator, Disposable.class))) {
                ((Disposable) iterator).dispose();
            }
        }
        return layoutResult;
    }

    @Override
    public void traverse(SVGElement e) {
        // A flagged element is skipped with its whole subtree, and currentContext is left
        // unchanged.
        if (e.flags.has(Node.Flags.NOT_RENDERED)) {
            return;
        }

        if (this.currentContext == null) {
            // no context yet: size from the first, left or any page of the page setup
            SizeF size = (getState().getOptions().getPageSetup().getFirstPage() != null) ?
                    SizeF.fromPage(getState().getOptions().getPageSetup().getFirstPage()) :
                    ((getState().getOptions().getPageSetup().getLeftPage() != null) ?
                            SizeF.fromPage(getState().getOptions().getPageSetup().getLeftPage()) :
                            SizeF.fromPage(getState().getOptions().getPageSetup().getAnyPage()));
            this.currentContext = this.createContext(e, size);
        } else {
            this.currentContext = this.createContext(e, currentContext);
        }

        // display none prunes the subtree: the new context is dropped and the parent restored, so
        // no renderer is attached for e or its descendants.
        if (CSSValue.op_Equality(this.currentContext.getComputedStyle2().getDisplay(), CssValues.Keywords.NONE)) {
            this.currentContext = this.currentContext.getParent();
            return;
        }

        // The walker calls the enter and visit hooks with currentContext set to e's context;
        // restoring the parent afterwards keeps siblings from nesting under e.
        super.traverse(e);
        this.currentContext = this.currentContext.getParent();
    }

    /**
     * Adds one renderer for e to every page renderer of the result, placing it under the renderer
     * of e's parent element, or of the shadow host, on that page, and also registering it with the
     * page.
     */
    private void attachLayoutObjects(SVGElement e) {
        SvgPageRenderer[] pages;
        pages = layoutResult.getContext().toArray(TypeOf.Layout.svgPageRenderer());

        for (int i = 0; i < pages.length; i++) {

            SvgRenderBase parentRenderer;
            // fragment position: 1 first, 2 last, 3 single, 0 otherwise
            int pos = 0;
            // With three pages the positions come out as 1, 0, 2; with one page the position is 3.
            if (pages.length == 1) {
                pos = 3;
            } else {
                if (i == 0) {
                    pos = 1;
                } else {
                    if (i == pages.length - 1) {
                        pos = 2;
                    }
                }
            }

            SvgPageRenderer current = pages[i];
            // inside a shadow root (document fragment, node type 11) the host is the parent
            parentRenderer =
                    current.getChildRenderer((e.getParentNode().getNodeType() == 11) ?
                            ((ShadowRoot) e.getParentNode()).getHost() :
                            e.getParentElement());

            SvgElementRenderer curr;
            // Text elements get a text renderer and all other elements a plain element renderer,
            // both built with e's current context.
            if (TypeHelper.isInstance(e, SVGTextElement.class)) {
                curr = new SvgTextRenderer(e, pos, currentContext);
            } else {
                curr = new SvgElementRenderer(e, pos, currentContext);
            }

            parentRenderer.addChild(curr);
            current.addRenderer(curr);

        }
    }

    /**
     * A text node has no element of its own, so its box is registered under its parent element's
     * renderer.
     */
    private <T extends Node> void addBox(SvgNodeRenderer<T> r) {
        this.registerBox(r, r.getNode().getParentElement());
    }

    /**
     * The element first gets a renderer on each page, and then the factory's box is added under
     * it; for this reason the element itself is the lookup key.
     */
    private <T extends SVGElement> void layoutBox(SvgNodeRenderer<T> r) {
        this.attachLayoutObjects(r.getNode());
        this.registerBox(r, r.getNode());
    }

    private <T extends Element> void registerBox(Element2 r, T element) {
        Element2 actual;
        // The box is replaced by an EmptySvgRenderer only when visibility is hidden and the
        // element carries a hidden-container or hidden-child flag; hidden visibility alone keeps
        // the real box.
        if (CSSValue.op_Equality(this.currentContext.getComputedStyle2().getVisibility(), CssValues.Keywords.HIDDEN)
                && (this.currentContext.getElement().flags.has(Node.Flags.HIDDEN_CONTAINER)
                || this.currentContext.getElement().flags.has(Node.Flags.HIDDEN_CHILD))) {
            actual = new EmptySvgRenderer();
        } else {
            actual = r;
        }

        // The same box instance is added under the element on every page.
        for (SvgPageRenderer page : layoutResult.getContext().toArray(TypeOf.Layout.svgPageRenderer())) {
            page.getChildRenderer(element).addChild(actual);
        }
    }

    private SvgElementContext createContext(SVGElement element, RenderContext2 parent) {
        return this.bindContext(new SvgElementContext(parent, element));
    }

    private SvgElementContext createContext(SVGElement element, SizeF size) {
        return this.bindContext(new SvgElementContext(size, element));
    }

    /**
     * Every context made here gets the session options, so its resolution comes from those options
     * rather than from the device service.
     */
    private SvgElementContext bindContext(SvgElementContext context) {
        context.setRenderingOptions(getState().getOptions());
        return context;
    }


    @Override
    protected boolean enterPattern(SVGPatternElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterSVG(SVGSVGElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterG(SVGGElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterUse(SVGUseElement e) {
        attachLayoutObjects(e);

        // The animated instance root, when present, goes through the override so it gets a context
        // under the use element's; this hook then returns false, unlike the other enter hooks.
        if (e.getAnimatedInstanceRoot() != null) {
            this.traverse(e.getAnimatedInstanceRoot());
        }

        return false;
    }

    @Override
    protected boolean enterTSpan(SVGTSpanElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterTextPath(SVGTextPathElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterAnchor(SVGAElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterClipPath(SVGClipPathElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterText(SVGTextElement element) {
        // The flag is set before attaching, so text nodes and descendant contexts, which copy the
        // flag, pass the check in visitText.
        currentContext.setDisplayed(true);
        attachLayoutObjects(element);
        return true;
    }

    @Override
    protected boolean enterSymbol(SVGSymbolElement e) {
        attachLayoutObjects(e);
        return true;
    }

    @Override
    protected boolean enterMarker(SVGMarkerElement element) {
        attachLayoutObjects(element);
        return true;
    }

    @Override
    protected boolean enterCircle(SVGCircleElement element) {
        // Every shape hook follows one pattern: the factory builds a node renderer from the
        // element and the current context, and layoutBox attaches and registers it.
        this.layoutBox(contexts.peek().createCircle(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterEllipse(SVGEllipseElement element) {
        this.layoutBox(contexts.peek().createEllipse(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterLine(SVGLineElement element) {
        this.layoutBox(contexts.peek().createLine(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterPath(SVGPathElement element) {
        this.layoutBox(contexts.peek().createPath(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterPolygon(SVGPolygonElement element) {
        this.layoutBox(contexts.peek().createPolygon(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterPolyline(SVGPolylineElement element) {
        this.layoutBox(contexts.peek().createPolyline(element, currentContext));
        return true;
    }

    @Override
    protected boolean enterRect(SVGRectElement element) {
        this.layoutBox(contexts.peek().createRect(element, currentContext));
        return true;
    }


    @Override
    protected boolean enterImage(SVGImageElement element) {
        this.layoutBox(contexts.peek().createImage(element, currentContext));
        return true;
    }

    @Override
    public void visitText(Text text) {
        // Text in a context that is not displayed, such as text directly under a context made
        // hidden by renderElement, produces no box.
        if (!currentContext.isDisplayed()) {
            return;
        }

        this.addBox(contexts.peek().createText(text, currentContext));
    }
}
