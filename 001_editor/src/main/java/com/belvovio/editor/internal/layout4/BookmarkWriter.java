/*
 * Writes ODT bookmark markers as empty text:bookmark-start and text:bookmark-end elements, each
 * with a text:name attribute, through the context's XML writer. Each visit method first records
 * its node in the context's shared pending list while collecting, then stops if the node is
 * skipped. Otherwise it writes the node at once when its revision state is 6, or queues it in this
 * writer's own list until flush(). Pairing rests on that shared list and on table-cell checks: a
 * start or an end can also write its partner's element, so a pair stays complete when the other
 * half would be dropped.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 *  Writes ODT bookmark start and end elements for bookmark nodes.
 */
final class BookmarkWriter
{
    /**
     * Supplies the XML writer, the export phase and frame/header state, and the pending-node list
     * that is shared with other code and scanned by hasStartNamed and hasEndNamed.
     */
    private OdtExportVisitor context;

    /**
     *  Bookmark nodes whose output is deferred until {@link #flush()}.
     */                   
    private ArrayList<Node> pendingNodes = new ArrayList<Node>();

    BookmarkWriter(OdtExportVisitor context)
    {
        this.context = context;
    }

    final int visitBookmarkStart(BookmarkStart s) throws Exception
    {
        // isCollecting needs the notes phase, and isSkipped never lets a node through in the notes
        // phase, so every node recorded here is also skipped by this call.
        if (isCollecting())
        {
            context.getPendingNodes().add(s);
        }

        if (isSkipped(s))
            return 0;

        // Any revision state other than 6 is queued and written by flush() in visit order; state 6
        // is written now.
        if (s.getRevisionState() != 6)
        {
            com.belvovio.editor.internal.support.internal.ListUtil.add(pendingNodes, s);
        }
        else
        {
            writeBookmarkStart(s);
        }
        return 0;
    }

    /**
     * Writes the start and, when needed, an end right after it, so the pair closes at the start
     * position.
     */
    private void writeBookmarkStart(BookmarkStart s) throws Exception
    {
        String bookmarkName = s.getName();

        // A bookmark whose start and end lie in different table cells is written out empty at its start.
        if (isStartValid(s))
        {
            writeBookmarkElement("text:bookmark-start", bookmarkName);
            BookmarkEnd bookmarkEnd = s.getBookmark().getBookmarkEnd();

            // An end that fails isEndValid is dropped by visitBookmarkEnd, so it is written here
            // instead; the same happens when the shared list already holds an end with this name.
            if (hasEndNamed(s.getName()) || !isEndValid(bookmarkEnd))
                writeBookmarkElement("text:bookmark-end", bookmarkName);
        }
        else
        {
            writeBookmarkElement("text:bookmark-start", bookmarkName);
            writeBookmarkElement("text:bookmark-end", bookmarkName);
        }
    }

    /**
     * Returns 0 in every case; unlike the start, an end that fails isEndValid is dropped before it
     * can be queued.
     */
    final int visitBookmarkEnd(BookmarkEnd e)
    {
        if (isCollecting())
            context.getPendingNodes().add(e);

        if ((isSkipped(e)) || (!isEndValid(e)))
            return 0;

        if (e.getRevisionState() != 6)
        {
            com.belvovio.editor.internal.support.internal.ListUtil.add(pendingNodes, e);
        }
        else
        {
            writeBookmarkEnd(e);
        }
        return 0;
    }

    private void writeBookmarkEnd(BookmarkEnd e)
    {
        // A start with the same name among the collected nodes is written out before the end.
        if (hasStartNamed(e.getName()))
            writeBookmarkElement("text:bookmark-start", e.getName());

        writeBookmarkElement("text:bookmark-end", e.getName());
    }

