/*
 * Presents a RasterImage2 as a RasterSurface by forwarding readiness checks, raw row writes and
 * row reads to it, passing a Clone() of each rectangle. Disposing the wrapper releases the inner
 * image only when ownsInner is set.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class PixelSourceWrapper extends DisposableBase implements RasterSurface {
    private RasterImage2 inner;

    /**
     * When true, disposing this wrapper also disposes inner.
     */
    private boolean ownsInner;

    public final RasterImage2 getInner() {
        return inner;
    }


    @Override
    public final boolean isSurfaceReady() {
        return inner.isSurfaceReady();
    }

    @Override
    public final void writeRawRows(Rectangle2 area, RenderSettings transform, RawRowSink parentDataTokenizer) {
        inner.writeRawRows(area.Clone(), transform, parentDataTokenizer);
    }

    @Override
    public final void readRows(Rectangle2 areaToProcess, RowConsumer pixelLoader) {
        inner.readRows(areaToProcess.Clone(), pixelLoader);
    }

    @Override
    protected void disposeManaged() {
        // The inner image is disposed before the base cleanup runs.
        if (ownsInner) {
            inner.dispose();
        }

        super.disposeManaged();
    }


}
