package com.belvovio.editor.internal.c.a.s.internal.tilerendering;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imageloading.PixelDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.imageloading.TileHandler;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.image.BufferedImage;

public class DirectRenderer extends TileRendererBase<ScanDecoder> implements TileHandler {
    public DirectRenderer(ScanDecoder tileSet, PixelDataLoader rowBuffer, RenderSettings pixelFormat, RangeProvider settings, PageState state, JpegImage2 context, BufferedImage targetImage) {
        super(tileSet, rowBuffer, pixelFormat, settings, state, context, targetImage);
    }

    @Override
    public final void renderTile(Rectangle2 tile) {
        if (ProcessingState.getCount() > 0) {
            final long memoryRequired = tile.getWidth() * tile.getHeight() *
                    TypeHelper.sizeOfType(9);
            if (memoryRequired > ProcessingState.getCount()) {
                throw new OutOfMemoryException();
            }
        }

        // Synchronously decode tile
        source.getContext().getInput().rewind();
        source.decode(source.getContext().getInput(), tile.copy());
        processTile(source.getSamples());
    }
}
