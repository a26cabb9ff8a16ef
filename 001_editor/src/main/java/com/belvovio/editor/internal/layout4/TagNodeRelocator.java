package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects level 1 structured document tags whose content spans several cells into groups. Once
 * the first tracked tag ends, each group's nodes are moved under the tag's root.
 */
final class TagNodeRelocator {
	private Map<MarkupLevel, Node> nodeMap;
    /**
     * List of the first node in the group for each cell
     */
    private ArrayList<Node> rootNodes  = new ArrayList<Node>();
    /// <summary>
    /// Stores a mapping of group starting nodes to the list of tags which belong to the group
    /// </summary>
    private HashMap<Node, ArrayList<Node>> tagGroups;

    // <summary>
    // Stores the parent of each root cell
    // </summary>
    private HashMap<Node, CompositeNode> nodeParents;

    // <summary>
    // Tracks the orphaned cells of a subsequent cell
    // </summary>
    private HashMap<Node, ArrayList<Node>> pendingChildren;
    private HashMap<Node, CompositeNode> pendingParents;

    /**
     * Stores which cell/group we're currently processing (ignores untracked tags)
     */
    private StructuredDocumentTag currentTag;
    /// <summary>
    /// The parent to add new root nodes into
    /// </summary>
    private CompositeNode currentParent;

    TagNodeRelocator(Map<MarkupLevel, Node> map) {
        super();
        pendingChildren = new HashMap<Node, ArrayList<Node>>();
        pendingParents = new HashMap<Node, CompositeNode>();
        tagGroups = new HashMap<Node, ArrayList<Node>>();
        nodeParents = new HashMap<Node, CompositeNode>();

        this.nodeMap = map;
    }

    /**
     * Only the outermost tag is tracked, and it also becomes the next root node.
     */
    final void setCurrentTag(StructuredDocumentTag value) {
        if (currentTag != null) {
            // Nested, ignore
            return;
        }

        currentTag = value;
        ListUtil.add(rootNodes, currentTag);
    }

    /**
     * Reserves a null slot in the current tag's group and returns its index for setGroupNode.
     * Returns -1 when the tag is not level 1 or no tag is current. The first call also creates the
     * group, headed by the tag's paragraph unless another group already starts there, so a new
     * group becomes [paragraph, null] and 1 is returned.
     */
    final int addToGroup(StructuredDocumentTag tag, int cellIndex) {
        if (tag.getLevel() != 1) {
            return -1;
        }

        ArrayList<Node> tags = null;

        if (currentTag != null) {
            if (!tagGroups.containsKey(currentTag)) {
                tags = new ArrayList<Node>();
                Paragraph startingPara = (Paragraph) tag.getAncestor(8);

                if (!hasGroupStart(startingPara)) {
                    // No group starts in this paragraph yet
                    tags.add(startingPara);
                }

                registerParent(currentTag, startingPara);
                tagGroups.put(currentTag, tags);
            }

            tags = tagGroups.get(currentTag);
            tags.add(null);
        }

        if (cellIndex == 5) {
        	resetCurrent();
        }

        if (tags != null) {
            return tags.size() - 1;
        } else {
            return -1;
        }
    }

    /**
     * Stores the node for the given slot of the tag's group
     */
    final void setGroupNode(StructuredDocumentTag tag, Node node, int cellIndex) {
        // A null tag makes the node a root of its own. cellIndex must be a slot returned by
        // addToGroup, and filling the last slot ends the current tag.
        if (tag != null && tag.getLevel() != 1) {
            return;
        }

        if (tag == null) {
            registerParent(node, node);
            ListUtil.add(rootNodes, node);
            return;
        }

        tagGroups.get(tag).set(cellIndex, node);

        if (cellIndex + 1 == groupSize()) {
            resetCurrent();
        }
    }

