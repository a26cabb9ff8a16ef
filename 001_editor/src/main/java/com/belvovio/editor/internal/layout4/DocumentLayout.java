/*
 * Root of the layout tree for one Document: it creates its four story containers on first request,
 * drives the page layout pass, and refreshes field results story by story. layoutDocument sets the
 * shared page context only while runLayout, layoutRuns, layoutStory and updateFields run, and it
 * empties fieldResults afterwards. Footnote-story metrics are indexed lazily into per-box primary
 * and secondary maps until clearDirty resets them. Outline titles are gathered once into
 * per-paragraph labels, and activeItems records the nodes whose display mode removeItems later
 * sets to detached.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This node is its own root (getRootLayout returns this) and has no container. Most of its helpers
 * are created lazily on first use.
 */
final class DocumentLayout extends LayoutNode3
{
    /**
     * Backs markSeen, which reports whether a string was offered before.
     */
    private com.belvovio.editor.internal.support.internal.ObjectSet<String> seenStrings = new com.belvovio.editor.internal.support.internal.ObjectSet<String>();
    private DocumentContext3 context;
    private Document document;
    private StoryContainer storyList;
    private EndnoteStory headers;
    private TextboxStory footers;
    private CommentsStoryRange footnotes;
    private ClonedObjectMaps lineBoxes;
    private com.belvovio.editor.internal.support.internal.ExtensionList<CharacterInfo> bookmarkRanges;
    private HashMap<FieldChar, CharacterInfo> fieldSeparators;
    /**
     * Keyed by a field's start character, so two Field objects with the same start share one
     * entry. It is cleared at the end of each layoutDocument run.
     */
    private Map<FieldChar, IndexedValue> fieldResults =
            new HashMap<FieldChar, IndexedValue>();
    private TextBoxLinker pageWalker;
    /**
     * Filled by indexFields. Each box maps to the metrics of the footnote-story nodes for which
     * that box is the node's own first box.
     */
    private HashMap<ActionContext, ArrayList<PageMetrics>> primaryRanges =
            new HashMap<ActionContext, ArrayList<PageMetrics>>();
    /**
     * Filled by indexFields for the boxes walked from a node's start box up to, but not including,
     * its first box. When the node has no first box, the walk runs to the last box and every box
     * lands here.
     */
    private HashMap<ActionContext, ArrayList<PageMetrics>> secondaryRanges =
            new HashMap<ActionContext, ArrayList<PageMetrics>>();
    private ChangeTracker tracker;
    private HashMap<Paragraph, ArrayList<String>> paragraphLabels = new HashMap<Paragraph, ArrayList<String>>();
    private LayoutContext3 pageLayout;
    private boolean fullLayout;
    private HashMap<Footnote, FootnoteReference> footnoteMap;
    /**
     * dirtyFieldSeen and cleanFieldSeen are only ever switched on, once an indexed node with a
     * placeholder or a non-placeholder parent is found. resetIndexes leaves both as they are.
     */
    private boolean dirtyFieldSeen;
    private boolean cleanFieldSeen;
    private boolean fieldsIndexed;
    private boolean outlinesBuilt;
    /**
     * Set to 1 during the second layoutRuns pass and back to 0 when runLayout finishes.
     */
    private int phase;
    private com.belvovio.editor.internal.support.internal.ObjectSet<LayoutNode3> activeItems =
            new com.belvovio.editor.internal.support.internal.ObjectSet<LayoutNode3>();

    DocumentLayout(Document document)
    {
        this.document = document;
    }

    @Override
    final int getKind()
    {
        return 64;
    }

    @Override
    final void sendAsync(Object sender, StyleRange value)
    {
        // This root node does not accept sendAsync. Every call throws.
        throw new IllegalStateException("DocumentLayout.SendAsync");
    }

    @Override
    final DocumentLayout getRootLayout()
    {
        return this;
    }

    @Override
    final ActionOwner getContainer()
    {
        return null;
    }

    final StoryContainer getStoryList()
    {
        // The four typed getters below all pass create = true, so they never return null. They
        // create the story on the first call.
        return (StoryContainer) getStory(1, true);
    }

    final EndnoteStory getHeaders()
    {
        return (EndnoteStory) getStory(2, true);
    }

    final TextboxStory getFooters()
    {
        return (TextboxStory) getStory(3, true);
    }

    final CommentsStoryRange getFootnotes()
    {
        return (CommentsStoryRange) getStory(4, true);
    }

