package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LabelElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathTransformVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TaggedElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 Helper class that splits page content into pages.
*/
public class ContentPaginator extends NodeVisitor {
    /**
     * One collected leaf wrapped in its chain of copied containers. keepTogether is set for
     * excluded leaves, needsHeader for frames, and lastLine for frames with content; placeLines
     * reads all three.
     */
    public static class PageItem {
        private ParagraphElement2 path;
        private boolean keepTogether;
        private boolean lastLine;
        private boolean needsHeader;

        public final ParagraphElement2 getPath() {
            return path;
        }

        public final boolean isKeepTogether() {
            return keepTogether;
        }

        public final boolean isNeedsHeader() {
            return needsHeader;
        }

        public final boolean isLastLine() {
            return lastLine;
        }

        public PageItem(ParagraphElement2 path, boolean keepTogether, boolean lastLine, boolean needsHeader) {
            this.path = path;
            this.keepTogether = keepTogether;
            this.lastLine = lastLine;
            this.needsHeader = needsHeader;
        }
    }

    /**
     Table containing all elements that should be excluded.
    */
    private Dictionary<Element2, Boolean> excludedMap;
    /**
     List of lines.
    */
    private List<PageItem> pageItems = new List<PageItem>();

    private PageContent currentBox;

    private RectangleF2 pageRect;
    /**
     Current stack of containers.
    */
    private Stack<ContainerElement> containerStack;

    /**
     Move an element to the specified position on a page.
    
     @param item Element.
     @param pos Position.
     @return Element.
    */
    public static LayoutItem shiftPosition(LayoutItem item, RectangleF2 pos) {
        // Shape index 0 keeps the name, 7 keeps the level, and any other index keeps the index
        // itself. The label is carried over in every case, and the rectangle is always a copy of
        // pos.
        if (item.getShapeIndex() != 0) {
            if (item.getShapeIndex() == 7) {
                return new LayoutItem(pos.copyRect(), item.getLevel(), item.getLabel());
            }
            return new LayoutItem(item.getShapeIndex(), pos.copyRect(), item.getLabel());
        } else {
            return new LayoutItem(pos.copyRect(), item.getName(), item.getLabel());
        }
    }

    /**
     Copy container with all children it has.
    
     @param p Container.
     @return Container.
    */
    private ParagraphElement2 copyWithChildren(ParagraphElement2 p) {
        // Only nested ParagraphElement2 containers are rebuilt. Leaf children are added as the
        // same objects, so the copy and the original share them.
        ParagraphElement2 output = copyContainer(p);
        ParagraphElement2 pOutput = output;
        for (int i = 0; i < p.getChildCount(); i++) {
            if (TypeHelper.isInstance2(p.getChild(i), ParagraphElement2.class)) {
                ParagraphElement2 temp = copyWithChildren(TypeHelper.asType(p.getChild(i), ParagraphElement2.class));
                pOutput.addChild(temp);
            } else {
                pOutput.addChild(p.getChild(i));
            }
        }

        return output;
    }

    /**
     Create a copy of the container that shares its children.
    
     @param p Container.
     @return Container.
    */
    private static ParagraphElement2 cloneShallow(ParagraphElement2 p) {
        // Unlike copyContainer, the offset reference is assigned as is, without copying its
        // transform. Children are shared, so the result is only a view for clipping.
        ParagraphElement2 temp = new ParagraphElement2();
        if (p.getLabel() != null) {
            temp.setContent(p.getLabel().getTransform());
        }
        temp.setOffset(p.getOffset());
        for (int i = 0; i < p.getChildCount(); i++) {
            temp.addChild(p.getChild(i));
        }
        return temp;
    }

    /**
     Visit a section.
    
     @param section Section.
    */
    @Override
    public void visitSection(PageContent section) {
        // This box sits at the bottom of containerStack. buildCurrentChain leaves one element out
        // of every chain, and leaveSection pops it.
        currentBox = new PageContent(section.getPageWidth(), section.getPageHeight());
        containerStack.push(currentBox);
    }

