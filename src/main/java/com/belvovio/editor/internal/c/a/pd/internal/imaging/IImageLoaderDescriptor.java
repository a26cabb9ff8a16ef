package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * canLoad checks the stream and options, and createInstance then supplies the loader for that
 * stream.
 */
public interface IImageLoaderDescriptor extends IImageDescriptor {
    /**
        Determines whether this instance can load the specified stream.
        @param stream The stream.
        @param options The options.
        @return true if this instance can load the specified stream; otherwise, false.
    */
    boolean canLoad(StreamContainer stream, LoadOptions options);

    /**
        Creates the image loader instance.
        @return The result.
    */
    IImageLoader createInstance();
}