    /**
     * indexFields runs first so that the map is populated. clearDirty swaps in new maps instead of
     * clearing the old ones, so a map returned earlier keeps its contents.
     */
    final Map<ActionContext, ArrayList<PageMetrics>> getPrimaryRanges()
    {
        indexFields();
        return primaryRanges;
    }

    final Map<ActionContext, ArrayList<PageMetrics>> getSecondaryRanges()
    {
        indexFields();
        return secondaryRanges;
    }

    @Override
    final void clearDirty()
    {
        // The indexes are reset before the base class clears its own state, so the next range
        // query rebuilds them.
        resetIndexes();
        super.clearDirty();
    }

    private void resetIndexes()
    {
        primaryRanges = new HashMap<ActionContext, ArrayList<PageMetrics>>();
        secondaryRanges = new HashMap<ActionContext, ArrayList<PageMetrics>>();
        fieldsIndexed = false;
    }

    /**
     * With create false this returns the existing story or null. Any storyType outside 1 to 4
     * always yields null.
     */
    final ActionOwner getStory(int storyType, boolean create)
    {
        switch (storyType)
        {
            case 1:
                if (storyList == null && create)
                    storyList = new StoryContainer(this, 1);
                return storyList;
            case 2:
                if (headers == null && create)
                    headers = new EndnoteStory(this);
                return headers;
            case 3:
                if (footers == null && create)
                    footers = new TextboxStory(this);
                return footers;
            case 4:
                if (footnotes == null && create)
                    footnotes = new CommentsStoryRange(this);
                return footnotes;
            default:
                return null;
        }
    }

    final TextBoxLinker getPageWalker()
    {
        if (pageWalker == null)
            pageWalker = new TextBoxLinker(this);
        return pageWalker;
    }

    final StoryRemover getStoryNode()
    {
        return (StoryRemover) getStoryList().getRemover();
    }

    @Override
    final LayoutState getOptions()
    {
        return document.getWordCounter();
    }

    @Override
    final void setOptions(LayoutState value)
    {
        document.setWordCounter(value);
    }

    final boolean isFlagSet()
    {
        return fullLayout;
    }

    final void setFlag(boolean value)
    {
        fullLayout = value;
    }

    final void firePageEvent(PageLayoutEntity range, int movement) throws Exception
    {
        // Nothing is reported unless both the options object and its callback are set.
        if (document.getWordCounter() != null && document.getWordCounter().getCallback() != null)
        {
            // The args object is built before the filter because the event number is read from it.
            PageLayoutCallbackArgs args = new PageLayoutCallbackArgs(
                    document,
                    this,
                    com.belvovio.editor.internal.support.internal.MapUtil.cast(range, ActionContext.class),
                    movement);
            // Events 8 to 11 are only reported for layout boxes.
            if (!(range instanceof LayoutBox2))
            {
                switch (args.getEvent())
                {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        return;
                }
            }
            document.getWordCounter().getCallback().notify(args);
        }
    }

    final FontProperty getContext()
    {
        return document.getTextMeasurer();
    }

    final ClonedObjectMaps getLineBoxes()
    {
        if (lineBoxes == null)
            lineBoxes = new ClonedObjectMaps();
        return lineBoxes;
    }

    final com.belvovio.editor.internal.support.internal.ExtensionList<CharacterInfo> getBookmarkRanges()
    {
        if (bookmarkRanges == null)
            bookmarkRanges = new com.belvovio.editor.internal.support.internal.ExtensionList<CharacterInfo>(false);
        return bookmarkRanges;
    }

    final Map<FieldChar, CharacterInfo> getFieldSeparators()
    {
        if (fieldSeparators == null)
            fieldSeparators = new HashMap<FieldChar, CharacterInfo>();
        return fieldSeparators;
    }

    final void putFieldResult(Field field, IndexedValue result)
    {
        // A later result for the same start replaces the earlier one.
        fieldResults.put(field.getStart(), result);
    }

    final IndexedValue getFieldResult(Field field)
    {
        return com.belvovio.editor.internal.support.internal.MapUtil.get(fieldResults, field.getStart());
    }

