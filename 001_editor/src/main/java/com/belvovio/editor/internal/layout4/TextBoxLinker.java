package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
     * Coordinates paragraph-story operations with story caches.
     * This class provides operations for linking paragraphs to stories, tracking field separators, 
     * handling shape linking, and releasing story caches.
     */
    final class TextBoxLinker
    {
        /**
         * Field context state exposed to callers of this linker.
         */
        private TextFormat fieldContext = new TextFormat();
        
        /**
         * Tracks left-wrapped shapes for later processing and linking
         */
        private ObjectSet<ShapeLayoutNode> leftWrapShapes = new ObjectSet<ShapeLayoutNode>();
        
        /**
         * Tracks right-wrapped shapes for later processing and linking
         */
        private ObjectSet<ShapeLayoutNode> rightWrapShapes = new ObjectSet<ShapeLayoutNode>();

        /**
         * Creates a new TextBoxLinker for the specified document.
         * 
         * @param document The document layout this linker will operate on
         */
        TextBoxLinker(DocumentLayout document)
        {
            this.document = document;
        }

        /**
         * Applies a paragraph to a story specified by a story reference.
         * 
         * @param range The story reference defining the paragraph range
         * @param element The paragraph to apply
         * @throws Exception If an error occurs during application
         */
        final void applyToRange(StoryReference2 range, CharacterInfo element) throws Exception
        {
            // The resolved story is written back to the reference, so later calls with the same
            // reference skip resolveStory.
            ActionOwner story = range.cache;
            if (story == null)
            {
                range.cache = story = resolveStory(range);
            }

            // The range's first element is passed as first and the given element as last, so only
            // that element is registered for fields and shapes.
            applyToStory(story, range.getFirst(), element);
        }

        /**
         * Applies a paragraph to a specific story container.
         * 
         * @param story The story container to apply to
         * @param first The first paragraph in the range
         * @param last The last paragraph in the range
         * @throws Exception If an error occurs during application
         */
        final void applyToStory(ActionOwner story, CharacterInfo first, CharacterInfo last) throws Exception
        {
            // The cache map and each per-story cache are created on first use. After
            // releaseStories sets the map to null, the next call starts a new map.
            ContainerPredicate sc = getOrCreateStoryCache(story);
            sc.applyRange(first, last);
            // Registration runs after the range is applied and looks only at the last element.
            registerFieldChar(last);
            registerShape(last);
        }

        /**
         * Registers field characters for tracking when a field separator is encountered.
         * 
         * @param element The character to check for field separator
         */
        private void registerFieldChar(CharacterInfo element)
        {
            // The map is keyed by FieldChar, so a later element with the same FieldChar replaces
            // the earlier entry. Fields whose outermost story is a header/footer story are not
            // recorded.
            if (element instanceof ContainerNode4 && element.getKind() == 2 && !isInNestedContainer(element))
            {
                FieldChar fc = ((ContainerNode4)element).getFieldChar();
                document.getFieldSeparators().put(fc, element);
            }
        }

        /**
         * Registers shapes for tracking when shape bookmarks are encountered.
         * 
         * @param element The character to check for shape bookmarks
         * @throws Exception If an error occurs during registration
         */
        private void registerShape(CharacterInfo element) throws Exception
        {
            // Only kind 25604 is treated as a shape bookmark, and the cast below relies on this
            // check.
            if (element.getCode() != 25604)
            {
                return;
            }

            ShapeLayoutNode shapeRun = (ShapeLayoutNode)element;
            Shape node = MapUtil.cast(shapeRun.getWrapper().getNode(), Shape.class);
            // Bookmarks whose node is not a Shape are never put in either wrap set, so they are
            // never chained on release.
            if (node == null)
            {
                return;
            }

            // Markup language 1 goes to the left set and every other value to the right set. Each
            // set is chained by its own rule in releaseStories.
            if (node.getMarkupLanguage() == 1)
            {
                leftWrapShapes.add(shapeRun);
            }
            else
            {
                rightWrapShapes.add(shapeRun);
            }
        }

        /**
         * Removes an element from its story cache and tracking collections.
         * 
         * @param element The element to detach
         * @throws Exception If an error occurs during detachment
         */
        final void detachElement(CharacterInfo element) throws Exception
        {
            // Links are cleared before the cache detaches the element, while its container and
            // linked state are still readable.
            unlinkElement(element);
            // This may create a cache for the container if it has none yet.
            ContainerPredicate sc = getOrCreateStoryCache(element.getContainer());
            sc.detach(element);
        }

        /**
         * Removes links between paragraphs and story caches, including field separators and shape links.
         * 
         * @param element The element to unlink
         * @throws Exception If an error occurs during unlinking
         */
        private void unlinkElement(CharacterInfo element) throws Exception
        {
            element.resetCache();

            ContainerNode4 fieldRun = MapUtil.cast(element, ContainerNode4.class);
            if (fieldRun != null && fieldRun.getKind() == 2)
            {
                FieldChar fc = fieldRun.getFieldChar();
                // The entry is removed only while it still points at this element. Another element
                // that later registered the same FieldChar keeps its entry.
                if (MapUtil.get(document.getFieldSeparators(), fc) == element)
                {
                    MapUtil.remove(document.getFieldSeparators(), fc);
                }
            }

            // Only linked elements in the root container cascade. Footnote references remove their
            // note range, and structural breaks unlink the children of their section.
            if (element.getContainer().isRootContainer() && element.isLinked())
            {
                if (element instanceof FootnoteReference)
                {
                    removeRangeElements(element.getFirstChild());
                }
                else if (element instanceof BreakRun && CharacterClassifier.isStructuralCode(element.getCode()))
                {
                    ContainerNode section = (ContainerNode)((LayoutNode3)element.getOwner()).getSectionNode();
                    unlinkAllChildren(section);
                }
            }

            clearFlaggedShape(element);
            if (element.getCode() == 25604)
            {
                removeShapeLinks((ShapeLayoutNode)element);
            }
        }

        /**
         * Clears shape flagging for elements that are no longer needed.
         * 
         * @param element The element to check for clearing
         * @throws Exception If an error occurs during clearing
         */
        private static void clearFlaggedShape(CharacterInfo element) throws Exception
        {
            if (element instanceof ClearableRun && element.isLinked())
            {
                if (!element.getContainer().isRootContainer() && !element.getContainer().hasHeaderFooterParent())
                {
                    if (element.getContainer().getStoryType() == 5 || element.getContainer().getStoryType() == 3)
                    {
                    }
                    else
                    {
                        element.getContainer().getStoryType();
                    }
                }

                // Range removal happens only for linked clearable runs that report needsClear.
                if (((ClearableRun)element).needsClear())
                {
                    DocumentStory2 item = element.getFirstChild();
                    removeRangeElements(item);
                }
            }
        }

        /**
         * Removes shape links and cleans up shape-related tracking.
         * 
         * @param bookmark The shape bookmark to remove links from
         * @throws Exception If an error occurs during link removal
         */
        private void removeShapeLinks(ShapeLayoutNode bookmark) throws Exception
        {
            // The bookmark is dropped from whichever wrap set holds it, so a later release does
            // not chain a detached shape.
            if (leftWrapShapes.contains(bookmark))
            {
                leftWrapShapes.remove(bookmark);
            }

            if (rightWrapShapes.contains(bookmark))
            {
                rightWrapShapes.remove(bookmark);
            }

            // Field separators of tracked fields inside the shape's own story range are dropped as
            // well.
            ArrayList<FieldChar> fields = collectFieldChars(bookmark);
            for (int i = 0; i < fields.size(); i++)
            {
                MapUtil.remove(document.getFieldSeparators(), fields.get(i));
            }

            if (bookmark.isLinked())
            {
                detachShapeFromOwner(bookmark);
            }

            // Only chained bookmarks need splicing. Shading content is moved to a neighbouring
            // container before the bookmark leaves the chain.
            if (bookmark.getPrevLink() != null || bookmark.getNextLink() != null)
            {
                ShadingStyle shading = bookmark.findShadingStyle(false);
                if (shading != null)
                {
                    if (shading.isEmpty() == false)
                    {
                        // Move the children into the neighbouring container and re-parent them.
                        if (shading.getForwardContainer() != null)
                        {
                            // The forward container takes the moved children from the shading's
                            // first child onward. Its previous-sibling field is filled only when
                            // it is empty.
                            if (((ContainerNode3)shading.getForwardContainer()).getPreviousSibling() == null)
                            {
                                ((ContainerNode3)shading.getForwardContainer()).setPreviousSibling(shading.getLastChild());
                            }

                            ((ContainerNode3)shading.getForwardContainer()).setFirstChild(shading.getFirstChild());
                            for (ActionContext child = shading.getFirstChild(); child != null; child = child.getNext())
                            {
                                child.setParent((ContainerNode3)shading.getForwardContainer());
                            }

                            shading.getForwardContainer().applyFlags(5);
                        }
                        else
                        {
                            // Mirror case: the backward container's first child is set only when
                            // empty, and children are re-parented walking backwards from the last
                            // child.
                            if (((ContainerNode3)shading.getBackwardContainer()).getFirstChild() == null)
                            {
                                ((ContainerNode3)shading.getBackwardContainer()).setFirstChild(shading.getFirstChild());
                            }

                            ((ContainerNode3)shading.getBackwardContainer()).setPreviousSibling(shading.getLastChild());
                            for (ActionContext child = shading.getLastChild(); child != null; child = child.getPrevious())
                            {
                                child.setParent((ContainerNode3)shading.getBackwardContainer());
                            }

                            shading.getBackwardContainer().applyFlags(5);
                        }

                        shading.getContainer().setHidden(false);
                    }

                    // The shading is removed and cleared even when it was empty and nothing was
                    // moved.
                    shading.remove();
                    bookmark.setShadingStyle(null);
                }

                // The neighbours are joined to each other before this bookmark's own links are
                // cleared. Clearing first would lose them.
                if (bookmark.getNextLink() != null)
                {
                    bookmark.getNextLink().setPrevLink(bookmark.getPrevLink());
                }

                if (bookmark.getPrevLink() != null)
                {
                    bookmark.getPrevLink().setNextLink(bookmark.getNextLink());
                }

                bookmark.setNextLink(null);
                bookmark.setPrevLink(null);
            }
        }

        /**
         * Detaches a shape from the tracker of its owner.
         * 
         * @param element The shape to detach
         * @throws Exception If an error occurs during detachment
         */
        private static void detachShapeFromOwner(CharacterInfo element) throws Exception
        {
            SelectionTracker tracker = null;
            // Only types 3 and 4 yield a tracker. For any other type nothing is removed.
            switch (StyleResolver2.typeOf(element))
            {
                case 3:
                    LayoutBox2 storyWrapper = element.getStoryWrapper();
                    if (storyWrapper != null)
                    {
                        tracker = storyWrapper.getSelectionTracker(false);
                    }
                    break;

                case 4:
                    TableCell group = element.getCell();
                    if (group != null)
                    {
                        tracker = group.getBorderInfo(false);
                    }
                    break;
            }

            if (tracker != null)
            {
                tracker.removeItem(element);
            }
        }

        /**
         * Collects field characters from a shape's story range.
         * 
         * @param bookmark The shape bookmark to examine
         * @return List of field characters found
         */
        private static ArrayList<FieldChar> collectFieldChars(ShapeLayoutNode bookmark)
        {
            // A shape without a story range gives an empty list.
            StoryRange storyRange = bookmark.getStoryRange(false);
            ArrayList<FieldChar> fields = new ArrayList<FieldChar>();
            if (storyRange != null)
            {
                ArrayList<ArrayList<ContainerNode4>> runTables = DocumentLayout.collectStoryRuns(storyRange);
                for (int i = 0; i < runTables.size(); i++)
                {
                    ArrayList<ContainerNode4> runs = runTables.get(i);
                    for (int r = 0; r < runs.size(); r++)
                    {
                        ContainerNode4 fc = runs.get(r);
                        if (FieldTypes.isTracked(fc.getFieldType()))
                        {
                            ListUtil.add(fields, fc.getFieldChar());
                        }
                    }
                }
            }

            return fields;
        }

        /**
         * Determines whether the element's story, after unwrapping nested story ranges,
         * is a header/footer story.
         * 
         * @param element The element to check
         * @return True if the outermost container is a header/footer story
         */
        private static boolean isInNestedContainer(CharacterInfo element)
        {
            ActionOwner container = element.getContainer();
            // Walks outwards through nested story ranges, using each source's container, until a
            // non-range container is reached.
            while (container instanceof StoryRange)
            {
                container = ((StoryRange)container).getSource().getContainer();
            }

            return container instanceof HeaderFooterStory;
        }

        /**
         * Releases all story caches, the main story list first, and links the tracked shapes.
         * 
         * @throws Exception If an error occurs during release
         */
        final void releaseStories() throws Exception
        {
            // With no caches (never applied, or already released) this returns without chaining
            // any shapes.
            if (!hasStoryCaches())
            {
                return;
            }

            // The main story list is released first. The identity check in the loop keeps it from
            // being released a second time.
            ContainerPredicate storyList = MapUtil.get(storyCaches, document.getStoryList());
            if (storyList != null)
            {
                storyList.release();
            }

            for (ContainerPredicate sc : storyCaches.values())
            {
                if (sc != null && storyList != sc)
                {
                    sc.release();
                }
            }

            // Shapes are chained only after every cache is released.
            linkWrapLeftShapes();
            linkWrapRightShapes();
            storyCaches = null;
        }

        /**
         * Links left-wrapped shapes in a chain.
         */
        private void linkWrapLeftShapes()
        {
            // Values are mixed. A shape id maps to its bookmark, while a line-width index maps to
            // the Integer id of the shape waiting for it. Example: A (id 7, index 9) stores 7→A
            // and 9→7. When B (id 9) arrives, get(9) is 7, so B.next = A and A.prev = B. The same
            // links result if B comes first.
            IntKeyMap shapesById = new IntKeyMap();
            for (ShapeLayoutNode shapeRun : leftWrapShapes)
            {
                Shape node = (Shape)shapeRun.getWrapper().getNode();
                int id = node.getId();
                Object obj;
                if ((obj = shapesById.get(id)) instanceof Integer)
                {
                    ShapeLayoutNode linked = (ShapeLayoutNode)shapesById.get((Integer)obj);
                    linked.setPrevLink(shapeRun);
                    shapeRun.setNextLink(linked);
                }

                // If the id already holds a bookmark, the first bookmark with that id is kept.
                if (obj instanceof CharacterInfo == false)
                {
                    shapesById.set(id, shapeRun);
                }

                if ((obj = shapesById.get(node.getLineWidthIndex())) != null)
                {
                    ShapeLayoutNode linked = (ShapeLayoutNode)obj;
                    linked.setNextLink(shapeRun);
                    shapeRun.setPrevLink(linked);
                }
                else if (node.getLineWidthIndex() != 0)
                {
                    if (!shapesById.containsKey(node.getLineWidthIndex()))
                    {
                    }

                    shapesById.set(node.getLineWidthIndex(), id);
                }
            }
        }

        /**
         * Links right-wrapped shapes in a chain.
         */
        private void linkWrapRightShapes()
        {
            // Right-wrapped shapes are grouped by anchor offset when it is positive, otherwise by
            // text flow offset.
            IntKeyMap dictionary = new IntKeyMap();
            for (ShapeLayoutNode shapeRun : rightWrapShapes)
            {
                Shape node = (Shape)shapeRun.getWrapper().getNode();
                // Shapes without text offsets are left unchained.
                if (node.hasTextOffsets())
                {
                    int offset = node.getTextAnchorOffset() > 0 ? node.getTextAnchorOffset() : node.getTextFlowOffset();
                    if (!dictionary.containsKey(offset))
                    {
                        dictionary.put(offset, new AngleMap());
                    }

                    AngleMap chain = (AngleMap)dictionary.get(offset);
                    // An anchored shape gets key Integer.MIN_VALUE, below any text position in its
                    // group.
                    int position = node.getTextAnchorOffset() > 0 ? Integer.MIN_VALUE : node.getTextPosition();
                    chain.set(position, shapeRun);
                }
            }

            for (AngleMap chain : (Iterable<AngleMap>)dictionary.values())
            {
                // Entry i's prev link becomes entry i+1, and entry i+1's next link becomes entry
                // i. Example: a, b, c give a.prev = b, b.next = a, b.prev = c, c.next = b.
                if (chain.getCount() > 1)
                {
                    for (int i = 0; i < chain.getCount() - 1; i++)
                    {
                        ShapeLayoutNode current = (ShapeLayoutNode)chain.getAt(i);
                        ShapeLayoutNode next = (ShapeLayoutNode)chain.getAt(i + 1);
                        current.setPrevLink(next);
                        next.setNextLink(current);
                    }
                }
            }
        }

        /**
         * Releases the story caches, updates the main story list for the given layout box
         * and marks the stories of types 2, 3 and 4 dirty.
         * 
         * @param layoutBox The layout box to update stories for
         * @throws Exception If an error occurs during reset
         */
        final void resetStoriesFor(LayoutBox2 layoutBox) throws Exception
        {
            // Caches are released and shapes chained before the story list is updated.
            releaseStories();
            document.getStoryList().updateStories(layoutBox);
            resetStory(2);
            resetStory(3);
            resetStory(4);
        }

        /**
         * Gets the current field context.
         * 
         * @return The text format representing the field context
         */
        final TextFormat getFieldContext()
        {
            return fieldContext;
        }

        /**
         * Sets the field context depth.
         * 
         * @param fieldContextDepth The new field context depth
         */
        final void setFieldContextDepth(int fieldContextDepth)
        {
            fieldContext.setDepth(fieldContextDepth);
        }

        /**
         * Resets the field context to its initial state.
         */
        final void resetFieldContext()
        {
            fieldContext.reset();
        }

        /**
         * Gets the document layout associated with this linker.
         * 
         * @return The document layout
         */
        final DocumentLayout getDocument()
        {
            return document;
        }

        /**
         * Invalidates the cache of the given story, if one exists.
         * 
         * @param story The story container to invalidate
         */
        final void invalidateStory(ActionOwner story)
        {
            // This does nothing before any cache exists or after release, and it never creates a
            // cache.
            if (storyCaches == null)
            {
                return;
            }

            ContainerPredicate sc = MapUtil.get(storyCaches, story);
            if (sc != null)
            {
                sc.invalidate();
            }
        }

        /**
         * Marks the story of the given type as dirty.
         * 
         * @param st The story type to reset
         */
        private void resetStory(int st)
        {
            ActionOwner story = document.getStory(st, false);
            if (story != null)
            {
                story.setDirty(true);
            }
        }

        /**
         * Determines whether story caches exist.
         * 
         * @return True if story caches exist
         */
        private boolean hasStoryCaches()
        {
            if (storyCaches != null)
            {
                return true;
            }

            return false;
        }

        /**
         * Resolves a story container from a story reference.
         * 
         * @param range The story reference to resolve
         * @return The resolved story container
         * @throws Exception If an error occurs during resolution
         */
        private ActionOwner resolveStory(StoryReference2 range) throws Exception
        {
            // A container already set on the first element wins over the story type.
            if (range.getFirst() != null && range.getFirst().getContainer() != null)
            {
                return range.getFirst().getContainer();
            }

            switch (range.getStoryType())
            {
                case 1:
                    return document.getStoryList();

                case 2:
                    return document.getHeaders();

                case 3:
                    return document.getFooters();

                case 4:
                    return document.getFootnotes();

                // Types 5 to 11 require range.getLast(). A null value is rejected with the name
                // "position".
                case 5:
                    MapUtil.checkNotNull(range.getLast(), "position");
                    return ((ShapeLayoutNode) range.getLast()).getStoryRange(true);

                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    MapUtil.checkNotNull(range.getLast(), "position");
                    range.getLast().getRangeCache();

                    StoryRangeCache rangeCache = range.getLast().getRangeCache();
                    return rangeCache.getOrCreate(document, range.getStoryType(), true);

                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    return document.getTracker().forStoryType(range.getStoryType());
            }

            // Any story type outside 1 to 17 ends here.
            throw new IllegalStateException("Unexpected story type.");
        }

        /**
         * Gets or creates a story cache for the specified story.
         * 
         * @param story The story container
         * @return The story cache
         */
        private ContainerPredicate getOrCreateStoryCache(ActionOwner story)
        {
            if (storyCaches == null)
            {
                storyCaches = new HashMap<ActionOwner, ContainerPredicate>();
            }

            ContainerPredicate sc = MapUtil.get(storyCaches, story);
            if (sc == null)
            {
                sc = new ContainerPredicate(story);
                MapUtil.put(storyCaches, story, sc);
            }

            return sc;
        }

        /**
         * Collects the story elements from the range's tail backwards until a note element
         * is reached, then detaches them in document order.
         * 
         * @param range The document story range to remove
         * @throws Exception If an error occurs during removal
         */
        private static void removeRangeElements(DocumentStory2 range) throws Exception
        {
            ActionOwner story = (ActionOwner)range.getParent();

            ListCursor cursor = story.getNodes().copy();
            cursor.requireMember(((KeyedNode)range.getTail()).getNodeKey());

            ArrayList<Object> items = new ArrayList<Object>();
            // The tail is always collected. The walk back stops at the first note-code element,
            // which is not collected, or at the start of the list. Example: [note, x, y, tail]
            // collects tail, y, x.
            do
            {
                ListUtil.add(items, cursor.getCurrent());
            }
            while (cursor.movePrevious() && CharacterClassifier.isNoteCode(((CharacterInfo)cursor.getCurrent()).getCode()) == false);

            // The method is static, so detaching goes through the linker of the range's root
            // layout.
            TextBoxLinker linker = range.getRootLayout().getPageWalker();

            // Reverse order detaches in document order, e.g. x, y, tail.
            for (int i = items.size() - 1; i >= 0; i--)
            {
                linker.detachElement((CharacterInfo)items.get(i));
            }
        }

        /**
         * Clears the parent and sibling links of the container's children, stopping at
         * the first child that belongs to the previous sibling container.
         * 
         * @param container The container node to unlink all children from
         */
        private static void unlinkAllChildren(ContainerNode container)
        {
            LayoutBox2 child = container.getFirstChild();
            while (child != null)
            {
                if ((ContainerNode)child.getParent() == container)
                {
                    child.setParent(null);
                    child.setNext(null);
                }
                else
                {
                    if ((ContainerNode)child.getParent() == (ContainerNode)container.getPrevSibling())
                    {
                        break;
                    }
                }

                child = (LayoutBox2)child.getNext();
            }
        }

        private DocumentLayout document;
        private HashMap<ActionOwner, ContainerPredicate> storyCaches;
    }
