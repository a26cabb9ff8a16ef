/*
 * Node filter that keeps a nesting depth across the nodes it is shown, in visit order, and accepts
 * only type-21 nodes met while that depth is zero; children are never skipped.
 */
package com.belvovio.editor.internal.c.a.w;

final class FieldCodeFilter extends NodeFilter2 {
    private int fieldDepth;
    private boolean pendingFieldEnd;

    @Override
    final boolean acceptsNode(Node node)
    {
        // Depth is updated first, so the type-22 node that opens a level is itself rejected.
        updateFieldDepth(node);

        if (isInFieldCode()) return false;

        if (node.getNodeType() == 21) return true;

        return false;
    }

    private void updateFieldDepth(Node node) {
        switch (node.getNodeType())
        {
            case 22:
                fieldDepth++;
                break;
            case 23:
                fieldDepth--;
                pendingFieldEnd = true;
                break;
            // After a type-23 node, the next type-24 only clears the flag, so that pair lowers the
            // depth once; a type-24 without the flag lowers it itself.
            case 24:
                if (pendingFieldEnd)
                    pendingFieldEnd = false;
                else
                    fieldDepth--;
                break;
        }
    }

    @Override
    final boolean skipsChildren()
    {
        return false;
    }

    private boolean isInFieldCode()
    {
        if (fieldDepth > 0) return true;

        return false;
    }
}
