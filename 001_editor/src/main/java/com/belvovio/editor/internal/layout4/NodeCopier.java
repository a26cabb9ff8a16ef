package com.belvovio.editor.internal.layout4;

import java.util.Map;

/**
 * Copies content between two nodes to a second location.
 */
final class NodeCopier extends NodeMerger
{
    ///<summary>
    /// Copies the content between the specified nodes.
    ///</summary>
    ///<param name="srcStartNode">Start boundary of the source selection</param>
    ///<param name="srcEndNode">End boundary of the source selection</param>
    ///<param name="dstNodeMap">Map of source nodes to their copies</param>
    ///<param name="importer">Imports the copied nodes</param>
    ///<param name="importFormatMode">Indicates the document formating that should be preserved</param>
    static void copy(Node srcStartNode, Node srcEndNode, Map dstNodeMap, DocumentContext4 importer,
                     int importFormatMode) throws Exception
    {
        // Each call uses a fresh copier, so node id remapping state is not shared between calls.
        new NodeCopier(dstNodeMap, importer).processNodes(srcStartNode, srcEndNode, importFormatMode);
    }

    private NodeCopier(Map dstNodeMap, DocumentContext4 importer)
    {
        nodeMap = dstNodeMap;

        this.importer = importer;
    }

    // Copies the nodes from source to destination, choosing the strategy by how their parents relate
    @Override
    protected final void mergeSimple(Node source, Node destination)
    {
        CompositeNode srcParent = source.getParentNode();
        CompositeNode dstParent = destination.getParentNode();

        if (srcParent == dstParent)
        {
            copyNodes(source, destination, source);
        }
        else if (srcParent.getParentNode() == dstParent.getParentNode())
        {
            copyAcrossParents(source, destination, true);
        }
        else
        {
            copyAcrossSections(source, destination);
        }
    }

    // Copies nodes whose parents differ but share the same grandparent
    private void copyAcrossParents(Node source, Node destination, boolean doMerge)
    {
        CompositeNode srcParent = source.getParentNode();
        CompositeNode dstParent = destination.getParentNode();

        CompositeNode clonedParent = NodeTypeChecker.applyFill(srcParent, source, importer, this);

        Node boundary = srcParent.getLastChild();

        // beforeNode is null here, so the cloned parent is the only target for the source tail.
        insertCopies(source, boundary, null, clonedParent);

        boundary = dstParent.getFirstChild();
        // The head of the destination paragraph, up to destination, is inserted before source.
        copyNodes(boundary, destination, source);

        // Whole parents strictly between the two are copied. Section copies pass false because
        // they copy these later themselves.
        if (doMerge && srcParent.getNextSibling() != dstParent)
            copyNodes(srcParent.getNextSibling(), dstParent.getPreviousSibling(), srcParent);
    }

    // Copies nodes nested within different parents and located in different document sections
    private void copyAcrossSections(Node source, Node destination)
    {
        CompositeNode srcParent = source.getParentNode();
        CompositeNode dstParent = destination.getParentNode();

        CompositeNode srcStory = srcParent.getParentNode();
        CompositeNode dstStory = dstParent.getParentNode();

        srcStory.getNodeType();
        dstStory.getNodeType();

        CompositeNode srcSection = srcStory.getParentNode();
        CompositeNode dstSection = dstStory.getParentNode();

        copyAcrossParents(source, destination, false);

        // Import the headers and footers of the source section into the cloned section
        CompositeNode clonedSection = (CompositeNode) importer.importNode(srcSection, false, this);

        CompositeNode hostParagraph;
        for (
                HeaderFooter headerFooter : ((Section) srcSection).getHeadersFooters()
                )
        {
            clonedSection.appendChild(importer.importNode(headerFooter, true, this));
        }

        hostParagraph = NodeTypeChecker.applyFill(srcStory, srcParent, importer, this);
        clonedSection.appendChild(hostParagraph);

        // Insert the cloned section before the old section
        srcSection.getParentNode().insertBefore(clonedSection, srcSection);

        // If there were nodes between the copied paragraph and the end of the section
        // copy and insert them to the new section
        if (srcParent.getNextSibling() != null)
            insertCopies(srcParent.getNextSibling(), srcStory.getLastChild(), null, hostParagraph);

        // Copy the nodes preceding the destination node's parent
        if (dstParent.getPreviousSibling() != null)
            copyNodes(dstStory.getFirstChild(), dstParent.getPreviousSibling(), srcParent);

        // Copy the sections lying between the source and destination sections
        if (srcSection.getNextSibling() != dstSection)
            copyNodes(srcSection.getNextSibling(), dstSection.getPreviousSibling(),
                    srcSection);
    }

    // Copies the nodes from startNode to endNode and inserts them before startNode
    @Override
    protected final void processBlock(Node startNode, Node endNode)
    {
        copyNodes(startNode, endNode, startNode);
    }

    // Copies the provided node and inserts the copy before it
    @Override
    protected final void processSingle(Node srcNode)
    {
        Node copy = importer.importNode(srcNode, true, this);
        srcNode.getParentNode().insertBefore(copy, srcNode);
    }

    ///<summary>
    /// Copies the cells from srcCell to anchorCell and inserts them before srcCell.
    ///</summary>
    ///<param name="srcCell">First cell of the selection</param>
    ///<param name="anchorCell">Last cell of the selection</param>
    @Override
    protected final void mergeCells(Cell srcCell, Cell anchorCell)
    {
        copyNodes(srcCell, anchorCell, srcCell);
    }

    // Copies and inserts all nodes between srcStartNode and srcEndNode, inclusive, before node provided
    private void copyNodes(Node srcStartNode, Node srcEndNode, Node beforeNode)
    {
        insertCopies(srcStartNode, srcEndNode, beforeNode, null);
    }

    // Copies and inserts all nodes between srcStartNode and srcEndNode, inclusive, before node provided
    private void insertCopies(Node srcStartNode, Node srcEndNode, Node beforeNode, CompositeNode parent)
    {
        // When parent is null, beforeNode must not be null.
        if (parent == null) parent = beforeNode.getParentNode();

        Node child = srcStartNode;
        Node clone;

        do
        {
            clone = child;
            // The next sibling is read before inserting, so the walk follows the source chain
            // wherever the copy lands. srcEndNode must be reachable by next siblings from
            // srcStartNode.
            child = child.getNextSibling();

            parent.insertBefore(importer.importNode(clone, true, this), beforeNode);
        }
        while (clone != srcEndNode);
    }

    final void mapNode(Node srcNode, Node dstNode)
    {
        // Only keys already in the map are updated; new keys are never added. Ids are remapped for
        // every node.
        if (nodeMap.containsKey(srcNode))
            nodeMap.put(srcNode, dstNode);

        nodeTracker.remapNodeIds(srcNode);
    }

    private Map nodeMap;
    private DocumentContext4 importer;

    private NodeIdRemapper nodeTracker = new NodeIdRemapper();
}
