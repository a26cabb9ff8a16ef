/*
 * Wraps ranges of document nodes in structured document tags once each tag's start and end nodes
 * are known. Level 1 tags go to a TagNodeRelocator. Other tags wait in pendingTags until
 * flushPending gives them a start node and pushes them on pendingStack. attachTag then pops one,
 * records its end node and moves it to markupStack. applyMarkup drains markupStack: it either
 * makes each tag the parent of the sibling nodes between its start and end or, when that container
 * cannot hold the tag, marks the span with range start and end nodes, sending problems to the load
 * options' warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Places content markup (structured document tags) around collected nodes.
 */
final class MarkupPlacer {
    /**
     * Handles tags of level 1.
     */
    private TagNodeRelocator levelTree;
    /**
     * Stack with pending markups.
     */
    private ObjectStack<MarkupLevel> pendingStack = new ObjectStack<MarkupLevel>();
    /**
     * Stack with items to markup.
     */
    private ObjectStack<MarkupLevel> markupStack = new ObjectStack<MarkupLevel>();
    /**
     * Map from {@link MarkupLevel} to first item moved to tag.
     */
    private HashMap<MarkupLevel, Node> startNodes = new HashMap<MarkupLevel, Node>();
    /**
     * Map from {@link MarkupLevel} to last item moved to tag.
     */
    private HashMap<MarkupLevel, Node> endNodes = new HashMap<MarkupLevel, Node>();
    /**
     * List of pending items.
     */
    private ArrayList<MarkupLevel> pendingTags = new ArrayList<MarkupLevel>();
    /**
     * List of items that have no parent.
     */
    private ArrayList<MarkupLevel> parentlessTags = new ArrayList<MarkupLevel>();
    /**
     * Source index (for warnings).
     */
    private int sourceIndex;
    /**
     * Options for loading.
     */
    private LoadOptions options;

    /**
     * Creates new markup placer.
     */
    MarkupPlacer(LoadOptions options, int sourceIndex) {
        this.options = options;
        this.sourceIndex = sourceIndex;
        // The relocator gets this placer's own startNodes map rather than a new one, so start
        // nodes it records or reads are the ones applyMarkup later uses.
        this.levelTree = new TagNodeRelocator(this.startNodes);
    }

