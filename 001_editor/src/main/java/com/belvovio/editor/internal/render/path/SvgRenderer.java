/*
 * Draws an SVG node tree onto a ShapeRenderer2 by recursion. renderElement screens a node, applies
 * its transform and clip path, and calls renderContent, which draws the node by tag and then calls
 * renderChildren, which calls renderElement on each child. An svg root goes through renderViewport
 * instead, which maps its viewBox and renders its children. pushTransform saves the graphics
 * transform on transformStack and popState restores it, so every push needs exactly one pop. A
 * non-null ClipRegion argument means shapes feed a clip path instead of being painted.
 */
package com.belvovio.editor.internal.render.path;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.CircleShape;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.EllipseShape2;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.svg.attributes.FillRuleMapper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.painting.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.c.a.s.internal.pathshapes.ShapeElement;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceCache;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.c.a.s.internal.styling.StyleSheetProvider;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.GraphicsElement;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyleException;
import com.belvovio.editor.internal.c.a.s.internal.elements.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgImage2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.s.internal.svgtypes.ViewBox;
import com.belvovio.editor.internal.c.a.s.internal.text.TextRenderer;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.StyledTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.TspanNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class SvgRenderer {
    private ShapeRenderer2 graphics;
    private final CssValueSource styles;
    private final ResourceRenderer document;
    private final NodeIndex painter;
    private final LengthConverter resourceLoader;
    private final StyleSheetProvider styleSheetProvider;
    private final SvgTransformer transformParser;
    /**
     * Null until a text element is rendered. renderContent replaces it at each text element and
     * reuses it for tspan and raw text nodes.
     */
    private TextRenderer textRenderer;
    private final ResourceCache resourceCache;
    /**
     * Holds the graphics transform that was in force before each pushTransform, newest on top.
     */
    private final Stack<Matrix2> transformStack;
    /**
     * Compared with each parsed transform attribute in renderElement.
     */
    private final Matrix2 zeroTransform;

    public final ShapeRenderer2 getGraphics() {
        return graphics;
    }

    public final CssValueSource getStyles() {
        return styles;
    }

    public final ResourceRenderer getDocument() {
        return document;
    }

    public final NodeIndex getPainter() {
        return painter;
    }

    public final LengthConverter getResourceLoader() {
        return resourceLoader;
    }

    public final StyleSheetProvider getStyleSheetProvider() {
        return styleSheetProvider;
    }

    public final SvgTransformer getTransformParser() {
        return transformParser;
    }

    public final ResourceCache getResourceCache() {
        return resourceCache;
    }

    /**
     * Creates a fresh resource cache and an empty transform stack for each renderer; every other
     * collaborator is stored as given.
     */
    public SvgRenderer(ShapeRenderer2 graphics, ResourceRenderer document, NodeIndex painter, LengthConverter resourceLoader, StyleSheetProvider styleSheetProvider, SvgTransformer transformParser, CssValueSource styles) {
        resourceCache = new ResourceCache();
        transformStack = new Stack<Matrix2>();
        zeroTransform = new Matrix2(0f, 0f, 0f, 0f, 0f, 0f);
        this.graphics = graphics;
        this.document = document;
        this.painter = painter;
        this.resourceLoader = resourceLoader;
        this.styleSheetProvider = styleSheetProvider;
        this.transformParser = transformParser;
        this.styles = styles;
    }

    /**
     * Renders each child with its own copy of bounds, so no child can change the size its siblings
     * see.
     */
    public final void renderChildren(SvgNode node, SizeF2 bounds, ClipRegion paths) {
        try {
            int i = 0;
            while (i < node.getChildren().size()) {
                SvgNode child = node.getChildren().get(i);
                // Raw text is drawn only under a text or tspan parent; anywhere else it is skipped
                // here.
                if (!"rawText".equals(child.tagName) || TypeHelper.isInstance(child.getParent(), TextNode.class) || TypeHelper.isInstance(child.parent, TspanNode.class)) {
                    renderElement(child, bounds.copy(), paths);
                }
                i++;
            }
        } catch (RuntimeException ex) {
            if (!SvgSettings.swallowErrors) {
                throw ex;
            }
        }
    }

    /**
     * Returns early for unrenderable nodes, and for an all-zero transform, before anything is
     * pushed, so those paths need no cleanup.
     */
    public final void renderElement(SvgNode node, SizeF2 size, ClipRegion paths) {
        if (!SvgStyleHelper.isRenderable(node)) {
            return;
        }

        // Roots skip this method's transform and clip handling, because renderViewport sets up and
        // restores its own state.
        SvgRoot svgVal = TypeHelper.asType(node, SvgRoot.class);
        if (svgVal != null) {
            renderViewport(svgVal, size.copy(), paths);
            return;
        }

        boolean flag = node.attributes.containsKey("transform");

        if (flag) {
            Matrix2 transform = transformParser.parseTransform(node.attributes.getValue("transform"), size.copy());
            // an all-zero matrix collapses the element, so nothing is drawn
            if (transform.equals(zeroTransform)) {
                return;
            }
            pushTransform(transform);
        }

        ClipRegion savedClip = null;
        ClipRegion pendingClip = null;

        if (TypeHelper.isInstance(node, GraphicsElement.class)) {
            ClipRegion clip = SvgRenderUtil.resolveClipPath(this, (GraphicsElement) node, size.copy(), node);

            // When painting, the element's clip path is combined into the graphics clip now, and
            // the old clip is kept for the restore. When building a clip path, it is held and
            // intersected into paths only after the content has been added.
            if (clip != null) {
                if (paths == null) {
                    savedClip = getGraphics().getClip();
                    getGraphics().combineClip(clip, 1);
                } else {
                    pendingClip = clip;
                }
            }
        }

        // The finally block runs on every exit, including the swallowed-error return, so clip and
        // transform are restored before a sibling renders.
        try {
            renderContent(node, size.copy(), paths);
        } catch (RuntimeException ex) {
            if (SvgSettings.swallowErrors) {
                return;
            }
            throw ex;
        } finally {
            if (savedClip != null) {
                getGraphics().combineClip(savedClip, 0);
            }
            if (pendingClip != null) {
                paths.intersect(pendingClip);
            }
            if (flag) {
                popState();
            }
        }
    }

    /**
     * Renders an svg root. It clips to the viewport when the root clips overflow, maps the viewBox
     * into the viewport, and renders the children against the viewBox size.
     */
    private void renderViewport(SvgRoot svg, SizeF2 bounds, ClipRegion paths) {
        RectangleF2 rect = svg.computeViewport(resourceLoader, bounds.copy()).copyRect();
        // The viewport size is rounded to whole units, so 100.4 by 50.6 becomes 100 by 51. This
        // rounded size is both the clip size and the children's size when there is no viewBox.
        SizeF2 size = new SizeF2((float) MathHelper.round(rect.getWidth()), (float) MathHelper.round(rect.getHeight()));

        // Saved before the optional setClip, so finally can put the caller's clip back.
        ClipRegion savedClip = getGraphics().getClip();
        try {
            if (svg.clipsOverflow()) {
                getGraphics().setClip(new ClipRegion(new RectangleF2(new PointF2(rect.getX(), rect.getY()), size.copy())));
            }

            Matrix2 transform = new Matrix2();
            ViewBox viewbox = svg.getViewBox();
            // With a viewBox, its resolved size replaces the viewport size, so children receive
            // the viewBox size as their bounds.
            size = (viewbox != null ? viewbox.resolveBounds(getResourceLoader()).getSize() : size).copy();
            // ratios is the placement rectangle computed from preserveAspectRatio, the content
            // size and the viewport.
            RectangleF2 ratios = SvgStyleHelper.computeViewBoxTransform(svg.getPreserveAspectRatio(), (new RectangleF2(PointF2.empty.copy(), size.copy())), rect.copyRect()).copyRect();

            if (viewbox != null) {
                transform.translate(-viewbox.resolveBounds(getResourceLoader()).getX(), -viewbox.resolveBounds(getResourceLoader()).getY(), 1);
            }
            // Scale is placement size over content size, so a 50-wide viewBox placed 100 wide
            // gives 2. In call order, the viewBox origin shift comes first and the placement
            // offset last.
            transform.scale((ratios.getWidth() / size.getWidth()), (ratios.getHeight() / size.getHeight()), 1);
            transform.translate(ratios.getX(), ratios.getY(), 1);

            pushTransform(transform);
            renderChildren(svg, size.copy(), paths);
        } finally {
            // Pops the transform pushed above and restores the saved clip, even if rendering
            // throws.
            popState();
            getGraphics().setClip(savedClip);
        }
    }

    /**
     * Draws a node by tag and then renders its children, unless the node is hidden, collapsed, not
     * displayed or outside the current media.
     */
    public final void renderContent(SvgNode node, SizeF2 bounds, ClipRegion paths) {
        String visibility = node.attributes.getValue("visibility");
        if (StringHelper.matches("hidden", visibility, (short) 3)) {
            return;
        }
        if (StringHelper.matches("collapse", visibility, (short) 3)) {
            return;
        }
        if (StringHelper.matches("none", node.attributes.getValue("display"), (short) 3)) {
            return;
        }
        if (!SvgStyleHelper.isMediaApplicable(node)) {
            return;
        }

        // A group is also hidden when any style sheet rule matched by its class attribute hides
        // it, and returning here skips its whole subtree.
        if (TypeHelper.isInstance(node, GroupElement.class)) {
            Iterator iterator = SvgRenderUtil.selectMatches(getStyleSheetProvider().getStyleSheets(), node.attributes.getValue("class"), null).iterator();
            try {
                while (iterator.hasNext()) {
                    CssMatch match = (CssMatch) iterator.next();
                    if (StringHelper.matches("hidden", match.getVisibility(), (short) 3)) {
                        return;
                    }
                    if (StringHelper.matches("collapse", match.getVisibility(), (short) 3)) {
                        return;
                    }
                    if (StringHelper.matches("none", match.getDisplay(), (short) 3)) {
                        return;
                    }
                }
            } finally {
                // Disposes the iterator on every exit, including the early returns above, when it
                // supports disposal.
                if (TypeHelper.isIteratorInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        try {
            // Clip-path content uses the node's clip rule; painted content uses its fill rule.
            int rule = FillRuleMapper.parseFillRule((paths != null) ? node.getClipRule() : node.getFillRule());

            // Case numbers are positions in supportedElements. A tag that matches no case draws
            // nothing itself, but its children are still rendered below.
            switch (supportedElements.indexOf(node.tagName)) {
                // Circle and ellipse resolve their rectangle with the length converter and the
                // current bounds, then add it as an ellipse to a path that uses the rule.
                case 0: {
                    CircleShape circle = (CircleShape) node;
                    GraphicsPath2 shape3 = new GraphicsPath2(rule);
                    shape3.addEllipse(circle.create(resourceLoader, bounds.copy()).copyRect());

                    if (paths != null) {
                        SvgRenderUtil.renderClippedPath(paths, shape3, this, node, bounds.copy());
                    } else {
                        SvgRenderUtil.renderPath(this, shape3, node, bounds.copy());
                    }
                    break;
                }
                case 1: {
                    EllipseShape2 ellipse = (EllipseShape2) node;
                    GraphicsPath2 shape4 = new GraphicsPath2(rule);
                    shape4.addEllipse(ellipse.create(getResourceLoader(), bounds.copy()).copyRect());

                    if (paths != null) {
                        SvgRenderUtil.renderClippedPath(paths, shape4, this, node, bounds.copy());
                    } else {
                        SvgRenderUtil.renderPath(this, shape4, node, bounds.copy());
                    }
                    break;
                }
                // Line, rect, polyline, polygon and path all provide path segments. These are
                // converted into one path, whose fill mode is then set to the rule.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    GraphicsPath2 shape5 = PathConverter.toPath(((ShapeElement) node).getPathSegments(resourceLoader, bounds.copy()));
                    shape5.setFillMode(rule);
                    if (paths != null) {
                        SvgRenderUtil.renderClippedPath(paths, shape5, this, node, bounds.copy());
                    } else {
                        SvgRenderUtil.renderPath(this, shape5, node, bounds.copy());
                    }
                    break;
                }
                // Each text element starts a new TextRenderer bound to the current clip paths. Its
                // tspan and raw text descendants, reached through renderChildren, reuse it.
                case 7: {
                    textRenderer = new TextRenderer(this, paths);
                    textRenderer.renderText((StyledTextNode) node, bounds.copy());
                    break;
                }
                case 8: {
                    textRenderer.renderText((StyledTextNode) node, bounds.copy());
                    break;
                }
                case 9: {
                    // Raw text is drawn only when its direct parent is text or tspan, the same
                    // test renderChildren applies.
                    if ("text".equals(node.parent.tagName) || "tspan".equals(node.parent.tagName)) {
                        textRenderer.renderRawText((RawTextNode) node, bounds.copy());
                    }
                    break;
                }
                case 10: {
                    try {
                        ImageRenderer.renderImage(this, (SvgImage2) node, bounds.copy());
                    } catch (SvgStyleException ex) {
                        // an image that fails is skipped
                    }
                    break;
                }
            }

            // Runs after the node's own drawing for every tag, including groups and text.
            renderChildren(node, bounds.copy(), paths);
        } catch (RuntimeException ex1) {
            if (!SvgSettings.swallowErrors) {
                throw ex1;
            }
        }
    }

    /**
     * Order matters: the switch in renderContent uses each name's position, so inserting a name
     * shifts every case after it.
     */
    private static final NameIndex supportedElements = new NameIndex("circle", "ellipse", "line", "rect", "polyline",
            "polygon", "path", "text", "tspan", "rawText", "image");

    /**
     * Saves the current transform, then installs a copy multiplied by matrix, so the multiply
     * never alters the saved object. Pair every call with popState.
     */
    public final void pushTransform(Matrix2 matrix) {
        transformStack.push(getGraphics().getTransform());

        Matrix2 transform = getGraphics().getTransform().copy();
        transform.multiply(matrix, 0);
        getGraphics().setTransform(transform);
    }

    /**
     * Restores the transform saved by the most recent unmatched pushTransform.
     */
    public final void popState() {
        getGraphics().setTransform(transformStack.pop());
    }
}