    final void endGroup(StructuredDocumentTag tag) {
        if (tag.getLevel() != 1) {
            return;
        }

        // Only the first root's end triggers relocation, so groups inside it wait until the outer
        // tag closes.
        if (rootNodes.size() == 0 || rootNodes.get(0) != tag) {
            // Only end after we encounter the last starting node
            if (currentTag == tag) {
            	resetCurrent();
            }

            return;
        }

        // Relocate the nodes of every tracked group
        for (int i = 0; i < rootNodes.size(); i++) {
            Node cell = rootNodes.get(i);
            ArrayList<Node> tagGroup = groupAt(i);
            CompositeNode parentOf = MapUtil.getOrNull(nodeParents, cell);

            // If we have no group parent then stop
            if (parentOf == null) {
                break;
            }

            relocateGroup(tagGroup, i);
        }

        // All tracking is cleared so the next tag starts from an empty state.
        pendingChildren.clear();
        rootNodes.clear();
        nodeParents.clear();
        tagGroups.clear();
        pendingParents.clear();
        resetCurrent();
    }

    private void relocateGroup(ArrayList<Node> tagGroup, int cellIndex) {
        for (int j = 0; j < tagGroup.size(); j++) {
            Node startNode = tagGroup.get(j);

            switch (startNode.getNodeType()) {
                case 5: // Table
                    moveTableIntoGroup((Table) startNode, cellIndex);
                    break;

                case 8: // Paragraph
                    relocateParagraph((Paragraph) startNode, cellIndex, j);
                    break;

                default:
                    break;
            }

            // Paragraphs deferred until this node was relocated are put back now.
            moveDeferredNodes(startNode);
        }
    }

    /**
     * Deferred paragraphs go before their recorded parent's last child; one that already is the
     * last child stays where it is.
     */
    private void moveDeferredNodes(Node startNode) {
        if (!pendingChildren.containsKey(startNode)) {
            return;
        }

        ArrayList<Node> orphanedChildren = pendingChildren.get(startNode);

        for (Node childNode : orphanedChildren) {
            if (!pendingParents.containsKey(childNode)) {
                continue;
            }

            CompositeNode parentNode = pendingParents.get(childNode);

            if (parentNode != null && childNode != parentNode.getLastChild()) {
                parentNode.insertBefore(childNode, parentNode.getLastChild());
            }
        }
    }

    private int groupSize() {
        return (currentTag != null && tagGroups.containsKey(currentTag)) ? tagGroups.get(currentTag).size() : 0;
    }

    /**
     * Records the parent that the node will be relocated into.
     */
    private void registerParent(Node node, Node startingNode) {
        // The parent is resolved once per current tag and reused for all its nodes until
        // resetCurrent.
        if (currentParent == null) {
            currentParent = findContainingParent(startingNode);
        }

        nodeParents.put(node, currentParent);
    }

    /**
     * Returns whether a tag group already starts in the given paragraph.
     */
    private boolean hasGroupStart(Paragraph startNode) {
        // True when a child tag of the paragraph already heads a group whose first entry is this
        // same paragraph, so two groups never both claim it as their start.
        NodeCollection<Node> possibleGroupStarts = startNode.getChildNodes(28, false);

        for (Node n : possibleGroupStarts) {
            if (!tagGroups.containsKey(n)) {
                continue;
            }

            ArrayList<Node> group = tagGroups.get(n);

            if (group.size() > 0 && group.get(0) == startNode) {
                return true;
            }
        }

        return false;
    }

    private static CompositeNode findContainingParent(Node node) {
        for (CompositeNode cRowParent = node.getParentNode(); cRowParent != null; cRowParent = cRowParent.getParentNode()) {
            // The first ancestor that accepts the node and is not a level 1 markup node
            if (cRowParent.isValidChild(node)
                    && (cRowParent.getNodeType() != 28 || ((MarkupLevel) cRowParent).getLevel_IMarkupNode() != 1)) {
                return cRowParent;
            }
        }

        // Falls back to the direct parent when no ancestor qualifies.
        return node.getParentNode();
    }

    /**
     * Clears the current tag and parent
     */
    private void resetCurrent() {
        currentTag = null;
        currentParent = null;
    }

