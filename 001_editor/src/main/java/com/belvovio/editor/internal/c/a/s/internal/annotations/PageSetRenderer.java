/*
 * Turns laid-out pages into a tree of drawing elements, then reshapes that tree for output. While
 * pages render, a stack of TransformNode groups mirrors the nesting of groups and transforms, and
 * every path, border, glyph run and image is attached to the group on top. A parallel stack of
 * TaggedElement objects records tag nesting. Link areas gathered on each page become outlined
 * hyperlink frames at the end of renderPage. stopRenderer then rebuilds each page with
 * PaintTreeBuilder, orders its top-level groups with ZOrderComparator and runs the image and link
 * post-processors. Layout coordinates arrive in thousandths and are divided by 1000 before they
 * are drawn.
 */
package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.actions.Action;
import com.belvovio.editor.internal.c.a.s.internal.actions.ActionBinding;
import com.belvovio.editor.internal.c.a.s.internal.actions.ActionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.actions.UriAction;
import com.belvovio.editor.internal.c.a.s.internal.agent.RenderingException;
import com.belvovio.editor.internal.c.a.s.internal.agent.UserAgent;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.CellBorder;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderRadii;
import com.belvovio.editor.internal.c.a.s.internal.borders.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.PropertyFactory;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.FontCollection;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.FontInfo;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.Typeface;
import com.belvovio.editor.internal.c.a.s.internal.fontsetup.StandardFontCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryFrame;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Hyperlink;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ImageElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LabelElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PictureElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Polyline;
import com.belvovio.editor.internal.c.a.s.internal.geometry.RectElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ShapeElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TaggedElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Image2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.io2.MemoryBuffer;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.layout6.ForeignItem;
import com.belvovio.editor.internal.c.a.s.internal.layout6.ImageItem;
import com.belvovio.editor.internal.c.a.s.internal.layout6.InlineBlock;
import com.belvovio.editor.internal.c.a.s.internal.layout6.InlineElement;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LeaderItem;
import com.belvovio.editor.internal.c.a.s.internal.layout6.SpaceItem;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.s.internal.layout6.WordItem;
import com.belvovio.editor.internal.c.a.s.internal.convert.TypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.names.QualifiedName;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BlockItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxAttributes;
import com.belvovio.editor.internal.c.a.s.internal.pagination.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.TransformationMatrix;
import com.belvovio.editor.internal.c.a.s.internal.rendering4.RendererContext;
import com.belvovio.editor.internal.c.a.s.internal.render.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.ImageCache;
import com.belvovio.editor.internal.rendering.ImageEntry;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.ResourceProvider;
import com.belvovio.editor.internal.c.a.s.internal.structure.StructureNode;
import com.belvovio.editor.internal.c.a.s.internal.styles.StackingOrder;
import com.belvovio.editor.internal.layout.values.UrlUtils;
import com.belvovio.editor.internal.c.a.s.internal.markup.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.transform.AffineMatrix;
import com.belvovio.editor.internal.c.a.s.internal.typography.ColorTable;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.util.CharUtilities;
import com.belvovio.editor.internal.c.a.s.internal.util.ColorUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Hooks overridden from ResourceContext are called by the base rendering walk, and they use
 * inherited state such as inlinePosition, blockPosition, userAgent, fontInfo and defaultStyle.
 */
public class PageSetRenderer extends ResourceContext {
    /**
     * Open groups for the page being rendered; the top is where new elements go. renderPage clears
     * the stack at the start of each page, and beginGroup and endGroup calls must stay balanced
     * within a page.
     */
    private Stack<TransformNode> nodeStack = new Stack<TransformNode>();

    /**
     * Names of open tags with non-empty names; the top is stamped onto each element passed to
     * addChild. Only non-empty names are pushed and popped, so this stack can be shorter than
     * tagStack.
     */
    protected Stack<String> tagNames = new Stack<String>();

    /**
     * Body region of the first page that has a body viewport, in drawing units. It stays empty
     * until such a page is seen, and stopRenderer hands it to ImageLayerProcessor.
     */
    private RectangleF2 pageBounds = RectangleF2.Empty.Clone();
    /**
     * When set, stopRenderer runs ImageLayerProcessor over the finished pages.
     */
    private boolean trackLinks = false;

    /**
     * Open tags. renderPage pushes a root tag for the first page, and that tag stays below all
     * tags opened later.
     */
    private Stack<TaggedElement> tagStack = new Stack<TaggedElement>();
    /**
     * Link bindings collected by addAnnotation during the current page; renderPage turns them into
     * hyperlink frames and then clears the list.
     */
    private List<ActionBinding> linkAreas = new List<ActionBinding>();
    private ActionRegistry actionRegistry = new ActionRegistry();
    /**
     * Set once any page has produced link areas; it makes stopRenderer run LinkPageProcessor.
     */
    private boolean hasLinkAreas = false;
    /**
     * Radii remembered by storeCornerRadii. While they are set, drawBorderLine stores pens per
     * side instead of drawing straight lines, and drawBorders draws the rounded edges and then
     * clears this field.
     */
    private BorderRadii cornerRadii = null;
    /**
     * Pens per border side, indexed 0 top, 1 right, 2 bottom and 3 left, matching how drawBorders
     * pairs them with the edge builders; an entry stays null when that side was not stored.
     */
    private Pen2[][] borderPaths = new Pen2[4][];
    /**
     * Images flagged by drawImage, passed to ImageLayerProcessor in stopRenderer.
     */
    private Dictionary<Element2, Boolean> annotationFlags = new Dictionary<Element2, Boolean>();

    /**
     * Path being built by moveTo and lineTo until commitPath attaches it to the current group.
     */
    private GeometryFrame currentPath = null;
    /**
     * End point of the last moveTo or lineTo; lineTo starts its first polyline here.
     */
    private PointF2 currentPoint = PointF2.Empty.Clone();

    /**
     * Builds the transform from the current group out to the page, plus the offset of the current
     * page in the vertical stack of pages; with no open group the identity is returned.
     */
    private Matrix2 computeCurrentTransform() {
        if (nodeStack.size() == 0) return new Matrix2();
        Matrix2 transform = currentNode().getTransform() != null ? currentNode().getTransform().deepClone() : new Matrix2();
        // Walks parent links while they are TransformNode instances and folds in each ancestor's
        // transform; a parent of any other type, such as the page, ends the walk.
        for (TransformNode node = Operators.as(currentNode().getParent(), TransformNode.class); node != null; node = Operators.as(node.getParent(), TransformNode.class)) {
            if (node.getTransform() != null) transform.multiplyWithOrder(node.getTransform().deepClone(), 1);
        }
        // pages are stacked vertically, so later pages are shifted down
        float pageOffset = (pages.size() - 1) * pages.get_Item(0).getHeight();
        // Every page is taken to be as tall as the first one. With three pages in the list and a
        // first page 842 high, (3 - 1) * 842 = 1684 is added as a downward translation; with one
        // page the offset is 0 and the multiply is skipped.
        if (pageOffset > 0) {
            transform.multiplyWithOrder(new Matrix2(1, 0, 0, 1, 0, pageOffset), 1);
        }
        return transform;
    }

    /**
     * Opens a tag for the content rendered until the matching endTag. Each call must be paired
     * with endTag, because both tag stacks are popped there.
     */
    protected final void beginTag(String text, RectangleF2 bounds) {
        TaggedElement tag = new TaggedElement();
        tag.setTag(text);
        // Only non-empty names are pushed, so an unnamed tag leaves the enclosing name in effect
        // for elements stamped by addChild.
        if (tag.getTag().length() > 0) {
            tagNames.push(text);
        }
        // When the user agent collects tag bounds, the name is mapped to the given bounds passed
        // through the current transform, page offset included.
        if (userAgent.tagBounds != null && text.length() > 0) {
            userAgent.tagBounds.set_Item(tag.getTag(), computeCurrentTransform().transformRectangle(bounds.Clone()).Clone());
        }
        // The counter counts the elements tagged while this tag is on top; endTag uses it to
        // detect a tag that received nothing.
        tag.setCounter(Integer.valueOf(0));
        // A nested tag hangs off its enclosing tag, which builds the tag tree.
        if (tagStack.size() > 0) {
            tagStack.peek().addChild(tag);
        }
        tagStack.push(tag);
    }

    protected final TaggedElement endTag() {
        TaggedElement tag = tagStack.pop();
        // Pops tagNames under the same non-empty rule that beginTag used to push, which keeps the
        // two stacks aligned.
        if (tag.getTag().length() > 0) {
            tagNames.pop();
        }
        // A tag that received no elements and no child tags is attached directly to the current
        // group.
        if (tag != null && 0 == Operators.unboxing(tag.getCounter(), int.class).intValue() + tag.getChildCount()) {
            currentNode().addChild(tag);
        }
        return tag;
    }

    /**
     * Innermost open group. Callers rely on at least one group being open, and renderPage opens
     * one at the start of each page.
     */
    public final TransformNode currentNode() {
        return nodeStack.peek();
    }

