package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PixelProcessor;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

/**
 * Forwards processing to the wrapped RasterImage2. It is finished once that image reports its
 * surface ready.
 */
public class PixelSourceWrapper extends DisposableBase implements PixelProcessor {
    private RasterImage2 inner;

    private boolean ownsInner;

    public final RasterImage2 getInner() {
        return inner;
    }


    @Override
    public final boolean isFinished() {
        return inner.isSurfaceReady();
    }

    @Override
    public final void process(Rectangle2 area, RenderSettings transform, RawRowSink parentDataTokenizer) {
        inner.writeRawRows(area.Clone(), transform, parentDataTokenizer);
    }

    @Override
    public final void processWith(Rectangle2 areaToProcess, PixelLoader pixelLoader) {
        inner.processWith(areaToProcess.Clone(), pixelLoader);
    }

    @Override
    protected void disposeManaged() {
        // The wrapped image is disposed only when owned, before the base cleanup. Otherwise its
        // owner remains responsible for it.
        if (ownsInner) {
            inner.dispose();
        }

        super.disposeManaged();
    }


}
