/*
 * Node that holds a pie chart layout as its child and keeps it in step with its own bounds,
 * passing on inner bounds and the inner-to-outer offset.
 */
package com.belvovio.editor.internal.presentation;

class ShapeTransformOperation extends ShapeNode {
    private final PieChartLayout2 transform;

    public ShapeTransformOperation(ChartSeriesAdapter pointsEnumerator) {
        pointsEnumerator.getSeries().getType();

        // The first slice angle is masked to its low 16 bits and read as unsigned.
        this.transform = new PieChartLayout2(
                pointsEnumerator.getSeries().getFirstSliceAngle() & 0xffff,
                pointsEnumerator.getSeries(), pointsEnumerator.getPoints().toArray(new ChartDataPointView[0]));

        this.addChild(this.transform);
    }

    @Override
    protected void onStateChanged(SizeF2 oldState) {
        LayoutBounds2 oldPieState = (LayoutBounds2) oldState;
        this.transform.applyState(oldPieState.getInnerBounds());
    }

    @Override
    protected void onPositionChanged(SizeF2 oldState) {
        LayoutBounds2 lobs = (LayoutBounds2) oldState;
        LayoutBounds2 pieState = lobs.getInnerBounds();
        // The offset is the inner origin minus the outer origin; for example, outer X 10 and inner
        // X 25 give 15.
        this.transform.setOffsetX(pieState.getX() - lobs.getX());
        this.transform.setOffsetY(pieState.getY() - lobs.getY());

        this.transform.markDirty();
    }
}
