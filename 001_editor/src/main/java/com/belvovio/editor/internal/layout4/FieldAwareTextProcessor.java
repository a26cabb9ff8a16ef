/*
 * Filters the text of nodes while they are being cloned, as a subclass of EscapeFilter. It tracks
 * field nesting and the current table cell for every node it visits. Run text is filtered in a
 * mode chosen by whether the run is inside an open field or a cell, and whether its font is a
 * symbol font. processNode tracks the clone and filters it if it is a run; otherwise it can
 * recurse into the children and then reset the escape state. It returns null to drop the clone.
 * The tracker, currentCell and the base escape state carry over between calls, so nodes have to
 * arrive in document order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.binary.FontNames;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class FieldAwareTextProcessor extends EscapeFilter implements NodeProcessor
{
    private FieldNestingTracker tracker;
    private Node currentCell;

    FieldAwareTextProcessor(DocumentRange range)
    {
        this(range, true);
    }

    FieldAwareTextProcessor(DocumentRange range, boolean comparingTwoDocuments)
    {
        this(range, com.belvovio.editor.internal.support.internal.MapUtil.setFlag(1, 2, comparingTwoDocuments));
    }

    FieldAwareTextProcessor(DocumentRange range, int flags)
    {
        super(flags);
        this.tracker = new FieldNestingTracker(FieldTypes.fromRange(range));
    }

    @Override
    public final Node processNode(Node source, Node clonedNode, boolean processDescendants, NodePairComparer comparer)
    {
        this.trackNode(clonedNode);

        // canMerge returns true in this class, so only an overriding subclass can cause a drop
        // through this test.
        boolean removeCloned = !this.canMerge(source, clonedNode);
        // processText returns 0 when a run kept non-empty text, 1 when the filtered text is empty,
        // and 2 when the node is not a run.
        switch (processText(clonedNode, false))
        {
            case 0:
                break;

            case 1:
                removeCloned = true;
                break;

            case 2:
                // Only non-run nodes reach this case. Their descendant runs are filtered with
                // isDescendant set, so an emptied child run keeps empty text instead of being
                // removed.
                if (clonedNode.isComposite() && processDescendants)
                    this.processTree(clonedNode, false);

                this.setEscaped(false);
                this.updateAfter(clonedNode);
                break;

            default:
                throw new IllegalArgumentException();
        }

        if (removeCloned)
            return null;

        return clonedNode;
    }

    private void processTree(Node node, boolean isDescendant)
    {
        if (isDescendant)
            this.trackNode(node);

        if (node.isComposite())
        {
            for (Node descendant = ((CompositeNode)node).getFirstChild(); descendant != null; descendant = descendant.getNextSibling())
            {
                this.processTree(descendant, true);
            }
        }
        else
        {
            this.processText(node, true);
        }
    }

    private void trackNode(Node node)
    {
        this.tracker.track(node);
        this.updateCell(node);
    }

    private int processText(Node node, boolean isDescendant)
    {
        // Node type 21 is the one treated as a Run, as the cast below requires.
        if (node.getNodeType() != 21)
            return 2;

        Run run = (Run)node;

        String replacement;
        boolean isEmpty;
        // The filtered text is written back when it is non-empty, and always for descendants. A
        // top-level run that filters to empty keeps its old text, because processNode then drops
        // the clone.
        if (!(isEmpty = StringFormatter.isNullOrEmpty(replacement = this.filterString(run.getText(), this.tracker.hasOpenField() || this.isInCell(), FontNames.isSymbolFont(run.getFont().getName())))) || isDescendant)
        {
            run.setText(replacement);
        }

        return isEmpty ? 1 : 0;
    }

    private void updateAfter(Node node)
    {
        // Marks the filter active at most once, and never for a FieldChar node.
        if (this.isActive())
            return;
        if (node instanceof FieldChar)
            return;

        this.markActive();
    }

    private void updateCell(Node node)
    {
        // Leaving the subtree of the remembered cell clears it, and a node of type 7 becomes the
        // new current cell.
        if (this.currentCell != null && !node.isDescendantOf(this.currentCell))
            this.currentCell = null;
        if (node.getNodeType() == 7)
            this.currentCell = node;
    }

    @Override
    protected final boolean canSkipMark()
    {
        return this.tracker.isInFieldCode();
    }

    protected boolean canMerge(Node original, Node clone)
    {
        return true;
    }

    protected final boolean isInFieldCode()
    {
        return this.tracker.isInFieldCode();
    }

    private boolean isInCell()
    {
        if (this.currentCell != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