    private void replaceMappedNodes(Node replacementNode, Node target) {
        // Matching keys are collected first so the map is not written while its key set is
        // iterated.
        ArrayList<MarkupLevel> retargets = new ArrayList<MarkupLevel>(nodeMap.keySet().size());

        for (MarkupLevel nodeMapKey : nodeMap.keySet()) {
            if (nodeMap.get(nodeMapKey) == target) {
                ListUtil.add(retargets, nodeMapKey);
            }
        }

        for (MarkupLevel retarget : retargets) {
            nodeMap.put(retarget, replacementNode);
        }
    }

    private Node detachNode(int index) {
        Node rootNode = rootNodes.get(index);
        ArrayList<Node> tagGroup = MapUtil.getOrNull(tagGroups, rootNode);
        CompositeNode oldParent = MapUtil.getOrNull(nodeParents, rootNode);
        // A root without a group is only moved before its parent's last child, and null is
        // returned so callers skip it. A grouped root is returned unmoved.
        boolean legacyPattern = tagGroup == null;

        if (legacyPattern)
        {
            oldParent.insertBefore(rootNode, oldParent.getLastChild());
        }

        if (legacyPattern) {
            return null;
        } else {
            return rootNode;
        }
    }

    /**
     * Group takes ownership of the nested table
     */
    private void moveTableIntoGroup(Table nestedTable, int groupIndex) {
        Node detachedRoot = detachNode(groupIndex);

        if (detachedRoot == null) {
            return;
        }

        CompositeNode mainTable = nestedTable.getParentNode();
        CompositeNode containerParent = MapUtil.getOrNull(nodeParents, detachedRoot);
        // ensureMinimum guarantees a first paragraph in the first cell to receive the root.
        nestedTable.getFirstRow().getFirstCell().ensureMinimum();
        Paragraph firstNestedPara = nestedTable.getFirstRow().getFirstCell().getFirstParagraph();
        // Map entries pointing at the container's last child now point at the nested paragraph.
        replaceMappedNodes(firstNestedPara, containerParent.getLastChild());

        // Move the content of the first nested paragraph out to the table's parent
        while (firstNestedPara.getFirstChild() != null) {
            mainTable.appendChild(firstNestedPara.getFirstChild());
        }

        moveLeadingContent(firstNestedPara, groupIndex);
        // Insert the nested table into the container parent
        containerParent.insertBefore(nestedTable, containerParent.getLastChild());
        // Make the current group root part of the first nested paragraph
        firstNestedPara.appendChild(detachedRoot);

        // Find the next group that is targeting the first para of the
        // new nested table, and let the detached root take its place
        for (int j = groupIndex + 1; j < rootNodes.size(); j++) {
            ArrayList<Node> groupNested = groupAt(j);

            if (groupNested.size() > 0 && groupNested.get(0) == firstNestedPara) {
                Node replacement = rootNodes.get(j);
                rootNodes.set(j, detachedRoot);

                tagGroups.put(detachedRoot, groupNested);
                CompositeNode replacementParent = MapUtil.getOrNull(nodeParents, replacement);
                nodeParents.put(detachedRoot, replacementParent);
                return;
            }
        }
    }

