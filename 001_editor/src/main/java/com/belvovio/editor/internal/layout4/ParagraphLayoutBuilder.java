/*
 * Builds a DmlShape for a paragraph label from the context's shape, then positions it using the
 * page and record that the SeekableIndex holds at this builder's left position. setSource must be
 * called before buildLabelBox, createRenderRequest or applyLayout, because each of them reads the
 * source.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.MetricsKey;

final class ParagraphLayoutBuilder extends AxisLabelBuilder {
    private SeekableIndex source;

    public ParagraphLayoutBuilder(LayoutContext2 context) {
        super(context);
    }

    @Override
    protected final DmlShape createLayoutNode() {
        DmlShape result = new DmlShape(0);
        result.setShape(getContext().getShape());
        return result;
    }

    @Override
    protected final ShapeTransform3 buildLabelBox(DmlShape node) {
        return source.getPageAt(getLeft());
    }

    @Override
    protected final TripleKey createRenderRequest() {
        return new TripleKey(this, new MetricsKey(getChildSet()), source.getRecordAt(getLeft()));
    }

    /**
     * Styling is applied first; the label box is computed and applied only when the node has
     * geometry.
     */
    public final void applyLayout(DmlShape node) {
        applyLabelStyle(node);
        if (node.getGeometry() != null) {
            node.getGeometry().apply(buildLabelBox(node));
        }
    }

    public final void setSource(SeekableIndex source) {
        this.source = source;
    }
}
