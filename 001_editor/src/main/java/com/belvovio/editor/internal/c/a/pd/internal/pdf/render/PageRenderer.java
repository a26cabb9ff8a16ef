/*
 * Turns the drawing callbacks inherited from BaseRenderer into a tree of drawing nodes, one
 * ApsPageItem per page, and then hands each page to PageWriter. A stack of RenderState nodes holds
 * the current drawing context. addToCurrentState attaches a new state under the top state, or
 * under the page at currentPageIndex when the stack is empty, and then pushes it, so paths,
 * borders, glyphs and images land under whatever is on top. beginPage adds a page and resets the
 * stack, the callbacks fill it, and render rebuilds, layers, clips and writes each page.
 * renderNode and finishElement must be paired.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.area.ApsPageNode;
import com.belvovio.editor.internal.c.a.pd.internal.area.AreaNode;
import com.belvovio.editor.internal.c.a.pd.internal.area.ContentArea;
import com.belvovio.editor.internal.c.a.pd.internal.area.MatrixData;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderSide;
import com.belvovio.editor.internal.c.a.pd.internal.border.BoxSides;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheEntry;
import com.belvovio.editor.internal.c.a.pd.internal.cache.CacheScope;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.render7.PositionedException;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.NodeDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.document.CurveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ImageLoader;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.LoadedImage;
import com.belvovio.editor.internal.html.rendering.PageWriter;
import com.belvovio.editor.internal.html.rendering.ResourceProvider;
import com.belvovio.editor.internal.html.rendering.SvgLoader;
import com.belvovio.editor.internal.html.rendering.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.inline.ForeignObject;
import com.belvovio.editor.internal.c.a.pd.internal.inline.ImageArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineParent;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineViewport;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Leader;
import com.belvovio.editor.internal.c.a.pd.internal.inline.SpaceArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TextArea;
import com.belvovio.editor.internal.c.a.pd.internal.inline.WordArea;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutPage;
import com.belvovio.editor.internal.c.a.pd.internal.links.ImageCache;
import com.belvovio.editor.internal.c.a.pd.internal.links.ImageResource;
import com.belvovio.editor.internal.c.a.pd.internal.links.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.links.PendingImage;
import com.belvovio.editor.internal.c.a.pd.internal.margins.MarginKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.rendercore.BaseRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.rendercore.RenderCache;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.targets.LinkTarget;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.uri.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.CharacterUtil;
import com.belvovio.editor.internal.c.a.pd.internal.util.ColorShift;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Layout quantities such as currentX, yPosition and area sizes are integers in thousandths, and
 * they are divided by 1000 before they go into drawing nodes, so an area 72000 wide becomes 72
 * units. MatrixData offsets use the same scale, which is why convertMatrix divides by 1000 and
 * computeCombinedTransform multiplies by 1000.
 */
public class PageRenderer extends BaseRenderer {
    /**
     * createElementRenderer switches on the index of a keyword in this table: indexes 0 to 2 are
     * tested against the position property and 3 to 5 against display. Reordering or inserting
     * entries therefore changes which renderer an element receives.
     */
    private static final KeywordTable positionValues =
            new KeywordTable(
            "fixed",
            "absolute",
            "relative",
            "inline",
            "inline-block",
            "inline-table");

    /**
     * Key the constructor looks up in the render context's flags; when it is present, its value
     * must be a Boolean because it is cast straight into transparentBackground.
     */
    public static String transparentPageBackground = "transparent-page-background";
    /**
     * Returned unchanged by getMimeType.
     */
    public static String mimeType = "application/X-fop-aps";
    protected double scaleFactor = 1.0;

    protected int depth = 0;
    protected int nestLevel = 0;
    protected GenericList<LayoutPage> pendingPages = new GenericList<LayoutPage>();
    protected boolean isFirstPage = true;
    protected boolean strokeEnabled = true;
    /**
     * Read from the transparent-page-background flag in the constructor.
     */
    protected boolean transparentBackground = false;
    /**
     * nodeStack and skipStack always move together: renderNodeInternal pushes one entry on each
     * and finishElement pops one from each. Every renderNode call must therefore be matched by
     * exactly one finishElement, even when the node is null or is not an element.
     */
    protected ObjectStack<Node> nodeStack = new ObjectStack<Node>();
    protected ObjectStack<Boolean> skipStack = new ObjectStack<Boolean>();
    /**
     * When the state stack is empty, addToCurrentState attaches new states to the page at this
     * index. beginPage appends a page, attaches its root state and only then increments, so with
     * an initially empty page list the root goes to the page just added. render throws if this is
     * still zero.
     */
    private int currentPageIndex = 0;
    /**
     * Set true at the end of render, before the check that no page was begun.
     */
    private boolean rendered;
    /**
     * Path being built by moveTo and lineTo. The first of them creates it lazily, and it is
     * attached to the current state only when endPath runs, which then resets it to null.
     */
    private ApsGroup currentPath = null;
    /**
     * End point of the last moveTo or lineTo; lineTo uses it as the start of its segment.
     */
    private PointF2 currentPoint = PointF2.EMPTY.copy();
    /**
     * Pages in output order, either the list handed to the constructor or this renderer's own
     * list, to which beginPage appends.
     */
    private GenericList<ApsPageItem> layoutPages = new GenericList<ApsPageItem>();
    /**
     * False when the constructor was given a page list.
     */
    private boolean ownsPages = true;
    /**
     * Kept by setOutputStream next to the copy handed to the base class.
     */
    private Stream outputStream;
    /**
     * The top element is the current drawing context returned by getCurrentState. Most entries are
     * also children in the page tree, but pushState and ensurePageLayer push states that are not
     * attached to the page at that moment.
     */
    private ObjectStack<Object> stateStack = new ObjectStack<Object>();
    /**
     * Set once, from the first page whose layout page has a page node; the isEmpty check keeps
     * later pages from changing it.
     */
    private Rectangle2 pageBounds = Rectangle2.EMPTY.copy();
    /**
     * Link rectangles queued by addElementBackground; beginPage sorts them, turns them into border
     * groups and then clears the list.
     */
    private GenericList<PendingImage> pendingElements = new GenericList<PendingImage>();
    /**
     * getOrAdd hands out one shared ImageResource per ImageSource, so repeated anchors to the same
     * source reuse one resource.
     */
    private ImageCache imageCache = new ImageCache();
    /**
     * Set by beginPage once pending links have been processed; render then runs a PostProcessor
     * over every page.
     */
    private boolean needsPostProcess = false;
    /**
     * Root RenderState of the first page begun, recorded when the page list holds exactly one
     * page.
     */
    private RenderState firstPageState = null;
    /**
     * Layers shared by all pages whose region body resolves to the same box key. ensurePageLayer
     * creates and pushes them, and render inserts the matching layer as the bottom child of each
     * such page.
     */
    private Dictionary2<Box, ShapeNode> layerByKey = new Dictionary2<Box, ShapeNode>();
    private BezierPathBuilder curveBuilder = new BezierPathBuilder();

    /**
     * Corner radii chosen by setBorderEdges. While this is non-null, buildBorderStrokes computes
     * pens without drawing and addBorderStroke keeps them; applyBorderClip then draws the rounded
     * sides and resets this to null.
     */
    private BoxSides activeClip = null;
    /**
     * One pen array per side, indexed 0 top, 1 right, 2 bottom and 3 left as applyBorderClip reads
     * them; a null slot means that side is not drawn. Only the first pen of each array is used.
     */
    private Pen2[][] borderStrokes = new Pen2[4][];
    /**
     * Raster image annotations drawn with loadCache set; render passes this map to
     * VisibleImageProcessor when the context asks for image processing.
     */
    private Dictionary2<DocumentNode, Boolean> visibleImages = new Dictionary2<DocumentNode, Boolean>();

    /**
     * Orders queued link rectangles by containment: a rectangle lying wholly inside another
     * compares greater, so it sorts after the enclosing one and its border group is added later.
     * Disjoint or partly overlapping rectangles compare equal.
     */
    private static class ElementOrderComparer implements Comparator {
        public int compareElementPosition(PendingImage a, PendingImage b) {
            // Worked case: a = (10,10,5,5) and b = (0,0,50,50) intersect in (10,10,5,5), which
            // equals a, so the result is 1 and a sorts after b. With the arguments swapped, the
            // intersection equals the second bounds and the result is -1.
            Rectangle2 test = Rectangle2.intersect(a.getBounds().copy(), b.getBounds().copy()).copy();

            if (test.isEmpty()) {
                return 0;
            }
            else if (Rectangle2.areEqual(test, a.getBounds())) {
                return 1;
            }
            else if (Rectangle2.areEqual(test, b.getBounds())) {
                return -1;
            }
            return 0;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareElementPosition((PendingImage) x, (PendingImage) y);
        }
    }

    /**
     * A non-null pages list becomes the page list itself and is marked as not owned; otherwise the
     * renderer starts with its own empty list. The renderer also registers itself as the context's
     * environment before reading the flag.
     */
    public PageRenderer(RenderContext2 context, GenericList<ApsPageItem> pages) {
        super(context);
        if (null != pages) {
            layoutPages = pages;
            ownsPages = false;
        }

        context.setEnvironment(this);
        if (context.getFlagsByName().containsKey(transparentPageBackground)) {
            transparentBackground = (Boolean) context.getFlagsByName().get_Item(transparentPageBackground);
        }
    }

    /**
     Create a matrix using a MatrixData object.
     @param data The MatrixData object including the matrix data.
     @return The converted matrix.
     */
    public static TransformMatrix convertMatrix(MatrixData data) {
        // The first four values become the linear part unchanged, while the two offsets are
        // divided by 1000, so offsets 72000 and 36000 become 72 and 36. computeCombinedTransform
        // multiplies by 1000, so for the offsets the two conversions undo each other.
        if (null == data) {
            throw new NullReferenceException2("Matrix must not be null");
        } else {
            double[] m = data.getValues();

            return new TransformMatrix(
                    (float) m[0],
                    (float) m[1],
                    (float) m[2],
                    (float) m[3],
                    (float) m[4] / 1000.0F,
                    (float) m[5] / 1000.0F);
        }
    }