    /**
     * Opens a group. The node gets the default stacking order, and an identity transform if it has
     * none. It is attached under the current group, or directly to the page at pageIndex when no
     * group is open, and then becomes the current group.
     */
    private void addNode(TransformNode node) {
        node.setStackingOrder(defaultStyle);
        if (node.getTransform() == null) node.setTransform(new Matrix2());
        if (nodeStack.size() > 0) {
            currentNode().addChild(node);
        } else {
            // pageIndex counts the pages renderPage has finished, so when the list started empty
            // it indexes the page that renderPage has just appended.
            pages.get_Item(pageIndex).addChild(node);
        }
        nodeStack.push(node);
    }

    /**
     * Closes the innermost group; the node stays attached where addNode put it.
     */
    private void popNode() {
        nodeStack.pop();
    }

    /**
     * Returns trait 8 as a string when the area has it, else an empty string; callers treat an
     * empty result as no tag.
     */
    protected final String getActualText(LayoutItem area) {
        if (area.hasTrait(8)) {
            return (String) area.getTrait(8);
        }
        return StringHelper.Empty;
    }

    /**
     * Renders a block inside a tag named by its actual text and records a link annotation for it.
     * The tag bounds are computed in block-local units first, then converted to page-absolute
     * bounds for the annotation.
     */
    @Override
    protected void renderBlock(BlockItem block) {
        String text = getActualText((LayoutItem) block);
        // Layout positions are in thousandths: an inlinePosition of 72000 and a BPD of 14000 give
        // an x of 72 and a height of 14.
        RectangleF2 area = new RectangleF2(inlinePosition / 1000.0f, blockPosition.getValue() / 1000.0f, block.getIPD() / 1000.0f, block.getBPD() / 1000.0f);
        Matrix2 offset = new Matrix2();
        // Shifts the area by the block's own offsets and by its space-before, so the bounds cover
        // where the content is drawn.
        offset.translate(block.getXOffset() / 1000.0f, block.getYOffset() / 1000.0f);
        offset.translate(0, block.getSpaceBefore() / 1000.0f);
        RectangleF2 bounds = offset.transformRectangle(area.Clone()).Clone();
        beginTag(text, bounds.Clone());
        // The conversion comes after beginTag, which takes the unconverted bounds and applies its
        // own transform to them.
        getAbsoluteBounds(bounds.Clone()).CloneTo(bounds);
        // endTag sits in finally so the tag stacks stay balanced even when rendering the block
        // throws.
        try {
            super.renderBlock(block);
            addAnnotation(block, bounds.Clone());
        } finally {
            endTag();
        }
    }

    /**
     * Page roots. renderPage appends to this list and stopRenderer replaces each entry with a
     * rebuilt root. When the constructor receives a list, this field is that list.
     */
    private List<PageContent> pages = new List<PageContent>();
    /**
     * False when the page list was supplied by the caller.
     */
    private boolean ownsPages = true;

    protected double scale = 1.0;
    protected int pageCount = 0;
    protected int nestingLevel = 0;
    protected List<PageDescription> pageItems = new List<PageDescription>();
    /**
     * Number of pages finished by renderPage; addNode also uses it to find the page being built.
     */
    private int pageIndex = 0;
    private boolean rendered;
    protected boolean fillEnabled = true;
    protected boolean strokeEnabled = true;
    /**
     * Read from the transparent-page-background renderer option in the constructor.
     */
    protected boolean transparentBackground = false;
    private SeekableStream outputStream;

    /**
     * Registers itself as the agent's renderer. A non-null pageList makes rendering append to the
     * caller's list, and trackLinks turns on the image layer pass in stopRenderer.
     */
    public PageSetRenderer(UserAgent agent, List<PageContent> pageList, boolean trackLinks) {
        super(agent);
        if (pageList != null) {
            pages = pageList;
            ownsPages = false;
        }
        this.trackLinks = trackLinks;
        agent.setRenderer(this);
        if (agent.getRendererOptions().containsKey("transparent-page-background")) {
            // The option's value must be a Boolean; any other type fails the cast.
            transparentBackground = (Boolean) agent.getRendererOptions().get_Item("transparent-page-background");
        }
    }

    @Override
    public UserAgent getUserAgent() {
        return userAgent;
    }

    @Override
    public String getMimeType() {
        return "application/X-fop-aps";
    }

    /**
     * Sets up fonts from a single standard collection, using the kerning setting and font resolver
     * taken from the agent.
     */
    @Override
    public void setupFontInfo(FontInfo info) {
        fontInfo = info;
        StandardFontCollection standardFonts = new StandardFontCollection(userAgent.getFactory().getFontManager().isKerningEnabled());
        standardFonts.setFontResolver(userAgent.getFontResolver());
        FontCollection[] collections = new FontCollection[] { standardFonts };
        userAgent.getFactory().getFontManager().setup(getFontInfo(), collections);
    }

    @Override
    public void startRenderer(SeekableStream stream) {
        this.outputStream = stream;
        super.startRenderer(stream);
    }

