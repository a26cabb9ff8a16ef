/*
 * Styles a connector shape. process gives the shape no fill and a fresh outline with raw weight
 * 6350, end cap 2 and compound type 0. It then adds type-1 start and end arrows according to two
 * flags read once from the connector properties. isConnected always reports true.
 */
package com.belvovio.editor.internal.layout4;

final class ArrowShapeFormatter extends TagHandler
{
    private boolean hasHeadArrow;
    private boolean hasTailArrow;
    
    public ArrowShapeFormatter(final ConnectorProperties connectorProperties) {
        // Each flag is true exactly when the matching isBeginStyleNone or isEndStyleNone call
        // returns true.
        this.hasHeadArrow = connectorProperties.isBeginStyleNone();
        this.hasTailArrow = connectorProperties.isEndStyleNone();
    }
    
    @Override
    public final boolean isConnected() {
        return true;
    }
    
    @Override
    public final void process(final DmlShape dmlShape) {
        dmlShape.setFill(new NoFill());
        dmlShape.setOutline(new LineFormat2());
        dmlShape.getOutline().setRawWeight(6350.0);
        dmlShape.getOutline().setEndCap(2);
        dmlShape.getOutline().setCompoundType(0);
        if (this.hasHeadArrow) {
            dmlShape.getOutline().setStartArrow(new NodeCopy());
            dmlShape.getOutline().getStartArrow().setType(1);
        }
        if (this.hasTailArrow) {
            dmlShape.getOutline().setEndArrow(new DeepCopyItem());
            dmlShape.getOutline().getEndArrow().setType(1);
        }
    }
}
