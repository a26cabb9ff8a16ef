/*
 * Gathers the bookmark start and end nodes in a field's range 1 and tags each by where it sits
 * relative to the non-ignorable nodes there. restoreBookmarks then puts them back next to the
 * field's separator or end. The constructor runs the whole scan, so an instance is ready once
 * built. The bookmarks list is shared state: scan fills and tags it, removeDuplicates trims it and
 * restoreBookmarks reads it. A field without a separator leaves the list empty, so restoring moves
 * nothing.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FieldBookmarkTracker
{
    private Field field;
    private java.util.ArrayList<FieldBookmarkTracker.BookmarkEntry> bookmarks = new java.util.ArrayList<FieldBookmarkTracker.BookmarkEntry>();
    private boolean inLeadingRegion = true;

    FieldBookmarkTracker(Field field)
    {

        this.field = field;
        scan();
    }


    // Positions: 0 = not yet assigned, 1 = before any result content,
    // 2 = inside the result content, 3 = after the last result content.
    private void scan()
    {
        if (!field.hasSeparator())
        {
            return;
        }

        DocumentRange separatorRange = field.getRange(1);
        DocumentNodeIterator it = new DocumentNodeIterator(separatorRange);
        // Order matters: the position is assigned before the current node is collected, so a
        // bookmark is tagged only by nodes that come after it.
        while (it.advanceTo(true, true))
        {
            markSeparatorStart(it.getCurrentNode());
            markEnd(it.getCurrentNode());
            collectBookmark(it.getCurrentNode());
        }

        // Bookmarks still untagged had no non-ignorable node after them, so they count as
        // trailing.
        assignPosition(3);

        removeDuplicates();
    }


    final void restoreBookmarks()
    {
        ObjectSet<String> duplicates = findDuplicateNames();
        for (int i = 0; i < bookmarks.size(); i++)
        {
            BookmarkEntry bookmark = bookmarks.get(i);
            // Names that occur twice in the range are skipped entirely. The rest, at position 2 or
            // 3, are moved before the field end in list order, which keeps their sequence.
            if (!duplicates.contains(bookmark.getBookmarkName()) && (bookmark.getPosition() == 2 || bookmark.getPosition() == 3))
            {
                field.getEnd().getParentNode().insertBefore(bookmark.getNode(), field.getEnd());
            }
        }

        // Walking backwards while always inserting right after the separator keeps the leading
        // bookmarks in their original order: for A then B, B goes in first and A then lands ahead
        // of it.
        for (int i = bookmarks.size() - 1; i >= 0; i--)
        {
            BookmarkEntry bookmark = bookmarks.get(i);
            if (!duplicates.contains(bookmark.getBookmarkName()) && bookmark.getPosition() == 1)
            {
                field.getSeparator().getParentNode().insertAfter(bookmark.getNode(), field.getSeparator());
            }
        }
    }


    private void collectBookmark(Node node)
    {
        if (node.getNodeType() != NodeType.BOOKMARK_START && node.getNodeType() != NodeType.BOOKMARK_END)
        {
            return;
        }

        // Only this exact name, compared case-sensitively, is left out of tracking.
        if ("_GoBack".equals(((NamedValue2) node).getName()))
        {
            return;
        }

        bookmarks.add(new BookmarkEntry(node));
    }


    private void markSeparatorStart(Node node)
    {
        if (!inLeadingRegion)
        {
            return;
        }
        if (StyleResolver2.isIgnorableType(node.getNodeType()))
        {
            return;
        }

        inLeadingRegion = false;
        assignPosition(1);
    }

    private void markEnd(Node node)
    {
        if (inLeadingRegion)
        {
            return;
        }
        if (StyleResolver2.isIgnorableType(node.getNodeType()))
        {
            return;
        }

        assignPosition(2);
    }

    private void assignPosition(int position)
    {
        for (Iterator<FieldBookmarkTracker.BookmarkEntry> iterator = bookmarks.iterator(); iterator.hasNext(); )
        {
            FieldBookmarkTracker.BookmarkEntry bookmark =  iterator.next();
            if (bookmark.getPosition() == 0)
            {
                bookmark.setPosition(position);
            }
        }
    }

    private void removeDuplicates()
    {
        java.util.ArrayList<FieldBookmarkTracker.BookmarkEntry> before = new java.util.ArrayList<FieldBookmarkTracker.BookmarkEntry>();

        // Walking from the end only ever removes entries at or after index i, so the lower indices
        // still to be visited stay valid.
        for (int i = bookmarks.size() - 1; i >= 0; i--)
        {
            FieldBookmarkTracker.BookmarkEntry bookmark = bookmarks.get(i);
            // Two middle entries with matching names are both dropped. For middle entries [A
            // start, A end, B], B and then A end go into before; A start matches A end, and both
            // leave the list, so only B remains.
            if (bookmark.getPosition() == 2)
            {
                FieldBookmarkTracker.BookmarkEntry match = findByName(bookmark.getBookmarkName(), before);
                if (match == null)
                {
                    ListUtil.add(before, bookmark);
                }
                else
                {
                    before.remove(match);
                    bookmarks.remove(match);
                    bookmarks.remove(bookmark);
                }
            }
        }
    }


    private ObjectSet<String> findDuplicateNames()
    {
        DocumentRange range = field.getRange(1);
        // Reads the nodes of types 9 and 10 from the field's range 1 as it stands when restoring
        // is called.
        java.util.ArrayList nodes = NodeCollector2.collectNodes(range, 9, 10);

        ObjectSet<String> seen = new ObjectSet<String>();
        ObjectSet<String> duplicates = new ObjectSet<String>();

        for (Node node : (java.util.ArrayList<Node>) (java.util.ArrayList) nodes)
        {
            NamedValue2 bookmark = (NamedValue2) node;
            String key = StringFormatter.normalize(bookmark.getName());
            // Presence is toggled on the normalized name. The second sighting removes it from seen
            // and records the raw name as a duplicate, so a third sighting starts a new pair.
            if (seen.contains(key))
            {
                seen.remove(key);
                duplicates.add(bookmark.getName());
            }
            else
            {
                seen.add(key);
            }
        }

        return duplicates;
    }


    private static FieldBookmarkTracker.BookmarkEntry findByName(String bookmarkName, Iterable<FieldBookmarkTracker.BookmarkEntry> bookmarks)
    {
        for (Iterator<FieldBookmarkTracker.BookmarkEntry> iterator = bookmarks.iterator(); iterator.hasNext(); )
        {
            FieldBookmarkTracker.BookmarkEntry bookmark =  iterator.next();
            if (StringFormatter.matches(bookmark.getBookmarkName(), bookmarkName))
            {
                return bookmark;
            }
        }

        return null;
    }


    static final class BookmarkEntry
    {
        private Node node;
        private String bookmarkName;
        /**
         * Starts at 0 (unassigned) and is set once by assignPosition, which only touches entries
         * still at 0.
         */
        private int position;


        BookmarkEntry(Node start)
        {

            node = start;
            position = 0;
            bookmarkName = ((NamedValue2) start).getName();
        }


        final Node getNode()
        {
            return node;
        }

        final String getBookmarkName()
        {
            return bookmarkName;
        }

        final int getPosition()
        {
            return position;
        }
        final void setPosition(int value)
        {
            position = value;
        }
    }
}
