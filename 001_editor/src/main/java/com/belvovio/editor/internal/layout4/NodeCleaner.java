/*
 * Deletes the nodes of a range while keeping some content and pairs intact. Before a composite
 * node with a parent is queued, its descendants of node types 9 and 10 are moved out beside it.
 * Named nodes are tracked by name. A name seen an odd number of times has only one end inside the
 * range, so its counterpart outside is removed too, or the node is kept when no counterpart is
 * found.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class NodeCleaner extends NodeRangeDeleter
{
    // auxiliary nodes which should not be removed in the selected range
    private static int[] ignoredNodeTypes = new int[] { 9, 10 };
    private ObjectSet<String> activeNames = new ObjectSet<String>();

    NodeCleaner(DocumentRange r, int action, boolean insideTask)
    {
        super(r, 2, true);
    }

    @Override
    protected final void addToRemoval(Node node)
    {
        if (node.isComposite())
        {
            if (node.getParentNode() != null)
            {
                // if marked node has parent, remove just the node itself, not its content
                NodeCollection ignoredNodes = ((CompositeNode) node).getChildNodes(
                ignoredNodeTypes, true);
                // Walking backwards and inserting each node after the composite keeps the original
                // order: children A, B give node, B and then node, A, B.
                for (int i = ignoredNodes.getCount() - 1; i >= 0; i--)
                {
                    Node current = ignoredNodes.get(i);
                    // Nodes the parent does not accept stay inside and are removed along with the
                    // composite.
                    if (node.getParentNode().accepts(current))
                        node.getParentNode().insertAfter(current, node);
                }
            }// ENDIF: if (node.getParentNode() != null)
        }
        else
        {
            // The name check uses the traversal's current node; each sighting toggles the name, so
            // a name met twice is no longer in the set.
            NamedValue2 bookmark = MapUtil.castTo(this.getCurrentNode(),
            NamedValue2.class);
            if (bookmark != null)
            {
                if (activeNames.contains(bookmark.getName()))
                {
                    // remove node from the ignore list if needed
                    activeNames.remove(bookmark.getName());
                }
                else
                {
                    // put bookmark to ignore list
                    activeNames.add(bookmark.getName());
                }
            }
        }
        // add node to removal list
        super.addToRemoval(node);
    }

    @Override
    protected final void removeCollected()
    {
        for (Node node : this.getNodesToRemove())
        {
            Node currentNode = node;
            NamedValue2 bookmark = MapUtil.castTo(currentNode, NamedValue2.class);
            if (bookmark != null)
            {
                if (activeNames.contains(bookmark.getName()))
                {
                    NamedValue2 sibling;
                    // Type 9 nodes look forward from the range end for their counterpart, and
                    // other named nodes look backward from the range start.
                    if (currentNode.getNodeType() == 9)
                        sibling = findSiblingBookmark(this.getRange().getEnd().getNode(),
                        bookmark.getName(), true);
                    else
                        sibling = findSiblingBookmark(this.getRange().getStart().getNode(),
                        bookmark.getName(), false);
                    // the node is kept when its counterpart is not found
                    if (sibling == null)
                        continue;
                    ((Node) sibling).remove();
                }
            }
            currentNode.remove();
        }
    }

    private static NamedValue2 findSiblingBookmark(Node position, String name,
    boolean forward)
    {
        NamedValue2 current = forward ? MapUtil.castTo(position.getNextSibling(),
        NamedValue2.class) : MapUtil.castTo(position.getPreviousSibling(),NamedValue2.class);
        // The walk continues only while each sibling casts to NamedValue2, so only the adjacent
        // run of named siblings is searched.
        while (current != null)
        {
            if (StringFormatter.matches(current.getName(), name))
            {
                return current;
            }
            current = (forward ? MapUtil.castTo(((Node) current).getNextSibling(), NamedValue2.class)
            : MapUtil.castTo(((Node) current).getPreviousSibling(), NamedValue2.class));
        }
        return null;
    }
}
