/*
 * Copies the part of the document tree covered by a field's range and exposes the copy as a new
 * DocumentRange. The constructor finds the nearest common ancestor of the range's end nodes and
 * records each end's ancestor chain up to it. cloneSubtree clones downward from that ancestor,
 * keeping only children that lie between the two chains. A CloneTracker given as the clone handler
 * notes which copies stand for the original start and end nodes, and these bound the new range. A
 * boundary range yields DocumentRange.EMPTY instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;

final class RangeCopier
{
    private DocumentRange range;

    static RangeCopier create(Field field)
    {
        return new RangeCopier(field);
    }

    private RangeCopier(Field field)
    {
        DocumentRange fieldRange;

        if ((fieldRange = field.getRange(1)).isBoundary())
        {
            this.range = DocumentRange.EMPTY;
            return;
        }

        Node rangeStart = fieldRange.getStart().getNode();
        Node rangeEnd = fieldRange.getEnd().getNode();
        CloneTracker tracker = new CloneTracker(rangeStart, rangeEnd);

        // The returned clone root is not kept; the range is built from the copies the tracker
        // recorded.
        RangeCopier.cloneRange(rangeStart, rangeEnd, tracker);
        this.range = new DocumentRange(tracker.getStartCopy(), false, tracker.getEndCopy(), false);
    }

    final DocumentRange getRange()
    {
        return this.range;
    }

    private static Node cloneRange(Node startChild, Node endChild, NodePairComparer tracker)
    {
        Node commonParent = Node.getCommonAncestor(startChild, endChild);
        ObjectSet<Node> startPath = RangeCopier.collectAncestors(startChild, commonParent);
        ObjectSet<Node> endPath = RangeCopier.collectAncestors(endChild, commonParent);

        return RangeCopier.cloneSubtree(commonParent, startPath, endPath, tracker);
    }

    private static ObjectSet<Node> collectAncestors(Node descendant, Node ancestor)
    {
        ObjectSet path;
        Node current;

        path = new ObjectSet();

        // The chain includes both the descendant and the ancestor, and it runs to the root if the
        // ancestor is never met.
        for (current = descendant; current != null; current = current.getParentNode())
        {
            path.add(current);
            if (current == ancestor) break;
        }

        return path;
    }

   /**
    * Clones the node and those of its children that lie between the node on the start path
    * and the node on the end path.
    */
    private static Node cloneSubtree(Node node, ObjectSet<Node> include, ObjectSet<Node> exclude, NodePairComparer handler)
    {
        Node cloned;
        CompositeNode parentClone;
        CompositeNode origParent;
        Node child;
        boolean inRange;

        cloned = node.cloneNode(false, handler);

        if (node.isComposite())
        {
            parentClone = (CompositeNode) cloned;
            origParent = (CompositeNode) node;

            // A null include means cloning is already past the start chain, so children are copied
            // from the first one on.
            inRange = (include == null);

            for (child = origParent.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (inRange)
                {
                    // The child on the end chain is cloned with only the end limit, and the method
                    // returns, dropping later siblings.
                    if (exclude != null && exclude.contains(child))
                    {
                        parentClone.appendChildNode(cloneSubtree(child, null, exclude, handler));
                        return (cloned);
                    }

                    // Children wholly between the chains are copied whole, without the handler;
                    // the end nodes lie on the chains and go through cloneNode with the handler.
                    parentClone.appendChildNode(child.deepClone(true));
                }
                else
                {
                    // Siblings before the start chain are skipped; the start-chain child is cloned
                    // with only the start limit, and later children are in range.
                    if (include.contains(child))
                    {
                        parentClone.appendChildNode(cloneSubtree(child, include, null, handler));
                        inRange = true;
                    }
                }
            }
        }

        return (cloned);
    }

    /**
    * Handler that tracks the cloned boundary nodes during range copying.
    */
    static final class CloneTracker implements NodePairComparer
    {
        private Node startCopy;
        private Node endCopy;
        private Node startNode;
        private Node endNode;


        public CloneTracker(Node startNode, Node endNode)
        {
            this.startNode = startNode;
            this.endNode = endNode;
        }

       /**
        * Records the copies of the start and end nodes.
        */
        @Override
        public final void compare(Node original, Node copy)
        {
            // A node that is both start and end sets both copies.
            if (original == this.startNode)
                this.startCopy = copy;

            if (original == this.endNode)
                this.endCopy = copy;
        }

        final Node getStartCopy()
        {
            return this.startCopy;
        }

        final Node getEndCopy()
        {
            return this.endCopy;
        }
    }
}