    /**
     * Wraps a closed polygon through the given points in a new group and appends that group to
     * parent; applyBorderClip uses it to fill the wedge between a rounded edge and the inner
     * corners.
     */
    private static void addPolyline(ApsGroup parent, PointF2[] points) {
        ApsGroup group = new ApsGroup();
        ApsFrame frame = new ApsFrame();

        frame.setPolygon(points);
        frame.setClosed(true);

        group.addChild(frame);
        parent.addChild(group);
    }

    /**
     * Keeps 2 as 2 and maps every other value, including unknown ones, to 0; createBorderStyleFull
     * uses it to derive the dash cap from its align argument.
     */
    public static int normalizeMode(int mode) {
        switch (mode) {
            case 2:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Same as createBorderStyleFull with dash style 0.
     */
    private static Pen2 createBorderStyle(
            Color2 color,
            float width,
            int align,
            int cap,
            float miterLimit,
            float[] pattern) {
        return createBorderStyleFull(color.copy(), width, align, cap, miterLimit, pattern, 0);
    }

    /**
     * The align argument sets both the start and end caps and, through normalizeMode, the dash
     * cap. The cap argument sets the line join, and dashCap sets the dash style. A dash pattern is
     * applied only when one is given, so null leaves the pattern untouched.
     */
    private static Pen2 createBorderStyleFull(
            Color2 color,
            float width,
            int align,
            int cap,
            float miterLimit,
            float[] pattern,
            int dashCap) {
        Pen2 p = new Pen2(ColorConverter2.fromColor(color.copy()));
        p.setWidth(width);
        p.setStartCap(align);
        p.setEndCap(align);
        p.setLineJoin(cap);
        p.setMiterLimit(miterLimit);
        p.setDashStyle(dashCap);
        p.setDashCap(normalizeMode(align));

        if (pattern != null) {
            p.setDashPattern(pattern);
        }

        return p;
    }

    /**
     * Walks from the node up through its ancestors and lets the first non-zero visibility decide:
     * the text counts as visible unless that value is 57. If every level is zero, the walk ends
     * past the root and the result is true. A node with 0 under a parent with 57 gives false.
     */
    private static boolean hasVisibleContent(AreaNode node) {
        do {
            if (node.getVisibility() != 0) {
                return node.getVisibility() != 57;
            }
        }
        while ((node = node.getParent()) != null);

        return true;
    }

    /**
     * Each entry is the glyph width of the mapped character, plus the letter adjustment stored for
     * the next index, plus letter spacing for every character but the last, plus word spacing for
     * spaces. For "ab" with glyph widths 500, letter spacing 20 and adjust [0,30], the widths are
     * 500+30+20 = 550 and 500.
     */
    private static int[] measureCharWidths(String text, TextMeasurer2 measurer, TextArea node, int[] letterAdjust) {
        int len = text.length();
        int[] widths = new int[len];

        for (int i = 0; i < len; i++) {
            char c = measurer.mapChar(text.charAt(i));
            int extra = 0;

            if (CharacterUtil.isSpace(c)) {
                extra = node.getWordSpacing();
            }

            widths[i] = measurer.getGlyphWidth((int) c)
                    + (((letterAdjust != null && i < len - 1) ? letterAdjust[i + 1] : 0))
                    + ((i < len - 1) ? node.getLetterSpacing() : 0)
                    + extra;
        }

        return widths;
    }

    /**
     * Multiplies the current state's transform by each ancestor RenderState's transform, walking
     * up until a parent is not a RenderState. It then adds a vertical offset of the page count
     * minus one times the first page's height, so three pages of height 842 give an offset of
     * 1684. An empty state stack yields the identity.
     */
    private Matrix2 getPageTransform() {
        if (stateStack.size() == 0) {
            return new Matrix2();
        }

        Matrix2 matrix = getCurrentState().getTransform() != null ? getCurrentState().getTransform().copy() : new Matrix2();
        RenderState state = TypeHelper.tryCast(getCurrentState().getParent(), RenderState.class);

        while (state != null) {
            if (state.getTransform() != null) {
                matrix.multiply(state.getTransform().copy(), 1);
            }

            state = TypeHelper.tryCast(state.getParent(), RenderState.class);
        }

        float offset = (layoutPages.size() - 1) * layoutPages.get_Item(0).getHeight();

        if (offset > 0.0F) {
            matrix.multiply(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, offset), 1);
        }

        return matrix;
    }

    /**
     * Multiplies together the transforms of every state on the given stack in iteration order;
     * each element must be a RenderState. Offsets are scaled by 1000 on the way out, so
     * convertMatrix returns them to their original units.
     */
    @Override
    protected MatrixData computeCombinedTransform(ObjectStack<Object> stateStack) {
        Matrix2 transform = new Matrix2();

        Iterator iterator = stateStack.iterator();
        try {
            while (iterator.hasNext()) {
                RenderState state = (RenderState) iterator.next();
                if (state.getTransform() != null) {
                    transform.multiply(state.getTransform(), 1);
                }
            }
        } finally {
            // Iterators that implement Disposable are released even if a cast or a multiply
            // throws; the same pattern recurs wherever this class iterates a list.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new MatrixData(
                transform.getM11(),
                transform.getM12(),
                transform.getM21(),
                transform.getM22(),
                transform.getOffsetX() * 1000.0F,
                transform.getOffsetY() * 1000.0F);
    }

    /**
     * Renders with boxes not required, so artificial elements and plain block elements get a
     * BlockRenderer instead of an InlineRenderer.
     */
    protected ElementBox renderNode(Node node) {
        return renderNodeInternal(node, false);
    }

    protected ElementBox renderNodeInternal(Node node, boolean boxesRequired) {
        Element element = TypeHelper.tryCast(node, Element.class);

        // The comparison must run before the node is pushed, or it would always match. A node
        // equal to the one already on top is marked to be skipped, so a repeated call for the same
        // element does not create a second renderer.
        skipStack.push((nodeStack.size() != 0) && (nodeStack.peek() == node));
        nodeStack.push(node);

        // Only a non-skipped element gets a renderer, which is attached and pushed as the new
        // current state. Null and non-element nodes still leave entries on both node stacks and
        // return null.
        if ((element != null) && !skipStack.peek().booleanValue()) {
            ElementRenderer renderer = createElementRenderer(element, boxesRequired);
            addToCurrentState(renderer);
            return renderer.getBox();
        } else {
            return null;
        }
    }

    /**
     * Decision order: HTML and BODY get a positioned renderer with z-index text "0", and the
     * artificial element gets inline or block by boxesRequired. Next, position fixed, absolute or
     * relative picks a fixed or positioned renderer with the computed z-index text, and inline
     * display values pick inline. A float other than "none" picks float, and anything else falls
     * back on boxesRequired, so a static, block, left-floated element gets FloatRenderer.
     */
    private ElementRenderer createElementRenderer(Element element, boolean boxesRequired) {
        ComputedStyle2 style = element.getComputedStyle();

        if ("HTML".equals(element.getTagName()) || "BODY".equals(element.getTagName())) {
            return new PositionedRenderer("0", element);
        }

        if ("ARTIFICIALELEMENT".equals(element.getTagName())) {
            if (boxesRequired) {
                return new InlineRenderer(element, false);
            } else {
                return new BlockRenderer(element);
            }
        }

        switch (positionValues.indexOf(style.getPropertyCSSValue("position").getCSSText())) {
            case 0: // fixed
                return new FixedRenderer(style.getPropertyCSSValue("z-index").getCSSText(), element);
            case 1:
            case 2: // absolute | relative
                return new PositionedRenderer(style.getPropertyCSSValue("z-index").getCSSText(), element);
            default:
                break;
        }

        switch (positionValues.indexOf(style.getPropertyCSSValue("display").getCSSText())) {
            case 3:
            case 4:
            case 5: // inline | inline-block | inline-table
                return new InlineRenderer(element, false);
            default:
                // float
                if (!"none".equals(style.getPropertyCSSValue("float").getCSSText())) {
                    return new FloatRenderer(element);
                } else {
                    if (boxesRequired) {
                        return new InlineRenderer(element, false);
                    } else {
                        return new BlockRenderer(element);
                    }
                }
        }
    }

    /**
     * Undoes one renderNodeInternal call: both node stacks are popped, and the state stack is
     * popped only when that call pushed a renderer, that is, for a non-skipped element.
     */
    protected void finishElement() {
        Element element = TypeHelper.tryCast((Node) nodeStack.pop(), Element.class);
        boolean skipIt = skipStack.pop().booleanValue();

        if ((element != null) && !skipIt) {
            popState();
        }
    }

    @Override
    protected void renderBox(AreaNode templateNode, AreaNode node, float x,
            float y, float width, float height) {
        // Everything the base class draws for this box lands under a BoxRenderer for the box's
        // source element, which is popped afterwards.
        addToCurrentState(new BoxRenderer(getSourceElement(templateNode)));

        super.renderBox(templateNode, node, x, y, width, height);
        popState();
    }

    /**
     * Casts the top of the stack to RenderState; the layers pushed by ensurePageLayer are created
     * as RenderState, so they pass the cast.
     */
    public RenderState getCurrentState() {
        return (RenderState) stateStack.peek();
    }

    /**
     * Every state gets an identity matrix if it has none, which lets setTransform, beginContent
     * and renderMarker append to or scale the transform without a null check. The new state
     * becomes a child of the current top, or of the page at currentPageIndex when the stack is
     * empty, and is then pushed.
     */
    private void addToCurrentState(RenderState state) {
        if (state.getTransform() == null) {
            state.setTransform(new Matrix2());
        }

        if (stateStack.size() > 0) {
            getCurrentState().addChild(state);
        } else {
            layoutPages.get_Item(currentPageIndex).addChild(state);
        }

        stateStack.push(state);
    }

    /**
     * Pushes without attaching the state to any parent, unlike addToCurrentState.
     */
    protected void pushState(RenderState state) {
        stateStack.push(state);
    }

    protected void popState() {
        stateStack.pop();
    }

    /**
     * Returns the FONT_FAMILY trait or an empty string; renderTextRun treats a non-empty result as
     * the signal to render the source element.
     */
    protected String getFontFamily(AreaNode node) {
        return node.hasTrait(ApsAttributeKeys.FONT_FAMILY)
                ? (String) node.getTrait(ApsAttributeKeys.FONT_FAMILY)
                : StringUtil.EMPTY;
    }

    protected Element getSourceElement(AreaNode node) {
        return node.hasTrait(ApsAttributeKeys.SOURCE_ELEMENT)
                ? (Element) node.getTrait(ApsAttributeKeys.SOURCE_ELEMENT)
                : null;
    }

    /**
     * Falls back to the font family trait when no TEXT_VALUE trait is present.
     */
    protected String getTextValue(AreaNode node) {
        return node.hasTrait(ApsAttributeKeys.TEXT_VALUE)
                ? (String) node.getTrait(ApsAttributeKeys.TEXT_VALUE)
                : getFontFamily(node);
    }

    @Override
    protected void renderContentNode(ContentArea node) {
        // The bounds start as the area size in units and are then moved by currentX, yPosition and
        // the node offsets. With currentX 36000, yPosition 72000, all offsets zero and size 100000
        // by 20000, the result is (36,72,100,20).
        Rectangle2 outer = new Rectangle2(
                0f,
                0f,
                node.getWidth() / 1000f,
                node.getHeight() / 1000f);

        Matrix2 transform = new Matrix2();

        transform.translate(currentX / 1000f, yPosition.getValue() / 1000f);
        transform.translate(node.getXOffset() / 1000f, node.getYOffset() / 1000f);
        transform.translate(0f, node.getContentOffset());
        Rectangle2 bounds = transform.transformRect(outer.copy()).copy();

        // The renderer for the source element is pushed first, so that transformBounds below
        // includes its transform when it maps the bounds to page coordinates.
        renderNode(getSourceElement(node));

        transformBounds(bounds.copy()).copyTo(bounds);

        // finishElement runs in finally so the node stacks stay balanced even when the base
        // rendering throws. Links are registered only after the content has been drawn.
        try {
            super.renderContentNode(node);
            addElementBackground(node, bounds.copy());
        } finally {
            finishElement();
        }
    }

    @Override
    public RenderContext2 getRenderContext() {
        return renderContext;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setOutputStream(Stream stream) {
        // The stream is kept here and also forwarded to the base class.
        outputStream = stream;
        super.setOutputStream(stream);
    }

    /**
     * Runs after the pages have been laid out, in five phases: rebuild each page's tree,
     * optionally process visible images, hand out collected layers at markers, optionally
     * post-process links, and wrap and write each page. It throws after writing when
     * currentPageIndex is still zero.
     */
    @Override
    public void render() {
        GenericList affectedPages = new GenericList<>();
        GenericList layers = new GenericList<>();

        for (int i = 0; i < layoutPages.size(); i++) {
            // The builder receives a 1-based page number and visits the page. The page's own
            // children are then replaced by one fill of the builder's tree, while a second fill
            // into a separate ShapeNode collects layer content.
            PageTreeBuilder builder =
                    new PageTreeBuilder(this.renderContext.getContext().getActiveDocument(), i + 1);
            layoutPages.get_Item(i).accept(builder);
            layoutPages.get_Item(i).clearChildren();
            builder.getTree().fill(layoutPages.get_Item(i), false, true);

            ShapeNode shape = new ShapeNode();

            builder.getTree().fill(shape, true, false);

            // Only non-empty layers are kept; affectedPages and layers stay parallel and in
            // ascending page order, which the marker loop below relies on.
            if (shape.getChildCount() > 0) {
                affectedPages.addItem(i + 1);
                layers.addItem(shape);
            }
        }

        if (this.renderContext.shouldProcessImages()) {
            new VisibleImageProcessor(visibleImages).process(layoutPages, this.renderContext.cssHelper);
        }

        int current = 0;

        for (int i = 0; i < layoutPages.size(); i++) {
            ApsPageItem page = layoutPages.get_Item(i);

            if (page.getChildCount() == 0) {
                continue;
            }

            // A LayerMarker as the first child means the page receives every collected layer whose
            // page number is at most the number from the previous marker, starting from 0. With
            // affectedPages [1,3] and markers numbered 2 and then 4, the first marked page gets no
            // layer and the second gets the layer of page 1.
            LayerMarker marker = TypeHelper.tryCast(page.getChild(0), LayerMarker.class);

            if (marker != null) {
                int last;

                // Scans from the end for the last recorded page number that is not greater than
                // current; the loop has no body, and only the final value of last is used.
                for (last = affectedPages.size() - 1; (last >= 0) && ((Integer) affectedPages.get_Item(last)).intValue() > current; last--) {
                    ;
                }

                for (int k = 0; k < last + 1; k++) {
                    layoutPages.get_Item(i).addChild((DocumentNode) layers.get_Item(k));
                }

                current = marker.getPageNumber();
            }

            // Markers are removed back to front so that a removal does not shift the children not
            // yet visited.
            for (int k = page.getChildCount() - 1; k >= 0; k--) {
                if (TypeHelper.isInstance(page.getChild(k), LayerMarker.class)) {
                    page.removeChild(page.getChild(k));
                }
            }
        }

        // needsPostProcess is set by beginPage when link borders were produced.
        if (needsPostProcess) {
            PostProcessor processor = new PostProcessor();

            Iterator iterator = layoutPages.iterator();
            try {
                while (iterator.hasNext()) {
                    ((ApsPageItem) iterator.next()).accept(processor);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        int index = 0;

        Iterator iterator = layoutPages.iterator();
        try {
            while (iterator.hasNext()) {
                ApsPageItem page = (ApsPageItem) iterator.next();
                // index is incremented before index == 1 is evaluated, so the first page resolves
                // with number 1 and the first-page flag true.
                Box rootBox = this.renderContext.cssHelper
                        .resolve(++index, index == 1, false, false)
                        .getRegionBody()
                        .getBox();
                ShapeNode shape = new ShapeNode();
                // Each page becomes one ShapeNode: a clip from the region body's left edge to the
                // page's right edge over the full page height, followed by the page's former
                // children.
                shape.addChild(ApsGroup.createClip(
                        new Rectangle2(rootBox.left,
                                0f, page.getWidth() - rootBox.left, page.getHeight())));

                for (int x = 0; x < page.getChildCount(); x++) {
                    shape.addChild(page.getChild(x));
                }

                ShapeNode[] pages = {null};
                boolean found = layerByKey.tryGetValue(rootBox.getKey(), pages);
                ShapeNode layer = pages[0];

                // A layer registered for this region key is inserted as the first child, beneath
                // the clip and the content. On the last page of a multi-page document it is
                // wrapped in a RenderState clipped to the bounds BoundsCalculator computes for the
                // page wrapper.
                if (found) {
                    if ((index == layoutPages.size()) && (layoutPages.size() > 1)) {
                        Rectangle2 bounds = new BoundsCalculator()
                                .calculate((DocumentNode) shape)
                                .copy();
                        RenderState clone = new RenderState();
                        clone.setClip(bounds.copy());
                        clone.addChild(layer);
                        layer = clone;
                    }

                    shape.insertChild(0, layer);
                }

                // The page's children are replaced by the single wrapper before PageWriter.write
                // receives the page, its region key, its 1-based index and the page count.
                page.clearChildren();
                page.addChild(shape);
                PageWriter.write(
                        TypeHelper.tryCast(this.renderContext.getContext().getActiveDocument(), HtmlDocument.class),
                        page,
                        rootBox.getKey(),
                        index,
                        layoutPages.size());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // rendered is set before the check, so it is true even when the exception below is thrown.
        this.rendered = true;

        if (currentPageIndex == 0) {
            throw new PositionedException("No page could be rendered");
        }
    }

    /**
     * Overwrites the index that addToCurrentState uses for an empty stack and that render checks;
     * beginPage still increments it afterwards.
     */
    public void setPageNumber(int pageNumber) {
        currentPageIndex = pageNumber;
    }

    @Override
    public void beginPage(LayoutPage layoutPage) {
        // pageBounds is taken from the page node's region view area, divided by 1000, only while
        // it is still empty.
        if (pageBounds.isEmpty()) {
            ApsPageNode ppn = layoutPage.getPageNode();

            if (ppn != null) {
                Rectangle2 viewport = ppn.getRegion().getViewArea().copy();

                pageBounds = new Rectangle2(
                        viewport.getX() / 1000f,
                        viewport.getY() / 1000f,
                        viewport.getWidth() / 1000f,
                        viewport.getHeight() / 1000f);
            }
        }
        SizeF2 size = new SizeF2(
                layoutPage.getViewArea().getWidth() / 1000f,
                layoutPage.getViewArea().getHeight() / 1000f);

        // The page size is the layout page's view area divided by 1000, so 595000 by 842000 gives
        // 595 by 842.
        ApsPageItem page = new ApsPageItem(size.getWidth(), size.getHeight());
        layoutPages.addItem(page);

        RenderState state = new RenderState();

        // When this is the first page in the list, its root state is kept in firstPageState.
        if (layoutPages.size() == 1) {
            firstPageState = state;
        }

        // Clearing the stack makes addToCurrentState attach the new root state to the page at
        // currentPageIndex rather than to the previous page's states.
        stateStack.clear();
        addToCurrentState(state);

        super.beginPage(layoutPage);
        state = new RenderState();

        // Links queued before this point, including those queued during super.beginPage, become
        // border groups. They are sorted so that enclosed rectangles follow their containers, and
        // each group gets a link-border pen, a Border2 built from the bounds and the source's
        // destination, and a closed rectangle frame. Targets that are not ImageSource are dropped.
        if (pendingElements.size() > 0) {
            needsPostProcess = true;
            pendingElements.sort(new ElementOrderComparer());

            Iterator iterator = pendingElements.iterator();
            try {
                while (iterator.hasNext()) {
                    PendingImage item = (PendingImage) iterator.next();
                    ImageSource image = TypeHelper.tryCast(item.getTarget(), ImageSource.class);

                    if (image != null) {
                        ApsGroup border = new ApsGroup(new Pen2(DrawingColor.LINK_BORDER));
                        border.addChild(new Border2(item.getBounds().copy(), image.getDestination()));

                        ApsFrame frame = new ApsFrame();
                        frame.setRectangle(item.getBounds().copy());
                        frame.setClosed(true);

                        border.addChild(frame);
                        state.addChild((DocumentNode) border);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            pendingElements.clear();

            // The border state is appended to the page after the root state, so it comes later
            // among the page's children; nothing is appended when no target was an ImageSource.
            if (state.getChildCount() > 0) {
                page.addChild(state);
            }
        }

        // Incremented last, after the root state has been attached at the old index.
        currentPageIndex++;
    }

    @Override
    protected void beginGroup() {
        // beginGroup and endGroup must be paired: each call here attaches and pushes one state,
        // and endGroup pops one.
        addToCurrentState(new RenderState());
    }

    @Override
    protected void endGroup() {
        popState();
    }

    @Override
    protected void setTransform(TransformMatrix matrix) {
        // Appends to the current state's matrix; addToCurrentState guarantees that matrix is
        // non-null for the states it pushes.
        this.getCurrentState().getTransform().append(MatrixConverter.convert(matrix));
    }

    @Override
    protected void beginAnnotation(InlineParent node) {
        // beginAnnotation and endAnnotation bracket an inline parent with one renderNode and one
        // finishElement.
        renderNode(getSourceElement(node));
    }

    @Override
    protected void endAnnotation(InlineParent node) {
        finishElement();
    }

    @Override
    protected void beginContent(MatrixData matrix,
            Rectangle2 viewBox,
            boolean clip,
            AreaNode context) {
        // Opens a group, adds the view box as a closed rectangle in units when clipping is
        // requested, appends the converted content matrix and pushes the context's source element.
        // A clip request with an empty view box adds no rectangle.
        beginGroup();

        if (clip && !viewBox.isEmpty()) {
            addRectangle(viewBox.getX() / 1000f,
                    viewBox.getY() / 1000f,
                    viewBox.getWidth() / 1000f,
                    viewBox.getHeight() / 1000f);
        }

        Matrix2 transform = MatrixConverter.convert(convertMatrix(matrix));
        getCurrentState().getTransform().append(transform);
        renderNode(getSourceElement(context));
    }

    @Override
    protected void endPage() {
        // Pops one state through endGroup and then calls finishElement, which pops a further state
        // only when the last renderNode pushed a renderer.
        endGroup();
        finishElement();
    }

    @Override
    protected ObjectStack<Object> pushAndGetStack() {
        // Attaches and pushes a fresh state, then returns the live stack itself rather than a
        // copy; restoreStack ignores its argument and pops just one state.
        addToCurrentState(new RenderState());
        return stateStack;
    }

    @Override
    protected void restoreStack(ObjectStack<Object> stateStack) {
        popState();
    }

    @Override
    protected void setColor(Color2 color, boolean fill) {
        // The first drawBorder overload reads the fill color as a solid brush, and the stroke
        // color becomes the pen of border groups.
        if (fill) {
            getCurrentState().setFillColor(color.copy());
        } else {
            getCurrentState().setStrokeColor(color.copy());
        }
    }

    @Override
    protected void endPath() {
        // The finished path is attached to whichever state is current at this moment, not the one
        // that was current at moveTo.
        if (currentPath == null) {
            throw new InvalidOperationException2("No current path available!");
        }

        getCurrentState().addChild(currentPath);
        currentPath = null;
    }

    @Override
    protected void closePath() {
        // Only a last frame that already has segments is marked closed; an empty frame is left
        // open.
        if ((currentPath.getChildCount() != 0) && (((ApsFrame) currentPath.getChild(currentPath.getChildCount() - 1)).getSegmentCount() != 0)) {
            ((ApsFrame) (currentPath.getChild(currentPath.getChildCount() - 1))).setClosed(true);
        }
    }

    @Override
    protected void moveTo(float x, float y) {
        // The path group is created lazily by the first moveTo or lineTo and is reported to
        // onBoxAdded once.
        if (currentPath == null) {
            currentPath = new ApsGroup();
            onBoxAdded(currentPath);
        }

        currentPoint = new PointF2(x, y);

        // A new frame starts only when the last frame already has segments, so consecutive moveTo
        // calls reuse one empty frame. When the path has no frame yet, none is created here and
        // lineTo creates the first.
        if ((currentPath.getChildCount() != 0) && (((ApsFrame) (currentPath.getChild(currentPath.getChildCount() - 1))).getSegmentCount() != 0)) {
            ApsFrame frame = new ApsFrame();
            currentPath.addChild(frame);
        }
    }

    @Override
    protected void lineTo(float x, float y) {
        if (currentPath == null) {
            currentPath = new ApsGroup();
            onBoxAdded(currentPath);
        }

        PointF2 start = currentPoint.copy();
        currentPoint = new PointF2(x, y);

        // The first line of a path creates a frame with a segment from the previous point to the
        // new one. Later lines extend the last segment's point list, so moveTo(0,0), lineTo(10,0),
        // lineTo(10,5) gives one segment through (0,0), (10,0) and (10,5).
        if (currentPath.getChildCount() == 0) {
            new ApsFrame();

            ApsFrame frame = new ApsFrame();
            currentPath.addChild(frame);

            CurveSegment cs = new CurveSegment(start.copy(), currentPoint.copy());
            frame.addSegment(cs);
        } else {
            ApsFrame frame = (ApsFrame) currentPath.getChild(currentPath.getChildCount() - 1);
            // A frame left empty by moveTo gets a new segment starting at the moveTo point.
            if (frame.getSegmentCount() == 0) {
                CurveSegment cs = new CurveSegment(start.copy(), currentPoint.copy());
                frame.addSegment(cs);
            } else {
                TypeHelper.tryCast(frame.getSegment(frame.getSegmentCount() - 1), CurveSegment.class)
                        .getPoints().addItem(currentPoint.copy());
            }
        }
    }

    @Override
    protected void addRectangle(float x, float y, float width, float height) {
        ApsFrame frame = new ApsFrame();
        ApsGroup group = new ApsGroup();
        frame.setRectangle(new Rectangle2(x, y, width, height));
        frame.setClosed(true);
        group.addChild(frame);

        // The rectangle goes straight to the current state as its own closed group and does not
        // touch currentPath.
        this.getCurrentState().addChild(group);
    }

    @Override
    protected void ensurePageLayer() {
        // The region body is resolved for the latest page number; the layer for its box key is
        // created on first use and reused afterwards.
        int pageNumber = layoutPages.size();
        Box rootBox = renderContext.cssHelper
                .resolve(pageNumber, pageNumber == 1, false, false)
                .getRegionBody()
                .getBox();
        ShapeNode[] pages = {null};
        boolean missing = !layerByKey.tryGetValue(rootBox.getKey(), pages);
        ShapeNode layer = pages[0];

        if (missing) {
            RenderState created = new RenderState();
            layer = created;
            layerByKey.set_Item(rootBox.getKey(), created);
        }

        // The layer is pushed without being attached to the page, so content drawn until
        // clearState collects in the layer. render later places it under every page that shares
        // the key.
        stateStack.push(layer);
    }

    @Override
    protected void clearState() {
        stateStack.pop();
    }

    @Override
    protected void drawBorder(float x, float y, float height, float width,
            BorderSide top,
            BorderSide bottom,
            BorderSide left,
            BorderSide right) {
        // Uses the current fill color as a solid brush unless it equals Color2.EMPTY; nothing is
        // drawn when getCurrentState returns null.
        if (getCurrentState() != null) {
            drawBorder(x, y, height, width, top, bottom, left, right,
                    Color2.notEquals(getCurrentState().getFillColor(), Color2.EMPTY)
                    ? new SolidBrush(ColorConverter2.fromColor(getCurrentState().getFillColor().copy()))
                    : null);
        }
    }

    /**
     * The third argument becomes the rectangle's width and the fourth its height. When any side or
     * its radii is missing, a plain closed rectangle is drawn with fill rule 0; otherwise one
     * rounded outline is built with fill rule 1. A stroke color other than EMPTY becomes the
     * group's pen, and brush, when given, becomes its fill.
     */
    @Override
    protected void drawBorder(float x, float y, float height, float width,
            BorderSide top,
            BorderSide bottom,
            BorderSide left,
            BorderSide right,
            Handle brush) {
        if (getCurrentState() != null) {
            if ((top == null)
                    || (top.radii == null)
                    || (bottom == null)
                    || (bottom.radii == null)
                    || (left == null)
                    || (left.radii == null)
                    || (right == null)
                    || (right.radii == null)) {
                ApsGroup group = new ApsGroup();
                this.onBoxAdded(group);

                if (Color2.notEquals(getCurrentState().getStrokeColor(), Color2.EMPTY)) {
                    group.setPen(new Pen2(ColorConverter2.fromColor(getCurrentState().getStrokeColor().copy())));
                }

                if (brush != null) {
                    group.setBrush(brush);
                }

                ApsFrame frame = new ApsFrame();
                frame.setRectangle(new Rectangle2(x, y, height, width));
                frame.setClosed(true);
                group.addChild(frame);
                group.setFillRule(0);
                this.getCurrentState().addChild((DocumentNode) group);
                return;
            }

            ApsGroup group = new ApsGroup();

            if (Color2.notEquals(getCurrentState().getStrokeColor(), Color2.EMPTY)) {
                group.setPen(new Pen2(ColorConverter2.fromColor(getCurrentState().getStrokeColor().copy())));
            }

            if (brush != null) {
                group.setBrush(brush);
            }

            Rectangle2 bounds = new Rectangle2(x, y, height, width);
            ApsFrame frame = new ApsFrame();

            // Each side resolves its own radii against the bounds, so the sides can use different
            // radii. The edges are joined clockwise: top with corners 0 and 1, right with 1 and 3,
            // bottom with 3 and 2, and left with 2 and 0, into one closed frame.
            BoxSides bs = top.radii.resolve(bounds.copy());
            ApsFrame tmp = curveBuilder.topEdge(bounds.copy(),
                    bs.getCorner((byte) 0).copy(),
                    bs.getCorner((byte) 1).copy());

            for (int i = 0; i < tmp.getSegmentCount(); i++) {
                frame.addSegment(tmp.getSegment(i));
            }

            bs = right.radii.resolve(bounds.copy());
            tmp = curveBuilder.rightEdge(bounds.copy(),
                    bs.getCorner((byte) 1).copy(),
                    bs.getCorner((byte) 3).copy());

            for (int i = 0; i < tmp.getSegmentCount(); i++) {
                frame.addSegment(tmp.getSegment(i));
            }

            bs = bottom.radii.resolve(bounds.copy());
            tmp = curveBuilder.bottomEdge(bounds.copy(),
                    bs.getCorner((byte) 3).copy(),
                    bs.getCorner((byte) 2).copy());

            for (int i = 0; i < tmp.getSegmentCount(); i++) {
                frame.addSegment(tmp.getSegment(i));
            }

            bs = left.radii.resolve(bounds.copy());
            tmp = curveBuilder.leftEdge(bounds.copy(),
                    bs.getCorner((byte) 2).copy(),
                    bs.getCorner((byte) 0).copy());

            for (int i = 0; i < tmp.getSegmentCount(); i++) {
                frame.addSegment(tmp.getSegment(i));
            }

            frame.setClosed(true);
            group.addChild(frame);
            group.setFillRule(1);

            getCurrentState().addChild((DocumentNode) group);
        }
    }

    protected void applyClipData(double[][] clipData, int[] path) {
    }

    /**
     * Takes the radii of the first side that has them, in the order top, bottom, left, right. When
     * no side has radii, activeClip keeps its previous value.
     */
    @Override
    protected void setBorderEdges(BorderSide top,
            BorderSide bottom,
            BorderSide left,
            BorderSide right) {
        if ((top != null) && (top.radii != null)) {
            activeClip = top.radii;
        } else if ((bottom != null) && (bottom.radii != null)) {
            activeClip = bottom.radii;
        } else if ((left != null) && (left.radii != null)) {
            activeClip = left.radii;
        } else if ((right != null) && (right.radii != null)) {
            activeClip = right.radii;
        }
    }

    /**
     * Does nothing unless setBorderEdges set radii. r shrinks inward and inner grows outward by
     * half of each recorded side's stroke width, and r is the caller's rectangle, changed in
     * place. Each recorded side is then drawn with its first pen as a rounded edge plus a closed
     * wedge polygon, and all recorded strokes and radii are cleared.
     */
    @Override
    protected void applyBorderClip(Rectangle2 r) {
        Rectangle2 inner = r.copy();

        if (activeClip != null) {
            float width;
            BoxSides bs;
            ApsGroup group;

            if (borderStrokes[0] != null) {
                // A top pen of width 4 gives a half width of 2: r's top moves down by 2 while its
                // bottom stays, and inner's top moves up by 2.
                width = borderStrokes[0][0].getWidth() / 2.0F;
                r.setY(r.getY() + width);
                r.setHeight(r.getHeight() - width);
                inner.setY(inner.getY() - width);
                inner.setHeight(inner.getHeight() + width);
            }

            if (borderStrokes[1] != null) {
                width = borderStrokes[1][0].getWidth() / 2.0F;
                r.setWidth(r.getWidth() - width);
                inner.setWidth(inner.getWidth() + width);
            }

            if (borderStrokes[2] != null) {
                width = borderStrokes[2][0].getWidth() / 2.0F;
                r.setHeight(r.getHeight() - width);
                inner.setHeight(inner.getHeight() + width);
            }

            if (borderStrokes[3] != null) {
                width = borderStrokes[3][0].getWidth() / 2.0F;
                r.setX(r.getX() + width);
                r.setWidth(r.getWidth() - width);
                inner.setX(inner.getX() - width);
                inner.setWidth(inner.getWidth() + width);
            }

            // Both points lie halfway down r and are inset from its left and right sides by half
            // its height; they are used as polygon vertices for the side wedges.
            PointF2 topLeft = new PointF2(r.getX() + (r.getHeight() / 2.0F), r.getY() + (r.getHeight() / 2.0F));
            PointF2 topRight = new PointF2(r.getRight() - (r.getHeight() / 2.0F), r.getY() + (r.getHeight() / 2.0F));
            bs = activeClip.resolve(r.copy());

            if (borderStrokes[0] != null) {
                group = new ApsGroup(borderStrokes[0][0]);
                group.addChild(
                        curveBuilder.topEdge(r.copy(),
                        bs.getCorner((byte) 0).copy(),
                        bs.getCorner((byte) 1).copy()));

                addPolyline(
                        group,
                        new PointF2[] {
                            topLeft, new PointF2(inner.getLeft(), inner.getTop()),
                            new PointF2(inner.getRight(), inner.getTop()), topRight
                        });
                getCurrentState().addChild((DocumentNode) group);
            }

            if (borderStrokes[1] != null) {
                group = new ApsGroup(borderStrokes[1][0]);
                group.addChild(
                        curveBuilder.rightEdge(r.copy(),
                        bs.getCorner((byte) 1).copy(),
                        bs.getCorner((byte) 3).copy()));
                addPolyline(
                        group,
                        new PointF2[] {
                            topRight, new PointF2(inner.getRight(), inner.getTop()),
                            new PointF2(inner.getRight(), inner.getBottom())
                        });
                getCurrentState().addChild((DocumentNode) group);
            }

            if (borderStrokes[2] != null) {
                group = new ApsGroup(borderStrokes[2][0]);
                group.addChild(
                        curveBuilder.bottomEdge(r.copy(),
                        bs.getCorner((byte) 3).copy(),
                        bs.getCorner((byte) 2).copy()));
                addPolyline(
                        group,
                        new PointF2[] {
                            topRight, new PointF2(inner.getRight(), inner.getBottom()),
                            new PointF2(inner.getLeft(), inner.getBottom()), topLeft
                        });
                getCurrentState().addChild((DocumentNode) group);
            }

            if (borderStrokes[3] != null) {
                group = new ApsGroup(borderStrokes[3][0]);
                group.addChild(
                        curveBuilder.leftEdge(r.copy(),
                        bs.getCorner((byte) 2).copy(),
                        bs.getCorner((byte) 0).copy()));
                addPolyline(
                        group,
                        new PointF2[] {
                            topLeft, new PointF2(inner.getLeft(), inner.getBottom()), new PointF2(inner.getLeft(),
                            inner.getTop())
                        });
                getCurrentState().addChild((DocumentNode) group);
            }

            // Reset so that the next box starts with no recorded sides and no radii.
            this.borderStrokes = new Pen2[4][];
            this.activeClip = null;
        }
    }

    @Override
    protected void addBorderStroke(float x, float y, float width, float height,
            boolean horizontal, boolean inset, int style,
            Color2 color, int index) {
        // The rectangle is built with fromLTRB, so the width and height arguments are used as its
        // right and bottom coordinates. Strokes are always built and are drawn directly when no
        // radii are active; with radii they are stored in slot index for applyBorderClip.
        Pen2[] strokes = buildBorderStrokes(
                Rectangle2.fromLTRB(x, y, width, height).copy(),
                horizontal,
                inset,
                style,
                color.copy());

        if (this.activeClip != null) {
            borderStrokes[index] = strokes;
        }
    }

    /**
     * Gives the group the pen and appends a one-line frame from start to end.
     */
    private void addStrokedLine(ApsGroup group, Pen2 pen, PointF2 start, PointF2 end) {
        group.setPen(pen);

        ApsFrame frame = new ApsFrame();
        frame.setLine(start.copy(), end.copy());

        group.addChild(frame);
    }

    /**
     * Draws one border side into a new group attached to the current state and returns the pens
     * that applyBorderClip should use when radii are active. A negative width or height returns an
     * empty array without adding anything; otherwise the group is attached even if nothing was
     * drawn in it. Lines run along the middle of the rectangle, horizontal or vertical by the
     * flag.
     */
    public Pen2[] buildBorderStrokes(
            Rectangle2 r,
            boolean horizontal,
            boolean inside,
            int style,
            Color2 color) {
        float baseX = r.getX();
        float baseY = r.getY();
        float maxX = baseX + r.getWidth();
        float maxY = baseY + r.getHeight();
        float dx = r.getWidth();
        float dy = r.getHeight();
        Pen2[] pens = new Pen2[0];

        // A zero size passes this check; only negative sizes stop early.
        if ((dx < 0.0F) || (dy < 0.0F)) {
            return pens;
        }

        ApsGroup target = new ApsGroup();
        onBoxAdded(target);

        switch (style) {
            // A single line as thick as the side, with a 3, 2 dash pattern and value 0 for caps
            // and join.
            case 31: {
                if (horizontal) {
                    int pixels = TypeHelper.toInt(dx / MathUtil.ceiling(2.0F * dy), 14);
                    if ((pixels % 2) == 0) {
                        pixels++;
                    }

                    float segment = dx / pixels;
                    float middle = baseY + (dy / 2.0F);
                    pens = new Pen2[]{createBorderStyle(color.copy(), dy, 0, 0, 10.0F, new float[]{3.0F, 2.0F})};

                    if (activeClip == null) {
                        addStrokedLine(target, pens[0], new PointF2(baseX, middle), new PointF2(maxX, middle));
                    }
                    break;
                }

                int pixels = TypeHelper.toInt(dy / MathUtil.ceiling(2.0F * dx), 14);
                if ((pixels % 2) == 0) {
                    pixels++;
                }

                float segment = dy / pixels;
                float middle = baseX + (dx / 2.0F);
                pens = new Pen2[]{createBorderStyle(color.copy(), dx, 0, 0, 10.0F, new float[]{3.0F, 2.0F})};

                if (activeClip == null) {
                    addStrokedLine(target, pens[0], new PointF2(middle, baseY), new PointF2(middle, maxY));
                }
                break;
            }

            // A single line as thick as the side, whose pen uses value 2 for caps and dash style
            // and has no dash pattern.
            case 36: {
                if (horizontal) {
                    float half = baseY + (dy / 2.0F);
                    pens = new Pen2[]{createBorderStyleFull(color.copy(), dy, 2, 0, 10.0F, null, 2)};
                    if (activeClip == null) {
                        addStrokedLine(target, pens[0], new PointF2(baseX, half), new PointF2(maxX, half));
                    }
                    break;
                }

                float half = baseX + (dx / 2.0F);
                pens = new Pen2[]{createBorderStyleFull(color.copy(), dx, 2, 0, 10.0F, null, 2)};
                if (activeClip == null) {
                    addStrokedLine(target, pens[0], new PointF2(half, baseY), new PointF2(half, maxY));
                }
                break;
            }

            case 37: {
                // Two parallel lines; the returned stroke list stays empty.
                if (horizontal) {
                    // With a thickness of 6, each line is 2 thick and centred 1 and 5 from the
                    // edge, leaving a gap of 2 between them.
                    float segment = dy / 3.0F;
                    float middle = baseY + (segment / 2.0F);
                    float end = middle + segment + segment;

                    Pen2[] linePens = {
                        createBorderStyle(color.copy(), segment, 1, 0, 10.0F, null)
                    };

                    addStrokedLine(target, linePens[0], new PointF2(baseX, middle), new PointF2(maxX,
                            middle));
                    addStrokedLine(target, linePens[0], new PointF2(baseX, end), new PointF2(maxX, end));
                    break;
                }

                float segment = dx / 3.0F;
                float middle = baseX + (segment / 2.0F);
                float end = middle + segment + segment;

                Pen2[] linePens = {
                    createBorderStyle(color.copy(), segment, 1, 0, 10.0F, null)
                };

                addStrokedLine(target, linePens[0], new PointF2(middle, baseY), new PointF2(middle,
                        maxY));
                addStrokedLine(target, linePens[0], new PointF2(end, baseY), new PointF2(end,
                        maxY));
                break;
            }

            case 55:
            case 119: {
                // Three lines shaded dark, normal and light; the returned stroke list stays empty.
                float shift = (style == 55) ? 0.4F : -0.4F;

                // Style 55 shifts the first line's color by -0.4 and the last line's by +0.4, and
                // style 119 reverses the signs. The line centres sit at one, three and five sixths
                // of the thickness.
                if (horizontal) {
                    Color2 dark = ColorShift.shift(color.copy(), -shift).copy();
                    Color2 light = ColorShift.shift(color.copy(), shift).copy();
                    float segment = dy / 3.0F;
                    float middle = baseY + (segment / 2.0F);

                    Pen2[] linePens = {
                        createBorderStyle(dark.copy(), segment, 1, 0, 10.0F, null)
                        , createBorderStyle(color.copy(), segment, 1, 0, 10.0F, null)
                        , createBorderStyle(light.copy(), segment, 1, 0, 10.0F, null)
                    };

                    addStrokedLine(target, linePens[0], new PointF2(baseX, middle)
                            , new PointF2(maxX, middle));
                    addStrokedLine(target, linePens[1], new PointF2(baseX, middle + segment)
                            , new PointF2(maxX, middle + segment));
                    addStrokedLine(target, linePens[2], new PointF2(baseX, middle + segment + segment)
                            , new PointF2(maxX, middle + segment + segment));
                    break;
                }

                Color2 dark = ColorShift.shift(color.copy(), -shift).copy();
                Color2 light = ColorShift.shift(color.copy(), shift).copy();
                float segment = dx / 3.0F;
                float middle = baseX + (segment / 2.0F);

                Pen2[] linePens = {
                    createBorderStyle(dark.copy(), segment, 1, 0, 10.0F, null)
                    , createBorderStyle(color.copy(), segment, 1, 0, 10.0F, null)
                    , createBorderStyle(light.copy(), segment, 1, 0, 10.0F, null)
                };

                addStrokedLine(target, linePens[0], new PointF2(middle, baseY)
                        , new PointF2(middle, maxY));
                addStrokedLine(target, linePens[1], new PointF2(middle + segment, baseY)
                        , new PointF2(middle + segment, maxY));
                addStrokedLine(target, linePens[2], new PointF2(middle + segment + segment, baseY)
                        , new PointF2(middle + segment + segment, maxY));
                break;
            }

            // Draws no line and returns no pens; the empty group is still attached below.
            case 57:
                break;

            case 67:
            case 101: {
                // The shift is +0.4 for 101 and -0.4 for 67, negated when inside is false; the
                // shifted color overwrites the color argument before the pen is made.
                float shift = (style == 101) ? 0.4F : -0.4F;

                if (horizontal) {
                    ColorShift.shift(color.copy(), (inside ? 1 : -1) * shift).copyTo(color);
                    float middle = baseY + (dy / 2.0F);
                    pens = new Pen2[]{createBorderStyle(color.copy(), dy, 1, 0, 10.0F, null)};
                    if (activeClip == null) {
                        addStrokedLine(target, pens[0], new PointF2(baseX, middle), new PointF2(maxX, middle));
                    }
                    break;
                }

                ColorShift.shift(color.copy(), (inside ? 1 : -1) * shift).copyTo(color);
                float middle = baseX + (dx / 2.0F);
                pens = new Pen2[]{createBorderStyle(color.copy(), dx, 1, 0, 10.0F, null)};
                if (activeClip == null) {
                    addStrokedLine(target, pens[0], new PointF2(middle, baseY), new PointF2(middle, maxY));
                }
                break;
            }

            default: {
                // r = (10,20,100,4) gives a line from (10,22) to (110,22) with a pen of width 4.
                if (horizontal) {
                    float middle = baseY + (dy / 2.0F);
                    pens = new Pen2[]{
                        createBorderStyle(color.copy(), dy, 1, 0, 10.0F, null)
                    };

                    if (activeClip == null) {
                        addStrokedLine(target, pens[0], new PointF2(baseX, middle), new PointF2(maxX, middle));
                    }
                    break;
                }

                float middle = baseX + (dx / 2.0F);
                pens = new Pen2[]{
                    createBorderStyle(color.copy(), dx, 1, 0, 10.0F, null)
                };
                if (activeClip == null) {
                    addStrokedLine(target, pens[0], new PointF2(middle, baseY), new PointF2(middle, maxY));
                }
                break;
            }
        }

        getCurrentState().addChild((DocumentNode) target);
        return pens;
    }

    @Override
    protected void enterNode(InlineArea node) {
        // Text areas are traversed inside an InlineRenderer with no element, popped afterwards, so
        // whatever the base traversal draws for them lands in that state.
        boolean begin = TypeHelper.isInstance(node, TextArea.class);

        if (begin) {
            addToCurrentState(new InlineRenderer(null, true));
        }

        super.enterNode(node);

        if (begin) {
            popState();
        }
    }

    @Override
    protected void renderText(TextArea node) {
        // currentX is restored and then advanced by the allocated width even for hidden text, so
        // later areas keep their positions: 10000 plus 25000 gives 35000.
        int saveX = currentX;

        if (hasVisibleContent(node)) {
            beginInlineArea(node);
            // x and y stay in thousandths here; the start indent, block offset and baseline offset
            // are added before the division in the translation.
            int x = currentX + node.getStartIndent();
            int y = yPosition.getValue() + node.getBlockOffset() + node.getBaselineOffset();
            TextMeasurer2 measurer = getTextMeasurer(node);

            // The glyph runs go into a group of their own, and the baseline translation is passed
            // to each glyph element rather than set on the group.
            beginGroup();

            Matrix2 transform = new Matrix2();
            transform.translate(x / 1000.0F, y / 1000.0F);

            layoutTextRun(node, transform, measurer);
            endGroup();

            // Decorations are drawn after the group is closed, using the font key and the
            // LETTER_WIDTH trait at the same x and y.
            int letterWidth = node.getTraitAsInt(ApsAttributeKeys.LETTER_WIDTH);
            renderTextDecorations(measurer.getFontKey(),
                    letterWidth,
                    node,
                    y,
                    x);
        }

        currentX = saveX + node.getAllocatedWidth();
    }

    /**
     * Hook called with each new path group, plain border group, border stroke group, glyph element
     * and raster image annotation; it does nothing here.
     */
    protected void onBoxAdded(DocumentNode node) {
    }

    protected void drawTextRun(FontInfo2 font, Color2 color, PointF2 location,
            String text, Matrix2 transform) {
        // The same color is given for both color arguments; the width is the font's measurement of
        // the whole text, and the element keeps its own transform.
        GlyphsElement glyphs = new GlyphsElement(
                font,
                ColorConverter2.fromColor(color.copy()),
                ColorConverter2.fromColor(color.copy()),
                location.copy(),
                text,
                font.measureString(text).getWidth(),
                0f);
        glyphs.setTransform(transform);
        getCurrentState().addChild(glyphs);
        onBoxAdded(glyphs);
    }

    /**
     * Walks the text area's children, drawing each word at a running offset and letting spaces
     * only advance it; any other child type throws. The offset is a BitMath value in units
     * relative to the transform's origin.
     */
    public void layoutTextRun(TextArea node, Matrix2 transform, TextMeasurer2 measurer) {
        Color2 color = TypeHelper.castTo(node.getTrait(ApsAttributeKeys.COLOR), Color2.class).copy();
        FontInfo2 font = measurer.getFont();
        BitMath xPosition = TypeHelper.toDecimal(0, 9).copy();

        Enumerator enumerator = new ListCursor<>(node.getChildren());

        while (enumerator.moveNext()) {
            InlineArea current = (InlineArea) enumerator.getCurrent();

            if (TypeHelper.isInstance(current, WordArea.class)) {
                WordArea chunk = (WordArea) current;
                String text = chunk.getWord();
                int[] adjust = chunk.getLetterAdjustArray();
                float hwidth = 0f;

                if ((adjust != null) || (node.getLetterSpacing() != 0) || (node.getWordSpacing() != 0)) {
                    int[] widths = measureCharWidths(text, measurer, node, adjust);

                    // TODO Use measured widths
                    float measuredWidth = 0f;
                    for (int i = 0; i < widths.length; i++) {
                        measuredWidth += widths[i] / 1000.0F;
                    }
                }

                // In the small-caps branch, each lower-case letter is drawn as its upper-case
                // glyph, scaled horizontally by its width over the upper-case width and vertically
                // by x-height over cap height. Other characters are drawn unscaled, and the local
                // offset cx advances by each character's own width.
                if (measurer.getFontType() == 131) {
                    // Small caps: lower-case letters are drawn as scaled upper-case glyphs.
                    float areal = font.getMetrics().scaleUnits(font.getMetrics().getCapHeight(),
                            font.getSize());
                    float arealh = font.getMetrics().scaleUnits(font.getMetrics().getXHeight(),
                            font.getSize());
                    double cx = TypeHelper.toDouble(xPosition, 15);

                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        float width = measurer.getCharWidth(c);

                        if (CharHelper.isLower(c)) {
                            char c2 = CharHelper.toUpper(c);
                            float width2 = measurer.getCharWidth(c2);

                            Matrix2 smallTransform = transform.copy();
                            smallTransform.scale(width / width2,
                                    arealh / areal);

                            // The location is cx multiplied by width2 over width, the inverse of
                            // the horizontal scale: width 400, width2 500 and cx 10 give 12.5, and
                            // 12.5 times 0.8 is 10 again.
                            double x = TypeHelper.convert(width2 / width * (cx * 1000.0), 14) / 1000.0;

                            drawTextRun(font,
                                    color.copy(),
                                    new PointF2((float) x, 0f),
                                    StringUtil.repeat(c2, 1),
                                    smallTransform);
                        } else {
                            drawTextRun(font,
                                    color.copy(),
                                    new PointF2((float) cx, 0f),
                                    StringUtil.repeat(c, 1),
                                    transform);
                        }

                        cx += (double) (width / 1000.0F);
                    }
                }
                else if (node.getLetterSpacing() != 0) {
                    // Each character is drawn separately and advanced by its width plus the letter
                    // spacing. hwidth records the spacing for the whole word, so 3 characters at
                    // 50 add 0.15, and the run's advance below includes it.
                    double start = TypeHelper.toDouble(xPosition, 15);
                    hwidth += node.getLetterSpacing() * text.length() / 1000.0F;
                    for (int i = 0; i < text.length(); ++i) {
                        char c = text.charAt(i);
                        float width = measurer.getCharWidth(c);

                        drawTextRun(font, color.copy(), new PointF2((float) start, 0f), StringUtil.repeat(c, 1), transform);

                        start += (double) ((width + node.getLetterSpacing()) / 1000.0F);
                    }
                }
                else {
                    // Without small caps or letter spacing, the word is drawn in one call at the
                    // current offset.
                    drawTextRun(font, color.copy(), new PointF2(TypeHelper.toFloat(xPosition, 15), 0f), text, transform);
                }

                // The offset advances by the word's metric width plus hwidth, passed through
                // TypeHelper conversions by way of thousandths.
                BitMath.add(xPosition,
                        TypeHelper.toDecimal(
                                Float.valueOf(TypeHelper.convert(
                                        Float.valueOf((font.getMetrics().getStringWidth(text, font.getSize())
                                                + hwidth) * 1000.0F),
                                        13) / 1000.0F),
                                13)).copyTo(xPosition);
                continue;
            }

            // Children other than words and spaces are not supported, and one of them stops the
            // whole text run.
            if (!TypeHelper.isInstance(current, SpaceArea.class)) {
                throw new InvalidOperationException2("Unsupported child element: " + current);
            }

            SpaceArea space = (SpaceArea) current;

            char c = space.getSpace().charAt(0);
            // An adjustable space also takes word and letter spacing: a character width of 250,
            // word spacing of 100 and letter spacing of 0 advance the offset by 0.35.
            int x = space.isAdjustable() ? node.getWordSpacing() + node.getLetterSpacing() : 0;

            BitMath.add(xPosition,
                    TypeHelper.toDecimal(
                            Float.valueOf((measurer.getCharWidth(c) + x) / 1000.0F),
                            13)).copyTo(xPosition);
        }
    }

    @Override
    protected void renderRule(Leader rule) {
        // The leader is drawn as one horizontal line from the start indent to the start indent
        // plus its width, in the COLOR trait, with a pen as thick as the rule thickness in units.
        // The base class then handles the rule as well.
        beginInlineArea(rule);

        float hborder = rule.getRuleThickness() / 1000f;
        float start = (currentX + rule.getStartIndent()) / 1000f;
        float target = (yPosition.getValue() + rule.getBlockOffset() + (hborder / 2.0F)) / 1000f;
        float end = (currentX + rule.getStartIndent() + rule.getWidth()) / 1000f;

        Color2 color = TypeHelper.castTo(rule.getTrait(ApsAttributeKeys.COLOR), Color2.class).copy();
        PointF2 startLocation = new PointF2(start, target);
        PointF2 targetLocation = new PointF2(end, target);

        ApsGroup line = new ApsGroup();
        addStrokedLine(line, createBorderStyle(color.copy(), hborder, 1, 0, 10.0F, null), startLocation.copy(), targetLocation.copy());
        getCurrentState().addChild((DocumentNode) line);
        super.renderRule(rule);
    }

    @Override
    public void renderTextRun(ImageArea run, Rectangle2 rect) {
        // The page-space bounds are computed first, from currentX, yPosition and the run
        // rectangle, and are used later to register any link on the image.
        Rectangle2 trect = transformBounds(new Rectangle2((currentX + rect.getX()) / 1000.0F,
                (yPosition.getValue() + rect.getY()) / 1000.0F,
                rect.getWidth() / 1000.0F,
                rect.getHeight() / 1000.0F))
                .copy();

        String value = getFontFamily(run);

        // The source element is pushed only when the run carries a non-empty FONT_FAMILY trait,
        // and the finally block pops it under the same test so the stacks stay balanced.
        if (value.length() > 0) {
            renderNode(getSourceElement(run));
        }

        try {
            // The rectangle is passed in thousandths, relative to the current position. The run's
            // rotation goes in as the third argument and loadCache is false, so the image is not
            // entered into visibleImages.
            drawImageFile(run.getUrl(), rect.copy(), run.getRotation(), false,
                    ((Float) TypeHelper.createDefault(float.class)).floatValue());
            addElementBackground(run, trect.copy());
        }
        finally {
            if (value.length() > 0) {
                finishElement();
            }
        }
    }

    @Override
    protected void drawImageBytes(byte[] data, Rectangle2 rect) {
        // Location and size are used exactly as given, with no division by 1000 and no current
        // position added.
        ShapeNode node = new ShapeNode();
        node.addChild(new ImageAnnotation(rect.getLocation().copy(),
                rect.getSize().copy(), data));

        getCurrentState().addChild(node);
    }

    /**
     * Loads the image at the normalized url. SVG content is rasterized into a memory stream and
     * placed in a translated ShapeNode, while other formats become a bitmap annotation inside a
     * group of their own. Both kinds are added to the current state, and their positions add
     * currentX and yPosition and are divided by 1000.
     */
    @Override
    protected void drawImageFile(String url, Rectangle2 rect, float fontSize, boolean loadCache, float rotateAngle) {
        String preparedPath = PathHelper.normalize(url);
        boolean isSvgType = StringUtil.endsWith(preparedPath, ".svg");
        ResourceProvider provider = this.getRenderContext().getServiceProvider();
        SvgLoader svgLoader = this.getRenderContext().getFactory().getSvgLoader();

        // A path counts as SVG either by its .svg ending or when the loader recognises it.
        if (isSvgType || svgLoader.isSvg(preparedPath)) {
            if (svgLoader == null) {
                return;
            }
            SVGDocument svgDocument = svgLoader.loadDocument(preparedPath, provider);

            // Nothing is drawn when the document cannot be loaded.
            if (svgDocument == null) {
                return;
            }
            // The caller's rectangle is shifted in place by the current position, in thousandths.
            rect.setX(rect.getX() + currentX);
            rect.setY(rect.getY() + yPosition.getValue());

            ShapeNode svgNode = new ShapeNode();
            Matrix2 transf = new Matrix2();
            transf.translate(rect.getX() / 1000.0F, rect.getY() / 1000.0F);
            // rotateAngle is applied as an extra horizontal translation of rotateAngle divided by
            // 1000.
            transf.translate(rotateAngle / 1000.0F, 0.0F);

            svgNode.setTransform(transf);

            ICSSStyleDeclaration computedStyle = ((IViewCSS) svgDocument.getContext().getWindow()).
                    getComputedStyle(svgDocument.getRootElement());

            CSSPrimitiveValue width = (CSSPrimitiveValue) computedStyle.getPropertyCSSValue("width");
            CSSPrimitiveValue height =
                    (CSSPrimitiveValue) computedStyle.getPropertyCSSValue("height");
            Numeric widthNumeric;
            Numeric heightNumeric;

            // When the primitive type is 2, the width is a fraction of the rectangle: a value of
            // 50 over 100 times 200000 over 1000 gives 100 points. With loadCache set, the whole
            // rectangle width is used instead. Other types are converted by UnitConverter.
            if (width.getPrimitiveType() == 2) {
                widthNumeric = loadCache
                        ? Unit.fromPoints(rect.getWidth() / 1000.0F)
                        : Unit.fromPoints(
                            width.getFloatValue(2) / 100.0F * rect.getWidth() / 1000.0F);
            } else {
                widthNumeric = UnitConverter.toNumeric(width, null, null);
            }

            if (height.getPrimitiveType() == 2) {
                heightNumeric = loadCache
                        ? Unit.fromPoints(rect.getHeight() / 1000.0F)
                        : Unit.fromPoints(
                            height.getFloatValue(2) / 100.0F * rect.getHeight() / 1000.0F);
            } else {
                heightNumeric = UnitConverter.toNumeric(height, null, null);
            }

            // The raster output uses the context's resolutions and a page exactly the size of the
            // computed width and height in points.
            ImageRenderingOptions options = new ImageRenderingOptions();
            options.setVerticalResolution(this.getRenderContext()
                    .getRenderingOptions()
                    .getVerticalResolution());
            options.setHorizontalResolution(this.getRenderContext()
                    .getRenderingOptions()
                    .getHorizontalResolution());
            options.getPageSetup().setAnyPage(new Page(new Size(Unit.fromPoints(widthNumeric.getValue(UnitType.PT)),
                    Unit.fromPoints(heightNumeric.getValue(UnitType.PT)))));

            SVGSVGElement svg = svgDocument.getRootElement();

            /*
            * Render Svg
            */
            CacheEntry entry = new CacheEntry();
            entry.kind = 2;
            byte[] keys = TextEncoding.getDefault().getBytes("");
            byte[] xb = keys;

            for (int i = 0; i < keys.length; i++) {
                xb[i] = (byte) (xb[i] & 0xff ^ 417);
            }

            entry.data = xb;
            entry.checksum = entry.hashCode() ^ 78077268 ^ 127116514 ^ 106380833;

            // The document is registered with the shared CacheStore through this entry before it
            // is rendered.
            CacheStore.getInstance().register(entry, svgDocument);
            // The renderer, stream and image renderer are disposed in reverse order of creation
            // even if rendering throws. The rendered bytes become an annotation at the node's
            // origin, sized by the rectangle in units and carrying fontSize.
            SvgRenderer renderer = new SvgRenderer();
            try {
                MemoryStream2 stream = new MemoryStream2();
                try {
                    ImageRenderer imageRenderer = new ImageRenderer(options, stream);
                    try {
                        renderer.render(imageRenderer, new SVGSVGElement[]{svg});
                        svgNode.addChild(new ImageAnnotation(PointF2.EMPTY.copy(), new SizeF2(rect.getWidth() / 1000.0F, rect.getHeight() / 1000.0F), stream.toArray(), fontSize));
                    } finally {
                        if (imageRenderer != null) imageRenderer.dispose();
                    }
                } finally {
                    if (stream != null) stream.dispose();
                }
            } finally {
                if (renderer != null) renderer.dispose();
            }
            /*
            * end render svg
             */

            getCurrentState().addChild(svgNode);
        }
        else {
            // A null image draws nothing, and an IOException2 during loading or drawing is caught
            // so that the image is left out.
            ImageLoader imageLoader = this.getRenderContext().getFactory().getImageLoader();
            try {
                LoadedImage image = imageLoader.load(preparedPath, provider);

                if (image == null) {
                    return;
                }

                Bitmap2 bitmap = imageLoader.toBitmap(image, provider);
                beginGroup();

                // verticalShift is added only when it is non-zero and the rectangle's y is
                // negative.
                if (verticalShift != 0 && rect.getY() < 0.0F) {
                    rect.setY(rect.getY() + verticalShift);
                }

                ImageAnnotation annotation = new ImageAnnotation(
                        new PointF2(
                                (currentX + rect.getX()) / 1000.0F,
                                (yPosition.getValue() + rect.getY()) / 1000.0F),
                        new SizeF2(
                                rect.getWidth() / 1000.0F,
                                rect.getHeight() / 1000.0F),
                        bitmap,
                        fontSize);

                // With loadCache set, the annotation is recorded in visibleImages for render's
                // image processing.
                if (loadCache) {
                    visibleImages.addItem(annotation, Boolean.valueOf(true));
                }

                ShapeNode node = new ShapeNode();
                node.addChild(annotation);

                getCurrentState().addChild(node);

                onBoxAdded(annotation);
                endGroup();
            }
            catch (IOException2 ioe) {
            }
        }
    }

    @Override
    protected RenderCache createCache(int leftPaddingInMillimeters, int topPaddingInMillimeters, int rightPaddingInMillimeters, int bottomPaddingInMillimeters, Dictionary2<MarginKey, String> offsetNames) {
        // Returns the base cache unchanged.
        RenderCache cache = super.createCache(leftPaddingInMillimeters, topPaddingInMillimeters, rightPaddingInMillimeters, bottomPaddingInMillimeters, offsetNames);

        return cache;
    }

    // Methods with empty implementation

    @Override
    protected void beginPath() {
    }

    /**
     * Does nothing here; renderMarker still calls it before drawing.
     */
    @Override
    protected void restore() {
    }

    /**
     * Draws only nodes whose decorator is a NodeDecorator. The decorator's element is pushed, the
     * SVG marker is rasterized into a state translated to the current position, and that state is
     * added before finishElement pops the element.
     */
    @Override
    public void renderMarker(ForeignObject node, Rectangle2 rect) {
        restore();
        NodeDecorator decorator = TypeHelper.tryCast(node.decorator, NodeDecorator.class);

        if (decorator != null) {
            renderNode(decorator.getElement());
            int i_x = this.currentX;
            int i_y = this.yPosition.getValue();

            Matrix2 matrix = new Matrix2();
            matrix.translate(i_x / 1000.0F, i_y / 1000.0F);
            RenderState node2 = new RenderState();
            node2.setTransform(matrix);

            Length widthPoints = Unit.fromPoints(rect.getWidth() / 1000.0F);
            Length heightPoints = Unit.fromPoints(rect.getHeight() / 1000.0F);

            // Sizes under one point are rasterized at one point and scaled down afterwards, so a
            // width of 0.5 and a height of 20 give a 1 by 20 point page and a scale of 0.5 by 1.
            // Sizes of one point or more are used directly.
            double svgWidth = (widthPoints.getValue() < 1.0)
                    ? widthPoints.getValue()
                    : 1.0;
            double svgHeight = (heightPoints.getValue() < 1.0)
                    ? heightPoints.getValue()
                    : 1.0;

            ImageRenderingOptions options = new ImageRenderingOptions();
            options.getPageSetup()
                    .setAnyPage(new Page(new Size(
                            svgWidth == 1.0 ? widthPoints : Unit.fromPoints(1.0),
                            svgHeight == 1.0 ? heightPoints : Unit.fromPoints(1.0))));
            options.setVerticalResolution(this.getRenderContext()
                    .getRenderingOptions()
                    .getVerticalResolution());
            options.setHorizontalResolution(this.getRenderContext()
                    .getRenderingOptions()
                    .getHorizontalResolution());

            SVGSVGElement svg = TypeHelper.tryCast(decorator.getElement(), SVGSVGElement.class);

            // A CacheScope for the marker's document spans the rendering and is disposed
            // afterwards.
            Disposable scope = new CacheScope(svg.nodeDocument);
            try {
                SvgRenderer renderer = new SvgRenderer();
                try {
                    MemoryStream2 stream = new MemoryStream2();
                    try {
                        ImageRenderer imageRenderer = new ImageRenderer(options, stream);
                        try {
                            renderer.render(imageRenderer, new SVGSVGElement[]{svg});
                            ImageAnnotation image =
                                new ImageAnnotation(PointF2.EMPTY.copy(),
                                                    new SizeF2(
                                                    (float) options.getPageSetup().getAnyPage().getSize().getWidth().getValue(),
                                                    (float) options.getPageSetup().getAnyPage().getSize().getHeight().getValue()),
                                                    stream.toArray());

                            // The annotation is sized by the raster page, so markers below one
                            // point get their final size only from this scale on the translated
                            // state.
                            if ((svgWidth != 1.0) || (svgHeight != 1.0)) {
                                node2.getTransform().scale(
                                        (float) svgWidth, (float) svgHeight);
                            }

                            node2.addChild(image);
                        } finally {
                            if (imageRenderer != null) imageRenderer.dispose();
                        }
                    } finally {
                        if (stream != null) stream.dispose();
                    }
                } finally {
                    if (renderer != null) renderer.dispose();
                }

            } finally {
                if (scope != null) scope.dispose();
            }

            // Added to the state that is current after renderNode, which is the marker element's
            // renderer when one was pushed.
            getCurrentState().addChild(node2);
            finishElement();
        }
    }

    /**
     * Maps a rectangle to page coordinates. It collects the transforms of the current state and of
     * each ShapeNode ancestor, reverses them so the outermost comes first, and appends them in
     * that order. With a parent translation of (10,0) and a child translation of (0,5), a
     * rectangle at (1,1) maps to (11,6), so an element's state must be pushed first for its
     * transform to count.
     */
    protected Rectangle2 transformBounds(Rectangle2 r) {
        ShapeNode state = getCurrentState();
        GenericList transforms = new GenericList<>();

        do {
            if (state.getTransform() != null) {
                transforms.addItem(state.getTransform());
            }
        }
        while ((state = TypeHelper.tryCast(state.getParent(), ShapeNode.class)) != null);

        Matrix2 matrix = new Matrix2();
        transforms.reverse();

        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                matrix.append((Matrix2) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return matrix.transformRect(r.copy());
    }

    /**
     * Registers the area as a link rectangle rather than painting anything. A HYPERLINK trait only
     * sets the flag and creates no resource, so nothing is queued for it, while an ANCHOR trait
     * with a non-empty uri yields a shared resource from imageCache. That resource takes the
     * LINK_TARGET trait and is queued with the given bounds for beginPage.
     */
    protected void addElementBackground(AreaNode node, Rectangle2 r) {
        ImageResource resource = null;
        boolean hyperlink = false;

        ApsAttributeKeys.Hyperlink link = (ApsAttributeKeys.Hyperlink) node.getTrait(ApsAttributeKeys.HYPERLINK);

        if (link != null) {
            hyperlink = true;

            String path = link.getPath();
            String action = link.getAction();
            boolean hasPath = path != null && path.length() > 0;
            boolean hasAction = action != null && action.length() > 0;
        }

        if (!hyperlink) {
            ApsAttributeKeys.Anchor anchor = (ApsAttributeKeys.Anchor) node.getTrait(ApsAttributeKeys.ANCHOR);

            if (anchor != null) {
                String path = anchor.getUri();

                if ((path != null) && (path.length() > 0)) {
                    hyperlink = true;

                    ImageSource source = new ImageSource(path, anchor.getBehavior());
                    resource = imageCache.getOrAdd(source);
                }
            }
        }

        if (hyperlink && (resource != null)) {
            resource.setTarget((LinkTarget) node.getTrait(ApsAttributeKeys.LINK_TARGET));

            PendingImage pi = new PendingImage(resource, r.copy());
            pendingElements.addItem(pi);
        }
    }

    /**
     * Opens a group and takes the viewport rectangle at currentX and at yPosition plus the block
     * offset, mapping it through the new group and its ancestors. The base class then renders the
     * viewport, any link is registered for those bounds, and the group is closed.
     */
    @Override
    protected void renderAttribute(InlineViewport node) {
        beginGroup();

        Rectangle2 rect = new Rectangle2(
                currentX / 1000.0F,
                yPosition.getValue() / 1000.0F + node.getBlockOffset() / 1000.0F,
                node.getWidth() / 1000.0F,
                node.getHeight() / 1000.0F);

        transformBounds(rect.copy()).copyTo(rect);

        super.renderAttribute(node);
        addElementBackground(node, rect.copy());

        endGroup();
    }
}
