/*
 * Shape that carries a slicer; copying it duplicates the slicer instead of sharing the source's.
 */
package com.belvovio.editor.internal.shapes;

class SlicerShape extends Shape {

    private Slicer slicer;

    SlicerShape(ShapeCollection shapes, Slicer slicer) {
        super(shapes, 31, shapes);

        this.slicer = slicer;
    }

    Slicer getSlicer() {
        return slicer;
    }

    void copyFrom(SlicerShape shape, CopyOptions options) throws Exception {
        // A null source, or a source without a slicer, leaves this shape untouched.
        if (shape == null || shape.getSlicer() == null) {
            return;
        }

        super.copyFrom(shape, options);

        // The copy is a new slicer bound to this shape and registered with the worksheet owner's
        // slicer collection, so the two shapes keep separate slicers.
        Slicer slicerCopy = new Slicer(getWorksheet().getOwner().getSlicers(), this);
        slicerCopy.copyFrom(shape.getSlicer(), options);

        this.slicer = slicerCopy;

        getWorksheet().getOwner().getSlicers().addSlicer(slicerCopy);
    }
}
