/*
 * Turns a laid-out page tree into a drawing tree: as a visitor, each enter callback pushes a group
 * (offset, clip or transform, sometimes inside a typed stream) onto a TransformStack, and the
 * matching leave callback pops it. Leaf runs go to a per-page PageLayoutBuilder, while structural
 * enter/leave pairs are also reported to a DocumentVisitor2 target and to a ContentRelocator in
 * mirrored order. Borders are collected in BorderGrid objects (one for paragraph and header/footer
 * borders, one for page borders, one per table on a stack) and drawn when their element closes.
 * beginPage or beginSplitPage must run first, since they create the TransformStack that every
 * callback uses.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.GrayScaleEffect;
import com.belvovio.editor.internal.support.internal.HeadingMark;
import com.belvovio.editor.internal.support.internal.ImageEffectsApplier;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TransformNode;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

final class ContentRenderer extends NodeVisitor3
{
    /**
     * One grid per table being drawn, pushed in enterRunChain and popped in leaveRunChain; row and
     * cell callbacks reach it through currentGroup, so they rely on an enclosing run chain having
     * pushed one.
     */
    private ObjectStack<BorderGrid> groupStack;
    /**
     * Replaced on every beginPage/beginSplitPage; each visitor callback writes into whatever stack
     * the last of those calls created.
     */
    private TransformStack graphics;
    /**
     * Rebuilt in setupPage for every page with that page's default font mapping, so line state
     * never carries across pages.
     */
    private PageLayoutBuilder paintTarget;
    /**
     * Collects the borders of paragraphs; they are resolved when paragraph layouts, positioned
     * paragraphs and header/footer bounds are left.
     */
    private BorderGrid clipGroup;
    /**
     * Collects page borders only; applyLinks resets it before each layout.
     */
    private BorderGrid shapeGroup;
    /**
     Rectangle bounding cell shading.
     */
    private ObjectStack<RectF> borderStack;
    /**
     * Keyed by the page background's width and height, so every page with the same background size
     * reuses one ShapeResult for the renderer's whole lifetime.
     */
    private HashMap<String, ShapeResult> brushCache;
    /**
     * Created by the first beginPage and kept afterwards, so later pages with another comment
     * display mode keep the first choice.
     */
    private NodeVisitor4 annotationRenderer;
    /**
     * Receives insert/remove pairs for tables, rows, cells and paragraphs plus the line-level
     * calls, always alongside the matching renderTarget call.
     */
    private ContentRelocator stateTracker;
    private DocumentVisitor2 renderTarget;
    /**
     * Passed to each PageLayoutBuilder and also returned by isBlock.
     */
    private boolean useExactBounds;
    /**
     * Only matters together with comment display mode 2, which then selects CommentExporter.
     */
    private boolean preferTextLayout;

    /**
     * Renders without notifying a real target: every structural callback goes to a
     * NoOpDocumentVisitor.
     */
    ContentRenderer()
    {
        this(new NoOpDocumentVisitor(), false, false);
    }

    ContentRenderer(DocumentVisitor2 target, boolean useExactBounds, boolean preferTextLayout)
    {
        this.groupStack = new ObjectStack<>();
        this.borderStack = new ObjectStack<>();
        this.brushCache = new HashMap<>();
        this.stateTracker = new ContentRelocator(this, target);
        this.renderTarget = target;
        this.useExactBounds = useExactBounds;
        this.preferTextLayout = preferTextLayout;
    }

    /**
     * Sizes the image from the page's layout box (page size, paper tray, orientation), creates a
     * fresh TransformStack for it, then renders between visitPosition and visitEnd and returns
     * that image.
     */
    final ImageInfo beginPage(PageElement page, LayoutState state) throws Exception
    {
        ImageInfo image = new ImageInfo(MapUtil.toPackedSize(((LayoutBox2)page.element).getPageSize()), ((LayoutBox2)page.element).getPaperTray(), ((LayoutBox2)page.element).isPortrait());
        graphics = new TransformStack(image, state);

        renderTarget.visitPosition(image.getSize(), graphics);
        // Must run before setupPage, because addStyle uses the annotation renderer for pages that
        // have their own group.
        createAnnotationRenderer(state.getCommentDisplayMode());

        setupPage(page);

        renderTarget.visitEnd();
        return image;
    }

    /**
     * Renders one page onto the current stack: raises event 10, optionally pushes the background
     * shading, visits the page, post-processes the resulting story, undoes the shading and raises
     * event 11.
     */
    private void setupPage(PageElement page) throws Exception
    {
        DocumentLayout layout = page.element.getRootLayout();
        // The check sits before the try, so a rejected reentry does not clear the flag still owned
        // by the render already in progress.
        if (layout.isFlagSet()) throw new IllegalStateException("Page rendering has already started");

        try
        {
            // Set inside the try so the finally clears it even when visiting throws.
            page.element.getRootLayout().setFlag(true);
            LayoutEvents.raise(page.element, 10);

            // Add page background
            Shape background = page.document.getBackgroundShape();
            // The same flag later decides whether to reset the shading, keeping the shading push
            // and reset balanced.
            boolean hasPageBackground = background != null && background.getFilled();
            if (hasPageBackground)
            {
                Shading shading = background.getActiveFill().createShading(null);
                graphics.applyShading(shading);
            }

            FontProperty defaultFontMapping = page.document.getFontMapping();
            paintTarget = new PageLayoutBuilder(graphics, renderTarget, defaultFontMapping, useExactBounds);
            // Fresh grids per page so border segments from a previous page cannot be resolved
            // here.
            clipGroup = new BorderGrid(2);
            shapeGroup = new BorderGrid(3);

            ActionContext.prepare(page.element);
            page.accept(this);

            // With a page group, addStyle pushed a transform node for the page, so post-processing
            // targets the first child of the current node instead of the current node itself.
            Story story = page.hasPageGroup()
                ? MapUtil.castTo(graphics.getCurrent().getChild(0), Story.class)
                : graphics.getCurrent();

            InlineShapeFixer.fix(story, (LayoutBox2)page.element, page.element.getDocumentOptions().getShapeRendering());
            ShapeGroupingVisitor.group(story);
            // Runs after inline shape fixing and grouping, so the color effect also covers the
            // nodes those steps produce.
            applyColorMode();

            // Reset page background
            if (hasPageBackground) graphics.resetShading();

            LayoutEvents.raise(page.element, 11);
        }
        finally { layout.setFlag(false); }
    }

    private void applyColorMode() throws Exception
    {
        // Mode 0 leaves colors as they are, mode 1 applies a grayscale effect to the whole current
        // node, and any other value throws IllegalArgumentException.
        switch (graphics.getSettings().getSaveOptions().getColorMode())
        {
            case 0:
                return;
            case 1:
                ImageEffectsApplier.apply(graphics.getCurrent(), new GrayScaleEffect());
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Places up to two pages in one image split at its middle along the longer side: page1 is
     * shifted so it ends at the middle line, page2 starts at it. Example: 842 by 595 is horizontal
     * with halfPageGap 421; a page1 400 wide gets offsetX 21, page2 gets offsetX 421 and both get
     * offsetY 0.
     */
    final ImageInfo beginSplitPage(
        PageElement page1, PageElement page2, long documentSize, int paperTray,
        LayoutState state) throws Exception
    {
        // Reads the float held in the low 32 bits of documentSize and compares it with
        // UnitConverter.getHeight; when they are equal the layout counts as horizontal.
        boolean isHorizontal = Float.intBitsToFloat((int)documentSize) >= UnitConverter.getHeight(documentSize);
        float halfPageGap = Math.max(Float.intBitsToFloat((int)documentSize), UnitConverter.getHeight(documentSize)) / 2.0f;
        // Portrait is passed as the opposite of isHorizontal, so a square size yields a landscape
        // image.
        ImageInfo image = new ImageInfo(documentSize, paperTray, !isHorizontal);
        graphics = new TransformStack(image, state);

        renderTarget.visitPosition(image.getSize(), graphics);

        if (page1 != null)
        {
            float offsetX = isHorizontal ? halfPageGap - page1.getWidth() : 0;
            float offsetY = !isHorizontal ? halfPageGap - page1.getHeight() : 0;
            renderWithOffset(page1, offsetX, offsetY);
        }

        if (page2 != null)
        {
            float offsetX = isHorizontal ? halfPageGap : 0;
            float offsetY = !isHorizontal ? halfPageGap : 0;
            renderWithOffset(page2, offsetX, offsetY);
        }

        renderTarget.visitEnd();
        return image;
    }

    /**
     * Wraps the page's rendering in a translation group and pops it afterwards, so each half is
     * shifted independently inside the shared image.
     */
    private void renderWithOffset(PageElement page, float offsetX, float offsetY) throws Exception
    {
        if (page == null) return;

        graphics.addTransformedWithFlag(
            PointFactory.create(offsetX, offsetY),
            false);

        setupPage(page);

        graphics.getCurrent();
        graphics.popCurrent();
    }

    /**
     * Page entry: the zero-offset group pushed for a page group gets its real transform only in
     * removeStyle. Page borders that are not in front are drawn here, before the content, and only
     * when the layout box has a first child.
     */
    @Override
    final void addStyle(PageElement page) throws Exception {
        if (page.hasPageGroup())
        {
            graphics.addTransformedWithFlag(PointFactory.create(0, 0), false);
        }
        applyPageBackground(page);
        if (page.hasPageGroup()) annotationRenderer.visitStart(page, graphics);

        LayoutBox2 pageLayout = (LayoutBox2)page.element;
        boolean hasSections = pageLayout.getFirstChild() != null;

        CellBorderSet borders;
        if (hasSections && (borders = page.getPageBorders()) != null && !borders.isInFront()) applyLinks(borders);
    }

    /**
     * Page exit: in-front page borders are drawn here, followed by the page content, the
     * annotation end, optional page outlines and finally the page group's transform and pop.
     */
    @Override
    final void removeStyle(PageElement page) throws Exception {
        LayoutBox2 pageLayout = (LayoutBox2)page.element;
        boolean createsSection = pageLayout.getFirstChild() != null;

        CellBorderSet borders;
        if (createsSection && (borders = page.getPageBorders()) != null && borders.isInFront()) applyLinks(borders);

        NodeTypeChecker.renderPageContent(page, graphics, this);
        if (page.hasPageGroup()) annotationRenderer.visitEnd(page, graphics);

        if (!graphics.getSettings().getPageOutlines().isEmpty())
        {
            graphics.addTransformedPath(
                new RectF(
                    page.getLeft(), page.getTop(),
                    page.getWidth(), page.getHeight()),
                graphics.getSettings().getPageOutlines());
        }

        if (page.hasPageGroup())
        {
            // The cast expects the group pushed in addStyle to be current again, so every push
            // made while visiting the page must have been popped by now.
            TransformNode t = MapUtil.castTo(graphics.getCurrent(), TransformNode.class);
            t.setTransform(page.getTransform());
            graphics.getCurrent();
            graphics.popCurrent();
        }
    }

    /**
     * Draws a page background through a default-style story: the shape is built once per size key
     * and cached, while a new stream carrying that key and the cached payload is appended on every
     * call.
     */
    private void applyPageBackground(PageElement page) throws Exception
    {
        if (!page.hasBackground()) return;

        Story s = renderTarget.getDefaultStyle();
        graphics.pushCurrent(s);

        String cacheKey = StringFormatter.format("B{0}x{1}", new Object[] { ((LayoutBox2)page.element).getBackgroundWidth(), ((LayoutBox2)page.element).getBackgroundHeight() });
        ShapeResult cachedBg = (ShapeResult)MapUtil.getOrDefault(brushCache, cacheKey, null);

        if (cachedBg == null)
        {
            cachedBg = NodeTypeChecker.createShapeResult(page);
            brushCache.put(cacheKey, cachedBg);
        }

        ByteStream bgShapeStream = new ByteStream(268435456);
        bgShapeStream.setKey(cacheKey);
        bgShapeStream.setPayload(cachedBg.getPayload());
        graphics.appendNode(bgShapeStream);

        graphics.getCurrent();
        graphics.popCurrent();
    }

    /**
     * Lays the four page borders out within the bounds; when that produces no segments, nothing is
     * pushed or drawn.
     */
    private void applyLinks(CellBorderSet sides) throws Exception {
        if (sides == null) return;

        shapeGroup.resetSegments();
        shapeGroup.layoutBorders(
            sides.getBounds(),
            sides.getLeftBorder(), sides.getRightBorder(),
            sides.getTopBorder(), sides.getBottomBorder());

        if (!shapeGroup.hasSegments()) return;

        Story s = renderTarget.getDefaultStyle();
        graphics.pushCurrent(s);
        // Resolved inside a pushed default-style story that is popped straight after, so border
        // drawing does not land in the page content group.
        shapeGroup.resolveBorders(graphics);
        graphics.getCurrent();
        graphics.popCurrent();
    }

    @Override
    final void startElement(ChildFieldVisitor node) throws Exception {
        // Paired with endElement, which pops the group pushed here.
        graphics.addTransformedWithFlag(node.getPackedOffset(), false);
    }

    @Override
    final void endElement() {
        graphics.getCurrent();
        graphics.popCurrent();
    }

    @Override
    final void enterParagraph(PositionedParagraph node) throws Exception {
        graphics.addTransformedWithFlag(node.getPackedOffset(), false);
    }

    @Override
    final void leaveParagraph(PositionedParagraph node) throws Exception {
        // Paragraph borders are resolved while the paragraph's group is still current, so they
        // take its offset; the outline below is drawn after the pop, in the parent's coordinates.
        clipGroup.resolveBorders(graphics);
        graphics.getCurrent();
        graphics.popCurrent();

        if (!graphics.getSettings().getParagraphOutlines().isEmpty())
        {
            graphics.addTransformedPath(
                new RectF(
                    node.getLeft(), node.getTop(),
                    node.getWidth(), node.getHeight()),
                graphics.getSettings().getParagraphOutlines());
        }

        drawTableBorders(node);
    }

    /**
     Draws vertical lines at the paragraph's offset, leaving out the ranges covered by crossing cells.
     */
    private void drawTableBorders(PositionedParagraph paragraph) throws Exception {
        // Integer.MIN_VALUE marks a paragraph without an offset; no lines are drawn for it.
        if (paragraph.getRelativeOffset() == Integer.MIN_VALUE) return;

        ArrayList<TextRange> skipRanges = new ArrayList<>();

        ColumnSection section = (ColumnSection)paragraph.element;
        // Siblings are read from the parent layout of the paragraph's column section.
        CellElementList sides = ((LayoutBox2)section.getParentLayout()).getSides(false);
        if (sides != null)
        {
            for (CellElement sibling : sides)
            {
                // Only siblings of these two type codes can cut the line; all others are ignored.
                if (sibling.getType() != 21595 &&
                    sibling.getType() != 21537) continue;

                CellRange siblingBounds = paragraph.getBounds(sibling);

                // Strict comparisons: a sibling whose start or end equals the offset exactly does
                // not remove any range.
                if (paragraph.getRelativeOffset() > siblingBounds.getStartPos() &&
                    paragraph.getRelativeOffset() < siblingBounds.getEnd())
                {
                    ListUtil.add(skipRanges,
                        new TextRange(siblingBounds.getLength(), siblingBounds.getLimit()));
                }
            }
        }

        // The full span runs from getLength to getLength plus getDepth; subtracting the skip
        // ranges leaves the visible pieces.
        TextRange all = new TextRange(paragraph.getLength(), paragraph.getLength() + paragraph.getDepth());
        ArrayList<TextRange> visibleRanges = all.subtract(skipRanges);

        // Stored in thousandths: an offset of 72000 becomes 72.0 and is used as the x of both line
        // ends, so a visible range 10000 to 50000 draws from (72, 10) to (72, 50).
        float y = paragraph.getRelativeOffset() / 1000f;

        for (TextRange range : visibleRanges)
        {
            ShapeNode node = ShapeNode.createLine(
                PointFactory.create(y, range.getStart() / 1000f),
                PointFactory.create(y, range.getEndPos() / 1000f));
            node.setCharacterProperties(new CharacterProperties(ColorValue2.DEFAULT));
            graphics.appendNode(node);
        }
    }

    /**
     * Sends a start notification for each of the three element types the node matches, then pushes
     * its group with an optional clip and transform; leaveFrame pops first and then sends the
     * matching end notifications in the same type order.
     */
    @Override
    final void enterFrame(ShapeLayout node) throws Exception {

        if (node.element instanceof LayoutNode)
        {
            renderTarget.startSection(node);
        }

        if (node.element instanceof DepthMeasure)
        {
            renderTarget.visitBreak();
        }

        if (node.element instanceof ShapeElement2)
        {
            renderTarget.endSection(node);
        }

        // The ShapeResult returned for the pushed group is where clip and transform go, so they
        // apply to everything later added inside it.
        ShapeResult shape = graphics.addTransformedWithFlag(node.getPackedOffset(), false);
        if (node.hasClip()) shape.setClip(ColumnCollection.createClip(node.getClip()));
        if (node.getTransform() != null) shape.setTransform(node.getTransform());
    }

    @Override
    final void leaveFrame(ShapeLayout node) {
        graphics.getCurrent();
        graphics.popCurrent();

        if (node.element instanceof LayoutNode)
        {
            renderTarget.closeStream();
        }

        if (node.element instanceof DepthMeasure)
        {
            renderTarget.visitSectionContent(node);
        }

        if (node.element instanceof ShapeElement2)
        {
            renderTarget.flushPending();
        }
    }

    /**
     * Unlike frames, header/footer bounds always receive a clip.
     */
    @Override
    final void enterShapeBounds(ShapeBounds3 node) throws Exception {
        renderTarget.visitRun(node);
        ShapeResult shape = graphics.addTransformedWithFlag(node.getPackedOffset(), false);
        shape.setClip(ColumnCollection.createClip(node.getClip()));
    }

    @Override
    final void leaveShapeBounds(ShapeBounds3 node) throws Exception {
        // Borders are resolved before the pop so they use the header/footer group's offset;
        // outlines are chosen by isHeader and drawn in parent coordinates.
        clipGroup.resolveBorders(graphics);
        graphics.getCurrent();
        graphics.popCurrent();

        if (node.isHeader() && !graphics.getSettings().getHeaderOutlines().isEmpty())
        {
            graphics.addTransformedPath(
                new RectF(
                    node.getLeft(), node.getTop(),
                    node.getWidth(), node.getHeight()),
                graphics.getSettings().getHeaderOutlines());
        }
        else if (!node.isHeader() && !graphics.getSettings().getFooterOutlines().isEmpty())
        {
            graphics.addTransformedPath(
                new RectF(
                    node.getLeft(), node.getTop(),
                    node.getWidth(), node.getHeight()),
                graphics.getSettings().getFooterOutlines());
        }

        renderTarget.visitRunEnd(node);
    }

    /**
     * The tracker is told first on entry and last on exit, so its calls wrap the target's table
     * calls.
     */
    @Override
    final void enterRunChain(RunChainMerger node) throws Exception {
        stateTracker.insertField(node);
        renderTarget.visitTable(node);

        graphics.addTransformedWithFlag(node.getPackedOffset(), false);
        // New grid for this table; cells without spacing add their borders to it and they are
        // drawn together when the table is left.
        groupStack.push(new BorderGrid(0));
    }

    /**
     * Stack unwinding order matters: the default-style story pushed here is popped first, then the
     * table's grid, then the table group pushed in enterRunChain.
     */
    @Override
    final void leaveRunChain(RunChainMerger node) {
        Story s = renderTarget.getDefaultStyle();
        graphics.pushCurrent(s);

        currentGroup().resolveBorders(graphics);
        graphics.getCurrent();
        graphics.popCurrent();

        groupStack.pop();
        graphics.getCurrent();
        graphics.popCurrent();

        renderTarget.visitTableEnd(node);

        stateTracker.removeField(node);
    }

    /**
     * Enters a row. A collapsible row first redraws the table's heading rows in a group moved up
     * by their height; then the row's own group is pushed and, when the row has spacing, its
     * borders, shading and fill are prepared. Checked exceptions are rethrown as RuntimeException
     * because this override declares none.
     */
    @Override
    final void enterTiming(TimingNode node) {
        try
        {
            RowLayout layout = (RowLayout)node.element;
            if (layout.canCollapse())
            {
                int advance = ((TableElement)((LinkOwner)layout.getOwner()).getOwner()).getHeadingRowsHeight();
                // Heading height is in thousandths: 36000 gives 36.0, so a row at y 500 gets its
                // heading group at y 464.
                float tableResizeDx = advance / 1000f;

                // The x is the float in the low 32 bits of the packed offset; only the y is
                // reduced by the heading height.
                ShapeResult rowShape = graphics.addTransformedWithFlag(PointFactory.create(Float.intBitsToFloat((int)node.getPackedOffset()), PointFactory.getY(node.getPackedOffset()) - tableResizeDx), false);
                rowShape.setClip(
                    ColumnCollection.createClip(MapUtil.toBounds(RowBorderLayout.computeClip(((LinkOwner)((TableElement)((LinkOwner)layout.getOwner()).getOwner()).getFirstRow()).getFirstChild(), 0, advance))));

                // Visits consecutive heading rows from the first row, stopping at the first
                // non-heading row or at the end; each one goes through this visitor again as a new
                // TimingNode.
                for (LinkOwner c = (LinkOwner)((TableElement)((LinkOwner)layout.getOwner()).getOwner()).getFirstRow();
                             c != null && c.isHeading();
                             c = (LinkOwner)c.getNextSibling())
                {
                    c.getFirstChild();
                    c.ensureLayout();
                    new TimingNode(c.getFirstChild(), true).accept(this);
                }

                // Moves the current table grid by the same upward amount as the heading group.
                currentGroup().offset(0, -tableResizeDx);

                graphics.getCurrent();
                graphics.popCurrent();
            }

            stateTracker.insertRun(node);
            renderTarget.visitRow(node);

            graphics.addTransformedWithFlag(node.getPackedOffset(), false);

            currentGroup().resetSegments();
            if (((LinkOwner)layout.getOwner()).hasSpacing())
            {
                RowBorderLayout.layoutRowBorders(layout, node.getLeft(), node.getTop(), currentGroup());
                Shading shading = ((LinkOwner)layout.getOwner()).getProperties().getCellFormat().getShading();
                graphics.applyShading(shading);
                RectF rect = NodeTypeChecker.computeRect(layout);
                ShapeNode shapeNode = NodeTypeChecker.applyFill(rect, shading);

                if (shapeNode != null)
                {
                    Story paintVisitor = renderTarget.getDefaultStyle();
                    paintVisitor.setShape(shapeNode);
                    graphics.appendNode(paintVisitor);
                }

                // Pushed only when the row has spacing; leaveTiming pops it under the same
                // condition, so that condition must not change between the two calls.
                borderStack.push(rect);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Undoes enterTiming: pops the row group, resets shading and pops the border rectangle only
     * for rows with spacing, and sends the end notifications.
     */
    @Override
    final void leaveTiming(TimingNode node) {
        graphics.getCurrent();
        graphics.popCurrent();

        RowLayout layout = (RowLayout)node.element;

        if (((LinkOwner)layout.getOwner()).hasSpacing())
        {
            graphics.resetShading();
        }

        renderTarget.visitRowEnd(node);
        stateTracker.removeRun(node);

        layout = (RowLayout)node.element;
        if (((LinkOwner)layout.getOwner()).hasSpacing())
        {
            borderStack.pop();
        }
    }

    /**
     * Notifications happen for every cell; a cell that is not merged only pushes its offset group.
     * A merged cell also applies and fills its shading, opens a stream holding a node with its
     * clip and group, and pushes a rectangle for clipping paragraph shading.
     */
    @Override
    final void enterTableCell(TableCellLayout node) throws Exception {
        stateTracker.insertStructure(node);
        renderTarget.visitCell(node);

        if (!node.isMerged())
        {
            graphics.addTransformedWithFlag(node.getPackedOffset(), false);
            return;
        }

        graphics.applyShading(node.getShading());
        ShapeNode shapeNode = NodeTypeChecker.applyFill(node.getAdjustedBounds(), node.getShading());

        if (shapeNode != null)
        {
            Story paintVisitor = renderTarget.getDefaultStyle();
            paintVisitor.setShape(shapeNode);
            graphics.appendNode(paintVisitor);
        }

        ByteStream stream = graphics.addElement(33554432);
        ShapeResult shapeResult = graphics.addTransformedWithFlag(node.getPackedOffset(), false);

        ListLinkedNode layoutStructure = new ListLinkedNode(node.getClip(), shapeResult);
        stream.add(layoutStructure);

        RectF rect = node.loadBounds();

        // With shading enabled the cell gets a list format and an empty rectangle, which makes
        // applyParagraphShading skip clipping to the cell.
        if (node.isShadingEnabled())
        {
            layoutStructure.setListFormat(((TableCell)node.element).createFormat(null));
            rect = RectF.empty();
        }

        borderStack.push(rect);
    }

    /**
     * Pops the cell group (and for merged cells also closes and pops the stream), draws borders
     * according to merge kind and spacing, then mirrors enterTableCell's shading, notifications
     * and rectangle push in reverse.
     */
    @Override
    final void leaveTableCell(TableCellLayout node) {
        try {
            graphics.getCurrent();
            graphics.popCurrent();

            if (node.isMerged())
            {
                ((ByteStream)graphics.getCurrent()).close();
                graphics.popCurrent();
            }

            if (node.isSpanned())
            {
                // With spacing, a spanned cell of merge kind 1 draws its borders at once from its
                // merged bounds in a private grid; without spacing, borders go into the table grid
                // and are drawn when the table is left.
                if (((LinkOwner)((CellContext)((TableCell)node.element).getOwner()).getOwner()).hasSpacing())
                {
                    if (node.getMergeKind() == 1)
                    {
                        RectF bounds = NodeTypeChecker.getMergedBounds((TableCell)node.element);
                        BorderGrid g = new BorderGrid(0);
                        layoutCellBordersIn(g, (TableCell)node.element, bounds);
                        g.resolveBorders(graphics);
                    }
                }
                else
                {
                    layoutCellBorders(currentGroup(), (TableCell)node.element);
                }
            }
            else if (node.getMergeKind() == 4)
            {
                if (((LinkOwner)((CellContext)((TableCell)node.element).getOwner()).getOwner()).hasSpacing())
                {
                    BorderGrid g = new BorderGrid(0);
                    TableCell cell = (TableCell)node.element;
                    int columnIndex = ((CellContext)cell.getOwner()).getColumnIndex();
                    RowLayout row = (RowLayout)cell.getParentLayout();
                    CellContext targetContext = ((LinkOwner)row.getOwner()).getCellContext(columnIndex);
                    TableCell current = (TableCell)row.getFirstChild();
                    // Walks the row from its first cell until a cell's owner is the context at
                    // this cell's column index, then lays that cell's borders out at this node's
                    // top.
                    while ((CellContext)current.getOwner() != targetContext)
                    {
                        current = (TableCell)current.getNext();
                    }
                    RowBorderLayout.layoutCellBorders(current, g, node.getTop());
                    g.resolveBorders(graphics);
                }
            }

            if (node.isMerged())
            {
                graphics.resetShading();
            }

            renderTarget.visitCellEnd(node);
            stateTracker.removeStructure(node);

            applyCellBorders(node);

            if (node.isMerged())
            {
                borderStack.pop();
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only merge kind 3 redraws anything: it visits a new layout for the resolved base cell, so
     * enterTableCell and leaveTableCell run again for it.
     */
    private void applyCellBorders(TableCellLayout node) throws Exception {
        if (node.getMergeKind() != 3) return;

        TableCell baseCell = NodeTypeChecker.resolveMergedCell((TableCell)node.element);
        new TableCellLayout(baseCell, (TableCell)node.element).accept(this);
    }

    static void layoutCellBorders(BorderGrid g, TableCell current) throws Exception {
        RectF cellBounds = TableCellLayout.getCellBounds(current);
        layoutCellBordersIn(g, current, cellBounds);
    }

    /**
     * The four side borders always come from the current cell, while the two extra borders (kinds
     * 6 and 7) come from the resolved source cell when the cell uses outer borders.
     */
    static void layoutCellBordersIn(BorderGrid g, TableCell current, RectF cellBounds) throws Exception {
        CellContext c1 = (CellContext)current.getOwner();
        CellContext c2 = (CellContext)c1.getNextSibling();

        Border diagonalDown;
        Border diagonalUp;

        if (current.usesOuterBorders())
        {
            Ref ownerRef = new Ref<>(null);
            Ref sourceCellRef = new Ref<>(null);
            NodeTypeChecker.resolveBorderSource(current, ownerRef, sourceCellRef);
            ownerRef.get();
            TableCell sourceCell = (TableCell)sourceCellRef.get();
            diagonalDown = TableCellLayout.createBorder(sourceCell, 6);
            diagonalUp = TableCellLayout.createBorder(sourceCell, 7);
        }
        else
        {
            diagonalDown = TableCellLayout.createBorder(current, 6);
            diagonalUp = TableCellLayout.createBorder(current, 7);
        }

        // Direction is adjusted from the row's vertical merge and extension flags. Examples: 1
        // with extension becomes 0; 2 with merge only becomes 1; 2 with extension only becomes 3;
        // 3 with merge becomes 0; 1 with neither flag stays 1.
        int movementDirection = ((CellContext)current.getOwner()).getDirection();

        if (movementDirection != 0)
        {
            boolean isVMerged = current.getParentLayout().isVerticallyMerged();
            boolean isVExtended = current.getParentLayout().isVerticallyExtended();
            boolean vertical = (isVMerged || movementDirection == 1) && (isVExtended || movementDirection == 3);

            if (vertical)
            {
                movementDirection = 0;
            }
            else if (isVMerged && movementDirection == 2)
            {
                movementDirection = 1;
            }
            else if (isVExtended)
            {
                movementDirection = 3;
            }
        }

        g.layoutBordersDetailed(
            cellBounds,
            TableCellLayout.createBorder(current, 1),
            TableCellLayout.createBorder(current, 2),
            TableCellLayout.createBorder(current, 3),
            TableCellLayout.createBorder(current, 0),
            diagonalDown, diagonalUp, movementDirection);
    }

    /**
     * Opens a paragraph: stream, shading, offset group and heading marks are added in that order,
     * and leaveParagraphLayout unwinds them in reverse.
     */
    @Override
    final void enterParagraphLayout(ParagraphLayout2 node) throws Exception {
        stateTracker.insertParagraph(node);
        renderTarget.visitParagraph(node);

        graphics.addElement(67108864);
        applyParagraphShading(node);

        graphics.addTransformedWithFlag(node.getPackedOffset(), node.getTransformFlag());
        addHeadingMarks(node.getTocEntries());
    }

    private void applyParagraphShading(ParagraphLayout2 node) throws Exception {
        // The shading is always pushed, even for hidden paragraphs, so the reset in
        // leaveParagraphLayout stays balanced.
        graphics.applyShading(node.getShading());
        if (((PositionedNode)node.element).isHidden()) return;

        ContainerProperties properties = (ContainerProperties)((ContainerNode5)((PositionedNode)node.element).getOwner()).getProperties();
        // tryOptimizeShading runs only when the shading spec is not visible; fills are produced
        // only if one of the two holds.
        if (!(properties.getShadingSpec().isVisible() || graphics.tryOptimizeShading(node.getShading()))) return;

        // The nearest cell or row rectangle clips every line's fill; an empty rectangle, or none
        // on the stack, leaves the fills unclipped.
        RectF outerBounds = borderStack.size() > 0 ? borderStack.peek() : RectF.empty();

        ArrayList<ShapeNode> shapeNodes = new ArrayList<>(node.getLineBounds().getCount());
        for (int i = 0; i < node.getLineBounds().getCount(); i++)
        {
            RectF paragraphBounds = node.getLineBounds().getRect(i);
            if (!outerBounds.isEmpty()) paragraphBounds = RectF.intersect(paragraphBounds, outerBounds);

            ShapeNode shapeNode = NodeTypeChecker.applyFill(paragraphBounds, node.getShading());
            if (shapeNode != null) ListUtil.add(shapeNodes, shapeNode);
        }

        // Without any fill, renderTarget.finish/closeGroup are not called.
        if (shapeNodes.size() == 0) return;

        renderTarget.finish();
        for (ShapeNode shapeNode : shapeNodes)
        {
            graphics.appendNode(shapeNode);
        }

        renderTarget.closeGroup();
    }

    /**
     * Skips a null list, null entries and titles that are blank after trimming; each mark is
     * anchored at the absolute position of (0, 0) of the paragraph group just pushed.
     */
    private void addHeadingMarks(ArrayList<OutlineEntry> tocEntries)
    {
        if (tocEntries == null) return;

        for (OutlineEntry tocEntry : tocEntries)
        {
            if (tocEntry == null || !StringUtils.hasText(StringFormatter.trim(tocEntry.getTitle()))) continue;
            HeadingMark mark = new HeadingMark(graphics.toAbsolute(0L), tocEntry.getLevel(), tocEntry.getTitle());
            graphics.appendNode(mark);
        }
    }

    @Override
    final void leaveParagraphLayout(ParagraphLayout2 node) throws Exception {
        renderTarget.visitParagraphEnd();
        stateTracker.flushPending();

        // Clip lines are appended after popping the offset group, so they land in the paragraph
        // stream at its coordinates.
        graphics.getCurrent();
        graphics.popCurrent();
        addClipPaths(node.getClipSegments());

        renderTarget.finish();
        // Borders are drawn between finish and closeGroup, the same bracket used for shading
        // fills.
        applyParagraphClip(node);
        renderTarget.closeGroup();

        graphics.resetShading();

        if (!graphics.getSettings().getLineOutlines().isEmpty())
        {
            graphics.addTransformedPath(node.getRect(), graphics.getSettings().getLineOutlines());
        }

        ((ByteStream)graphics.getCurrent()).close();
        graphics.popCurrent();

        renderTarget.leaveParagraph(node);
        stateTracker.removeNodes(node);
    }

    private void addClipPaths(Iterable<ClipSegment> segments)
    {
        for (ClipSegment segment : segments)
        {
            graphics.appendNode(createClipPath(segment.getStartPoint(), segment.getEndPoint()));
        }
    }

    /**
     * Draws a straight line between the two packed points with default-color character properties.
     */
    static ShapeNode createClipPath(long startPos, long endPos)
    {
        ShapeNode fieldClip = ShapeNode.createLine(startPos, endPos);
        fieldClip.setCharacterProperties(new CharacterProperties(ColorValue2.DEFAULT));
        return fieldClip;
    }

    /**
     * With border spacing, clipGroup is reset and rebuilt from the tab bounds and four borders,
     * and skipsBorders leaves it unresolved; without spacing, whatever clipGroup already holds is
     * resolved.
     */
    private void applyParagraphClip(ParagraphLayout2 node) throws Exception {
        if (node.hasBorderSpacing())
        {
            clipGroup.resetSegments();
            clipGroup.layoutBorders(
                node.getTabBounds(),
                node.getLeftBorder(), node.getRightBorder(),
                node.getTopBorder(), node.getBottomBorder());

            if (node.skipsBorders()) return;
        }

        clipGroup.resolveBorders(graphics);
    }

    @Override
    final void visitDw(FieldAwareVisitor node) throws Exception {
        LayoutEvents.raise(node.element, 10);
        paintTarget.beginLine(node);
        stateTracker.balanceTagPairs(node);
    }

    @Override
    final void leaveDw(FieldAwareVisitor node) throws Exception {
        stateTracker.rebuildAfterChange(node);
        paintTarget.finishLine();

        LayoutEvents.raise(node.element, 11);
    }

    @Override
    final void visitSpaceRun(SpaceRun node) {
        paintTarget.addSpaceRun(node);
    }

    @Override
    final void visitRangeNode(RangeNode node) {
        paintTarget.addRangeNode(node);
    }

    @Override
    final void visitTypedNode(TypedVisitorNode node) throws Exception {
        paintTarget.drawMarkerLine(node);
    }

    @Override
    final void visitTabLeader(TabLeaderField node) {
        paintTarget.addTabLeaderRun(node);
    }

    @Override
    final void visitChartRun(ChartRun node) throws Exception {
        paintTarget.renderEndOfLine(node);
    }

    @Override
    final void visitShapeElement(ShapeLayoutElement node) throws Exception {
        paintTarget.renderShape(node);
    }

    @Override
    final void visitHeaderFooterBookmark(HeaderFooterBookmarkNode node) throws Exception {
        if (node.isHeaderFooterStory()) paintTarget.renderNamedDestination(node);
    }

    @Override
    final void visitTimedEntry(TimedEntry node) throws Exception {
        paintTarget.renderFormField(node);
    }

    @Override
    final void visitVisitable(VisitableNode2 node) throws Exception {
        // Pending runs are flushed first so everything collected before the marker is emitted
        // before the tracker processes it.
        paintTarget.flushPendingRuns();
        stateTracker.processMarker(node);
    }

    @Override
    final void visitStorageNode(StorageNode node) throws Exception {
        paintTarget.renderAnnotation(node);
    }

    @Override
    final void enterDepth(int type) {
        graphics.addElement(type);
    }

    @Override
    final void leaveDepth(int type) {
        ((ByteStream)graphics.getCurrent()).close();
        graphics.popCurrent();
    }

    /**
     * The border grid of the innermost table currently being visited.
     */
    private BorderGrid currentGroup()
    {
        return groupStack.peek();
    }

    final TransformStack getGraphics() {
        return graphics;
    }

    final DocumentVisitor2 getRenderTarget() {
        return renderTarget;
    }

    @Override
    final boolean isBlock() { return useExactBounds; }

    /**
     * Only the first call creates a renderer: CommentExporter when text layout is preferred and
     * the display mode is 2, otherwise PlainAnnotationRenderer.
     */
    private void createAnnotationRenderer(int commentsDisplayMode)
    {
        if (annotationRenderer != null) return;
        annotationRenderer = preferTextLayout && commentsDisplayMode == 2
            ? new CommentExporter(this)
            : new PlainAnnotationRenderer(this);
    }
}
