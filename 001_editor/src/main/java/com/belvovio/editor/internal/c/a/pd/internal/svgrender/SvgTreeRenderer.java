/*
 * Walks an SVG DOM subtree through the SVGTreeWalker callbacks and collects render objects for a
 * Page2. Each public entry point starts a new page, sets the current element context, and then
 * traverses. Container enter callbacks register their element's state in the states map. Shape
 * callbacks create a renderer through ShapeFactory with the current context and attach it to a
 * state found in that map, so a parent must be registered before its children arrive.
 * processElement makes a child context for each element and returns to the parent context after
 * the subtree, and text nodes get renderers only while the current context is marked displayed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ShadowRoot;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGClipPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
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
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.lb;
import com.belvovio.editor.internal.html.rendering.PageSetup;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgRenderBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.SVGTreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

class SvgTreeRenderer extends SVGTreeWalker {
    /**
     * Result of the current entry point; every entry point replaces it with a new Page2.
     */
    private Page2 page;
    private RenderSession session;
    /**
     * Current element context of the walk; shape renderers are created with it as their parent
     * context.
     */
    private RenderContext2 context;
    /**
     * Maps each registered element to its render state; findElementState looks parents up here.
     */
    private final Dictionary2<Element, SvgRenderBase> states;
    private static final ShapeFactory shapeFactory = new ShapeFactory();

    /**
     * The session supplies the rendering options for every new context and the page setup used
     * when a walk starts with no context.
     */
    public SvgTreeRenderer(RenderSession pageSource) {
        this.states = new Dictionary2<>();
        this.session = pageSource;
    }

    /**
     * A null element, or one never passed to registerElement, ends in NotSupportedException3
     * instead of returning null.
     */
    public final SvgRenderBase findElementState(Element element) {
        if (element != null && this.states.containsKey(element)) {
            return this.states.get_Item(element);
        }
        throw new NotSupportedException3();
    }

    /**
     * The key is the renderer's own element, so a later lookup with that element finds this
     * renderer.
     */
    public final void registerElement(SvgElementRenderer svg) {
        this.states.addItem(svg.getElement(), svg);
    }

    public final Page2 renderSvgRoot(SVGSVGElement svg) {
        this.page = new Page2();
        traverse((SVGElement) svg);
        throw new NotSupportedException3();
    }

    /**
     * The two values of pageSize, lI() then lf(), become the Size passed on, and the overridable
     * traverse is used.
     */
    public final Page2 renderElementWithSize(SVGElement element, lb pageSize) {
        return render(element, pageSize, new Size(pageSize.lI(), pageSize.lf()), false);
    }

    private Page2 render(SVGElement element, lb pageSize, Size size, boolean useBaseTraverse) {
        this.page = new Page2();
        // The context is built from the page size alone, so it has no parent context.
        this.context = createStateWithSize(element, pageSize);
        // When true, SVGTreeWalker's own traverse runs and bypasses any override of traverse.
        if (useBaseTraverse) {
            super.traverse(element);
        } else {
            traverse(element);
        }
        return this.page;
    }

    public final Page2 renderElementWithContext(SVGElement element, RenderContext2 parentContext, Size size, boolean useBaseTraverse) {
        this.page = new Page2();
        this.context = createState(element, parentContext);
        // Starting undisplayed means text nodes are skipped until an enterText marks a context
        // displayed.
        this.context.setDisplayed(false);
        if (useBaseTraverse) {
            super.traverse(element);
        } else {
            traverse(element);
        }
        return this.page;
    }

    public final Page2 renderElementWithState(SVGElement element, SvgElementContext state) {
        this.page = new Page2();
        // The caller's state is used as given; initState is not applied, so its rendering options
        // stay whatever the caller set.
        this.context = state;
        super.traverse(element);
        return this.page;
    }

    public final SvgNodeRenderer renderElementWithRef(SVGElement node, RenderContext2 parentContext) {
        this.page = new Page2();
        this.context = createState(node, parentContext);
        super.traverse(node);
        throw new NotSupportedException3();
    }

    public final Page2 renderElements(GenericList<SVGElement> elements, lb size, Size objectSize) {
        this.page = new Page2();
        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                SVGElement svg = (SVGElement) iterator.next();
                // Each element gets its own root context from the size rather than a child of the
                // previous one, but all output goes to the same page.
                this.context = createStateWithSize(svg, size);
                traverse(svg);
            }
        } finally {
            // The iterator is disposed in finally only if it is Disposable, so it is released even
            // when a traversal throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return this.page;
    }

    /**
     * The first page setup is preferred, then the left page, and the general page only when both
     * are null.
     */
    static lb getPageSize(PageSetup pageSetup) {
        if (pageSetup.getFirstPage() != null) {
            return lb.lI(pageSetup.getFirstPage());
        }
        if (pageSetup.getLeftPage() != null) {
            return lb.lI(pageSetup.getLeftPage());
        }
        return lb.lI(pageSetup.getAnyPage());
    }

    public void processElement(SVGElement node) {
        // Elements carrying the l0if flag are skipped entirely, and the current context is left
        // unchanged.
        if (!node.flags.lf(Node.lf.l0if)) {
            // With no context yet, this element becomes a root whose size comes from the session's
            // page setup; otherwise it gets a child of the current context.
            if (this.context == null) {
                this.context = createStateWithSize(node, getPageSize(this.session.getOptions().getPageSetup()));
            } else {
                this.context = createState(node, this.context);
            }
            // Children are walked only when computed l1t differs from l1u; afterwards the context
            // goes back to the parent, so the next sibling gets the same parent.
            if (!this.context.getComputedStyle2().l1t().equals(com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l1u)) {
                super.traverse(node);
                this.context = this.context.getParent();
            }
        }
    }

    private void addElementToParent(SVGElement node) {
        // Node type 11 is a document fragment; for a shadow root the host is the parent.
        SvgRenderBase parentState = findElementState(node.getParentNode().getNodeType() == 11
                ? ((ShadowRoot) node.getParentNode()).getHost() : node.getParentElement());
        SvgElementRenderer renderer = null;
        if (renderer == null) {
            throw new NotSupportedException3();
        }
        parentState.addChild(renderer);
        registerElement(renderer);
    }

    private <T extends Node> void appendNode(SvgNodeRenderer<T> svg) {
        // Uses the node's parent element in the DOM, which is how text nodes find the state they
        // belong to.
        appendToParent(svg, svg.getNode().getParentElement());
    }

    private <T extends Element> void appendToParent(SvgNodeRenderer svg, T parent) {
        // Throws NotSupportedException3 when the current context's computed l0k equals l9k and its
        // element has flag lc or lk.
        if (this.context.getComputedStyle2().l0k().equals(com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf.l9k)
                && (this.context.getElement().flags.lf(Node.lf.lc) || this.context.getElement().flags.lf(Node.lf.lk))) {
            throw new NotSupportedException3();
        }
        // The parent must already be in states, or findElementState throws.
        findElementState(parent).addChild(svg);
    }

    private <T extends SVGElement> void appendSvgNode(SvgNodeRenderer<T> svg) {
        // The element is handled first and only then is the renderer appended, with the element
        // itself as the parent whose state it joins.
        addElementToParent(svg.getNode());
        appendToParent(svg, (Element) svg.getNode());
    }

    private SvgElementContext createState(SVGElement element, RenderContext2 parentContext) {
        return initState(new SvgElementContext(parentContext, element));
    }

    private SvgElementContext createStateWithSize(SVGElement element, lb size) {
        return initState(new SvgElementContext(size, element));
    }

    /**
     * Every context made by createState or createStateWithSize gets the session's rendering
     * options here.
     */
    private SvgElementContext initState(SvgElementContext state) {
        state.setRenderingOptions(this.session.getOptions());
        return state;
    }

    @Override
    protected boolean enterPattern(SVGPatternElement patternElement) {
        SVGPatternElement pattern = patternElement;
        addElementToParent((SVGElement) pattern);
        return true;
    }

    @Override
    protected boolean enterSVG(SVGSVGElement input) {
        SVGSVGElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterG(SVGGElement input) {
        SVGGElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterUse(SVGUseElement input) {
        SVGUseElement item = input;
        addElementToParent((SVGElement) item);
        // The use element's instance tree is walked here explicitly, and false is returned, unlike
        // the other enter callbacks.
        if (item.getAnimatedInstanceRoot() != null) {
            traverse(item.getAnimatedInstanceRoot());
        }
        return false;
    }

    @Override
    protected boolean enterTSpan(SVGTSpanElement input) {
        SVGTSpanElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterTextPath(SVGTextPathElement input) {
        SVGTextPathElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterAnchor(SVGAElement input) {
        SVGAElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterClipPath(SVGClipPathElement input) {
        addElementToParent((SVGElement) input);
        return true;
    }

    @Override
    protected boolean enterText(SVGTextElement node) {
        // Marking the current context displayed before registering lets visitText create renderers
        // for text inside this element.
        this.context.setDisplayed(true);
        addElementToParent((SVGElement) node);
        return true;
    }

    @Override
    protected boolean enterSymbol(SVGSymbolElement input) {
        SVGSymbolElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterMarker(SVGMarkerElement input) {
        SVGMarkerElement item = input;
        addElementToParent((SVGElement) item);
        return true;
    }

    @Override
    protected boolean enterCircle(SVGCircleElement input) {
        SVGCircleElement circle = input;
        // The renderer is built with the current context, so it belongs to the innermost element
        // context of the walk.
        appendSvgNode(shapeFactory.createCircle(circle, this.context));
        return true;
    }

    @Override
    protected boolean enterEllipse(SVGEllipseElement input) {
        appendSvgNode(shapeFactory.createEllipse(input, this.context));
        return true;
    }

    @Override
    protected boolean enterLine(SVGLineElement input) {
        appendSvgNode(shapeFactory.createLine(input, this.context));
        return true;
    }

    @Override
    protected boolean enterPath(SVGPathElement input) {
        appendSvgNode(shapeFactory.createPath(input, this.context));
        return true;
    }

    @Override
    protected boolean enterPolygon(SVGPolygonElement input) {
        appendSvgNode(shapeFactory.createPolygon(input, this.context));
        return true;
    }

    @Override
    protected boolean enterForeignObject(SVGForeignObjectElement input) {
        appendSvgNode(shapeFactory.createForeignObject(input, this.context));
        return true;
    }

    @Override
    protected boolean enterPolyline(SVGPolylineElement input) {
        appendSvgNode(shapeFactory.createPolyline(input, this.context));
        return true;
    }

    @Override
    protected boolean enterRect(SVGRectElement input) {
        appendSvgNode(shapeFactory.createRect(input, this.context));
        return true;
    }

    @Override
    protected boolean enterImage(SVGImageElement input) {
        appendSvgNode(shapeFactory.createImage(input, this.context));
        return true;
    }

    @Override
    public void visitText(Text input) {
        // Text outside a displayed context produces no renderer, so such text is left off the
        // page.
        if (this.context.isDisplayed()) {
            appendNode(shapeFactory.createText(input, this.context));
        }
    }
}
