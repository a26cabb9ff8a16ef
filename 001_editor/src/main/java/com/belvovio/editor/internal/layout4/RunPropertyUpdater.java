/*
 * Rewrites the run properties of Run and StructuredDocumentTag nodes in a document range, giving
 * each node a clone of the inline's run properties combined with the node's own properties for the
 * given indices.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

final class RunPropertyUpdater implements NodeAction
{
    private Inline inline;
    private int[] indices;
    
    RunPropertyUpdater(final Inline inline, final int[] indices) {
        this.inline = inline;
        this.indices = indices;
    }
    
    @Override
    public final void apply(final DocumentRange documentRange) {
        // Without an inline there is nothing to clone from, so the range is left untouched.
        if (this.inline == null) {
            return;
        }
        final Iterator iterator = documentRange.iterator();
        while (iterator.hasNext()) {
            final Node node = (Node)iterator.next();
            // Type 21 is handled as a Run and 28 as a StructuredDocumentTag; other nodes are
            // skipped.
            switch (node.getNodeType()) {
                case 21: {
                    final Run run = (Run)node;
                    run.setRunProperties(this.mergeProperties(run.getRunProperties()));
                    continue;
                }
                case 28: {
                    final StructuredDocumentTag structuredDocumentTag = (StructuredDocumentTag)node;
                    structuredDocumentTag.setRunProperties(this.mergeProperties(structuredDocumentTag.getRunProperties()));
                    continue;
                }
            }
        }
    }
    
    private RunProperties mergeProperties(final RunProperties runProperties) {
        // A fresh clone is made per node before the node's properties for the indices are copied
        // into it.
        final RunProperties merged = (RunProperties)this.inline.getRunProperties().cloneProperties();
        runProperties.copyPropertiesTo(merged, this.indices);
        return merged;
    }
}
