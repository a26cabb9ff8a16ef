/*
 * Moves placement data between a shape's Transform2D and PPTX transform records. Two readers copy
 * offset, extent, coordinate mode and flip flags from a TransformValues or TransformData into the
 * Transform2D that a GetTransform2D callback supplies, and the writers go the other way, copying a
 * shape frame into a TransformData. Writing is skipped for a shape whose transform has no set
 * values unless isDropGroupTransform is true; a negative or zero width is then turned into a
 * positive width plus a horizontal flip.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.pptx.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.Offset;
import com.belvovio.editor.internal.c.a.s.internal.pptx.TransformData;
import com.belvovio.editor.internal.c.a.s.internal.pptx.TransformData.Provider;
import com.belvovio.editor.internal.c.a.s.internal.pptx.TransformValues;

class Transform2DPPTXSerialization {
    /**
     * Null values leave the transform untouched and the callback is not invoked; a missing offset
     * or extent is passed as zeros, and the flips are passed as bytes 1 or 0.
     */
    public static void applyTransform(GetTransform2D d1, TransformValues e) {

        if (e == null) {
            return;
        }

        Transform2D t1 = d1.invoke();
        double offsetValueX = 0;
        double offsetValueY = 0;
        if (e.getOffset() != null) {
            offsetValueX = e.getOffset().getX();
            offsetValueY = e.getOffset().getY();
        }

        double extentValueX = 0;
        double extentValueY = 0;
        if (e.getExtent() != null) {
            extentValueX = e.getExtent().getX();
            extentValueY = e.getExtent().getY();
        }

        t1.set(offsetValueX, offsetValueY, extentValueX, extentValueY, e.getCoordinateMode(), (byte) (e.isFlipH() ? 1 : 0), (byte) (e.isFlipV() ? 1 : 0));
    }

    /**
     * Wraps an existing transform in a callback that always returns it, so the TransformData path
     * can be reused.
     */
    public static void applyTransformDirect(final Transform2D t, TransformData data) {
        applyTransformData(new GetTransform2D() {
            @Override
            public Transform2D invoke() {
                return t;
            }
        }, data);
    }

    public static void applyTransformData(GetTransform2D d1, TransformData e) {
        if (e == null) {
            return;
        }

        Transform2D t1 = d1.invoke();
        double offsetValueX = 0;
        double offsetValueY = 0;
        if (e.getOffset() != null) {
            offsetValueX = e.getOffset().getX();
            offsetValueY = e.getOffset().getY();
        }

        double extentValueX = 0;
        double extentValueY = 0;
        if (e.getExtent() != null) {
            extentValueX = e.getExtent().getX();
            extentValueY = e.getExtent().getY();
        }

        t1.set(offsetValueX, offsetValueY, extentValueX, extentValueY, e.getCoordinateMode(), (byte) (e.isFlipH() ? 1 : 0), (byte) (e.isFlipV() ? 1 : 0));

    }

    /**
     * A transform counts as set when any of offset, extent or rotation is not NaN or either mode
     * differs from -1, so NaN and -1 act as the unset markers.
     */
    public static boolean hasTransformData(Transform2D t) {
        return !com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(t.getOffsetX()) || !com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(t.getOffsetY()) || !com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(t.getExtentX()) || !com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(t.getExtentY()) || !com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(t.getRotation()) || t.getCoordinateMode() != -1 || t.getExtentMode() != -1;
    }

    /**
     * Checks the transform before calling provider.get(), so the provider is not consulted for a
     * shape with nothing to write; isDropGroupTransform bypasses the check.
     */
    public static void applyShapeTransform(Shape shape, Provider provider, boolean isDropGroupTransform) {
        Transform2D t1 = shape.getTransform();
        if (!isDropGroupTransform) {
            boolean check = hasTransformData(t1);
            if (!check) {
                return;
            }
        }
        applyShapeTransformData(shape, provider.get(), isDropGroupTransform);
    }

    /**
     * Repeats the same check so callers that already hold a TransformData get the same skip rule.
     */
    public static void applyShapeTransformData(Shape shape, TransformData data, boolean isDropGroupTransform) {
        Transform2D t1 = shape.getTransform();
        if (!isDropGroupTransform) {
            boolean check = hasTransformData(t1);
            if (!check) {
                return;
            }
        }
        applyFrame(shape.getFrame(), data);
    }

    public static void applyFrame(IShapeFrame shapeFrame, TransformData data) {
        // Sets values on the offset and extent objects that data holds; NaN frame values become 0
        // so no NaN is written.
        Offset offset = data.offsetRef().get();
        offset.setX(com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(shapeFrame.getX()) ? 0 : shapeFrame.getX());
        offset.setY(com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(shapeFrame.getY()) ? 0 : shapeFrame.getY());
        Extent extent = data.extentRef().get();
        extent.setWidth(com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(shapeFrame.getWidth()) ? 0 : shapeFrame.getWidth());
        extent.setHeight(com.belvovio.editor.internal.dotnet.System2.DoubleUtils.isNaN(shapeFrame.getHeight()) ? 0 : shapeFrame.getHeight());
        data.setRotation(com.belvovio.editor.internal.c.a.s.ms.System.FloatParser.isNaN(shapeFrame.getRotation()) ? 0 : shapeFrame.getRotation());
        // Only the byte 1 counts as flipped; any other value clears the flag.
        data.setFlipH(shapeFrame.getFlipH() == 1);
        data.setFlipV(shapeFrame.getFlipV() == 1);
        // Runs last because it adjusts the offset and extent just written and may override the
        // horizontal flip set above.
        fixNegativeExtent(data, offset, extent);
    }

    // a width that is not positive is stored as a positive width with a horizontal flip
    private static void fixNegativeExtent(TransformData data, Offset offset, Extent extent) {
        // Example: x 100 and width -40 become x 60, width 40 and flipH true, keeping the same
        // covered span. A zero width leaves x and width as they are but still sets flipH.
        if (extent.getWidth() > 0) {
            return;
        }
        offset.setX(offset.getX() + extent.getWidth());
        extent.setWidth(com.belvovio.editor.internal.c.a.s.ms.System.FloatConverter.abs(extent.getWidth()));
        data.setFlipH(true);
    }

    /**
     * Callback that produces the Transform2D to write into, with begin and end methods for running
     * it through the Async helper.
     */
    public abstract static class GetTransform2D extends com.belvovio.editor.internal.c.a.s.ms.System.Delegate {

        public abstract Transform2D invoke();

        public final com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult beginInvoke(com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2 callback, Object object) {
            // The asynchronous step calls invoke and stores its result with pushResult for
            // endInvoke to read.
            return com.belvovio.editor.internal.c.a.s.internal.async.Async.start(new com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation(this, callback, object) {
                @Override
                public void beginInvoke() {

                    GetTransform2D.this.pushResult(GetTransform2D.this.invoke());
                }
            });
        }

        public final Transform2D endInvoke(com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult result) {
            // Completes the operation through Async.finish before peekResult returns the value
            // that beginInvoke stored.
            com.belvovio.editor.internal.c.a.s.internal.async.Async.finish(this, result);
            return ((Transform2D) (Transform2D) peekResult());
        }
    }

}
