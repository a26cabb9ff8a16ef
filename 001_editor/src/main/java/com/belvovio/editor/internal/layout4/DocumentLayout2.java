/*
 * Builds the layout of a document once and answers queries against it: page access and count,
 * field and bookmark lookups, shape boxes, the first line number on a page and a count of tracked
 * changes. build may run only while layoutState is 0; it sets the state to 1 while working and to
 * 2 when it ends, whether it succeeds or throws. It records the document's change count only on
 * success, and isLayoutStale compares against that value. Most queries read the story list and
 * maps held by the DocumentLayout made in the constructor. Shape lookups go through a
 * node-to-entry map that findShapeEntry builds on first use and keeps thereafter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class DocumentLayout2
{
    private DocumentLayout layoutContext;
    private Document document;
    /**
     * 0 before build, 1 while build runs, 2 once build has finished or failed.
     */
    private int layoutState;
    /**
     * Change count at the end of the last successful build; it starts at -1.
     */
    private int builtRevision = -1;

    /**
     * Built lazily by findShapeEntry; keys are shape nodes, values the first tracked, non-hidden
     * entry found for them.
     */
    private HashMap<Node, CharacterInfo> nodeRegions;

    DocumentLayout2(Document document, LayoutState state)
    {
        this.document = document;
        this.document.setWordCounter(state);
        this.layoutContext = new DocumentLayout(this.document);
    }

    final int getState()
    {
        return layoutState;
    }

    final boolean isLayoutStale()
    {
        return this.document.getChangeCount() != builtRevision;
    }

    final void build() throws Exception
    {
        LayoutBase.setPhase(layoutContext, 2);
        // A second call throws here, before the try blocks, so layoutState keeps the 2 set by the
        // first build.
        if (layoutState != 0)
            throw new Exception("Layout can be built only once.");

        try
        {
            layoutState = 1;
            DocumentScope scope = new DocumentScope(document);
            try
            {
                DocumentSaver2 saver = new DocumentSaver2();
                SaveContext saveContext = new SaveContext(document, null, null,
                        layoutContext.getOptions().getSaveOptions());

                saver.saveDocument(saveContext);
                // saveDocument sets the inline and export flags on the context; the last paragraph
                // is kept only when both are off.
                layoutContext.getOptions().setKeepLastParagraph(!saveContext.inlineEnabled && !saveContext.exportEnabled);

                ParagraphIterator paragraphs = new ParagraphIterator(document, layoutContext.getOptions(),
                        layoutContext.getLineBoxes(), layoutContext.getBookmarkRanges());

                LayoutBase.setPhase(layoutContext, 4);

                TextBoxLinker linker = layoutContext.getPageWalker();
                // Each paragraph is linked into the page walker with its index, and the phase is
                // set back to 1 after each one.
                while (paragraphs.moveNext())
                {
                    linker.applyToRange(paragraphs.getCurrentNode(), paragraphs.getCurrentIndex());
                    LayoutBase.setPhase(layoutContext, 1);
                }

                LayoutBase.setPhase(layoutContext, 5);
                // Stories are made from the linked paragraphs before layoutDocument runs; the page
                // count written to the built-in properties is read from the resulting story list.
                layoutContext.ensureStories(document, linker);
                layoutContext.layoutDocument();

                document.getBuiltInDocumentProperties().setPages(layoutContext.getStoryList().countByKind(3));
                saver.finish();
            }
            finally
            {
                // The scope is disposed even when saving or layout throws.
                scope.dispose();
            }
            // Reached only when every step succeeded, so a failed build leaves isLayoutStale true.
            builtRevision = document.getChangeCount();
        }
        finally
        {
            // Runs on success and on failure, so state 2 and phase 3 are always set on exit.
            layoutState = 2;
            LayoutBase.setPhase(layoutContext, 3);
        }
    }

    final PageElement getPage(int index)
    {
        LayoutBox2 section = this.getFirstSection();
        // Index 0 is the first section itself; any other index i is read as child i of the first
        // section's grandparent. For example, index 2 gives grandparent.getChildren().get(2).
        if (index != 0)
        {
            // Other pages are taken from the children of the first page's grandparent.
            GroupNode parent2 = (GroupNode) ((ContainerNode) section.getParent()).getParent();
            section = (LayoutBox2) parent2.getChildren().get(index);
        }

        return new PageElement(this.document, section);
    }

    final int getCount()
    {
        return this.layoutContext.getStoryList().countByKind(3);
    }

    final void releaseResources() throws Exception
    {
        // Only lays the document out again through layoutDocument.
        layoutContext.layoutDocument();
    }

    final FieldHandler createCursor(DocumentContext3 position)
    {
        return new DocumentTextVisitor(this.document, position);
    }

    final ContainerNode4 getField(FieldStart field)
    {
        return (ContainerNode4) MapUtil.get(this.layoutContext.getFieldSeparators(), field);
    }

    final BookmarkMarkerNode getStyleByName(String styleName)
    {
        // A null name is rejected before the bookmark ranges are looked up by name.
        StringUtils.checkNotNull(styleName);

        return (BookmarkMarkerNode) this.layoutContext.getBookmarkRanges().get(styleName);
    }

    final ShapeElement2 getShapeBox(ShapeBase shape) throws Exception
    {
        if (shape == null)
        {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: shape");
        }

        // Shapes from another document are rejected; a shape with no collected entry yields null.
        if (shape.getDocument() != document)
        {
            throw new IllegalArgumentException("Shape is not from the document used to build this layout.\r\nParameter name: shape");
        }

        ShapeLayoutNode entry;
        if((entry = findShapeEntry(shape)) != null)
                return entry.getElement();

        return null;
    }

    final ShapeLayoutNode findShapeEntry(ShapeBase shape) throws Exception
    {
        if (this.nodeRegions == null)
        {
            this.nodeRegions = new HashMap<Node, CharacterInfo>();
            // Story list, header and footer lists are scanned before each section's header and
            // footer containers; since the first entry found for a node wins, earlier sources take
            // precedence.
            collectNodeRegions(this.layoutContext.getStoryList().asList().copy(), this.nodeRegions);
            collectNodeRegions(this.layoutContext.getHeaders().asList().copy(), this.nodeRegions);
            collectNodeRegions(this.layoutContext.getFooters().asList().copy(), this.nodeRegions);
            for (LayoutBox2 section = getFirstSection(); section != null; section = (LayoutBox2) section.getNext())
            {
                if (section.getHeaderRecord() != null)
                    collectNodeRegions(section.getHeaderRecord().getContainer().asList(), this.nodeRegions);
                if (section.getFooterRecord() != null)
                    collectNodeRegions(section.getFooterRecord().getContainer().asList(), this.nodeRegions);
            }
        }
        return (ShapeLayoutNode) MapUtil.get(this.nodeRegions, shape);
    }

    final int getLineNumberAt(int startingPage) throws Exception
    {
        LayoutBox2 page;
        this.layoutContext.getStoryList().validate();
        // Steps forward startingPage times from the first page. For example, startingPage 1 with a
        // single page leaves page null and the method returns -1; a negative startingPage skips
        // the loop and also returns -1.
        for (page = (LayoutBox2) layoutContext.getStoryList().getFirstChild(); startingPage > 0 && page != null; startingPage--)
        {
            page = (LayoutBox2) page.getNext();
        }

        // Columns are scanned in order, and within each the items in order; the first line number
        // of zero or more is returned.
        if (startingPage == 0 && page != null)
        {
            for (ColumnSection col = (ColumnSection) page.getFirstChild(); col != null; col = (ColumnSection) col.getNextSibling())
            {
                for (ActionContext styleItem = col.getFirstChild(); styleItem != null; styleItem = styleItem.getNextNode())
                {
                    ControlItemList lineItem;
                    if ((lineItem = MapUtil.get(styleItem, ControlItemList.class)) != null)
                    {
                        if (lineItem.getLineNumber() >= 0)
                            return lineItem.getLineNumber();
                    }
                }
            }
        }
        return -1;
    }

    final DocumentLayout getLayoutContext()
    {
        return layoutContext;
    }

    final int measureContent() throws Exception
    {
        // Counts tracked changes with a RevisionCounter built from this layout and the document's
        // settings options.
        return new RevisionCounter(this.layoutContext, document.getSettings().options).countTrackedChanges();
    }

    final void bindField(Field key, IndexedValue cursor)
    {
        layoutContext.putFieldResult(key, cursor);
    }

    private LayoutBox2 getFirstSection()
    {
        return (LayoutBox2) this.layoutContext.getStoryList().getFirstChild();
    }

    private static void collectNodeRegions(ListCursor cursor, Map<Node, CharacterInfo> target) throws Exception
    {
        // Reset so the scan starts at the beginning, whatever the cursor's earlier position.
        cursor.reset();
        while (cursor.moveNext())
        {
            CharacterInfo item;
            // Only tracked, non-hidden entries with this code are taken, and those are treated as
            // ShapeLayoutNode.
            if ((item = (CharacterInfo) cursor.getCurrent()).isTracked() && !item.isHidden() && item.getCode() == 25604)
            {
                ShapeLayoutNode entry = (ShapeLayoutNode) item;
                Node node = entry.getWrapper().getNode();
                // The first entry found for a node wins.
                if (!target.containsKey(node))
                        MapUtil.put(target, node, item);
            }
        }
    }
}
