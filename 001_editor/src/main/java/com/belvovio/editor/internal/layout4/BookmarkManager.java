/*
 * Checks bookmark starts and ends as they arrive, pairing each end with an earlier start of the
 * same name, and deletes from the document any bookmark node that cannot be paired. While a shape
 * is on the stack, markers are not registered at once but queued in pending and handled later by
 * resolveBookmarks. The pairs map, the pending queue and the shape stack are shared by every
 * method. Callers bracket shape content with pushShape and popShape, feed markers through addStart
 * and addEnd, and call resolveBookmarks once at the end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class BookmarkManager {

    /**
     * Its save format decides whether long bookmark names are truncated.
     */
    private SaveContext options;
    /**
     * Pairs keyed by bookmark name; a second start with a name already present is rejected.
     */
    private ExtensionList<BookmarkPair> bookmarks = new ExtensionList<BookmarkPair>(false);
    /**
     * Markers queued while a shape was open, kept in arrival order.
     */
    private ArrayList<BookmarkMarker> pending = new ArrayList<BookmarkMarker>();
    private ObjectStack<ShapeBase> shapeStack = new ObjectStack<ShapeBase>();
    private IWarningCallback warningCallback;

    BookmarkManager(IWarningCallback warningCallback, SaveContext options)
    {
        this.options = options;
        this.warningCallback = warningCallback;
    }

    /**
     * Returns 0 when the start is kept or queued and 1 when it was a duplicate and was removed
     * from its parent.
     */
    final int addStart(BookmarkStart start, int category)
    {
        // Only the top shape on the stack is checked, so the queued flag records "inside the
        // current shape", not "is a start".
        if (isInsideShape(start))
        {
            ListUtil.add(pending, new BookmarkMarker(start, true));
            return 0;
        }

        if (hasOpenShapes())
        {
            ListUtil.add(pending, new BookmarkMarker(start, false));
            return 0;
        }
        else
        {
            return registerStart(start, category);
        }
    }

    final int addEnd(BookmarkEnd end, int category)
    {
        if (isInsideShape(end))
        {
            ListUtil.add(pending, new BookmarkMarker(end, true));
            return 0;
        }

        if (hasOpenShapes())
        {
            ListUtil.add(pending, new BookmarkMarker(end, false));
            return 0;
        }
        else
        {
            return registerEnd(end, category);
        }
    }

    final void pushShape(ShapeBase shape)
    {
        shapeStack.push(shape);
    }

    final void popShape()
    {
        shapeStack.pop();
    }

    /**
     * Unclosed starts are reported and removed first, so markers registered from the queue below
     * are not checked for a missing end.
     */
    final void resolveBookmarks()
    {
        reportUnclosed();

        // Bookmarks inside shapes are registered against a copy that is then discarded.
        ExtensionList<BookmarkPair> saved = new ExtensionList<BookmarkPair>(bookmarks);

        // The flag checked here is the inside-shape flag set in addStart and addEnd; node type 9
        // is treated as a start and any other type as an end.
        for (BookmarkMarker info : pending)
        {
            if (info.isStart)
            {
                if (info.node.getNodeType() == 9)
                    registerStart((BookmarkStart)info.node, 1);
                else
                    registerEnd((BookmarkEnd)info.node, 1);
            }
        }

        // Restoring the snapshot drops every pair added by the loop above, while the removals and
        // warnings it caused stay.
        bookmarks = saved;

        // Markers queued after the shape closed are registered into the restored map.
        for (BookmarkMarker info : pending)
        {
            if (!info.isStart)
            {
                if (info.node.getNodeType() == 9)
                    registerStart((BookmarkStart)info.node, 1);
                else
                    registerEnd((BookmarkEnd) info.node, 1);
            }
        }
    }

    /**
     * Names are limited to 40 characters unless the save format is 40 or 73.
     */
    private boolean isNameTooLong(String name)
    {
        return (((options.saveOptions.getSaveFormat() != 40)) &&
                ((options.saveOptions.getSaveFormat() != 73)) &&
                (name.length() > 40));
    }

    private int registerStart(BookmarkStart start, int category)
    {
        if (isNameTooLong(start.getName()))
        {
            WarningHelper.warn(warningCallback, 0, "Bookmark name exceeded maximum allowed length was truncated.", new Object[0]);
            start.assignName(start.getName().substring(0, 40));
        }

        BookmarkPair info;

        String name = BookmarkPair.getBookmarkName(start);

        info = bookmarks.get(name);
        if (info == null)
        {
            bookmarks.put(name, new BookmarkPair(start, null, category));
            return 0;
        }

        // The earlier start with this name wins; the later one is deleted and reported with a
        // return of 1.
        start.remove();
        warn(1, StringFormatter.format("Bookmark with duplicated name '{0}' was removed.", start.getName()));
        return 1;
    }

    private int registerEnd(BookmarkEnd end, int category)
    {
        if (isNameTooLong(end.getName()))
        {
            warn(1, "Bookmark name exceeded maximum allowed length was truncated.");
            end.assignName(end.getName().substring(0, 40));
        }

        String name = BookmarkPair.getBookmarkName(end);

        BookmarkPair info = bookmarks.get(name);

        // The end is attached only when a start with the same name is still unpaired and of the
        // same category; otherwise the end is deleted.
        if (isMatchingStart(info, end, category))
        {
            info.setEnd(end);
            return 0;
        }

        end.remove();
        warn(1, StringFormatter.format("Bookmark '{0}' without corresponding BookmarkStart was removed.", end.getName()));
        return 1;
    }

    private void reportUnclosed()
    {
        for (BookmarkPair info : bookmarks.getValues())
        {
            BookmarkPair current = (BookmarkPair)info;
            if (current.isUnpaired())
            {
                String message = StringFormatter.format("Bookmark '{0}' without corresponding BookmarkEnd was removed.", current.getBookmarkStart().getName());
                warn(1, message);
                current.getBookmarkStart().remove();
            }
        }
    }

    private static boolean isMatchingStart(BookmarkPair info, BookmarkEnd end, int category)
    {
        if ((info == null || !info.isUnpaired()))
            return false;

        if (info.getIndex() != category)
            return false;

        // For category 4 both ends must lie under the same ancestor of node type 19, as checked by
        // MapUtil.areSame.
        if (category == 4)
        {
            Comment endComment = (Comment)end.getAncestor(19);
            Comment startComment = (Comment)info.getBookmarkStart().getAncestor(19);
            if (!MapUtil.areSame(startComment, endComment))
                return false;
        }

        return true;
    }

    private boolean hasOpenShapes()
    {
        return shapeStack.size() > 0;
    }

    /**
     * True only when a shape is open, its container node is not null and the node lies under that
     * container.
     */
    private boolean isInsideShape(Node node)
    {
        if (hasOpenShapes())
        {
            ShapeBase current = shapeStack.peek();
            if ((current.getContainerNode() != null && node.isDescendantOf(current.getContainerNode())))
                return true;
            else return false;
        }
        return false;
    }


    /**
     * Returns a new set built from the current keys, so later registrations do not change it.
     */
    final ObjectSet<String> getNames()
    {
        return new ObjectSet<String>(bookmarks.getKeys());
    }

    /**
     * Does nothing without a callback; every warning is sent with the codes 1 and 17.
     */
    private void warn(int reason, String message)
    {
        if (warningCallback != null)
        {

            WarningInfo info = new WarningInfo(1, 17, message);
            warningCallback.warning(info);

        }
    }

    static final class BookmarkMarker {
       Node node;
       boolean isStart;

       BookmarkMarker(Node node, boolean isStart)
       {
           this.node = node;
           this.isStart = isStart;
       }
    }

}