    /**
     * Collects a starting tag.
     */
    final void collectTag(StructuredDocumentTag tag) {
        // Level 1 tags skip the pending list and both stacks; they are ended through the relocator
        // in attachTag.
        if (tag.getLevel() == 1) {
            levelTree.setCurrentTag(tag);
        } else {
            ListUtil.add(pendingTags, tag);
        }
    }
    /**
     * Process collected tag.
     */
    final void flushPending(Node node) {
        // Every tag collected since the last flush gets the same start node; for example, three
        // tags opened before one paragraph all start at that paragraph.
        for (MarkupLevel pendingTag : pendingTags) {
            pushMarkup(pendingTag, node);
        }
        // Clearing keeps a later flush from pushing the same tags a second time.
        pendingTags.clear();
    }
    /**
     * Process tag level.
     */
    final void attachTag(StructuredDocumentTag tag, Node node) {
        if (tag.getLevel() == 1) {
            levelTree.endGroup(tag);
        } else {
            // With nothing open, the waiting tags are recorded as parentless and flushed with this
            // node as their start, so the one popped below starts and ends at the same node and
            // can take the single-paragraph path in applyMarkup.
            if (pendingStack.size() == 0) {
                for (MarkupLevel pendingTag : pendingTags) {
                    ListUtil.add(parentlessTags, pendingTag);
                }
                flushPending(node);
            }

            // The tag popped is whichever was pushed last, not the tag argument, so starts and
            // ends pair up in nesting order.
            MarkupLevel markup = pendingStack.pop();
            // Level 1 markups get no end node and are never placed by applyMarkup.
            if (markup.getLevel_IMarkupNode() != 1) {
                this.markupStack.push(markup);
                this.endNodes.put(markup, node);
            }
        }
    }
    /**
     * Apply markup.
     */
    final void applyMarkup() throws Exception {
        // Tags come off in reverse order of closing, so for nested input the last one closed is
        // placed first.
        while (this.markupStack.size() > 0) {
            MarkupLevel markup = this.markupStack.pop();
            Node start = this.startNodes.get(markup);
            Node end = this.endNodes.get(markup);

            // Try special, simple case
            if ((start != null) && MapUtil.areEqual(start, end)
                    && this.parentlessTags.contains(markup)) {
                // Only a tag whose start and end are the same node and that had no enclosing tag
                // takes this path; a false result falls through with its stored start and end
                // possibly replaced by a paragraph.
                if (this.prepareParagraph((StructuredDocumentTag)markup, start)) {
                    // Done
                    continue;
                }
            }

            // Find range and apply markup
            ArrayList<Node> items = this.getCommonRange(markup);
            if (items == null) {
                // Null means the start and end could not be brought under one common parent.
                this.warn("Unable to get common parent range, markup ignored.");
            } else {
                CompositeNode parent = items.get(0).getParentNode();
                // When the parent's type code pairs with the markup level (5 with 2, 6 with 3, 7
                // with 4), the parent itself becomes the only item and the tag goes one level
                // higher.
                if (((parent.getNodeType() == 5) &&
                        (markup.getLevel_IMarkupNode() == 2)) ||
                        ((parent.getNodeType() == 6) &&
                                (markup.getLevel_IMarkupNode() == 3)) ||
                        ((parent.getNodeType() == 7) &&
                                (markup.getLevel_IMarkupNode() == 4))) {
                    items.clear();
                    ListUtil.add(items, parent);
                    parent = parent.getParentNode();
                } else if ((parent.getNodeType() == 7) &&
                        (markup.getLevel_IMarkupNode() == 3)) {
                    // A level 3 tag whose items sit in a cell wraps the whole row, with the table
                    // as container.
                    Cell cell = (Cell) parent;
                    items.clear();
                    ListUtil.add(items, cell.getParentRow());
                    parent = cell.getParentRow().getParentTable();
                } else if ((parent.getNodeType() == 6) &&
                        (markup.getLevel_IMarkupNode() == 2)) {
                    // A level 2 tag whose items sit in a row wraps the whole table, with the
                    // table's parent as container.
                    Row row = (Row) parent;
                    items.clear();
                    ListUtil.add(items, row.getParentTable());
                    parent = row.getParentTable().getParentNode();
                }

                // If the container accepts the tag as a child, the items move inside it and no
                // range markers are needed.
                if (parent.canContain((Node)markup)) {
                    moveNodes((CompositeNode)markup, items);
                    continue;
                }

                // Search bottom element
                Node bottom = findTopChild(end);
                // Otherwise the span runs from the start node to the end node's top-level
                // ancestor, and is marked only if the tag class allows wrapping that pair.
                if (StructuredDocumentTag.canWrap(start, bottom)) {
                    insertRange(markup, start, bottom);
                } else {
                    this.warn("Node is unable to accept markup, markup ignored.");
                }
            }
        }
    }

    /**
     * Special case: markup full-para fields.
     */
    private boolean prepareParagraph(StructuredDocumentTag tag, Node startNode)
            throws Exception {
        boolean xmlMapped = tag.getXmlMapping().isMapped();
        Paragraph para;

        // Version 5 or lower can finish the tag inside its paragraph and return true; the other
        // branch always returns false.
        if (this.options.getMswVersion() <= 5) {
            // Ensure that we are within a single para
            para = (Paragraph)startNode.getAncestor(8);
            // An XML-mapped tag inside a paragraph is flagged and inserted into that paragraph
            // directly, so the caller skips range handling.
            if ((para != null) && xmlMapped) {
                tag.setMarkupFlag(1);
                para.insertAfter(tag, null);
                // Done
                return true;
            } else {
                // Without an enclosing paragraph, a new empty one is inserted after the start node
                // and becomes the tag's start and end.
                if (para == null) {
                    para = new Paragraph(startNode.getDocument());
                    startNode.getParentNode().insertAfter(para, startNode);
                }
                this.startNodes.put(tag, para);
                this.endNodes.put(tag, para);
            }
        } else {
            // Only unmapped tags reuse a paragraph around the start node's parent; mapped tags
            // always get a new paragraph.
            para = (!xmlMapped)
                    ? startNode.getParentNode().getAncestorOrSelf(
                    Paragraph.class)
                    : null;

            if (para == null) {
                para = new Paragraph(startNode.getDocument());
                Table table = startNode.getParentNode().getAncestorOrSelf(
                        Table.class);
                // Inside a table that has a first cell, the new paragraph goes into that cell
                // instead of next to the start node.
                if ((table != null) && (table.getFirstRow() != null) &&
                        (table.getFirstRow().getFirstCell() != null)) {
                    table.getFirstRow().getFirstCell().insertAfter(para, null);
                } else {
                    startNode.getParentNode().insertAfter(para, startNode);
                }
            }

            this.startNodes.put(tag, para);
            this.endNodes.put(tag, para);
        }

        // False makes applyMarkup continue on the general path with the paragraph stored as both
        // start and end.
        return false;
    }