    final FootnoteReference getFootnoteEntry(Footnote note)
    {
        // The map is built only on the first call, from the header and footer story chains, and
        // later calls reuse it. The getters create those stories, so the non-null checks always
        // pass and only the emptiness tests decide.
        if (footnoteMap == null)
        {
            footnoteMap = new HashMap<Footnote, FootnoteReference>();
            if (getHeaders() != null && !getHeaders().getNodes().isEmpty())
                indexFootnotes((DocumentStory2) getHeaders().getHead());
            if (getFooters() != null && !getFooters().getNodes().isEmpty())
                indexFootnotes((DocumentStory2) getFooters().getHead());
        }
        return com.belvovio.editor.internal.support.internal.MapUtil.get(footnoteMap, note);
    }

    final IWarningCallback getWarningCallback()
    {
        if (document == null)
            return null;
        return document.getWarningCallback();
    }

    final boolean markSeen(String value)
    {
        // Returns false the first time a value is offered and true after that. For example,
        // markSeen("x") gives false, and a second markSeen("x") gives true.
        if (!seenStrings.contains(value))
        {
            seenStrings.add(value);
            return false;
        }
        return true;
    }

    final void layoutDocument() throws Exception
    {
        // Phase notifications 6 and 7 bracket the run. The page context is available through
        // getPageContext only between them.
        notifyPhase(this, 6);
        getPageWalker().getDocument().getStoryList().clearEntries();
        DocumentContext3 context = new DocumentContext3(document);
        this.context = context;
        getPageWalker().resetStoriesFor(null);
        runLayout(getPageWalker());
        // Field results recorded during layout are dropped once the pass completes.
        fieldResults.clear();
        notifyPhase(this, 7);
        this.context = null;
    }

    final DocumentContext3 getPageContext()
    {
        return context;
    }

    final ChangeTracker getTracker()
    {
        if (tracker == null)
            tracker = new ChangeTracker();
        return tracker;
    }

    /**
     * Builds story indexes 0 to 2 (tracker phases 12 to 14) only if headers exist, and 3 to 5
     * (phases 15 to 17) only if footers exist. The fields are read directly, so this does not
     * create those stories.
     */
    final void ensureStories(Document document, TextBoxLinker walker) throws Exception
    {
        if (headers != null)
        {
            buildStory(document, walker, 0, 12, '\3');
            buildStory(document, walker, 1, 13, '\4');
            buildStory(document, walker, 2, 14, '\0');
        }
        if (footers != null)
        {
            buildStory(document, walker, 3, 15, '\3');
            buildStory(document, walker, 4, 16, '\4');
            buildStory(document, walker, 5, 17, '\0');
        }
    }

    final LayoutContext3 getPageLayout()
    {
        if (pageLayout == null)
            pageLayout = createPageLayout();
        return pageLayout;
    }

    final ArrayList<String> getParagraphLabels(LayoutSpan range) throws Exception
    {
        // Outlines are built once, on the first label request.
        buildOutlines();
        BreakRun lineCell = (BreakRun) range.getSource();
        Paragraph paragraph = lineCell.getParagraph();
        paragraph.getDocument();
        ArrayList<String> result = com.belvovio.editor.internal.support.internal.MapUtil.get(paragraphLabels,
                paragraph);
        // When a paragraph has no labels, a fresh empty list is returned without being stored.
        // Adding to it does not record a label.
        if (result == null)
            result = new ArrayList<String>();
        return result;
    }

    private LayoutContext3 createPageLayout()
    {
        return new DocumentContext2(document, createRenderSettings());
    }

    /**
     * The rendering settings copy the effects rendering mode from the options and wrap the
     * document's warning callback.
     */
    private DmlRenderingOptions createRenderSettings()
    {
        document.getWordCounter();
        RenderingSettings renderSettings = new RenderingSettings();
        renderSettings.setDmlEffectsRenderingMode(document.getWordCounter().getDmlEffectsRenderingMode());
        renderSettings.setWarningCallback(new WarningCallbackAdapter(document.getWarningCallback()));
        return renderSettings;
    }

    private void indexFootnotes(DocumentStory2 reference)
    {
        // Follows the next-node chain from the given head. Each node's root is taken as the
        // reference whose footnote becomes the key.
        for (DocumentStory2 refBox = reference; refBox != null; refBox = (DocumentStory2) refBox.getNextNode())
        {
            FootnoteReference note = (FootnoteReference) ((ShapeNodeBase) refBox).getRoot();
            footnoteMap.put(note.getFootnote(), note);
        }
    }

