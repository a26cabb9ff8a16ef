/*
 * Treats each node pair as two tables and merges them vertically through TableVerticalMerger with
 * the stored compare context; a pair that is not tables fails the casts with ClassCastException.
 */
package com.belvovio.editor.internal.layout4;

final class TableNodeComparer extends NodePairProcessor
{
    private CompareContext context;

    TableNodeComparer(CompareContext context)
    {
        this.context = context;
    }

    @Override
    protected final void processPair(Node source, Node target) throws Exception
    {
        TableVerticalMerger.merge((Table) source, (Table) target, this.context);
    }
}
