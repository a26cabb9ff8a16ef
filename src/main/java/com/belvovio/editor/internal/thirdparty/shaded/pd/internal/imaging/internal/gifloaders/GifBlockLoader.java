/*
 * Common base for the GIF block loaders. Each subclass implements canLoad to probe a block's
 * leading bytes and load to parse the block into an ImageSaver. This class only stores the
 * progress event handler passed to visit and returns it from getProgressEventHandler.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressHandler;

public abstract class GifBlockLoader implements ProgressHandler, ImageLoader {

    /**
     * Null until visit is called; each later visit replaces the handler.
     */
    private ProgressEventHandler progressHandler;

    @Override
    public abstract boolean canLoad(StreamContainer2 streamContainer);

    @Override
    public abstract ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette);

    @Override
    @CollectionMarker
    public final ProgressEventHandler getProgressEventHandler() {
        return this.progressHandler;
    }

    @Override
    @CollectionMarker
    public final void visit(ProgressEventHandler progressHandler) {
        this.progressHandler = progressHandler;
    }
}