    /**
     * fieldStories is shared by both passes, so the second pass sees which stories were already
     * updated and whether they had fields.
     */
    private static void runLayout(TextBoxLinker walker) throws Exception
    {
        HashMap<ActionOwner, Boolean> fieldStories = new HashMap<ActionOwner, Boolean>();
        DocumentLayout layout = walker.getDocument();
        StoryContainer storyList = layout.getStoryList();
        int count = storyList.getIndex(1);
        layoutRuns(walker, fieldStories);
        // For example, if the index reads 10 before the first pass and 12 after it, a second pass
        // runs with phase 1. If it still reads 10, there is only one pass.
        int afterCount = storyList.getIndex(1);
        // A changed count means the first pass moved content, so lay out once more.
        if (afterCount != count)
        {
            layout.phase = 1;
            layoutRuns(walker, fieldStories);
        }
        storyList.getIndex(2);
        layout.phase = 0;
    }

    final int getPhase()
    {
        return phase;
    }

    private static void layoutRuns(TextBoxLinker walker, Map<ActionOwner, Boolean> fieldStories) throws Exception
    {
        DocumentLayout layout = walker.getDocument();
        DocumentContext3 pageContext = layout.context;
        StoryContainer storyList = walker.getDocument().getStoryList();
        // Only boxes accepted by StoryRemover.canRemove are processed. Every other box is skipped.
        for (LayoutBox2 reference = (LayoutBox2) storyList.getFirstChild(); reference != null; reference =
                (LayoutBox2) reference.getNext())
        {
            if (StoryRemover.canRemove(reference))
            {
                // An empty box is removed and its successor is processed in its place in this
                // iteration. If there is no successor, the loop ends.
                if (reference.isEmpty())
                {
                    LayoutBox2 nextReference = (LayoutBox2) reference.getNext();
                    reference.remove();
                    if (nextReference == null)
                        break;
                    reference = nextReference;
                    reference.isEmpty();
                }
                // Header and footer stories are created for the box before their records are laid
                // out, so that both records can be read.
                HeaderFooterStory.getOrCreateStory(reference, true);
                HeaderFooterStory.getOrCreateStory(reference, false);
                layoutStory(reference.getHeaderRecord(), fieldStories, pageContext);
                layoutStory(reference.getFooterRecord(), fieldStories, pageContext);
                // The walker's stories are reset after each processed box.
                walker.resetStoriesFor(reference);
            }
        }
    }

    private static void layoutStory(CellRecord first, Map<ActionOwner, Boolean> fieldStories, DocumentContext3 pageContext)
            throws Exception
    {
        // A box without this record is skipped.
        if (first == null)
            return;
        LayoutBox2 reference = first.getParentBox();
        HeaderFooterStory sentStory = StoryRangeCache.findInChain((ContainerNode) reference.getOwner(),
                first.getStoryOwner().getStoryType(), false);
        RefBoolean fieldState = new RefBoolean(false);
        // The stored value is true when the first update found no field runs. On later visits to
        // the same story chain, updateFields runs again only when the stored value is false. For
        // example, a chain with two fields is updated on its first visit, stores false, and is
        // updated again on every following box that shares it.
        boolean firstTime = !com.belvovio.editor.internal.support.internal.MapUtil.tryGetValue(fieldStories, sentStory, fieldState);
        boolean hasFields = fieldState.get();
        if (firstTime)
        {
            boolean skipDirty = !updateFields(first.getStoryOwner(), pageContext);
            fieldStories.put(sentStory, skipDirty);
            return;
        }
        if (!hasFields)
            updateFields(first.getStoryOwner(), pageContext);
    }

    private static boolean updateFields(ActionOwner story, DocumentContext3 pageContext) throws Exception
    {
        // Returns false for a null story, a story without content, or a story with no nodes.
        // Otherwise it returns whether any field run was found.
        if (story == null || story.hasNoContent() || story.getNodes().isEmpty())
            return false;
        ArrayList<ArrayList<ContainerNode4>> fieldRuns = collectFieldRuns(story);
        for (int i = 0; i < fieldRuns.size(); i++)
        {
            ArrayList<ContainerNode4> runs = fieldRuns.get(i);
            // Only the last node of each run is updated. As collectRuns builds them, that node is
            // the start of the outermost field.
            ContainerNode4 node = runs.get(runs.size() - 1);
            node.updateField(pageContext);
        }
        if (fieldRuns.size() > 0)
            return true;
        return false;
    }

