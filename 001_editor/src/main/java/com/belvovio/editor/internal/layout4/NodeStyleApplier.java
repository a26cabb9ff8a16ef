/*
 * Applies one fixed entry style to the current node over the given range. It does this both when a
 * node is entered and when it is left. processCurrent starts the pass.
 */
package com.belvovio.editor.internal.layout4;

final class NodeStyleApplier extends NodeProcessor2 {
    private EntryStyle style;

    NodeStyleApplier(DocumentRange targetRange, EntryStyle content) {
        super(targetRange);
        style = content;
    }

    final void processCurrent() throws Exception {
        runPass();
    }

    @Override
    protected final void applyToNode() throws Exception {
        applyToCurrentNode();
    }

    @Override
    protected final void applyToNodeOnExit() throws Exception {
        applyToCurrentNode();
    }

    private void applyToCurrentNode() throws Exception {
        // Both hooks call this method, so entry and exit pass identical arguments.
        processNode(getCurrentNode(), style, null, false, true);
    }
}