    /**
     * Push tag to pending stack and remember its start node.
     */
    private void pushMarkup(MarkupLevel markup, Node startNode) {
        this.pendingStack.push(markup);
        // A level 1 markup is still pushed, keeping pushes and pops paired, but records no start
        // node.
        if (markup.getLevel_IMarkupNode() != 1) {
            this.startNodes.put(markup, startNode);
        }
    }

    /**
     * Insert range.
     */
    private static void insertRange(MarkupLevel markup, Node start, Node end) {
        DocumentBase doc = start.getDocument();

        ((StructuredDocumentTag)markup).resetRangeState();

        // Get ID for markup
        int id = ((StructuredDocumentTag)markup).getId();
        // The start marker carries the tag itself while the end marker carries only its id, which
        // ties the two together.
        StructuredDocumentTagRangeStart startM =
                new StructuredDocumentTagRangeStart(doc, (StructuredDocumentTag)markup);
        StructuredDocumentTagRangeEnd endM = new StructuredDocumentTagRangeEnd(doc, id);
        // Each marker is inserted in its own node's parent, so the two may sit at different
        // depths.
        start.getParentNode().insertBefore(startM, start);
        end.getParentNode().insertAfter(endM, end);
    }

    /**
     * Find the ancestor whose parent is a body.
     */
    private static Node findTopChild(Node start) {
        Node cur = start;
        // Climbs until some ancestor's parent has type code 3; if none does, the node itself is
        // returned.
        while (cur.getParentNode() != null) {
            if (cur.getParentNode().getNodeType() == 3) {
                return cur;
            }
            cur = cur.getParentNode();
        }
        return start;
    }

    /**
     * Get common range for items.
     */
    final ArrayList<Node> getCommonRange(MarkupLevel markup) {
        // Both nodes are read from the maps as stored, including any paragraph put there by
        // prepareParagraph.
        return computeRange(MapUtil.getValue(this.startNodes, markup),
                MapUtil.getValue(this.endNodes, markup));
    }

    final TagNodeRelocator getLevelTree() {
        return this.levelTree;
    }

    final MarkupLevel peekMarkup() {
        if (this.markupStack.size() > 0) {
            return this.markupStack.peek();
        }
        else {
            return null;
        }
    }

    /**
     * End node of the tag applyMarkup would take next, or null when none is waiting.
     */
    final Node peekNode() {
        if (this.markupStack.size() == 0) {
            return null;
        }
        MarkupLevel top = this.markupStack.peek();
        return this.endNodes.get(top);
    }

    final boolean hasPending() {
        if (this.pendingTags.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    private static ArrayList<Node> computeRange(Node startM, Node endM) {
        int d1 = getDepth(startM);
        int d2 = getDepth(endM);

        // Example: a start at depth 5 and an end at depth 3 give n = 3, so the start is lifted two
        // levels and the end stays, leaving both at depth 3.
        int n = Math.min(d1, d2);
        Node topStart = getAncestor(startM, d1 - n);
        Node topEnd = getAncestor(endM, d2 - n);

        // climb up until we have the same parent
        while ((topStart != null) && (topEnd != null) &&
                (topStart.getParentNode() != topEnd.getParentNode())) {
            topStart = topStart.getParentNode();
            topEnd = topEnd.getParentNode();
        }

        if ((topStart == null) || (topEnd == null)) {
            return null;
        }
        else {
            ArrayList<Node> range = new ArrayList<Node>();
            // Siblings are collected from topStart forward until topEnd is reached, and topEnd is
            // added last.
            while ((topStart != null) && (topStart != topEnd)) {
                ListUtil.add(range, topStart);
                topStart = topStart.getNextSibling();
            }
            ListUtil.add(range, topEnd);
            return range;
        }
    }

    /** The number of ancestors above the node (0 for a node without a parent). */
    private static int getDepth(Node node) {
        int depth = 0;
        for (Node parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
            depth++;
        }
        return depth;
    }

    /** The ancestor the given number of levels up (the node itself for 0; null above the root). */
    private static Node getAncestor(Node node, int levels) {
        while ((node != null) && (levels-- > 0)) {
            node = node.getParentNode();
        }
        return node;
    }

    private static void moveNodes(CompositeNode tag,
                                  ArrayList<Node> range) {
        Node initPos = range.get(0);
        // The tag takes the first item's place, then each item is appended in range order, keeping
        // their sibling order inside it.
        initPos.getParentNode().insertBefore(tag, initPos);
        for (Node node : range) {
            tag.appendChild(node);
        }
    }

    private void warn(String text) {
        // Nothing is reported when no warning callback is set.
        if (options.getWarningCallback() != null) {
            options.getWarningCallback().warning(
                    new WarningInfo(1,
                            sourceIndex, text));
        }
    }
}