    static ArrayList<ArrayList<ContainerNode4>> collectFieldRuns(ActionOwner story)
    {
        ArrayList<ArrayList<ContainerNode4>> fields = new ArrayList<ArrayList<ContainerNode4>>();
        collectRuns(fields, story);
        return fields;
    }

    /**
     * Walks the story's nodes and groups field nodes into runs. Kind 2 nodes raise the nesting
     * depth and kind 3 nodes lower it. A new run starts when the depth leaves 0, and the run is
     * stored when the depth returns to 0.
     */
    private static void collectRuns(ArrayList<ArrayList<ContainerNode4>> fields, ActionOwner story)
    {
        ListCursor cursor = story.getNodes().copy();
        cursor.reset();
        ArrayList<ContainerNode4> current = null;
        ContainerStack openNodes = new ContainerStack();
        int fieldDepth = 0;
        while (cursor.moveNext())
        {
            CharacterInfo item = (CharacterInfo) cursor.getCurrent();
            openNodes.push(item);
            // An open anchor character at the end of the open-node stack has its story range
            // scanned recursively, so fields inside it become runs of their own.
            if (item instanceof AnchorCharacter && item.isOpen() && !openNodes.canMoveNext())
            {
                StoryRange range = item.getStoryRange(false);
                if (range != null)
                    collectRuns(fields, range);
                continue;
            }
            if (item instanceof ContainerNode4)
            {
                ContainerNode4 node = (ContainerNode4) item;
                switch (node.getKind())
                {
                    case 2:
                        if (fieldDepth == 0)
                            current = new ArrayList<ContainerNode4>();
                        fieldDepth++;
                        // Only supported field types join the run. An unsupported outer field
                        // still ends up in its run, because its start is appended when the field
                        // closes.
                        if (FieldTypes.isSupported(node.getFieldType()))
                            com.belvovio.editor.internal.support.internal.ListUtil.add(current, node);
                        break;
                    case 3:
                        fieldDepth--;
                        if (fieldDepth == 0 && !node.isNested())
                        {
                            // Appends the outermost start unless it is already last. For example,
                            // with field A containing field B, both supported, the run is [A, B].
                            // When A closes, the last entry is B, so A is appended, giving [A, B,
                            // A].
                            if (current.size() <= 0 || current.get(current.size() - 1) != node.getFieldStart())
                                com.belvovio.editor.internal.support.internal.ListUtil.add(current, node.getFieldStart());
                            com.belvovio.editor.internal.support.internal.ListUtil.add(fields, (Object) current);
                        }
                        break;
                }
            }
        }
    }

    private void buildStory(Document document, TextBoxLinker walker, int index, int phase, char breakCode)
            throws Exception
    {
        DocumentChild story = document.getPaths().getItem(index);
        if (story == null)
        {
            // Missing stories at indexes 2 and 5 are skipped. Other missing indexes get a new
            // story ending in the given break code.
            if (index == 2 || index == 5)
                return;
            story = DocumentLayout.createStory(document, index, breakCode);
        }
        // An empty story gets a start paragraph before iteration, so the paragraph iterator has
        // something to walk.
        if (!story.hasChildNodes())
            appendStartParagraph(document, story);
        if (story != null)
            story.hasChildNodes();
        // The tracker is registered with this story's phase before its paragraphs are applied to
        // the walker.
        getTracker().register(this, phase);
        ParagraphIterator iter = new ParagraphIterator(story, this.document.getWordCounter(), getLineBoxes(),
                getBookmarkRanges(), phase);
        while (iter.moveNext())
        {
            walker.applyToRange(iter.getStoryRef(), iter.getCharacterInfo());
        }
    }