    /// <summary>
    /// Relocates a paragraph of the group; the last paragraph of the group
    /// receives the group root and is moved into the container parent.
    /// </summary>
    private void relocateParagraph(Paragraph paragraph, int cellIndex, int rootIndex) {
        Node detachedRoot = detachNode(cellIndex);

        if (detachedRoot == null) {
            return;
        }

        CompositeNode containerParent = MapUtil.getOrNull(nodeParents, detachedRoot);
        // The paragraph in the group's last slot is the one that receives the root.
        boolean isShared = rootIndex == tagGroups.get(detachedRoot).size() - 1;
        Node nextContainedNode = findNodeAfter(paragraph, cellIndex, rootIndex);

        // An earlier paragraph that lies inside a later group node is queued for
        // moveDeferredNodes.
        if (nextContainedNode != null && !isShared) {
            // If it is not the last item then remember the paragraph
            // so it is moved back once the next item is relocated
            ArrayList<Node> pendingNodes;

            if (!pendingChildren.containsKey(nextContainedNode)) {
                MapUtil.putValue(pendingChildren, nextContainedNode, new ArrayList<Node>());
            }

            pendingNodes = pendingChildren.get(nextContainedNode);
            pendingNodes.add(paragraph);
            pendingParents.put(paragraph, containerParent);
        }

        // The paragraph's content is flattened into its parent, unless it is the group's first
        // entry and not directly inside the root.
        if (rootIndex != 0 || paragraph.getParentNode() == detachedRoot) {
            // Move the paragraph content into its parent
            while (paragraph.getFirstChild() != null) {
                paragraph.getParentNode().appendChild(paragraph.getFirstChild());
            }
        }

        // Move the paragraph to the replacement container, and
        // insert the group root into it
        if (isShared) {
            moveLeadingContent(paragraph, cellIndex);

            paragraph.remove();
            paragraph.appendChild(detachedRoot);
            containerParent.insertBefore(paragraph, containerParent.getLastChild());
            // Map entries pointing at the container's last child are redirected to the paragraph.
            replaceMappedNodes(paragraph, containerParent.getLastChild());
        }
    }

    private void moveLeadingContent(CompositeNode newParagraph, int groupIndex) {
        // Moves children of the group's first paragraph into newParagraph, stopping at the first
        // one that is not movable. Nothing moves when that entry is not a paragraph or sits
        // directly in the root.
        ArrayList<Node> groupNested = groupAt(groupIndex);

        if (groupNested.size() == 0) {
            return;
        }

        Paragraph sectionStart = MapUtil.castTo(groupNested.get(0), Paragraph.class);

        if (sectionStart != null && sectionStart.getParentNode() != rootNodes.get(groupIndex)) {
            while (sectionStart.getFirstChild() != null) {
                if (!isMovable(sectionStart.getFirstChild(), groupIndex)) {
                    break;
                }

                newParagraph.appendChild(sectionStart.getFirstChild());
            }
        }
    }

    private boolean isMovable(Node node2, int groupIndex) {
        // Leaf nodes always move; a composite moves only if it is a type 28 node outside the
        // group's last node.
        if (!node2.isComposite()) {
            return true;
        }

        if (!node2.isComposite() || node2.getNodeType() != 28) {
            return false;
        }

        ArrayList<Node> nestedGroup = groupAt(groupIndex);
        Node lastNode = nestedGroup.get(nestedGroup.size() - 1);

        if (!node2.isDescendantOf(lastNode)) {
            return true;
        }

        return false;
    }

    private ArrayList<Node> groupAt(int index) {
        Node cellRoot = rootNodes.get(index);

        // A root without a group acts as a one-entry group of itself. That list is not stored, so
        // changes to it are lost.
        if (!tagGroups.containsKey(cellRoot)) {
            ArrayList<Node> tagGroup = new ArrayList<Node>();
            tagGroup.add(cellRoot);
            return tagGroup;
        } else {
            return tagGroups.get(cellRoot);
        }
    }

    private Node findNodeAfter(CompositeNode currentNode, int groupIndex, int restartingTagIndex) {
        // Returns null when nothing contains the node. Each group's scan stops at its first
        // non-containing entry, and a match in a later group replaces an earlier one.
        Node confirmedNode = null;

        // Find the last group node that follows restartingTagIndex and contains currentNode
        for (int i = groupIndex; i < rootNodes.size(); i++) {
            ArrayList<Node> group = groupAt(i);

            for (int j = restartingTagIndex + 1; j < group.size(); j++) {
                boolean isChild = currentNode.isDescendantOf(group.get(j));
                confirmedNode = isChild ? group.get(j) : confirmedNode;

                if (!isChild) {
                    break;
                }
            }

            // Subsequent groups are searched from their start
            restartingTagIndex = -1;
        }

        return confirmedNode;
    }

    final StructuredDocumentTag getCurrentTag() {
        return currentTag;
    }
}