    /**
     * Finishes rendering. PaintTreeBuilder flattens each page tree into a fresh PageContent, whose
     * top-level groups are then sorted by z-order, and that new root replaces the page in the
     * list. The image layer pass and the link pass run afterwards over the rebuilt pages.
     */
    @Override
    public void stopRenderer() {
        for (int i = 0; i < pages.size(); i++) {
            PaintTreeBuilder builder = new PaintTreeBuilder();
            builder.traverse((Element2) pages.get_Item(i));
            // The sort works on the rebuilt root, whose top-level children are the nodes queued by
            // PaintTreeBuilder.
            sortChildren(builder.getRootGroup());
            pages.set_Item(i, builder.getRootGroup());
        }
        if (trackLinks) {
            ImageLayerProcessor processor = new ImageLayerProcessor(annotationFlags);
            // Uses the body region captured in renderPage, or the whole first page when no body
            // viewport was seen; with trackLinks set, at least one page must exist.
            RectangleF2 bounds = (!pageBounds.isEmpty() ? pageBounds : new RectangleF2(0, 0, pages.get_Item(0).getWidth(), pages.get_Item(0).getHeight())).Clone();
            processor.process(pages, bounds.Clone());
        }
        // Runs only if some page produced link areas in renderPage.
        if (hasLinkAreas) {
            LinkPageProcessor linkProcessor = new LinkPageProcessor();

            Iterator<PageContent> it = pages.iterator();
            try {
                while (it.hasNext()) {
                    PageContent page = it.next();
                    linkProcessor.process((Element2) page);
                }
            } finally {
                // Disposes the iterator when it implements IDisposable; this is in finally so it
                // also happens when processing throws.
                if (Operators.canCast(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }

        rendered = true;

        if (pageIndex == 0) {
            new RenderingException("No page could be rendered");
        }
    }

    /**
     * Orders top-level nodes for painting. When both nodes are TransformNode instances, the keys
     * are their stacking order numbers converted to int; otherwise the keys are their original
     * indices. Equal keys fall back to the indices, so ties keep source order. For example,
     * indices 0, 1 and 2 with orders 2, 0 and 0 sort as 1, 2, 0.
     */
    public static class ZOrderComparator implements Comparator {
        public final int compareNodes(IndexedNode first, IndexedNode second) {
            TransformNode firstNode = Operators.as(first.getNode(), TransformNode.class);
            TransformNode secondNode = Operators.as(second.getNode(), TransformNode.class);
            int firstKey = firstNode != null && secondNode != null ? Operators.castToInt32(Double.valueOf(firstNode.getStackingOrder().getNumber()), 14) : first.getIndex();
            int secondKey = firstNode != null && secondNode != null ? Operators.castToInt32(Double.valueOf(secondNode.getStackingOrder().getNumber()), 14) : second.getIndex();
            if (firstKey == secondKey) {
                firstKey = first.getIndex();
                secondKey = second.getIndex();
            }
            return Int32.compare(firstKey, secondKey);
        }

        /**
         * Adapts the raw Comparator to compareNodes, so the sorted list may hold only IndexedNode
         * entries.
         */
        @Override
        public int compare(Object left, Object right) {
            return compareNodes((IndexedNode) left, (IndexedNode) right);
        }
    }

    /**
     * Builds one page. It creates a PageContent sized from the view area, opens a fresh root
     * group, lets the base class render into it, and finally adds a layer of hyperlink outlines
     * for the links collected while the page rendered.
     */
    @Override
    public void renderPage(PageDescription page) {
        // Only the first page with a body viewport sets pageBounds; later pages leave it
        // unchanged.
        if (pageBounds.isEmpty()) {
            ContainerNode body = page.getBodyViewport();
            if (body != null) {
                RectangleF2 area = body.getRegion().getViewArea().Clone();
                pageBounds = new RectangleF2(area.getX() / 1000.0f, area.getY() / 1000.0f, area.getWidth() / 1000.0f, area.getHeight() / 1000.0f);
            }
        }
        SizeF2 size = new SizeF2(page.getViewArea().getWidth() / 1000.0f, page.getViewArea().getHeight() / 1000.0f);
        PageContent content = new PageContent(size.getWidth(), size.getHeight());
        pages.addItem(content);
        // The root tag is pushed when the appended page is the only one in the list, that is, for
        // the first page of a list that started empty.
        if (pages.size() == 1) {
            TaggedElement root = new TaggedElement();
            root.setCounter(Integer.valueOf(0));
            root.setTag("root");
            tagStack.push(root);
        }
        // Groups never carry over between pages: every page starts with one open root group, which
        // addNode attaches to that page.
        nodeStack.clear();
        addNode(new TransformNode());
        super.renderPage(page);

        // outlines for the links collected on this page
        TransformNode linkLayer = new TransformNode();
        // The link layer's stacking order is built from the AUTO keyword.
        linkLayer.setStackingOrder(PropertyFactory.createStackingOrder(KeywordValue.getInstance(9, "AUTO")));
        if (linkAreas.size() > 0) {
            hasLinkAreas = true;
            // LinkAreaComparator puts a link whose area lies inside another link's area after the
            // enclosing one, so the inner outline is added later.
            linkAreas.sort(new LinkAreaComparator());
            Iterator<ActionBinding> iterator = linkAreas.iterator();
            try {
                while (iterator.hasNext()) {
                    ActionBinding binding = iterator.next();
                    // Only URI actions become frames; bindings with other actions are dropped when
                    // the list is cleared.
                    UriAction uriAction = Operators.as(binding.getAction(), UriAction.class);
                    if (uriAction != null) {
                        // Each link becomes a closed rectangle frame stroked with the link outline
                        // color, carrying the binding's area, URI and target as its hyperlink.
                        GeometryFrame frame = new GeometryFrame(new Pen2(ColorTable.linkOutline));
                        frame.setHyperlink(new Hyperlink(binding.getArea().Clone(), uriAction.getUri(), uriAction.getTarget()));
                        PathGeometry figure = new PathGeometry();
                        figure.addRectangle(binding.getArea().Clone());
                        figure.setClosed(true);
                        frame.addChild(figure);
                        linkLayer.addChild((Element2) frame);
                    }
                }
            } finally {
                if (Operators.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // Cleared so that the next page collects only its own links.
            linkAreas.clear();
            // The layer is attached to the page root itself, outside the group stack, and only
            // when it holds at least one frame.
            if (linkLayer.getChildCount() > 0) content.addChild(linkLayer);
        }
        // Counts the finished page; addNode uses this count to find the page for the next root
        // group.
        pageIndex++;
    }

    /**
     * Reorders a page's direct children by z-order. Each child is paired with its position, sorted
     * with ZOrderComparator, and re-added in the new order. A null page is ignored.
     */
    private static void sortChildren(PageContent page) {
        if (page == null) return;
        List<IndexedNode> entries = new List<IndexedNode>();
        for (int i = 0; i < page.getChildCount(); i++) {
            entries.addItem(new IndexedNode(page.getChild(i), i));
        }
        entries.sort(new ZOrderComparator());
        page.clearChildren();

        Iterator<IndexedNode> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                IndexedNode entry = iterator.next();
                page.addChild(entry.getNode());
            }
        } finally {
            if (Operators.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Pairs an element with its position before sorting, so that ZOrderComparator can break ties
     * by source order.
     */
    public static class IndexedNode {
        private int index;
        private Element2 node;

        public IndexedNode(Element2 node, int index) {
            this.node = node;
            this.index = index;
        }

        public final int getIndex() {
            return index;
        }

        public final Element2 getNode() {
            return node;
        }
    }

    /**
     * Opens a new empty group. It must be balanced by endGroup, since the two methods only push
     * and pop nodeStack.
     */
    @Override
    protected void beginGroup() {
        addNode(new TransformNode());
    }

    @Override
    protected void endGroup() {
        popNode();
    }

    /**
     * Multiplies the matrix into the current group's existing transform instead of opening a new
     * group.
     */
    @Override
    protected void concatenateTransform(AffineMatrix matrix) {
        currentNode().getTransform().multiply(TransformConverter.fromMatrix(matrix));
    }

    /**
     * Converts the layout matrix to an affine matrix, keeping the linear terms and dividing only
     * the translation terms by 1000. For example, [1, 0, 0, 1, 5000, 2000] becomes a translation
     * by 5, 2. A null matrix throws NullReferenceException.
     */
    public static AffineMatrix toMatrix(TransformationMatrix ctm) {
        if (null == ctm) {
            throw new NullReferenceException("Matrix must not be null");
        }
        double[] values = ctm.toArray();
        return new AffineMatrix((float) values[0], (float) values[1], (float) values[2], (float) values[3], (float) values[4] / 1000.0f, (float) values[5] / 1000.0f);
    }

    /**
     * Opens a group for the transform. A non-empty clip rectangle is added to that group before
     * the transform is multiplied in, and endTransform closes the group.
     */
    @Override
    protected void beginTransform(TransformationMatrix ctm, RectangleF2 clip) {
        beginGroup();
        if (!clip.isEmpty()) {
            clipRect(clip.getX() / 1000.0f, clip.getY() / 1000.0f, clip.getWidth() / 1000.0f, clip.getHeight() / 1000.0f);
        }
        currentNode().getTransform().multiply(TransformConverter.fromMatrix(toMatrix(ctm)));
    }

    @Override
    protected void endTransform() {
        endGroup();
    }

    /**
     * Returns a fresh empty list; restoreItemList does nothing with the list it is given.
     */
    @Override
    protected List<Object> createItemList() {
        return new List<Object>();
    }

    @Override
    protected void restoreItemList(List<Object> list) {
    }

    /**
     * Stores the color on the current group. fillRect uses the fill color as its brush, and
     * fillRectWithBrush uses the stroke color as its pen.
     */
    @Override
    protected void updateColor(Color2 color, boolean fill) {
        if (fill) {
            currentNode().setFillColor(color.Clone());
        } else {
            currentNode().setStrokeColor(color.Clone());
        }
    }

    /**
     * Attaches the finished path to the current group and resets the field, so the next moveTo or
     * lineTo starts a new path. Calling it with no path throws InvalidOperationException.
     */
    @Override
    protected void commitPath() {
        if (currentPath == null) {
            throw new InvalidOperationException("No current path available!");
        }

        currentNode().addChild(currentPath);
        currentPath = null;
    }

    /**
     * Marks the last figure closed only if it has segments.
     */
    @Override
    protected void closePath() {
        if (currentPath.getChildCount() != 0 && ((PathGeometry) currentPath.getChild(currentPath.getChildCount() - 1)).getSegmentCount() != 0)
            ((PathGeometry) currentPath.getChild(currentPath.getChildCount() - 1)).setClosed(true);
    }

    /**
     * Starts a path if none is open and moves the pen. A new figure is started only when the last
     * figure already has segments. A path's first figure is created by lineTo, not here.
     */
    @Override
    protected void moveTo(float x, float y) {
        if (currentPath == null) {
            currentPath = new GeometryFrame();
            // This addChild call only counts the path toward the open tag and stamps the tag name;
            // the path joins the group in commitPath.
            addChild(currentPath);
        }
        currentPoint = new PointF2(x, y);

        if (currentPath.getChildCount() != 0 && ((PathGeometry) currentPath.getChild(currentPath.getChildCount() - 1)).getSegmentCount() != 0) {
            PathGeometry figure = new PathGeometry();
            addChild(figure);
            currentPath.addChild(figure);
        }
    }

    /**
     * Draws a line from the previous point to (x, y). The first line of a path creates a figure
     * holding a two-point polyline; later calls append the point to the last polyline of the last
     * figure.
     */
    @Override
    protected void lineTo(float x, float y) {
        if (currentPath == null) {
            currentPath = new GeometryFrame();
            addChild(currentPath);
        }

        // The start point is read before currentPoint moves, so moveTo(0, 0) followed by
        // lineTo(10, 0) gives a polyline from (0, 0) to (10, 0).
        PointF2 start = currentPoint.Clone();
        currentPoint = new PointF2(x, y);
        if (currentPath.getChildCount() == 0) {
            addChild(new PathGeometry());
            currentPath.addChild(new PathGeometry());
            Polyline line = new Polyline(start.Clone(), currentPoint.Clone());
            addChild(line);
            ((PathGeometry) currentPath.getChild(currentPath.getChildCount() - 1)).addSegment(line);
        } else {
            PathGeometry figure = (PathGeometry) currentPath.getChild(currentPath.getChildCount() - 1);
            Operators.as(figure.getSegment(figure.getSegmentCount() - 1), Polyline.class).getPoints().addItem(currentPoint.Clone());
        }
    }

    /**
     * Adds the rectangle as a closed figure in its own frame on the current group. The coordinates
     * must already be in drawing units; beginTransform divides by 1000 before calling.
     */
    @Override
    protected void clipRect(float x, float y, float width, float height) {
        PathGeometry figure = new PathGeometry();
        addChild(figure);
        GeometryFrame frame = new GeometryFrame();
        addChild(frame);
        figure.addRectangle(new RectangleF2(x, y, width, height));
        figure.setClosed(true);
        frame.addChild(figure);
        currentNode().addChild(frame);
    }

    /**
     * Fills with a solid brush of the current fill color, or with no brush when the fill color is
     * Color2.Empty.
     */
    @Override
    protected void fillRect(float x, float y, float width, float height, CellBorder top, CellBorder bottom, CellBorder left, CellBorder right) {
        if (currentNode() != null) fillRectWithBrush(x, y, width, height, top, bottom, left, right, Color2.notEquals(currentNode().getFillColor(), Color2.Empty) ? new SolidBrush2(TypeMapper.toNativeColor(currentNode().getFillColor().Clone())) : null);
    }

    /**
     * Draws a rectangle using the current stroke color as the pen, when one is set, and the given
     * brush. Rounded corners are used only when all four borders carry radii; if any side or its
     * radii is null, a plain closed rectangle is drawn.
     */
    @Override
    protected void fillRectWithBrush(float x, float y, float width, float height, CellBorder top, CellBorder bottom, CellBorder left, CellBorder right, Brush2 brush) {
        if (currentNode() != null) {
            if (top == null || top.radii == null || bottom == null || bottom.radii == null || left == null || left.radii == null || right == null || right.radii == null) {
                GeometryFrame frame = new GeometryFrame();
                addChild(frame);
                if (Color2.notEquals(currentNode().getStrokeColor(), Color2.Empty)) {
                    frame.setPen(new Pen2(TypeMapper.toNativeColor(currentNode().getStrokeColor().Clone())));
                }
                if (brush != null) {
                    frame.setBrush(brush);
                }
                PathGeometry figure = new PathGeometry();
                addChild(figure);
                figure.addRectangle(new RectangleF2(x, y, width, height));
                figure.setClosed(true);
                frame.addChild(figure);
                frame.setFillMode(0);
                currentNode().addChild((Element2) frame);
            } else {
                // rounded corners: outline assembled from the four edge arcs
                GeometryFrame frame = new GeometryFrame();
                if (Color2.notEquals(currentNode().getStrokeColor(), Color2.Empty)) {
                    frame.setPen(new Pen2(TypeMapper.toNativeColor(currentNode().getStrokeColor().Clone())));
                }
                if (brush != null) {
                    frame.setBrush(brush);
                }
                RectangleF2 rect = new RectangleF2(x, y, width, height);
                PathGeometry outline = new PathGeometry();
                // Each edge takes its two corner radii from its own side's border. The edges are
                // appended top, right, bottom, left, so their segments run on as one closed
                // outline.
                PathGeometry topEdge = CornerArcBuilder.buildTopEdge(rect.Clone(), new PointF2(top.radii.topLeftX, top.radii.topLeftY), new PointF2(top.radii.topRightX, top.radii.topRightY));
                for (int i = 0; i < topEdge.getSegmentCount(); i++) {
                    outline.addSegment(topEdge.getSegment(i));
                }
                PathGeometry rightEdge = CornerArcBuilder.buildRightEdge(rect.Clone(), new PointF2(right.radii.topRightX, right.radii.topRightY), new PointF2(right.radii.bottomRightX, right.radii.bottomRightY));
                for (int i = 0; i < rightEdge.getSegmentCount(); i++) {
                    outline.addSegment(rightEdge.getSegment(i));
                }
                PathGeometry bottomEdge = CornerArcBuilder.buildBottomEdge(rect.Clone(), new PointF2(bottom.radii.bottomRightX, bottom.radii.bottomRightY), new PointF2(bottom.radii.bottomLeftX, bottom.radii.bottomLeftY));
                for (int i = 0; i < bottomEdge.getSegmentCount(); i++) {
                    outline.addSegment(bottomEdge.getSegment(i));
                }
                PathGeometry leftEdge = CornerArcBuilder.buildLeftEdge(rect.Clone(), new PointF2(left.radii.bottomLeftX, left.radii.bottomLeftY), new PointF2(left.radii.topLeftX, left.radii.topLeftY));
                for (int i = 0; i < leftEdge.getSegmentCount(); i++) {
                    outline.addSegment(leftEdge.getSegment(i));
                }
                outline.setClosed(true);
                frame.addChild(outline);
                frame.setFillMode(1);
                currentNode().addChild((Element2) frame);
            }
        }
    }

    /**
     * Remembers one set of radii for the box, from the first side that has them in the order top,
     * bottom, left, right. When no side has radii, any radii stored earlier are kept.
     */
    @Override
    protected void storeCornerRadii(CellBorder top, CellBorder bottom, CellBorder left, CellBorder right) {
        if (top != null && top.radii != null) {
            cornerRadii = top.radii;
        } else if (bottom != null && bottom.radii != null) {
            cornerRadii = bottom.radii;
        } else if (left != null && left.radii != null) {
            cornerRadii = left.radii;
        } else if (right != null && right.radii != null) {
            cornerRadii = right.radii;
        }
    }

    /**
     * Adds a closed polygon through the points as its own frame under target; that inner frame
     * gets no pen or brush here.
     */
    private static void addPolygon(GeometryFrame target, PointF2[] points) {
        GeometryFrame polygon = new GeometryFrame();
        PathGeometry figure = new PathGeometry();
        figure.addPoints(points);
        figure.setClosed(true);
        polygon.addChild(figure);
        target.addChild(polygon);
    }

    /**
     * Draws rounded borders for the sides whose pens drawBorderLine stored, then clears the stored
     * pens and radii. When no radii are stored nothing happens, because drawLineStyle has already
     * drawn straight borders.
     */
    @Override
    protected void drawBorders(RectangleF2 bounds) {
        RectangleF2 outer = bounds.Clone();
        if (cornerRadii != null) {
            // Each stored side pulls the inner bounds in and pushes the outer bounds out by half
            // of its first pen's width. For example, a top pen 4 wide moves bounds.y down by 2 and
            // outer.y up by 2, and changes the heights by 2 to match.
            if (borderPaths[0] != null) {
                float halfWidth = borderPaths[0][0].getWidth() / 2;
                bounds.setY(bounds.getY() + halfWidth);
                bounds.setHeight(bounds.getHeight() - halfWidth);
                outer.setY(outer.getY() - halfWidth);
                outer.setHeight(outer.getHeight() + halfWidth);
            }
            if (borderPaths[1] != null) {
                float halfWidth = borderPaths[1][0].getWidth() / 2;
                bounds.setWidth(bounds.getWidth() - halfWidth);
                outer.setWidth(outer.getWidth() + halfWidth);
            }
            if (borderPaths[2] != null) {
                float halfWidth = borderPaths[2][0].getWidth() / 2;
                bounds.setHeight(bounds.getHeight() - halfWidth);
                outer.setHeight(outer.getHeight() + halfWidth);
            }
            if (borderPaths[3] != null) {
                float halfWidth = borderPaths[3][0].getWidth() / 2;
                bounds.setX(bounds.getX() + halfWidth);
                bounds.setWidth(bounds.getWidth() - halfWidth);
                outer.setX(outer.getX() - halfWidth);
                outer.setWidth(outer.getWidth() + halfWidth);
            }

            // Points on the vertical middle of the box, half the box height in from its left and
            // right ends. Each side's polygon runs from these points to that side's outer corners,
            // next to its arc edge.
            PointF2 leftMiddle = new PointF2(bounds.getX() + bounds.getHeight() / 2, bounds.getY() + bounds.getHeight() / 2);
            PointF2 rightMiddle = new PointF2(bounds.getRight() - bounds.getHeight() / 2, bounds.getY() + bounds.getHeight() / 2);
            if (borderPaths[0] != null) {
                GeometryFrame edge = new GeometryFrame(borderPaths[0][0]);
                edge.addChild(CornerArcBuilder.buildTopEdge(bounds.Clone(), new PointF2(cornerRadii.topLeftX, cornerRadii.topLeftY), new PointF2(cornerRadii.topRightX, cornerRadii.topRightY)));
                addPolygon(edge, new PointF2[]{leftMiddle, new PointF2(outer.getLeft(), outer.getTop()), new PointF2(outer.getRight(), outer.getTop()), rightMiddle});
                currentNode().addChild((Element2) edge);
            }
            if (borderPaths[1] != null) {
                GeometryFrame edge = new GeometryFrame(borderPaths[1][0]);
                edge.addChild(CornerArcBuilder.buildRightEdge(bounds.Clone(), new PointF2(cornerRadii.topRightX, cornerRadii.topRightY), new PointF2(cornerRadii.bottomRightX, cornerRadii.bottomRightY)));
                addPolygon(edge, new PointF2[]{rightMiddle, new PointF2(outer.getRight(), outer.getTop()), new PointF2(outer.getRight(), outer.getBottom())});
                currentNode().addChild((Element2) edge);
            }
            if (borderPaths[2] != null) {
                GeometryFrame edge = new GeometryFrame(borderPaths[2][0]);
                edge.addChild(CornerArcBuilder.buildBottomEdge(bounds.Clone(), new PointF2(cornerRadii.bottomRightX, cornerRadii.bottomRightY), new PointF2(cornerRadii.bottomLeftX, cornerRadii.bottomLeftY)));
                addPolygon(edge, new PointF2[]{rightMiddle, new PointF2(outer.getRight(), outer.getBottom()), new PointF2(outer.getLeft(), outer.getBottom()), leftMiddle});
                currentNode().addChild((Element2) edge);
            }
            if (borderPaths[3] != null) {
                GeometryFrame edge = new GeometryFrame(borderPaths[3][0]);
                edge.addChild(CornerArcBuilder.buildLeftEdge(bounds.Clone(), new PointF2(cornerRadii.bottomLeftX, cornerRadii.bottomLeftY), new PointF2(cornerRadii.topLeftX, cornerRadii.topLeftY)));
                addPolygon(edge, new PointF2[]{leftMiddle, new PointF2(outer.getLeft(), outer.getBottom()), new PointF2(outer.getLeft(), outer.getTop())});
                currentNode().addChild((Element2) edge);
            }

            // Reset so that the next box starts with no stored pens or radii.
            borderPaths = new Pen2[4][];
            cornerRadii = null;
        }
    }

    /**
     * Draws one border side through drawLineStyle; while radii are stored, the returned pens are
     * also kept for that side so drawBorders can use them.
     */
    @Override
    protected void drawBorderLine(float x1, float y1, float x2, float y2, boolean horizontal, boolean startOrBefore, int style, Color2 color, int side) {
        Pen2[] pens = drawLineStyle(RectangleF2.fromLTRB(x1, y1, x2, y2).Clone(), horizontal, startOrBefore, style, color.Clone());
        if (cornerRadii != null) {
            borderPaths[side] = pens;
        }
    }

    /**
     * Adds a straight figure from start to end to the frame and sets the frame's pen; the figure
     * is counted toward the open tag.
     */
    private void addLine(GeometryFrame frame, Pen2 pen, PointF2 start, PointF2 end) {
        frame.setPen(pen);
        PathGeometry figure = new PathGeometry();
        addChild(figure);
        figure.addPoints(start.Clone(), end.Clone());
        frame.addChild(figure);
    }

    /**
     * Maps a line cap to a dash cap: cap 2 maps to 2, and any other value maps to 0.
     */
    public static int toDashCap(int cap) {
        switch (cap) {
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Builds a pen with the same cap at both ends; the dash pattern and dash cap are set only when
     * a pattern is given.
     */
    private static Pen2 createPen(Color2 color, float width, int cap, int join, float miterLimit, float[] dashPattern) {
        Pen2 pen = new Pen2(TypeMapper.toNativeColor(color.Clone()));
        pen.setWidth(width);
        pen.setStartCap(cap);
        pen.setEndCap(cap);
        pen.setLineJoin(join);
        pen.setMiterLimit(miterLimit);
        if (dashPattern != null) {
            pen.setDashPattern(dashPattern);
            pen.setDashCap(toDashCap(cap));
        }
        return pen;
    }

    /**
     * Draws one border segment of the given style into a new frame on the current group and
     * returns the pens it used; area is the border strip given by its edges. A negative width or
     * height returns an empty array and adds nothing. Single-pen styles draw their line only when
     * no corner radii are stored, because drawBorders then draws that side from the returned pens.
     */
    public final Pen2[] drawLineStyle(RectangleF2 area, boolean horizontal, boolean startOrBefore, int style, Color2 color) {
        float left = area.getX();
        float top = area.getY();
        float right = left + area.getWidth();
        float bottom = top + area.getHeight();
        float width = area.getWidth();
        float height = area.getHeight();
        Pen2[] pens = new Pen2[0];
        if (width < 0 || height < 0) return pens;

        GeometryFrame frame = new GeometryFrame();
        addChild(frame);

        switch (style) {
            default: {
                if (horizontal) {
                    float middle = top + height / 2;
                    pens = new Pen2[]{createPen(color.Clone(), height, 1, 0, 10, null)};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(left, middle), new PointF2(right, middle));
                } else {
                    float middle = left + width / 2;
                    pens = new Pen2[]{createPen(color.Clone(), width, 1, 0, 10, null)};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(middle, top), new PointF2(middle, bottom));
                }
                break;
            }
            case 37: {
                // two lines, each a third of the border width
                if (horizontal) {
                    // The lines sit at the centers of the first and last thirds. A height of 6
                    // gives a line width of 2 and lines at top + 1 and top + 5, leaving the middle
                    // third empty.
                    float lineWidth = height / 3.0f;
                    float first = top + lineWidth / 2;
                    float second = first + lineWidth + lineWidth;
                    Pen2[] doublePens = {createPen(color.Clone(), lineWidth, 1, 0, 10, null)};
                    addLine(frame, doublePens[0], new PointF2(left, first), new PointF2(right, first));
                    addLine(frame, doublePens[0], new PointF2(left, second), new PointF2(right, second));
                } else {
                    float lineWidth = width / 3.0f;
                    float first = left + lineWidth / 2;
                    float second = first + lineWidth + lineWidth;
                    Pen2[] doublePens = {createPen(color.Clone(), lineWidth, 1, 0, 10, null)};
                    addLine(frame, doublePens[0], new PointF2(first, top), new PointF2(first, bottom));
                    addLine(frame, doublePens[0], new PointF2(second, top), new PointF2(second, bottom));
                }
                break;
            }
            case 55:
            case 119: {
                // Three lines, each a third of the thickness. The outer lines use the color shaded
                // by -shade and by +shade, and the middle line uses the color itself; the sign of
                // shade depends on which of the two styles is drawn.
                float shade = style == 55 ? 0.4f : -0.4f;
                if (horizontal) {
                    Color2 firstColor = ColorUtil.lightenColor(color.Clone(), -shade).Clone();
                    Color2 lastColor = ColorUtil.lightenColor(color.Clone(), shade).Clone();
                    float lineWidth = height / 3.0f;
                    float first = top + lineWidth / 2;
                    Pen2[] shadedPens =
                            {
                                    createPen(firstColor.Clone(), lineWidth, 1, 0, 10, null),
                                    createPen(color.Clone(), lineWidth, 1, 0, 10, null),
                                    createPen(lastColor.Clone(), lineWidth, 1, 0, 10, null)
                            };
                    addLine(frame, shadedPens[0], new PointF2(left, first), new PointF2(right, first));
                    addLine(frame, shadedPens[1], new PointF2(left, first + lineWidth), new PointF2(right, first + lineWidth));
                    addLine(frame, shadedPens[2], new PointF2(left, first + lineWidth + lineWidth), new PointF2(right, first + lineWidth + lineWidth));
                } else {
                    Color2 firstColor = ColorUtil.lightenColor(color.Clone(), -shade).Clone();
                    Color2 lastColor = ColorUtil.lightenColor(color.Clone(), shade).Clone();
                    float lineWidth = width / 3.0f;
                    float first = left + lineWidth / 2;
                    Pen2[] shadedPens =
                            {
                                    createPen(firstColor.Clone(), lineWidth, 1, 0, 10, null),
                                    createPen(color.Clone(), lineWidth, 1, 0, 10, null),
                                    createPen(lastColor.Clone(), lineWidth, 1, 0, 10, null)
                            };
                    addLine(frame, shadedPens[0], new PointF2(first, top), new PointF2(first, bottom));
                    addLine(frame, shadedPens[1], new PointF2(first + lineWidth, top), new PointF2(first + lineWidth, bottom));
                    addLine(frame, shadedPens[2], new PointF2(first + lineWidth + lineWidth, top), new PointF2(first + lineWidth + lineWidth, bottom));
                }
                break;
            }
            case 31: {
                // Draws one dashed line along the middle with dash pattern {3, 2} and cap 0.
                if (horizontal) {
                    int count = Operators.castToInt32(Float.valueOf(width / MathHelper.abs(2 * height)), 13);
                    if (count % 2 == 0) count++;
                    float segment = width / count;
                    float middle = top + height / 2;
                    pens = new Pen2[]{createPen(color.Clone(), height, 0, 0, 10, new float[]{3, 2})};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(left, middle), new PointF2(right, middle));
                } else {
                    int count = Operators.castToInt32(Float.valueOf(height / MathHelper.abs(2 * width)), 13);
                    if (count % 2 == 0) count++;
                    float segment = height / count;
                    float middle = left + width / 2;
                    pens = new Pen2[]{createPen(color.Clone(), width, 0, 0, 10, new float[]{3, 2})};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(middle, top), new PointF2(middle, bottom));
                }
                break;
            }
            case 36: {
                // Same as the previous style, but with dash pattern {0, 2} and cap 2.
                if (horizontal) {
                    int count = Operators.castToInt32(Float.valueOf(width / MathHelper.abs(2 * height)), 13);
                    if (count % 2 == 0) count++;
                    float segment = width / count;
                    float middle = top + height / 2;
                    pens = new Pen2[]{createPen(color.Clone(), height, 2, 0, 10, new float[]{0, 2})};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(left, middle), new PointF2(right, middle));
                } else {
                    int count = Operators.castToInt32(Float.valueOf(height / MathHelper.abs(2 * width)), 13);
                    if (count % 2 == 0) count++;
                    float segment = height / count;
                    float middle = left + width / 2;
                    pens = new Pen2[]{createPen(color.Clone(), width, 2, 0, 10, new float[]{0, 2})};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(middle, top), new PointF2(middle, bottom));
                }
                break;
            }
            case 67:
            case 101: {
                // Draws one solid line in the color shaded by shade, with the sign flipped when
                // startOrBefore is false; the shaded color is also written back into the color
                // argument.
                float shade = style == 101 ? 0.4f : -0.4f;
                if (horizontal) {
                    ColorUtil.lightenColor(color.Clone(), (startOrBefore ? 1 : -1) * shade).CloneTo(color);
                    float middle = top + height / 2;
                    pens = new Pen2[]{createPen(color.Clone(), height, 1, 0, 10, null)};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(left, middle), new PointF2(right, middle));
                } else {
                    ColorUtil.lightenColor(color.Clone(), (startOrBefore ? 1 : -1) * shade).CloneTo(color);
                    float middle = left + width / 2;
                    pens = new Pen2[]{createPen(color.Clone(), width, 1, 0, 10, null)};
                    if (cornerRadii == null) addLine(frame, pens[0], new PointF2(middle, top), new PointF2(middle, bottom));
                }
                break;
            }
            // This style draws nothing and returns no pens; the empty frame is still added below.
            case 57:
                break;
        }

        // The frame is added even when no line was drawn into it.
        currentNode().addChild((Element2) frame);
        return pens;
    }

    /**
     * Draws a text run when it and its ancestors are visible: borders first, then the glyphs in
     * their own group translated to the run's start at its baseline, then the decorations.
     * inlinePosition always ends at the saved start plus the run's allocated IPD, whether or not
     * anything was drawn.
     */
    @Override
    protected void renderText(TextRun text) {
        int savedPosition = inlinePosition;
        if (isVisible(text)) {
            drawInlineBorders((InlineElement) text);
            int x = inlinePosition + text.getBorderAndPaddingWidthStart();
            // y is the baseline: the block position plus the run's offset and baseline offset,
            // still in thousandths until the translate divides it.
            int y = blockPosition.getValue() + text.getOffset() + text.getBaselineOffset();
            TextMetrics font = getFontFromArea((LayoutItem) text);
            beginGroup();
            Matrix2 transform = new Matrix2();
            transform.translate(x / 1000.0f, y / 1000.0f);
            drawTextLine(text, transform, font);
            endGroup();
            renderTextDecoration((Typeface) fontInfo.getFonts().get_Item(font.getFontName()), text.getTraitAsInteger(4), text, y, x);
        }
        inlinePosition = savedPosition + text.getAllocIPD();
    }

    /**
     * The nearest level, the area itself or an ancestor, whose visibility is not 0 decides: the
     * area is visible unless that value is 57. If every level is 0, the area counts as visible.
     */
    private static boolean isVisible(LayoutItem area) {
        do {
            if (area.getVisibility() != 0) return area.getVisibility() != 57;
            area = area.getParentArea();
        } while (area != null);
        return true;
    }

    /**
     * Does not attach the element anywhere. It increments the counter of the innermost open tag
     * and stamps the element with the innermost non-empty tag name, so the element must still be
     * added to a group separately.
     */
    protected final void addChild(Element2 element) {
        if (tagStack.size() > 0) {
            TaggedElement tag = Operators.as(tagStack.peek(), TaggedElement.class);
            if (tag != null) {
                tag.setCounter(Integer.valueOf(Operators.unboxing(tag.getCounter(), int.class).intValue() + 1));
                if (tagNames.size() > 0) element.setTag(tagNames.peek());
            }
        }
    }

    /**
     * Creates a glyph run that uses the color for both of its color arguments and advances
     * measured from the string, adds it to the current group, and counts it toward the open tag.
     */
    protected void addTextRun(FontMetrics2 metrics, Color2 color, PointF2 position, String text, Matrix2 transform) {
        GlyphRun run = new GlyphRun(metrics, TypeMapper.toNativeColor(color.Clone()), TypeMapper.toNativeColor(color.Clone()), position.Clone(), text, metrics.measureString(text).getGlyphAdvances(), 0.0f);
        run.setTransform(transform);
        currentNode().addChild(run);
        addChild(run);
    }

    /**
     * Lays out the words and spaces of a text run from left to right, keeping the pen position as
     * a Decimal in drawing units relative to transform. Words become glyph runs at the current
     * position and advance it by their measured width; spaces only advance it. Any other child
     * throws InvalidOperationException.
     */
    public final void drawTextLine(TextRun text, Matrix2 transform, TextMetrics font) {
        Color2 color = Operators.unboxing(text.getTrait(7), Color2.class).Clone();
        FontMetrics2 metrics = font.getFontMetrics();

        Decimal position = Operators.castToDecimal(0, 9).Clone();
        RemovableCursor cursor = new ListCursor<>(text.getChildAreas());
        while (cursor.moveNext()) {
            InlineElement child = (InlineElement) cursor.getCurrent();
            if (Operators.is(child, WordItem.class)) {
                WordItem word = (WordItem) child;
                String s = word.getWord();
                int[] letterAdjust = word.getLetterAdjustArray();
                float extraWidth = 0.0f;
                if (letterAdjust != null || text.getTextLetterSpaceAdjust() != 0 || text.getTextWordSpaceAdjust() != 0) {
                    int[] glyphWidths = measureGlyphs(s, font, text, letterAdjust);
                    float totalWidth = 0.0f;
                    for (int i = 0; i < glyphWidths.length; i++)
                        totalWidth += glyphWidths[i] / 1000.0f;
                }
                // small caps: lower-case letters are drawn as scaled upper-case ones
                if (font.getFontVariant() == 131) {
                    // Lower-case letters are drawn as upper-case glyphs, scaled by charWidth /
                    // upperWidth across and by emHeight / ascent vertically, so they take up the
                    // lower-case width. The x offset is divided by the horizontal scale first so
                    // that it lands in place after scaling: with charWidth 400, upperWidth 500 and
                    // offset 10, the scale is 0.8 and the run sits at 12.5, which scales back to
                    // 10.
                    float ascent = metrics.getFontFamily().convertUnits((float) metrics.getFontFamily().getCellAscent(), metrics.getStyle());
                    float emHeight = metrics.getFontFamily().convertUnits((float) metrics.getFontFamily().getEmHeight(), metrics.getStyle());
                    double offset = Operators.castToDouble(position, 15);
                    for (int i = 0; i < s.length(); i++) {
                        char ch = s.charAt(i);
                        float charWidth = font.getCharWidth(ch);
                        if (CharHelper.isLower(ch)) {
                            char upper = CharHelper.toUpper(ch);
                            float upperWidth = font.getCharWidth(upper);
                            Matrix2 scaled = transform.deepClone();
                            scaled.scale(charWidth / upperWidth, emHeight / ascent);
                            double scaledOffset = Operators.castToInt32(Double.valueOf(upperWidth / charWidth * (offset * 1000.0)), 14) / 1000.0;
                            addTextRun(metrics, color.Clone(), new PointF2((float) scaledOffset, 0), StringHelper.repeat(upper, 1), scaled);
                        } else {
                            addTextRun(metrics, color.Clone(), new PointF2((float) offset, 0), StringHelper.repeat(ch, 1), transform);
                        }
                        offset += (double) (charWidth / 1000.0f);
                    }
                } else if (text.getTextLetterSpaceAdjust() != 0) {
                    // With letter spacing, each character gets its own run and the spacing is
                    // added after it. extraWidth adds the same spacing per character to the word's
                    // advance, so an adjustment of 50 on a four-letter word adds 0.2.
                    double offset = Operators.castToDouble(position, 15);
                    extraWidth += text.getTextLetterSpaceAdjust() * s.length() / 1000.0f;
                    for (int i = 0; i < s.length(); i++) {
                        char ch = s.charAt(i);
                        float charWidth = font.getCharWidth(ch);
                        addTextRun(metrics, color.Clone(), new PointF2((float) offset, 0), StringHelper.repeat(ch, 1), transform);
                        offset += (double) ((charWidth + text.getTextLetterSpaceAdjust()) / 1000.0f);
                    }
                } else {
                    // Without small caps or letter spacing, the whole word is drawn as one run.
                    addTextRun(metrics, color.Clone(), new PointF2(Operators.castToFloat(position, 15), 0), s, transform);
                }
                // Advances by the measured word width plus extraWidth, passed through an int
                // conversion in thousandths, so the advance keeps at most three decimals.
                Decimal.add(position, Operators.castToDecimal(Float.valueOf(Operators.castToInt32(Float.valueOf((metrics.measureString(s).getWidth() + extraWidth) * 1000.0f), 13) / 1000.0f), 13)).CloneTo(position);
            } else if (Operators.is(child, SpaceItem.class)) {
                SpaceItem space = (SpaceItem) child;
                char ch = space.getSpace().charAt(0);
                // Adjustable spaces get the word and letter spacing added; other spaces advance by
                // the plain character width.
                int adjust = space.isAdjustable() ? text.getTextWordSpaceAdjust() + text.getTextLetterSpaceAdjust() : 0;
                Decimal.add(position, Operators.castToDecimal(Float.valueOf((font.getCharWidth(ch) + adjust) / 1000.0f), 13)).CloneTo(position);
            } else {
                throw new InvalidOperationException("Unsupported child element: " + child);
            }
        }
    }

    /**
     * Returns per-character widths. Each width is the glyph width, plus the next letter adjustment
     * and the letter spacing for every character but the last, plus the word spacing on adjustable
     * spaces. A high surrogate is combined with the following char into one code point, and the
     * loop skips that low surrogate.
     */
    private static int[] measureGlyphs(String s, TextMetrics font, TextRun text, int[] letterAdjust) {
        int length = s.length();
        int[] widths = new int[length];
        for (int i = 0; i < length; i++) {
            int codePoint = s.charAt(i);
            if (CharHelper.isHighSurrogate(s.charAt(i))) {
                codePoint = CharHelper.convertToUtf32(s.charAt(i), s.charAt(i + 1));
                i++;
            }

            int glyph = font.mapCodePoint(codePoint);
            int wordSpace = CharUtilities.isAdjustableSpace(glyph) ? text.getTextWordSpaceAdjust() : 0;
            widths[i] = font.getWidth(glyph) + (letterAdjust != null && i < length - 1 ? letterAdjust[i + 1] : 0) + (i < length - 1 ? text.getTextLetterSpaceAdjust() : 0) + wordSpace;
        }
        return widths;
    }

    /**
     * Draws the leader as one solid line of its rule thickness, from its start after borders and
     * padding across its IPD, then lets the base class finish.
     */
    @Override
    protected void renderLeader(LeaderItem leader) {
        drawInlineBorders((InlineElement) leader);
        float thickness = leader.getRuleThickness() / 1000.0f;
        float startX = (inlinePosition + leader.getBorderAndPaddingWidthStart()) / 1000.0f;
        float y = (blockPosition.getValue() + leader.getOffset() + thickness / 2) / 1000.0f;
        float endX = (inlinePosition + leader.getBorderAndPaddingWidthStart() + leader.getIPD()) / 1000.0f;
        Color2 color = Operators.unboxing(leader.getTrait(7), Color2.class).Clone();
        PointF2 start = new PointF2(startX, y);
        PointF2 end = new PointF2(endX, y);
        GeometryFrame frame = new GeometryFrame();
        addLine(frame, createPen(color.Clone(), thickness, 1, 0, 10, null), start.Clone(), end.Clone());
        currentNode().addChild((Element2) frame);

        super.renderLeader(leader);
    }

    /**
     * Renders an image inside a tag named by its actual text, opening the tag only when that text
     * is not empty, and records a link annotation over the image's page-absolute bounds.
     */
    @Override
    public void renderImage(ImageItem image, RectangleF2 position) {
        RectangleF2 bounds = getAbsoluteBounds(new RectangleF2((inlinePosition + position.getX()) / 1000.0f, (blockPosition.getValue() + position.getY()) / 1000.0f, position.getWidth() / 1000.0f, position.getHeight() / 1000.0f)).Clone();
        String text = getActualText(image);
        if (text.length() > 0) beginTag(text, bounds.Clone());
        try {
            drawImageUri(image.getUrl(), position.Clone(), false);
            addAnnotation((LayoutItem) image, bounds.Clone());
        } finally {
            // Guarded by the same test as beginTag, so the tag stacks stay paired.
            if (text.length() > 0) endTag();
        }
    }

    /**
     * Loads the image through the agent's image cache, re-encodes it into memory in its own raw
     * format, and adds it as an ImageElement inside a new group. A URI with no cache entry adds
     * nothing, and an IOException is reported on the console while the image is skipped.
     */
    @Override
    protected void drawImage(String uri, RectangleF2 position, IGenericDictionary<QualifiedName, String> foreignAttributes, boolean flagImage) {
        String url = UrlUtils.extractUrl(uri);

        ImageCache cache = getUserAgent().getFactory().getImageCache();
        Object loaded = null;

        try {
            ResourceProvider provider = getUserAgent().getResourceProvider();
            ImageEntry entry = cache.loadEntry(url, provider);
            if (entry == null) return;

            Image2 image = cache.loadImage(entry, provider);

            MemoryBuffer buffer = new MemoryBuffer();
            image.save(buffer, image.getRawFormat());

            beginGroup();
            // When a baseline offset is set, a negative y is moved by that offset.
            if (baselineOffset != 0 && position.getY() < 0) position.setY(position.getY() + baselineOffset);
            ImageElement element = new ImageElement(new PointF2((inlinePosition + position.getX()) / 1000.0f, (blockPosition.getValue() + position.getY()) / 1000.0f), new SizeF2(position.getWidth() / 1000.0f, position.getHeight() / 1000.0f), buffer.toArray());
            // Flagged images are remembered for ImageLayerProcessor in stopRenderer.
            if (flagImage) annotationFlags.addItem(element, Boolean.valueOf(true));

            FrameElement frame = new FrameElement();
            frame.addChild(element);
            currentNode().addChild(frame);
            // Counts the image toward the open tag and stamps it with the tag name.
            addChild(element);
            endGroup();
        } catch (IOException e) {
            Console.getOut().writeLine("Error: Image loading");
        }
    }

    @Override
    protected RendererContext createNode(int x, int y, int width, int height, Dictionary<QualifiedName, String> foreignAttributes) {
        return super.createNode(x, y, width, height, foreignAttributes);
    }

    @Override
    protected void endTextObject() {
    }

    /**
     * Draws foreign content only when it is an SvgRenderer. Its elements are moved under a new
     * group, translated to the current inline and block position and given the default stacking
     * order; any other content is ignored.
     */
    @Override
    public void renderForeignObject(ForeignItem foreign, RectangleF2 position) {
        endTextObject();

        SvgRenderer svg = Operators.as(foreign.content, SvgRenderer.class);
        if (svg != null) {
            int x = inlinePosition;
            int y = blockPosition.getValue();
            Matrix2 transform = new Matrix2();
            transform.translate(x / 1000.0f, y / 1000.0f);
            TransformNode node = new TransformNode();
            node.setTransform(transform);
            node.setStackingOrder(defaultStyle);
            for (int i = 0; i < svg.elements.getCount(); i++) {
                node.addChild(svg.elements.getItem(i));
            }
            currentNode().addChild(node);
        }
    }

    /**
     * Maps bounds through every transform from the page root down to the current group. Transforms
     * are collected innermost first while walking the parents, reversed, and multiplied into an
     * identity matrix root first.
     */
    protected final RectangleF2 getAbsoluteBounds(RectangleF2 bounds) {
        FrameElement frame = currentNode();

        List<Matrix2> transforms = new List<Matrix2>();
        do {
            if (frame.getTransform() != null) transforms.addItem(frame.getTransform());
            // The walk stops at the first parent that is not a FrameElement.
            frame = Operators.as(frame.getParent(), FrameElement.class);
        } while (frame != null);
        Matrix2 result = new Matrix2();

        transforms.reverse();

        Iterator<Matrix2> iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                Matrix2 transform = iterator.next();
                result.multiply(transform);
            }
        } finally {
            if (Operators.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result.transformRectangle(bounds.Clone());
    }

    /**
     * Records a link over bounds for the area. An external link with a non-empty destination
     * registers a UriAction, and a binding that carries the area's structure node joins linkAreas,
     * where renderPage turns it into an outline.
     */
    protected final void addAnnotation(LayoutItem area, RectangleF2 bounds) {
        Action action = null;
        boolean hasLink = false;
        BoxAttributes.InternalLink internalLink = (BoxAttributes.InternalLink) area.getTrait(1);
        if (internalLink != null) {
            hasLink = true;
            String pageKey = internalLink.getPageKey();
            String idRef = internalLink.getIdRef();
            boolean hasPageKey = pageKey != null && pageKey.length() > 0;
            boolean hasIdRef = idRef != null && idRef.length() > 0;
        }
        if (!hasLink) {
            // The external link is checked only when no internal link was found.
            BoxAttributes.ExternalLink externalLink = (BoxAttributes.ExternalLink) area.getTrait(2);
            if (externalLink != null) {
                String destination = externalLink.getDestination();
                if (destination != null && destination.length() > 0) {
                    hasLink = true;
                    UriAction uriAction = new UriAction(destination, externalLink.getTarget());
                    action = actionRegistry.register(uriAction);
                }
            }
        }
        if (hasLink && action != null) {
            action.setStructureNode((StructureNode) area.getTrait(37));
            ActionBinding binding = new ActionBinding(action, bounds.Clone());
            linkAreas.addItem(binding);
        }
    }

    /**
     * Orders link areas by containment. An area inside another sorts after it, an area containing
     * another sorts before it, and areas that merely overlap or do not touch compare equal.
     */
    private static class LinkAreaComparator implements Comparator {
        public final int compareLinkAreas(ActionBinding first, ActionBinding second) {
            RectangleF2 intersection = RectangleF2.intersect(first.getArea().Clone(), second.getArea().Clone()).Clone();
            if (intersection.isEmpty()) return 0;
            if (RectangleF2.areEqual(intersection, first.getArea())) return 1;
            if (RectangleF2.areEqual(intersection, second.getArea())) return -1;
            return 0;
        }

        @Override
        public int compare(Object left, Object right) {
            return compareLinkAreas((ActionBinding) left, (ActionBinding) right);
        }
    }

    /**
     * Computes the block's page-absolute bounds before rendering its content, then records the
     * link annotation for those bounds.
     */
    @Override
    protected void renderInlineBlock(InlineBlock block) {
        RectangleF2 bounds = new RectangleF2(inlinePosition / 1000.0f, blockPosition.getValue() / 1000.0f + block.getOffset() / 1000.0f, block.getIPD() / 1000.0f, block.getBPD() / 1000.0f);
        getAbsoluteBounds(bounds.Clone()).CloneTo(bounds);
        super.renderInlineBlock(block);
        addAnnotation(block, bounds.Clone());
    }

    /**
     * Rebuilds a page tree as a flat list of top-level groups under a new page root. For each
     * frame it enters, it builds a chain of TransformNode groups that carry the clips, the
     * combined transforms, the stacking order and the hyperlink of all open frames. Visited leaves
     * go into the innermost node of the current chain. Chains are queued and added to the root
     * when the outermost frame closes.
     */
    public static class PaintTreeBuilder extends NodeVisitor {
        private PageContent rootGroup;

        public final PageContent getRootGroup() {
            return rootGroup;
        }

        /**
         * Frames entered and not yet left.
         */
        private Stack<FrameElement> groupStack = new Stack<FrameElement>();

        /**
         * Innermost node of each chain built on entry; the top one receives visited leaves.
         */
        private Stack<FrameElement> pathStack = new Stack<FrameElement>();
        /**
         * Outermost nodes of the chains, in entry order, waiting for the outermost frame to close.
         */
        private Queue<FrameElement> pendingQueue = new Queue<FrameElement>();

        private ContainerElement peekPath() {
            return pathStack.peek();
        }

        /**
         * Only sizes the new root; the original page's children reach it through the frame and
         * leaf callbacks.
         */
        @Override
        public void visitPage(PageContent page) {
            rootGroup = new PageContent(page.getWidth(), page.getHeight());
        }

        /**
         * Collapses the open frames into a chain of nodes. A frame without a clip only adds its
         * transform to a pending matrix. Each frame with a clip becomes a new node holding its
         * clip and transform, wrapped in a node carrying the pending matrix when that matrix is
         * not the identity, and nested under the previous node. The stacking order and hyperlink
         * picked up during the walk are set on the node that is returned.
         */
        private TransformNode buildNode() {
            Matrix2 pending = new Matrix2();

            StackingOrder order = PageSetRenderer.defaultStackingOrder;

            TransformNode node = null;
            FrameElement[] frames = groupStack.toArray(new FrameElement[0]);
            Hyperlink hyperlink = null;
            for (int i = frames.length - 1; i >= 0; i--) {
                FrameElement frame = Operators.as(frames[i], TransformNode.class);
                if (frame != null && frame.getHyperlink() != null) {
                    hyperlink = frame.getHyperlink();
                }
                // Stacking orders whose enum is 9 are passed over. A frame that is not a
                // TransformNode is re-read as a plain FrameElement, so its clip and transform
                // still count.
                if (frame != null && ((TransformNode) frame).getStackingOrder().getEnum() != 9)
                    order = ((TransformNode) frame).getStackingOrder();
                else if (frame == null) {
                    frame = Operators.as(frames[i], FrameElement.class);
                }
                if (frame.getClip() != null) {
                    TransformNode clipped = new TransformNode();
                    if (frame.getClip() != null) clipped.setClip(frame.getClip().deepClone());
                    if (frame.getTransform() != null) clipped.setTransform(frame.getTransform().deepClone());
                    if (!pending.isIdentity()) {
                        TransformNode wrapper = new TransformNode();

                        wrapper.setTransform(pending);
                        pending = new Matrix2();
                        wrapper.addChild(clipped);
                        if (node != null) {
                            node.addChild(wrapper);
                        }
                    } else {
                        if (node != null) node.addChild(clipped);
                    }
                    node = clipped;
                } else if (frame.getTransform() != null) {
                    // Accumulates the transforms of unclipped frames until the next clipped frame,
                    // or the end of the walk, takes them.
                    pending.multiplyWithOrder(frame.getTransform().deepClone(), 0);
                }
            }

            // With no clipped frame, a single node carries the whole accumulated transform.
            // Otherwise any leftover transform becomes an inner wrapper, and that wrapper is the
            // node returned.
            if (node == null) {
                node = new TransformNode();
                node.setTransform(pending);
            } else {
                if (!pending.isIdentity()) {
                    TransformNode wrapper = new TransformNode();
                    wrapper.setTransform(pending);
                    node.addChild(wrapper);
                    node = wrapper;
                }
            }
            node.setStackingOrder(order);
            if (hyperlink != null) {
                node.setHyperlink(hyperlink);
            }
            return node;
        }

        /**
         * Opens a frame. It builds the frame's chain, makes the innermost node the target for
         * leaves, and queues the chain's outermost node after copying the innermost node's
         * stacking order onto it, so the z-order sort sees that order.
         */
        @Override
        public void enterFrame(FrameElement frame) {
            groupStack.push(frame);
            TransformNode node = buildNode();
            pathStack.push(node);
            if (node.getParent() != null) {
                StackingOrder order = node.getStackingOrder();
                node = toTransformNode(node.getParent());
                node.setStackingOrder(order);
            }
            pendingQueue.enqueue(node);
        }

        // walks up to the outermost node of a chain built by buildNode
        private TransformNode toTransformNode(Element2 element) {
            if (element.getParent() == null) return (TransformNode) element;
            return toTransformNode(element.getParent());
        }

        /**
         * Closes a frame. When it was the outermost frame, every queued chain that has children is
         * added to the root in entry order, and empty ones are dropped.
         */
        @Override
        public void leaveFrame(FrameElement frame) {
            groupStack.pop();
            pathStack.pop();
            if (groupStack.size() == 0) {
                while (pendingQueue.size() != 0) {
                    TransformNode node = (TransformNode) pendingQueue.dequeue();
                    if (node.getChildCount() > 0) rootGroup.addChild(node);
                }
            }
        }

        /**
         * Leaves of every kind are added to the innermost node of the current chain, never
         * directly to the root.
         */
        @Override
        public void visitGlyphRun(GlyphRun run) {
            peekPath().addChild(run);
        }

        @Override
        public void visitFrame(GeometryFrame frame) {
            peekPath().addChild(frame);
        }

        @Override
        public void visitImage(ImageElement image) {
            peekPath().addChild(image);
        }

        @Override
        public void visitField(FieldElement field) {
            peekPath().addChild(field);
        }

        @Override
        public void visitShape(ShapeElement shape) {
            peekPath().addChild(shape);
        }

        @Override
        public void visitText(TextElement text) {
            peekPath().addChild(text);
        }

        @Override
        public void visitRect(RectElement rect) {
            peekPath().addChild(rect);
        }

        @Override
        public void visitList(ListElement list) {
            peekPath().addChild(list);
        }

        @Override
        public void visitLabel(LabelElement label) {
            peekPath().addChild(label);
        }

        @Override
        public void visitPicture(PictureElement picture) {
            peekPath().addChild(picture);
        }

        /**
         * Adds the tag under the current node and answers true for every tag.
         */
        @Override
        public boolean shouldVisitTagged(TaggedElement tag) {
            peekPath().addChild(tag);
            return true;
        }
    }

    /**
     * Group node used both while rendering and in the rebuilt trees. It is a frame that also holds
     * the fill and stroke colors read by fillRect and fillRectWithBrush, and the stacking order
     * used by the z-order sort and by PaintTreeBuilder. Both colors start as Color2.Empty, which
     * those methods treat as unset.
     */
    public static class TransformNode extends FrameElement {
        private Color2 fillColor = Color2.Empty.Clone();
        private Color2 strokeColor = Color2.Empty.Clone();
        private StackingOrder stackingOrder;

        public final StackingOrder getStackingOrder() {
            return stackingOrder;
        }

        public final void setStackingOrder(StackingOrder value) {
            stackingOrder = value;
        }

        public final Color2 getFillColor() {
            return fillColor;
        }

        public final void setFillColor(Color2 value) {
            value.CloneTo(fillColor);
        }

        public final Color2 getStrokeColor() {
            return strokeColor;
        }

        public final void setStrokeColor(Color2 value) {
            value.CloneTo(strokeColor);
        }
    }
}