    private void indexFields()
    {
        // The flag is set only after a full scan. When there is no footnote story, or it is empty,
        // the method returns without setting it and checks again on the next call.
        if (fieldsIndexed)
            return;
        // create is false here, so querying the indexes never creates the footnote story.
        ActionOwner footnotes = getStory(4, false);
        if (footnotes == null || footnotes.getNodes().isEmpty())
            return;
        FootnoteLayoutNode head = (FootnoteLayoutNode) getFootnotes().getHead();
        for (DocumentStory2 node = head; node != null; node = (DocumentStory2) node.getNextNode())
        {
            PageMetrics metrics = (PageMetrics) node.getFirstChild();
            LayoutBox2 firstBox = (LayoutBox2) metrics.getRange();
            PathInfo parent = ((FootnoteLayoutNode) node).getParentPath();
            CharacterInfo forCell = parent.getCharacter();
            // Placeholder nodes with no first box are skipped when their owner story is linked or
            // has story type 5.
            if (firstBox == null && parent.isPlaceholder()
                    && (parent.getOwner().getStoryOwner().isLinked()
                            || parent.getOwner().getStoryOwner().getStoryType() == 5))
                continue;
            // The walk starts at the parent character's box when there is one, and otherwise at
            // the node's first box.
            LayoutBox2 startBox = forCell != null ? forCell.getLayoutBox() : firstBox;
            for (LayoutBox2 box = startBox; box != null; box = (LayoutBox2) box.getNext())
            {
                HashMap<ActionContext, ArrayList<PageMetrics>> renderRanges = null;
                if (box == firstBox)
                    renderRanges = primaryRanges;
                else
                    renderRanges = secondaryRanges;
                ArrayList<PageMetrics> fieldRanges = com.belvovio.editor.internal.support.internal.MapUtil.get(renderRanges,
                        box);
                if (fieldRanges == null)
                {
                    fieldRanges = new ArrayList<PageMetrics>();
                    com.belvovio.editor.internal.support.internal.MapUtil.put(renderRanges, box, fieldRanges);
                }
                com.belvovio.editor.internal.support.internal.ListUtil.add(fieldRanges, metrics);
                if (box == firstBox)
                    break;
            }
            // Indexed nodes whose parent is a placeholder count as dirty fields. All other indexed
            // nodes count as clean fields.
            if (!dirtyFieldSeen && parent.isPlaceholder())
                dirtyFieldSeen = true;
            if (!cleanFieldSeen && !parent.isPlaceholder())
                cleanFieldSeen = true;
        }
        fieldsIndexed = true;
    }

    final boolean hasDirtyFields()
    {
        indexFields();
        return dirtyFieldSeen;
    }

