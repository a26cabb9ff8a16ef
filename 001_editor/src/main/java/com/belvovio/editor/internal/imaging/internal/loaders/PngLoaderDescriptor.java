/*
 * Factory that accepts only PNG streams in which PngLoader2.isPng finds an animation control
 * chunk, and creates a PngLoader2 to decode them into animated images.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

/**
 * Creates loaders for animated PNG images
 */
public class PngLoaderDescriptor implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory {
    @Override
    public final long getSupportedFormat() {
        return 8388608L;
    }

    @Override
    public final boolean canLoad(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options) {
        // A PNG stream without an animation control chunk returns false here.
        return PngLoader2.isPng(stream);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader createInstance() {
        return new PngLoader2();
    }
}
