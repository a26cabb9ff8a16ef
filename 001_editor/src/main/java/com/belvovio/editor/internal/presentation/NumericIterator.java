/*
 * Walks a point list and yields only the numbers of kind-1 points that carry one. hasNext advances
 * to the next such point and stores its value, while next returns that stored value without
 * moving, so each next must follow a successful hasNext. reset rewinds to before the first point.
 */
package com.belvovio.editor.internal.presentation;

class NumericIterator implements NumberIterator {
    private double current;
    private ShapeOwner context;
    private ShapePathList source;
    private int index;

    private void setCurrent(double value) {
        current = value;
    }

    public NumericIterator(ShapePathList source, ShapeOwner context) {
        reset();
        this.source = source;
        this.context = context;
    }

    @Override
    public final boolean hasNext() {
        while (++index < source.getCount()) {
            ChartNode point = source.getPoint(index);
            // A kind-2 point aborts the walk with an exception carrying its value, leaving current
            // as NaN.
            if (point.getKind() == 2) {
                setCurrent(Double.NaN);
                throw new LocalException((String) point.getValue());
            } else if (point.getKind() == 1 && point.getNumber() != null) {
                setCurrent(point.getNumber());
                return true;
            }
        }

        setCurrent(Double.NaN);
        return false;
    }

    @Override
    public final void reset() {
        setCurrent(Double.NaN);
        index = -1;
    }

    public Double getCurrent() {
        return current;
    }

    @Override
    public final void dispose() {

    }

    @Override
    public Object next() {
        return getCurrent();
    }
}
