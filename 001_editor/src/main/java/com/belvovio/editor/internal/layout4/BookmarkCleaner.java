/*
 * Removes bookmarks from a document when the nodes they cover or border lie inside a set of
 * allowed ranges. The constructor takes a copy of the ranges and widens it with parents whose
 * matching children are all listed. Cleaning then runs in a fixed order: BookmarkPairCollector
 * pairs are removed first, then bookmarks that canRemove accepts, and last BookmarkRemover runs
 * over the same widened ranges. Every step reads the one shared ranges copy.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class BookmarkCleaner
{
    private DocumentBase document;
    private RevisionTracker2 ranges;
    private BookmarkIndex bookmarks;
    
    private BookmarkCleaner(final DocumentBase document, final RevisionTracker2 allowedRanges) {
        super();
        this.document = document;
        this.bookmarks = new BookmarkIndex((Document)document);
        // Works on a copy, so the parents that collectLists adds go into this object's copy.
        this.ranges = allowedRanges.copy();
        // Must come after ranges is assigned, because collectLists reads and extends its lists.
        this.collectLists();
    }
    
    static void clean(final DocumentBase document, final RevisionTracker2 allowedRanges) throws Exception {
        final BookmarkCleaner self = new BookmarkCleaner(document, allowedRanges);
        self.process();
    }
    
    private void process() throws Exception {
        this.cleanAll();
        // Runs after cleanAll, so the remover sees the document with those bookmarks already gone.
        final BookmarkRemover bookmarkFilter = new BookmarkRemover(this.document, this.ranges);
        bookmarkFilter.execute();
    }
    
    private void cleanAll() throws Exception {
        this.removeBookmarkPairs();
        this.removeUnusedBookmarks();
    }
    
    private void removeBookmarkPairs() {
        final BookmarkPairCollector bookmarkPairCollector = new BookmarkPairCollector(this.document, this.ranges);
        // Keys are BookmarkStart nodes and values are their BookmarkEnd nodes; a key with a null
        // value has no end and is left in place.
        final Map pairs = bookmarkPairCollector.collect();
        for (final Iterator iterator = pairs.entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry pair = (Map.Entry)iterator.next();
            // Only complete pairs are removed, end first and then start.
            if (pair.getValue() != null) {
                ((BookmarkEnd)pair.getValue()).remove();
                ((BookmarkStart)pair.getKey()).remove();
            }
        }
    }
    
    /**
     * A node counts if it has node type 8 or is an InlineContext; canRemove and
     * isSurroundedByContent look only at nodes that pass this test.
     */
    static boolean isIgnorableNode(final Node node) {
        return node.getNodeType() == 8 || node instanceof InlineContext;
    }
    
    private void removeUnusedBookmarks() throws Exception {
        final NodeCollection bookmarkStarts = this.document.getChildNodes(9, true);
        // Loops over the list returned by toArrayList rather than over the node collection itself
        // while bookmarks are being removed.
        for (final Object node : bookmarkStarts.toArrayList()) {
            final BookmarkStart bookmark = (BookmarkStart)node;
            // Bookmarks named "_GoBack" are never removed by this step.
            if (isNotGoBack(bookmark.getName())) {
                // The lookup can return null, and canRemove then answers false.
                final Bookmark wrapper = this.bookmarks.get(bookmark.getName());
                if (!this.canRemove(wrapper)) {
                    continue;
                }
                wrapper.remove();
            }
        }
    }
    
    private static boolean isNotGoBack(final String bookmarkName) {
        return !"_GoBack".equals(bookmarkName);
    }
    
    /**
     * Answers false for null. Each qualifying bookmarked node must be inside the ranges: one
     * outside vetoes at once, and one inside marks the bookmark removable. For example, nodes [A
     * allowed, B not qualifying, C not allowed] return false at C. If no node qualifies, the
     * bookmark can still go when both neighbours are allowed or its start sits in an allowed
     * type-7 ancestor.
     */
    private boolean canRemove(final Bookmark bookmark) throws Exception {
        if (bookmark == null) {
            return false;
        }
        boolean allowedToRemove = false;
        for (final Node node : bookmark.getBookmarkedNodes()) {
            if (!isIgnorableNode(node)) {
                continue;
            }
            if (!this.isAllowed(node)) {
                return false;
            }
            allowedToRemove = true;
        }
        // Short-circuit order: the neighbour and ancestor checks run only when no covered node
        // settled the answer.
        return allowedToRemove || this.isSurroundedByContent(bookmark) || this.isInsideContainer(bookmark.getBookmarkStart());
    }
    
    /**
     * Only the nearest qualifying sibling before the start and the nearest after the end are
     * checked. Both must be allowed, and a side with no qualifying sibling makes the result false.
     */
    private boolean isSurroundedByContent(final Bookmark bookmark) throws Exception {
        boolean allowedToRemove = false;
        for (Node sibling = bookmark.getBookmarkStart().getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
            if (isIgnorableNode(sibling)) {
                allowedToRemove = this.isAllowed(sibling);
                break;
            }
        }
        if (!allowedToRemove) {
            return false;
        }
        allowedToRemove = false;
        for (Node sibling = bookmark.getBookmarkEnd().getNextSibling(); sibling != null; sibling = sibling.getNextSibling()) {
            if (isIgnorableNode(sibling)) {
                allowedToRemove = this.isAllowed(sibling);
                break;
            }
        }
        return allowedToRemove;
    }
    
    private boolean isInsideContainer(final Node node) {
        // Finds the nearest ancestor of node type 7, not just the direct parent.
        final CompositeNode parent = node.getAncestor(7);
        return parent != null && this.isAllowed(parent);
    }
    
    private boolean isAllowed(final Node node) {
        return this.ranges.containsNode(node);
    }
    
    private void collectLists() {
        // Order matters: each call reads the list that the call before it filled, so bookmark
        // nodes feed comment nodes, which feed field nodes, which feed paragraph nodes.
        collectAncestors(this.ranges.getBookmarkNodes(), this.ranges.getCommentNodes(), 7);
        collectAncestors(this.ranges.getCommentNodes(), this.ranges.getFieldNodes(), 6);
        collectAncestors(this.ranges.getFieldNodes(), this.ranges.getParagraphNodes(), 5);
    }
    
    // Adds an ancestor of the given type once all its children of the child's type are listed.
    private static void collectAncestors(final ArrayList<Node> children, final ArrayList<Node> ancestors, final int typeAncestor) {
        // Marks the parent already checked, so children that follow with the same parent are
        // skipped. It is set even when the check fails.
        CompositeNode lastAncestor = null;
        for (final Node child : children) {
            final CompositeNode ancestor = child.getParentComposite();
            // Only parents of the requested type that are not yet listed are checked.
            if (ancestor != lastAncestor && ancestor.getNodeType() == typeAncestor && !ancestors.contains(ancestor)) {
                lastAncestor = ancestor;
                boolean allChildrenAdded = true;
                // Walks with getNextNode from the parent's first child. One node of the child's
                // type that is missing from children keeps the parent out; for example, bookmarks
                // b1 and b2 under P with only b1 listed leave P unlisted.
                for (Node n = ancestor.getFirstChildNode(); n != null; n = n.getNextNode()) {
                    if (n.getNodeType() == child.getNodeType()) {
                        if (!children.contains(n)) {
                            allChildrenAdded = false;
                            break;
                        }
                    }
                }
                if (!allChildrenAdded) {
                    continue;
                }
                ancestors.add(ancestor);
            }
        }
    }
}