    /*
     * Place the collected page items on new pages of the given size.
     * Items that do not fit on the current page are moved to the next one.
     */
    private void placeLines(List<PageContent> pages, SizeF2 pageSize) {
        // On later passes the carried items are still in the previous page's coordinates and get
        // shifted up by one page. With pageRect top 0 and height 800 the shift is -800.
        int pagesToProcess = 1; // 1 on the first pass, 0 afterwards
        while (pageItems.size() > 0) {
            // Each pass builds one page, and the loop ends only once a pass carries nothing over.
            currentBox = new PageContent(pageSize.getWidth(), pageSize.getHeight());

            // Bounds of the page items as they would look on this page.
            List<RectangleF2> pageItemSizes = new List<RectangleF2>();

            float emptySpace = 0;
            // Copies of the page items.
            List<PageItem> autonomousItems = new List<PageItem>();
            ParagraphElement2 leftover;

            Iterator<PageItem> iterator = pageItems.iterator();
            try {
                while (iterator.hasNext()) {
                    PageItem pageItem = iterator.next();
                    // Copy recursively, the original is still needed.
                    leftover = copyWithChildren(pageItem.getPath());
                    autonomousItems.addItem(new PageItem(leftover, pageItem.isKeepTogether(), pageItem.isLastLine(),
                            pageItem.isNeedsHeader()));

                    // Ensures a label exists, so both the shift below and the later offset(0,
                    // emptySpace) have a transform to act on.
                    if (leftover.getLabel() == null) {
                        leftover.setContent(new Matrix2());
                    }

                    // Shift up by one page after the first pass.
                    if (pagesToProcess == 0) {
                        leftover.getLabel().offset(0, -pageRect.getHeight() + pageRect.getTop());
                    }

                    RectangleF2 itemBounds = measureBounds(leftover).copyRect();
                    pageItemSizes.addItem(itemBounds.copyRect());

                    // Collect the items that cross the bottom of the page
                    if (!pageItem.isKeepTogether() && !pageItem.isLastLine()
                            && itemBounds.getTop() <= pageRect.getBottom() && itemBounds.getBottom() > pageRect.getBottom()
                            && itemBounds.getHeight() <= pageRect.getHeight()) {
                        // Only items that start above the page end, cross it, and could fit on one
                        // page count here. Example: bottom 800 and item top 780 give 20.
                        // emptySpace becomes the largest such value, so the page ends above all of
                        // them.
                        float pageFillRate = pageRect.getBottom() - itemBounds.getTop();
                        // Example: with a page height of 800, a frame counts only when less than
                        // 240 is left for it.
                        if (!pageItem.isNeedsHeader() || pageFillRate / pageRect.getHeight() < .3) {
                            // items with a header count only when less than 0.3 of the page height is left for them
                            emptySpace = MathHelper.max(emptySpace, pageFillRate);
                        }
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Items crossing the new page end by less than 5 also move to the next page.
            float threshold = pageRect.getBottom() - emptySpace - 1;
            // Uses the sizes from the first pass and runs once. Because threshold minus top must
            // be under 5 here, emptySpace can only grow to a value below 5.
            for (int i = 0; i < pageItemSizes.size(); i++) {
                RectangleF2 coordinates = pageItemSizes.get_Item(i).copyRect();
                PageItem pageItem = pageItems.get_Item(i);
                if (pageItem.isKeepTogether() || pageItem.isLastLine() || coordinates.getTop() > threshold
                        || coordinates.getBottom() <= threshold || coordinates.getHeight() > pageRect.getHeight()
                        || threshold - coordinates.getTop() >= 5) {
                    continue;
                }
                emptySpace = MathHelper.max(emptySpace, threshold - coordinates.getTop());
            }

            // Now place the items on this page.
            pageItems.clear();
            float pageBottom = pageRect.getBottom() - emptySpace;
            int counter = 0;
            Iterator<PageItem> iterator1 = autonomousItems.iterator();
            try {
                while (iterator1.hasNext()) {
                    PageItem pageItem = iterator1.next();
                    RectangleF2 coordinates = pageItemSizes.get_Item(counter++).copyRect();
                    // Starts at or below the new end, so the whole item moves on. The offset by
                    // emptySpace plus the next pass's shift puts the old end at the new top.
                    // Example: page 0–800, emptySpace 20, top 780: 780 + 20 - 800 = 0.
                    if (coordinates.getTop() >= pageBottom && coordinates.getHeight() <= pageRect.getHeight()) {
                        pageItems.addItem(new PageItem(pageItem.getPath(), pageItem.isKeepTogether(), pageItem.isLastLine(),
                                pageItem.isNeedsHeader()));
                        pageItem.getPath().getLabel().offset(0, emptySpace);
                    } else if ((pageItem.isKeepTogether() || coordinates.getHeight() <= pageRect.getHeight())
                            && !pageItem.isLastLine()) {
                        currentBox.addChild(pageItem.getPath());
                    } else {
                        // Oversized or last-line items are drawn clipped on this page. If they
                        // extend past pageBottom the copy is also carried over with keepTogether
                        // cleared, so the rest appears on the next page.
                        ParagraphElement2 p = cloneShallow(pageItem.getPath());
                        if (coordinates.getBottom() > pageBottom) {
                            pageItems.addItem(new PageItem(pageItem.getPath(), false, pageItem.isLastLine(),
                                    pageItem.isNeedsHeader()));
                            pageItem.getPath().getLabel().offset(0, emptySpace);
                        }

                        // Add the part on this page, clipped to the page area
                        addSplitHeader(p);
                    }
                }
            } finally {
                if (TypeHelper.implementsType(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }

            pages.addItem(currentBox);

            pagesToProcess = 0;
        }
    }

    /**
     * Wraps the item in a frame whose rectangle spans the full page width and the vertical extent
     * of pageRect, so only that band of it is shown.
     */
    private void addSplitHeader(ParagraphElement2 q) {
        PathGeometry headerGeometry = new PathGeometry();
        headerGeometry.addRectangle(new RectangleF2(0, pageRect.getY(), currentBox.getPageWidth(), pageRect.getHeight()));

        ParagraphElement2 groupBox = new ParagraphElement2();
        FrameElement frame = new FrameElement();

        frame.setGeometry(headerGeometry);
        groupBox.setFrame(frame);
        groupBox.addChild(q);
        currentBox.addChild(groupBox);
    }

    /**
     Leave a section.
    
     @param section Section.
    */
    @Override
    public void leaveSection(PageContent section) {
        containerStack.pop();
    }

    /**
     Copy the container.
    
     @param p Container.
     @return The copy of the container without children.
    */
    private ParagraphElement2 copyContainer(ParagraphElement2 p) {
        // Returns a container without children. The offset object is shared with p, and its
        // transform is set from its own label when it has one.
        ParagraphElement2 output = new ParagraphElement2();

        if (p.getLabel() != null) {
            output.setContent(p.getLabel().getTransform());
        }

        if (p.getOffset() != null) {
            output.setOffset(p.getOffset());
            if (p.getOffset().getLabel() != null) {
                output.getOffset().setTransform(p.getOffset().getLabel().getTransform());
            }
        }

        return output;
    }

    /**
     Visit a paragraph container.
    
     @param p The element to visit.
    */
    @Override
    public void visitParagraph(ParagraphElement2 p) {
        // The copy is attached to the current container and pushed, so the leaves visited next are
        // collected under it. leaveParagraph must pop it again to keep the stack balanced.
        ParagraphElement2 output = copyContainer(p);

        containerStack.peek().addChild(output);
        containerStack.push(output);
    }

    /**
     Leave a paragraph container.
    
     @param p The element to visit.
    */
    @Override
    public void leaveParagraph(ParagraphElement2 p) {
        containerStack.pop();
    }

    /**
     Measure the size of the containing box.
    
     @param n The element to measure the dimensions of.
     @return Dimensions.
    */
    public static RectangleF2 measureBounds(Element2 n) {
        return new PathTransformVisitor().computeTransform(n);
    }

    /**
     Collect the current element containers into a single chain.
     This is necessary to move the whole snippet to a new page.
    
     @return The last box in the chain.
    */
    private ParagraphElement2 buildCurrentChain() {
        // Builds a fresh chain of copies from the stacked containers, leaving out the last array
        // element. Every other element must be a ParagraphElement2 for the cast. With one
        // container on the stack, the chain is just a new empty root.
        ParagraphElement2 current = new ParagraphElement2();
        if (containerStack.size() > 1) {
            ContainerElement[] containers = containerStack.toArray(new ContainerElement[0]);
            for (int i = containers.length - 2; i >= 0; i--) {
                ParagraphElement2 clone = copyContainer((ParagraphElement2) containers[i]);
                current.addChild(clone);
                current = clone;
            }
        }

        return current;
    }

    /**
     * Walks parents up to the top. The cast requires that node to be a ParagraphElement2, which
     * holds for chains made by buildCurrentChain.
     */
    private ParagraphElement2 findRoot(Element2 n) {
        if (n.getParent() == null) {
            return (ParagraphElement2) n;
        }
        return findRoot(n.getParent());
    }

    /**
     * Follows only the first child at each level. Returns null when the chain ends in an empty
     * container, and the caller then drops the item.
     */
    private ParagraphElement2 mergeChain(ParagraphElement2 parent) {
        // return null if the chain has no children
        if (parent.getChildCount() == 0) {
            return null;
        }
        ParagraphElement2 child = TypeHelper.<ParagraphElement2>asType(parent.getChild(0), ParagraphElement2.class);

        // if no more children then return parent
        if (child == null) {
            return parent;
        }
        ParagraphElement2 mergedChild = mergeChain(child);
        if (mergedChild == null) {
            return null;
        }
        parent.removeChild(child);
        // if the next child has no offset then merge it inside current component
        if (mergedChild.getOffset() == null) {
            // merge label coordinates
            if (mergedChild.getLabel() != null) {
                if (parent.getLabel() == null) {
                    parent.setContent(new Matrix2());
                }
                // Inserting at index 0 puts the child's transform ahead of the parent's existing
                // ones.
                parent.getLabel().insert(mergedChild.getLabel(), 0);
                for (int i = 0; i < mergedChild.getChildCount(); i++) {
                    parent.addChild(mergedChild.getChild(i));
                }
            }
        } else {
            // otherwise insert as nested label
            parent.addChild(mergedChild);
        }

        return parent;
    }

    /**
     Collect the current node and add it to the page items.
    
     @param n Node.
    */
    private void collectNode(Element2 n) {
        // Each leaf becomes its own page item: a copy of its container chain is built, then the
        // levels without an offset are folded together.
        ParagraphElement2 main = buildCurrentChain();
        main.addChild(n);
        ParagraphElement2 newRoot = mergeChain(findRoot(main));
        if (newRoot == null) {
            return;
        }
        // The extra outer container leaves a level between the page and the merged chain.
        main = new ParagraphElement2();
        main.addChild(newRoot);
        pageItems.addItem(new PageItem(main, excludedMap.containsKey(n),
                TypeHelper.isInstance2(n, FrameElement.class)
                        && ((FrameElement) n).getContent() != null, TypeHelper.isInstance2(n, FrameElement.class)));
    }

    /**
     Visit a glyph run.
    
     @param glyphRun Glyph run.
    */
    @Override
    public void visitTable(GlyphRun glyphRun) {
        collectNode(glyphRun);
    }

    /**
     Visit the frame.
    
     @param frame Frame element.
    */
    @Override
    public void visitFrame(FrameElement frame) {
        collectNode(frame);
    }

    /**
     Visit a graphics state.
    
     @param state Graphics state.
    */
    @Override
    public void visitHyperlink(GraphicsState state) {
        collectNode(state);
    }

    /**
     Visit the field.
    
     @param field Field.
    */
    @Override
    public void visitField(FieldElement field) {
        collectNode(field);
    }

    /**
     Visit the shape.
    
     @param shape Shape.
    */
    @Override
    public void visitShape(TextElement2 shape) {
        collectNode(shape);
    }

    /**
     Visit the text element.
    
     @param text Text element.
    */
    @Override
    public void visitText(TextElement text) {
        collectNode(text);
    }

    /**
     Visit the rectangle.
    
     @param rect The item to visit.
    */
    @Override
    public void visitRect(ScaledPathNode rect) {
        collectNode(rect);
    }

    /**
     Visit the list.
    
     @param list List.
    */
    @Override
    public void visitList(ListElement2 list) {
        collectNode(list);
    }

    /**
     Visit the label.
    
     @param label Label.
    */
    @Override
    public void visitLabel(LabelElement label) {
        collectNode(label);
    }

    /**
     Visit a picture.
    
     @param picture Picture.
    */
    @Override
    public void visitPicture(TextBox picture) {
        collectNode(picture);
    }

    /**
     Visit a tagged element.
    
     @param tagged Tagged element.
     @return Always true.
    */
    @Override
    public boolean shouldVisitTagged(TaggedElement tagged) {
        collectNode(tagged);
        return true;
    }

    /**
     Class to create a copy of the element without child elements that should be excluded.
    */
    public static class ExclusionCopier extends NodeVisitor {
        /**
         Table containing all elements that should be excluded.
        */
        private Dictionary<Element2, Boolean> excludedSet;

        private PageContent box;

        /**
         Copied section.
        
         @return Section.
        */
        public final PageContent getBox() {
            return box;
        }

        public ExclusionCopier(Dictionary<Element2, Boolean> excludedSet) {
            stack = new Stack<ContainerElement>();
            this.excludedSet = excludedSet;
        }

        /**
         Current stack of containers.
        */
        private Stack<ContainerElement> stack;

        /**
         Add an element if it is not marked as excluded.
        
         @param n Node.
        */
        private void addIfNotExcluded(Element2 n) {
            // Leaves are shared, not copied.
            if (!excludedSet.containsKey(n)) {
                stack.peek().addChild(n);
            }
        }

        /**
         Visit a section.
        
         @param section Section.
        */
        @Override
        public void visitSection(PageContent section) {
            box = new PageContent(section.getPageWidth(), section.getPageHeight());
            stack.push(box);
        }

        /**
         Visit a paragraph container.
        
         @param q Container.
        */
        @Override
        public void visitParagraph(ParagraphElement2 q) {
            // The copy is pushed even when excluded, so the pop in leaveParagraph stays balanced.
            // An excluded copy is never attached, so its whole subtree is dropped. The label and
            // offset are shared with q.
            ParagraphElement2 c = new ParagraphElement2();

            if (!excludedSet.containsKey(q)) {
                c.setContent(q.getLabel());
                c.setOffset(q.getOffset());
                stack.peek().addChild(c);
            }

            stack.push(c);
        }

        /**
         Leave a paragraph container.
        
         @param q Container.
        */
        @Override
        public void leaveParagraph(ParagraphElement2 q) {
            stack.pop();
        }

        /**
         Visit a glyph run.
        
         @param glyphRun Glyph run.
        */
        @Override
        public void visitTable(GlyphRun glyphRun) {
            addIfNotExcluded(glyphRun);
        }

        /**
         Copy the frame element and push it on the stack.
        
         @param frame Frame element.
        */
        @Override
        public void leaveFrame(FrameElement frame) {
            // The push here is matched by the pop in visitFrame. An excluded frame's subtree goes
            // into a detached copy.
            FrameElement gar = new FrameElement();

            if (!excludedSet.containsKey(frame)) {
                gar.setShading(frame.getShading());
                gar.setMargin(frame.getMargin());
                gar.setPosition(frame.getPosition());
                gar.setPadding(frame.getPadding());

                stack.peek().addChild(gar);
            }

            stack.push(gar);
        }

        /**
         Pop the frame element from the stack.
        
         @param frame Frame element.
        */
        @Override
        public void visitFrame(FrameElement frame) {
            stack.pop();
        }

        /**
         Visit a path geometry.
        
         @param j The item to visit.
        */
        @Override
        public void visitFrameItem(PathGeometry j) {
            // Same pattern: the copy is always pushed and attached only when not excluded.
            // leaveFrameItem pops it.
            PathGeometry j2 = new PathGeometry();

            if (!excludedSet.containsKey(j)) {
                j2.setClosed(j.getClosed());
                stack.peek().addChild(j2);
            }

            stack.push(j2);
        }

        /**
         Leave a path geometry.
        
         @param j The item to visit.
        */
        @Override
        public void leaveFrameItem(PathGeometry j) {
            stack.pop();
        }

        /**
         Visit the group.
        
         @param group Group.
        */
        @Override
        public void visitGroup(GroupElement group) {
            addIfNotExcluded(group);
        }

        /**
         Visit the Bezier curve.
        
         @param curve Curve.
        */
        @Override
        public void visitBezier(BezierCurve curve) {
            addIfNotExcluded(curve);
        }

        /**
         Visit a graphics state.
        
         @param state Graphics state.
        */
        @Override
        public void visitHyperlink(GraphicsState state) {
            addIfNotExcluded(state);
        }

        /**
         Visit the field.
        
         @param field Field.
        */
        @Override
        public void visitField(FieldElement field) {
            addIfNotExcluded(field);
        }

        /**
         Visit the shape.
        
         @param shape Shape.
        */
        @Override
        public void visitShape(TextElement2 shape) {
            addIfNotExcluded(shape);
        }

        /**
         Visiting a text element.
        
         @param text Text element.
        */
        @Override
        public void visitText(TextElement text) {
            addIfNotExcluded(text);
        }

        /**
         Visit the rectangle.
        
         @param rect The item to visit.
        */
        @Override
        public void visitRect(ScaledPathNode rect) {
            addIfNotExcluded(rect);
        }

        /**
         Visit the list.
        
         @param list List.
        */
        @Override
        public void visitList(ListElement2 list) {
            addIfNotExcluded(list);
        }

        /**
         Visit the label.
        
         @param label Label.
        */
        @Override
        public void visitLabel(LabelElement label) {
            addIfNotExcluded(label);
        }

        /**
         Visit a picture.
        
         @param picture Picture.
        */
        @Override
        public void visitPicture(TextBox picture) {
            addIfNotExcluded(picture);
        }

        /**
         Visit a tagged element.
        
         @param tagged Tagged element.
         @return Always true.
        */
        @Override
        public boolean shouldVisitTagged(TaggedElement tagged) {
            addIfNotExcluded(tagged);

            return true;
        }
    }

    /**
     Create a new helper to split content into pages.
     @param excludedMap {@link #excludedMap}
    */
    public ContentPaginator(Dictionary<Element2, Boolean> excludedMap) {
        // pageRect stays empty until layoutBlocks sets it.
        this.excludedMap = excludedMap;
        this.pageRect = RectangleF2.empty.copyRect();
        this.containerStack = new Stack<ContainerElement>();
    }

    /*
     * Lay out the given pages on pages with the given bounds.
     * Pages that are merged into one page are split into lines
     * which are then placed on new pages; the list is replaced with the result.
     */
    public final void layoutBlocks(List<PageContent> toPages, RectangleF2 pageBounds) {
        // The page bounds are copied even when there are no pages to lay out.
        pageBounds.copyTo(pageRect);
        if (toPages.size() == 0) {
            return;
        }

        float noSplitOffset = 0;
        PageContent mainPage = new PageContent(toPages.get_Item(0).getPageWidth(), toPages.get_Item(0).getPageHeight());
        List<PageContent> lines = new List<PageContent>();
        for (int i = 0; i < toPages.size(); i++) {
            PageContent currentPage = toPages.get_Item(i);

            // Measure the page without the excluded elements
            RectangleF2 bounds = new RectangleF2();
            // Excluded elements are left out of the measurement but stay in the page content.
            if (excludedMap.size() > 0) {
                ExclusionCopier copier = new ExclusionCopier(excludedMap);
                copier.processRoot(currentPage);

                measureBounds(copier.getBox()).copyTo(bounds);
            } else {
                measureBounds(currentPage).copyTo(bounds);
            }

            // && binds tighter than ||. A page is merged only if its bounds end below the page and
            // are also taller than it. Once merging has begun, every later page is merged.
            // Example: page height 800 with bounds 100–900: the height is 800, so the page is not
            // merged.
            if (!(bounds.getBottom() <= currentPage.getPageHeight())
                    && !(bounds.getHeight() <= currentPage.getPageHeight()) || mainPage.getChildCount() != 0) {
                // Checks the whole list, not just this page. With mixed columns or margins, the
                // page is kept unchanged.
                if (!isUniformRun(toPages)) {
                    lines.addItem(currentPage);
                } else {
                    // stack the page content below the content merged so far
                    for (int j = 0; j < currentPage.getChildCount(); j++) {
                        ParagraphElement2 ph = new ParagraphElement2();
                        ph.addChild(currentPage.getChild(j));
                        mainPage.addChild(ph);
                        // Each child is wrapped and moved down by the summed measured heights of
                        // the pages merged before it.
                        ph.setContent(
                                new Matrix2(1f, 0, 0, 1f, 0, noSplitOffset));
                    }

                    noSplitOffset += bounds.getHeight();
                }
            } else {
                lines.addItem(currentPage);
            }
        }

        // processRoot fills pageItems and leaves currentBox as the box for mainPage, so new pages
        // take the first page's size. They are appended after the pages kept as they were.
        if (mainPage.getChildCount() > 0) {
            this.processRoot(mainPage);
            placeLines(lines, new SizeF2(currentBox.getPageWidth(), currentBox.getPageHeight()));
        }

        // The caller's list is replaced in place.
        toPages.clear();
        toPages.addRange(lines);
    }

    /**
     * Fewer than two pages count as uniform. Otherwise every adjacent pair must match in columns
     * and margins.
     */
    private boolean isUniformRun(List<PageContent> pages) {
        if (pages == null || pages.size() < 2) {
            return true;
        }

        for (int i = 0; i < pages.size(); i++) {
            if (i + 1 >= pages.size()) {
                break;
            }

            if (pages.get_Item(i).getColumns() != pages.get_Item(i + 1).getColumns()
                    || pages.get_Item(i).getMargins() != pages.get_Item(i + 1).getMargins()) {
                return false;
            }
        }

        return true;
    }
}