    /**
     * Queued nodes are only the BookmarkStart and BookmarkEnd nodes added by the visit methods;
     * clearing afterwards means a second call writes nothing.
     */
    final void flush() throws Exception
    {
        for (Node node : pendingNodes)
        {
            switch (node.getNodeType())
            {
                case NodeType.BOOKMARK_START: writeBookmarkStart((BookmarkStart)node); break;
                case NodeType.BOOKMARK_END: writeBookmarkEnd((BookmarkEnd)node); break;
                default: throw new IllegalStateException("Unexpected node type.");
            }
        }
        pendingNodes.clear();
    }

    /**
     * For localName "text:bookmark-start" and name "b1" this gives a start tag with text:name="b1"
     * closed by a raw "/>", an element with no content.
     */
    private void writeBookmarkElement(String localName, String bookmarkName)
    {
        context.getXmlWriter().writeElementStart(localName);
        context.getXmlWriter().writeAttribute("text:name", bookmarkName);
        context.getXmlWriter().writeRaw("/>");
    }

    /**
     * True only inside a frame, outside a header, during the notes phase.
     */
    private boolean isCollecting()
    {
        if (!context.isInFrame()) return false;
        if (context.isInHeader()) return false;
        if (!context.isNotesPhase()) return false;
        return true;
    }

    /**
     * Phases 5 and 6 skip everything. Otherwise a node is written only outside the notes phase,
     * when it is not in a frame or is in a header, and when it lies in the main text or the body
     * phase is not active.
     */
    private boolean isSkipped(Node node)
    {
        if (context.getPhase() == 6) return true;
        if (context.getPhase() == 5) return true;

        if (((OdtExportVisitor.isInMainText(node)) || (!context.isBodyPhase()))
                && (!context.isInFrame() || context.isInHeader())
                && !context.isNotesPhase())
            return false;

        return true;
    }

    /**
     *  Check whether the start bookmark is not placed to a different cell than the
     *  end bookmark.
     */
    private static boolean isStartValid(BookmarkStart bookmarkStart) throws Exception
    {
        Paragraph paraWithBookmarkEnd = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(bookmarkStart.getBookmark().getBookmarkEnd().getParentNode(), Paragraph.class);
        Paragraph paraWithBookmarkStart;

        if ((paraWithBookmarkStart = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(bookmarkStart.getParentNode(), Paragraph.class)) != null)
        {
            if ((paraWithBookmarkEnd != null) && (paraWithBookmarkStart.isInCell() && paraWithBookmarkEnd.isInCell()))
                if (paraWithBookmarkEnd.getParentCell() != paraWithBookmarkStart.getParentCell())
                    return false;
        }
        return true;
    }

    /**
     * True when the end's parent is not a Paragraph or that paragraph is not in a cell.
     */
    private static boolean isEndValid(BookmarkEnd bookmarkEnd)
    {
        Paragraph paraWithBookmarkEnd = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(bookmarkEnd.getParentNode(), Paragraph.class);

        // Inside a table cell, the cell's range must contain a bookmark with the same name.
        if (paraWithBookmarkEnd != null)
            if ((paraWithBookmarkEnd.isInCell()) && (paraWithBookmarkEnd.getParentCell().getRange().getBookmarks().get(bookmarkEnd.getName()) == null))
                return false;

        return true;
    }

    /**
     * Scans the shared pending list in order, comparing names with StringFormatter.areEqual;
     * hasEndNamed does the same for ends.
     */
    private boolean hasStartNamed(String bookmarkName)
    {
        for (Node n : context.getPendingNodes())
        {
            BookmarkStart bookmarkStart;

            if ((bookmarkStart = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(n, BookmarkStart.class)) != null)
                if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(bookmarkStart.getName(), bookmarkName)) return true;
        }

        return false;
    }

    private boolean hasEndNamed(String bookmarkName)
    {
        for (Node n : context.getPendingNodes())
        {
            BookmarkEnd bookmarkEnd;

            if ((bookmarkEnd = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(n, BookmarkEnd.class)) != null)
                if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(bookmarkEnd.getName(), bookmarkName)) return true;
        }

        return false;
    }
}
