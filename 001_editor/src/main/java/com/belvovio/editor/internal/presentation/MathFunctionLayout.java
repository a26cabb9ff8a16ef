/*
 * Lays out a math function node. Its children are laid out as one row, then the second child and
 * the format are moved by a gap of 15 * scale / 96.
 */
package com.belvovio.editor.internal.presentation;

final class MathFunctionLayout extends MathNode {
    /**
     * Stores formula specific rendering information.
     */
    public final StyleState layoutContext = new StyleState();

    public MathFunctionLayout(MathFunction nodeData, SourceProvider sourceProvider, StyleState sharedState) {
        super(nodeData, sourceProvider);
        // The node keeps its own layout context taken from the shared state, and each child is
        // created with its own sharedState.copy().
        sharedState.copyTo(layoutContext);
        IMathElement[] nodes = nodeData.getChildren();
        for (IMathElement child : nodes) {
            createElement(child, sharedState.copy());
        }
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 viewPort) {
        ShapeStyle2 format = MathMatrixBox.layoutRow(this.childrenView, layoutContext.copy()).getFormat();
        // Example: a scale of 192 gives 15 * 192 / 96 = 30.
        float offset = 15.0f * layoutContext.scale / 96.0f;

        // move the second child right by the scaled offset
        MathNode operator = this.childrenView.get_Item(1);
        // Needs at least two children, because the child at index 1 is read unconditionally.
        PointF3 position = operator.getPosition21().copy();
        position.x += offset;
        operator.setPosition(position.copy());
        // The same offset is added to the format's opacity field after the child is moved.
        format.opacity += offset;
        return format;
    }
}