    /**
     * Kind 8 items match when the source's owner is their owner's owner, and kind 32 items match
     * when it is their own owner. Items of any other kind are never removed. A matched item is
     * also kept when its display mode is contained in the mask built from the source.
     */
    final void removeAffected(ContainerNode2 source)
    {
        ArrayList<LayoutNode3> nodes = new ArrayList<LayoutNode3>();
        BaseItem mask = new BaseItem(source);
        for (LayoutNode3 e : activeItems)
        {
            boolean remove = false;
            switch (e.getKind())
            {
                case 8:
                    remove = source.getOwner() == e.getOwner().getOwner();
                    break;
                case 32:
                    remove = source.getOwner() == e.getOwner();
                    break;
            }
            if (remove && !mask.contains(e.getDisplayMode()))
                com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, e);
        }
        if (nodes.size() > 0)
        {
            Object[] args = new Object[1];
            args[0] = source;
            removeItems(nodes);
        }
    }

    /**
     * Callers collect the matches first and remove them here, so activeItems is not changed inside
     * their loops.
     */
    private void removeItems(ArrayList<LayoutNode3> n)
    {
        for (LayoutNode3 node : n)
        {
            Object[] args = new Object[2];
            args[0] = node;
            args[1] = node.getDisplayMode();
            activeItems.remove(node);
            node.setDisplayMode(BaseItem.DETACHED);
        }
    }

    final void refreshItem(LayoutNodeBase item)
    {
        LayoutNodeBase resolved = NodeTypeChecker.resolveNode(item);
        ContainerNode2 source = (ContainerNode2) resolved.getRange();
        // Nothing is refreshed unless the resolved range is in state 2.
        if (source.getState() != 2)
            return;
        ArrayList<LayoutNode3> nodes = new ArrayList<LayoutNode3>();
        BaseItem mask = new BaseItem(source);
        for (LayoutNode3 e : activeItems)
        {
            // Only items whose owner has kind 2 are considered. The item's own owner is always
            // taken, and the others are taken when their display mode is outside the mask.
            if (e.getOwner().getKind() == 2 && (e == item.getOwner() || !mask.contains(e.getDisplayMode())))
                com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, e);
        }
        removeItems(nodes);
    }

    /**
     * Counterpart of removeItems: the display mode is set before the node joins activeItems.
     */
    final void registerItem(LayoutNode3 node, BaseItem displayMode, ContainerNode3 item)
    {
        node.setDisplayMode(displayMode);
        activeItems.add(node);
        Object[] args = new Object[3];
        args[0] = node;
        args[1] = displayMode;
        args[2] = item;
    }

    final boolean hasCleanFields()
    {
        indexFields();
        return cleanFieldSeen;
    }

    @Override
    final CharacterInfo createLayout()
    {
        return getStoryList().createLayout();
    }

    final void buildOutlines() throws Exception
    {
        // The flag is set before any work is done, so a second call, or a call after a failure,
        // does not collect the outlines again.
        if (outlinesBuilt)
            return;
        outlinesBuilt = true;
        ArrayList<FieldInfo3> entries = OutlineCollector.collect(document, this.document.getWordCounter().getSaveOptions().getCreateOutlinesForHeadingsInTables());
        ArrayList<FieldInfo3> pending = new ArrayList<FieldInfo3>();
        for (FieldInfo3 entry : entries)
        {
            String title = entry.getDocumentOutlineTitle();
            Paragraph paragraph = entry.getParagraph();
            if (title == null || paragraph == null)
                continue;
            boolean tocStyle = NodeTypeChecker.matchesStyle(paragraph.getParagraphAttrs().getStyleId(), 130);
            // Entries inside field code, or on paragraphs whose style matches 130, are deferred to
            // attachOutlineTitles. All other entries are labelled on their paragraph directly.
            if (entry.isInFieldCode() || tocStyle)
                pending.add(entry);
            else
                addParagraphLabel(paragraph, title);
        }
        attachOutlineTitles(pending);
    }

    private void attachOutlineTitles(Collection<FieldInfo3> pending) throws Exception
    {
        if (pending.size() == 0)
            return;
        // One cursor is shared by all pending entries, so each entry's search continues from where
        // the previous one stopped.
        ListCursor cursor = getStoryList().getNodes().copy();
        cursor.reset();
        for (FieldInfo3 info : pending)
        {
            ParaAttributeAccessor paragraph = info.getParagraph();
            boolean matched = false;
            CharacterInfo found = null;
            while (cursor.moveNext())
            {
                CharacterInfo item = (CharacterInfo) cursor.getCurrent();
                // Only symbol characters that are not break codes are examined as cells.
                if (!CharacterClassifier.isSymbolCode(item.getCharCode()) || CharacterClassifier.isBreakCode(item.getCharCode()))
                    continue;
                BreakRun cell = (BreakRun) item;
                if (cell.getParagraph() == paragraph)
                {
                    matched = true;
                    found = item;
                }
                // Once the paragraph has been matched, the first following examined cell that has
                // no outline level gets the level and the label. That cell may belong to a later
                // paragraph.
                if (matched && !cell.hasOutlineLevel())
                {
                    cell.ensureOutlineInfo();
                    cell.ensureOutlineInfo().getOutlineLevels().add((Integer) paragraph.fetchParaAttr(1280));
                    addParagraphLabel(cell.getParagraph(), info.getDocumentOutlineTitle());
                    break;
                }
            }
            // The cursor moves back to the matched cell, so the next entry's search starts there
            // rather than after the cell that received the label.
            if (found != null)
                cursor.moveTo(found);
        }
    }

    private void addParagraphLabel(Paragraph paragraph, String value)
    {
        ArrayList<String> labels = com.belvovio.editor.internal.support.internal.MapUtil.get(paragraphLabels, paragraph);
        if (labels == null)
        {
            labels = new ArrayList<String>();
            com.belvovio.editor.internal.support.internal.MapUtil.put(paragraphLabels, paragraph, labels);
        }
        labels.add(value);
    }

    /**
     * A newly created story holds one start paragraph that ends with a special character carrying
     * the given break code.
     */
    private static DocumentChild createStory(Document document, int type, char breakCode)
    {
        DocumentChild node = new DocumentChild(document, type);
        appendStartParagraph(document, node);
        SpecialChar spc = new SpecialChar(document, breakCode, new RunProperties());
        Paragraph paragraph = node.getFirstParagraph();
        paragraph.appendChild(spc);
        return node;
    }

    /**
     * The new paragraph has attribute 1220 set to 0 and is appended as the last child of the
     * parent.
     */
    private static void appendStartParagraph(Document document, DocumentChild parent)
    {
        parent.hasChildNodes();
        Paragraph newParagraph = new Paragraph(document, new ParagraphFormat3(), new RunProperties());
        newParagraph.getParagraphAttributes().setAttribute(1220, Integer.valueOf(0));
        parent.appendChild(newParagraph);
    }
}
