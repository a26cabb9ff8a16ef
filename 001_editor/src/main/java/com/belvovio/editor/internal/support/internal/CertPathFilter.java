/*
 * A stroke item that accepts nodes only in raw or strict mode. Outside those modes, accept returns
 * the node unchanged and isAccepted reports false. Collected nodes can pass through a node filter
 * before they are appended.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

final class CertPathFilter extends StrokeItem {
    CertPathFilter(final ShapeNode shapeNode, final StrokeOptions strokeOptions) {
        super(shapeNode, strokeOptions);
    }

    @Override
    protected final ShapeNode accept(final ShapeNode shapeNode) throws Exception {
        return (this.getOptions().isRaw() || this.getOptions().isStrict()) ? super.accept(shapeNode) : shapeNode;
    }

    @Override
    protected final void collect(final ArrayList<ShapeNode> list, ShapeNode filter) throws Exception {
        // The node is filtered only when filtering is enabled; otherwise it is appended exactly as
        // given.
        if (this.isFilterEnabled()) {
            filter = NodeUtil.filter(filter);
        }
        ListUtil.appendTo(list, filter);
    }

    @Override
    protected final boolean isAccepted(final ShapeNode nodeBase) {
        return (this.getOptions().isRaw() || this.getOptions().isStrict()) && super.isAccepted(nodeBase);
    }
}
