/*
 * Checks that a pushed block covers its whole rectangle, then hands it to the first consumer in
 * the inner chain that is not itself a BoundedPixelLoader. pushRows throws before forwarding in
 * any of these cases: the pixel array is null, the start or end point differs from the rectangle's
 * corners, or the array is too short. The pixels are not changed.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BoundedPixelLoader extends DisposableBase implements RowConsumer {
    private final RasterImage2 owner;

    /**
     * This may itself be a BoundedPixelLoader. pushRows walks through such wrappers rather than
     * calling them.
     */
    private final RowConsumer inner;

    public BoundedPixelLoader(RasterImage2 owner, RowConsumer inner) {
        this.inner = inner;

        this.owner = owner;

        init();
    }

    private void init() {
    }


    @Override
    public final void pushRows(Rectangle2 area, int[] pixels, Point2 start, Point2 end) {
        if (pixels == null)
            throw new ArgumentNullException("pixels");

        if (Point2.op_Inequality(start, area.getLocation()))
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");

        if (Point2.op_Inequality(end, new Point2(area.getRight(), area.getBottom())))
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");

        // A 4x3 area needs at least 12 values. Longer arrays pass and are forwarded unchanged.
        int expectedPixels = area.getWidth() * area.getHeight();
        if (pixels.length < expectedPixels)
            throw new ArgumentOutOfRangeException("pixels", StringHelper.concat(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ", Int32.toStringValue(expectedPixels), " integer values."}));

        // Unwrap nested bounded loaders and delegate to the innermost one.
        RowConsumer varInner = inner;
        // Only this outermost loader's checks run. Nested loaders are stepped over, not invoked,
        // so their own validation is bypassed.
        while (TypeHelper.isInstance2(varInner, BoundedPixelLoader.class)) {
            varInner = ((BoundedPixelLoader) (TypeHelper.asType(varInner, BoundedPixelLoader.class))).inner;
        }

        varInner.pushRows(area, pixels, start, end);
    }

    @Override
    protected void disposeManaged() {
        // Nothing of its own is released here, and inner is not disposed.
        super.disposeManaged();
    }


}
