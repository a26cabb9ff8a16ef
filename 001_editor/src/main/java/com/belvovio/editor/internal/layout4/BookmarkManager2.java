/*
 * Places bookmark start and end nodes while a DocumentBuilder writes a document, and keeps track
 * of which names are taken. initialize must run first, because every other method uses the builder
 * and options it stores. Names from inline calls go into startedNames and endedNames. Ids read
 * from element "id" attributes go into the nested registry, either as start and end pairs or as
 * block locations. flushBookmarks then adds block bookmarks only for names that addTaskBookmark
 * collected from link fragments, and removes registry pairs that no link refers to. bookmarkEnds
 * holds the latest end node placed for each name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

import java.util.ArrayList;
import java.util.HashMap;

final class BookmarkManager2
{
    private DocumentBuilder builder;
    private BookmarkOptions options;
    /**
     * Normalized names of bookmark starts already in the document; this set is filled only when
     * initialize is called with cloneNames set.
     */
    private ObjectSet<String> existingNames = new ObjectSet<String>();
    /**
     * Normalized link fragments. flushBookmarks materializes only the blocks whose names are in
     * this set, and removes registry bookmarks whose names are not.
     */
    private ObjectSet<String> taskBookmarks = new ObjectSet<String>();
    private BookmarkRegistry registry = new BookmarkManager2.BookmarkRegistry();
    /**
     * Normalized names that addBookmarkStart has placed; addBookmarkEnd ignores any name that is
     * not in this set.
     */
    private ObjectSet<String> startedNames;
    /**
     * A name enters this set only when addBookmarkEnd runs with markAsStarted, so an end placed
     * without that flag can still be replaced by a later call.
     */
    private ObjectSet<String> endedNames;
    /**
     * The latest end node per name; a repeated addBookmarkEnd uses it to take the earlier node out
     * of the tree.
     */
    private ExtensionList<BookmarkEnd> bookmarkEnds;

    BookmarkManager2()
    {
        startedNames = new ObjectSet<String>();
        endedNames = new ObjectSet<String>();
        bookmarkEnds = new ExtensionList<BookmarkEnd>();
    }

    /**
     * Stores the builder and options; with cloneNames, records every existing bookmark start name
     * so that new bookmarks with those names are skipped.
     */
    final void initialize(DocumentBuilder b, BookmarkOptions options, boolean cloneNames) 
    {
        this.builder = b;
        this.options = options;
        if(cloneNames)
        {
            final NodeCollection bookmarkStarts = builder.getDocument().getChildNodes(NodeType.BOOKMARK_START, true);
            for(Node node: bookmarkStarts)
            {
                BookmarkStart bookmarkStart = (BookmarkStart)node;
                existingNames.add(StringFormatter.normalize(bookmarkStart.getName()));
            }
        }
    }

    /**
     * Does nothing for a blank name or for a name already known from the document, the registry or
     * an earlier start.
     */
    final void addBookmarkStart(String name, boolean isImplicit, boolean markAsStarted) throws Exception
    {
        if(!StringUtils.hasText(name))
        {
            return;
        }
        final String key = StringFormatter.normalize(name);
        if(isBookmarkKnown(key))
        {
            return;
        }
        if(markAsStarted)
        {
            // Options are prepared before the node is inserted, and only when the caller asks for
            // the bookmark to be marked as started.
            options.prepare();
        }
        BookmarkStart bookmarkStart;
        // For an explicit bookmark whose current paragraph is empty and sits inside a structured
        // document tag, the start is appended after the tag's last child rather than placed at the
        // builder's cursor.
        if(!isImplicit && builder.getCurrentParagraph().getEnclosingNode() != null && !builder.getCurrentParagraph().hasChildNodes() && builder.getCurrentParagraph().getEnclosingNode().getNodeType() == NodeType.STRUCTURED_DOCUMENT_TAG)
        {
            bookmarkStart = new BookmarkStart(builder.getDocument(), name);
            StructuredDocumentTag structuredDocumentTag = (StructuredDocumentTag)builder.getCurrentParagraph().getEnclosingNode();
            structuredDocumentTag.insertAfter((Node) bookmarkStart, structuredDocumentTag.getLastChild());
        }
        else
        {
            bookmarkStart = builder.startBookmark(name);
        }
        // Recording the key here lets addBookmarkEnd accept this name and makes isBookmarkKnown
        // reject a second start for it.
        startedNames.add(key);
    }

    /**
     * Places an end only for a non-blank name that was started and not yet closed for good.
     */
    final void addBookmarkEnd(String name, boolean isImplicit, boolean markAsStarted) throws Exception
    {
        if (StringUtils.hasText(name) == false) return;
        final String key = StringFormatter.normalize(name);
        if (endedNames.contains(key)) return;
        if (startedNames.contains(key) == false) return;
        if (markAsStarted) options.prepare();

        // If an end was already placed for this name, it is removed from the tree and the map, so
        // the bookmark closes at the newest position; for example, two calls without markAsStarted
        // leave only the second end.
        if(bookmarkEnds.containsKey(name))
        {
            final BookmarkEnd bookmarkEnd = bookmarkEnds.get(name);
            bookmarkEnd.remove();
            bookmarkEnds.removeKey(name);
        }

        BookmarkEnd newBookmarkEnd = null;

        if(isImplicit == false && builder.getCurrentParagraph().getEnclosingNode() != null && !builder.getCurrentParagraph().hasChildNodes() && builder.getCurrentParagraph().getEnclosingNode().getNodeType() == NodeType.STRUCTURED_DOCUMENT_TAG)
        {
            newBookmarkEnd = new BookmarkEnd(builder.getDocument(), name);
            StructuredDocumentTag structuredDocumentTag = (StructuredDocumentTag)builder.getCurrentParagraph().getEnclosingNode();
            structuredDocumentTag.insertAfter(newBookmarkEnd, structuredDocumentTag.getLastChild());
        }
        else
        {
            newBookmarkEnd = builder.endBookmark(name);
        }

        bookmarkEnds.put(name, newBookmarkEnd);

        if (markAsStarted) endedNames.add(key);
    }

    /**
     * Starts a bookmark at the cursor for the element's normalized id and stores it with a
     * detached, named end in the registry; returns null if the id is blank or already known.
     */
    final BookmarkStart createBookmarkStart(StyleFlags li) 
    {
        final String bookmarkId = getBookmarkId(li);
        if(!StringUtils.hasText(bookmarkId))
        {
            return null;
        }
        if(isBookmarkKnown(bookmarkId))
        {
            return null;
        }
        // The end is not inserted here; insertBookmarkEnd places it later for the same id.
        final BookmarkStart start = builder.startBookmark(bookmarkId);
        final BookmarkEnd end = new BookmarkEnd(builder.getDocument());
        end.setName(bookmarkId);
        final Bookmark bookmark = new Bookmark(start, end);
        registry.register(bookmarkId, bookmark);
        return start;
    }

    /**
     * Inserts the registered end at the cursor only while it has no parent, so only the first call
     * for an id returns the node and later calls return null.
     */
    final BookmarkEnd insertBookmarkEnd(StyleFlags li) throws Exception 
    {
        final String bookmarkId = getBookmarkId(li);
        if(!StringUtils.hasText(bookmarkId))
        {
            return null;
        }
        final Bookmark bookmark = registry.findBookmark(bookmarkId);
        if(bookmark != null)
        {
            if(bookmark.getBookmarkEnd().getParentNode() == null)
            {
                builder.insertNode(bookmark.getBookmarkEnd());

                this.bookmarkEnds.put(bookmarkId, bookmark.getBookmarkEnd());

                return bookmark.getBookmarkEnd();
            }
        }
        return null;
    }

    /**
     * Records a block whose start is the current paragraph and whose end is left empty, and
     * indexes it under that paragraph so a later table can take its place.
     */
    final void registerBlockStart(HtmlElement2 element) 
    {
        final String blockName = getBookmarkId(element);
        if(!StringUtils.hasText(blockName))
        {
            return;
        }
        if(isBookmarkKnown(blockName))
        {
            return;
        }
        final BookmarkLocation bookmarkLocation = new BookmarkLocation();
        bookmarkLocation.setStartNode(builder.getCurrentParagraph());
        registry.registerBlock(blockName, builder.getCurrentParagraph(), bookmarkLocation);
    }

    /**
     * First moves every block recorded against the current paragraph onto the table, even when
     * this element has no id, and then records the table as both start and end.
     */
    final void registerTableBlock(HtmlElement2 element, Table table) 
    {
        registry.moveBlock(builder.getCurrentParagraph(), table);
        final String blockName = getBookmarkId(element);
        if(!StringUtils.hasText(blockName))
        {
            return;
        }
        if(isBookmarkKnown(blockName))
        {
            return;
        }
        final BookmarkLocation bookmarkLocation = new BookmarkLocation();
        bookmarkLocation.setStartNode(table);
        bookmarkLocation.setEndNode(table);
        registry.registerBlock(blockName, builder.getCurrentParagraph(), bookmarkLocation);
    }

    /**
     * Creates the same record as registerBlockStart: the current paragraph as start, with no end
     * yet.
     */
    final void registerParagraphBlock(HtmlElement2 element) 
    {
        final String blockName = getBookmarkId(element);
        if(!StringUtils.hasText(blockName))
        {
            return;
        }
        if(isBookmarkKnown(blockName))
        {
            return;
        }
        final BookmarkLocation bookmarkLocation = new BookmarkLocation();
        bookmarkLocation.setStartNode(builder.getCurrentParagraph());
        registry.registerBlock(blockName, builder.getCurrentParagraph(), bookmarkLocation);
    }

    /**
     * Sets the end to the current paragraph only if none is set, so the first end wins; table
     * blocks already have one, and unknown ids are ignored.
     */
    final void attachBlockEnd(HtmlElement2 element) 
    {
        final String blockName = getBookmarkId(element);
        if(!StringUtils.hasText(blockName))
        {
            return;
        }
        final BookmarkLocation location = registry.findBlock(blockName);
        if(location == null)
        {
            return;
        }
        if(location.getEndNode() == null)
        {
            location.setEndNode(builder.getCurrentParagraph());
        }
    }

    // Inserts bookmarks around the referenced blocks and removes bookmarks that are not referenced.
    final void flushBookmarks() throws Exception
    {
        // Blocks are visited in registration order, and any name no link refers to is skipped.
        for(String blockName: registry.getBlockNames())
        {
            if(!taskBookmarks.contains(blockName))
            {
                continue;
            }
            final BookmarkLocation location = registry.findBlock(blockName);
            if(location == null)
            {
                continue;
            }
            // The start node's parent receives the new start, and also the end when the block has
            // no end node of its own.
            final CompositeNode parent = location.getStartNode().getParentNode();
            final BookmarkStart bookmarkStart = new BookmarkStart(builder.getDocument(), blockName);
            final BookmarkEnd bookmarkEnd = new BookmarkEnd(builder.getDocument(), blockName);
            // With an end node, the bookmark spans from just before the start node to just after
            // the end node; for example, start P1 and end P3 give a bookmark start before P1 and a
            // bookmark end after P3.
            if(location.getEndNode() != null)
            {
                parent.insertBefore(bookmarkStart, location.getStartNode());
                location.getEndNode().getParentNode().insertAfter(bookmarkEnd, location.getEndNode());
            }
            else
            {
                // Without an end node, both markers go right after the start node, start first,
                // which gives an empty bookmark at that point.
                parent.insertAfter(bookmarkStart, location.getStartNode());
                parent.insertAfter(bookmarkEnd, bookmarkStart);
            }

            this.bookmarkEnds.put(blockName, bookmarkEnd);
        }

        // Second pass over the pairs made by createBookmarkStart: any whose name no link refers to
        // is removed and dropped from bookmarkEnds, and null entries are skipped.
        final ExtensionList<Bookmark>.Enumerator item = registry.iterateBookmarks();
        while(item.moveNext())
        {
            if(!taskBookmarks.contains(item.getKey()))
            {
                if(item.getValue() == null)
                {
                    continue;
                }
                item.getValue().remove();

                this.bookmarkEnds.removeKey(item.getValue().getName());
            }
        }
    }

    /**
     * Only a string with a fragment counts; its fragment is normalized the same way as element ids
     * so the two can match.
     */
    final void addTaskBookmark(String hash) 
    {
        if(UriHelper.hasFragment(hash))
        {
            hash = UriHelper.getFragment(hash);
            hash = StringFormatter.normalize(hash);
            if(!taskBookmarks.contains(hash))
            {
                taskBookmarks.add(hash);
            }
        }
    }

    /**
     * True only for names placed through addBookmarkStart; ids handled by createBookmarkStart are
     * not in this set.
     */
    final boolean isStarted(String bookmarkName) 
    {
        return startedNames.contains(StringFormatter.normalize(bookmarkName));
    }

    /**
     * Returns the manager's own map object, so callers see any ends placed after this call.
     */
    final ExtensionList<BookmarkEnd> getBookmarkEnds() { return this.bookmarkEnds; }
    
    /**
     * A name counts as known if it is registered in the registry, was found in the document at
     * initialize, or was started inline.
     */
    private boolean isBookmarkKnown(String bookmarkId)
    {
        bookmarkId = StringFormatter.normalize(bookmarkId);
        return registry.isRegistered(bookmarkId) || existingNames.contains(bookmarkId) || startedNames.contains(bookmarkId);
    }

    /**
     * A missing id attribute yields an empty string, which every caller treats as "no bookmark"
     * through hasText.
     */
    private static String getBookmarkId(StyleFlags li) 
    {
        String text = li.getAttribute("id");
        if(text != null)
        {
            text = StringFormatter.normalize(text);
            return text;
        }
        return "";
    }

    /**
     * A block's anchor: the start node is required, and a null end node means flushBookmarks
     * places an empty bookmark just after the start.
     */
    static final class BookmarkLocation
    {
        private Node startNode;
        private Node endNode;

        BookmarkLocation()
        {
        }

        final Node getStartNode() 
        {
            return startNode;
        }

        final void setStartNode(Node value) 
        {
            startNode = value;            
        }

        final Node getEndNode() 
        {
            return endNode;
        }

        final void setEndNode(Node value) 
        {
            endNode = value;            
        }
    }

    /**
     * Registry pairs live in bookmarks; block locations live in blocks. blockNames keeps their
     * order for flushing, and nodeIndex lists the block names anchored at each node so moveBlock
     * can retarget them.
     */
    static final class BookmarkRegistry
    {
        private ExtensionList<Bookmark> bookmarks;
        private ExtensionList<BookmarkLocation> blocks;
        private ArrayList<String> blockNames;
        private HashMap<Node, ArrayList<String>> nodeIndex;

        BookmarkRegistry()
        {
            this.bookmarks = new ExtensionList<Bookmark>();
            this.blocks = new ExtensionList<BookmarkLocation>();
            this.blockNames = new ArrayList<String>();
            this.nodeIndex = new HashMap<Node, ArrayList<String>>();
        }

        final void register(String bookmarkName, Bookmark bookmark) 
        {
            StringFormatter.checkName(bookmarkName, StringFormatter.normalize(bookmarkName));
            this.bookmarks.containsKey(bookmarkName);
            this.bookmarks.put(bookmarkName, bookmark);
        }

        final Bookmark findBookmark(String bookmarkName) 
        {
            return bookmarks.get(bookmarkName);
        }

        /**
         * Stores the location, appends the name to the ordered list, and adds the name to the
         * node's list in nodeIndex, creating that list on first use.
         */
        final void registerBlock(String bookmarkName, Node node, BookmarkLocation location) 
        {
            StringFormatter.checkName(bookmarkName, StringFormatter.normalize(bookmarkName));
            this.blocks.containsKey(bookmarkName);
            this.blocks.put(bookmarkName, location);
            ListUtil.add(this.blockNames, bookmarkName);
            ArrayList<String> value = null;
            final Ref<ArrayList<String>> refValue = new Ref<ArrayList<String>>(value);
            // tryGetValue reports the lookup result and passes the found list back through the Ref
            // holder.
            final boolean isMissing = !MapUtil.tryGetValue(this.nodeIndex, node, refValue);
            value = refValue.get();
            if(isMissing)
            {
                value = new ArrayList<String>();
                MapUtil.add(this.nodeIndex, node, value);
            }
            ListUtil.add(value, bookmarkName);
        }

        final BookmarkLocation findBlock(String blockName) 
        {
            return blocks.get(blockName);
        }

        final ArrayList<String> getBlockNames() 
        {
            return blockNames;
        }

        final ExtensionList<Bookmark>.Enumerator iterateBookmarks() 
        {
            return bookmarks.getEnumerator();
        }

        /**
         * A name is registered if either the pair map or the block map holds it.
         */
        final boolean isRegistered(String name) 
        {
            StringFormatter.checkName(name, StringFormatter.normalize(name));
            return bookmarks.containsKey(name) || blocks.containsKey(name);
        }

        /**
         * Moves the node's list of names to the new key and changes each block's start node; end
         * nodes stay as they were. For example, blocks "a" and "b" on paragraph P both start at
         * table T after moveBlock(P, T).
         */
        final void moveBlock(Node node, Node currentView) 
        {
            ArrayList<String> value = null;
            final Ref<ArrayList<String>> refValue = new Ref<ArrayList<String>>(value);
            final boolean found = MapUtil.tryGetValue(this.nodeIndex, node, refValue);
            value = refValue.get();
            if(found)
            {
                MapUtil.remove(this.nodeIndex, node);
                nodeIndex.put(currentView, value);
                for(String blockName: value)
                {
                    final BookmarkLocation location = this.findBlock(blockName);
                    if(location == null)
                    {
                        continue;
                    }
                    location.setStartNode(currentView);
                }
            }
        }
    }
}
