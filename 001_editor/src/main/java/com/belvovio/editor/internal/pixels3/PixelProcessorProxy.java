/*
 * Forwards 64-bit pixel processing to a wrapped IndexedImage and refuses 32-bit input outright.
 * process64 checks its arguments against the rectangle. It then follows the chain of nested
 * proxies down to the first wrapped object that is not a proxy and passes the call on unchanged,
 * so only the outermost proxy runs the checks.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PixelProcessorProxy extends DisposableBase
        implements IndexedImage {

    /**
     * The wrapped processor, which may itself be another proxy; process64 unwraps every such layer
     * before delegating.
     */
    private final IndexedImage inner;
    private final RasterImage2 format;

    public PixelProcessorProxy(RasterImage2 format, IndexedImage pixelProcessor) {
        this.inner = pixelProcessor;
        this.format = format;
        init();
    }

    private void init() {
    }

    @Override
    public final void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // This throws for any arguments, and the message names the runtime class of the proxy.
        throw new NotSupportedException(StringHelper.concat(new String[]{"The processor ",
                ObjectHelper.getType(this).getName(), " doesn't work with 32-bit data."}));
    }

    @Override
    public final void process64(Rectangle2 rectangle, long[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // Only whole-rectangle requests are accepted: start must equal the rectangle's location,
        // and end must equal its (right, bottom) point.
        if (Point2.op_Inequality(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.op_Inequality(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // Example: a 4 by 3 rectangle needs at least 12 values; a longer array passes the check
        // and is forwarded whole.
        int pixelsCount = rectangle.getWidth() * rectangle.getHeight();
        if (pixels.length < pixelsCount) {
            throw new ArgumentOutOfRangeException("pixels", StringHelper.concat(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ",
                    Int32.toStringValue(pixelsCount), " integer values."}));
        }

        IndexedImage codecImplementation = inner;

        // * fetch core pixel processor
        while (TypeHelper.isInstance(codecImplementation, PixelProcessorProxy.class)) {
            IndexedImage processor = codecImplementation;
            codecImplementation = ((PixelProcessorProxy) TypeHelper.castTo(processor, PixelProcessorProxy.class)).inner;
        }

        // * perform transformation
        codecImplementation.process64(rectangle, pixels, start, end);
    }

    @Override
    protected void disposeManaged() {
        super.disposeManaged();
    }

}
