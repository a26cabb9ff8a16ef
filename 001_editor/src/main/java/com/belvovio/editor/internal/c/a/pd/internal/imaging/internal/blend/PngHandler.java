/*
 * Encodes raster frames as PNG for the frame-by-frame export pipeline it extends. Each frame
 * reaches renderCore with its clip bounds and options, and these are passed straight to
 * PngWriter.save. Single-pass export is declined, and its entry point throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3.PngWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

class PngHandler extends VectorRenderBase {
    @Override
    protected String getFormatName() {
        return "Png";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image,
                                    ImageOptionsBase2 base) {
        return false;
    }


    @Override
    protected boolean shouldStop() {
        return true;
    }


    @Override
    protected void exportSingle(RasterImage2 image,
                                Stream2 stream,
                                ImageOptionsBase2 options,
                                Rectangle2 bounds) {

        throw new NotSupportedException();
    }

    @Override
    protected void renderCore(ExportPageState state,
                              RasterImage4 frame,
                              Stream2 stream,
                              ImageOptionsBase2 options,
                              Rectangle2 bounds) {
        // TypeHelper.as yields the options as PngOptions2, or null when they are of another type,
        // and PngWriter receives that value as is. Interlacing is decided from the frame through
        // InterlaceInfoFactory, not from the options.
        PngWriter.save(
                stream,
                frame,
                TypeHelper.as(options, PngOptions2.class),
                bounds,
                InterlaceInfoFactory.createInterlaceInfo(frame).isInterlaced(),
                null);
    }
}
