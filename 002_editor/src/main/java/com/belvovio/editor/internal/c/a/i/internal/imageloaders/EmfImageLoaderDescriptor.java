/*
 * Describes the EMF loader. It reports the format code, decides whether a stream can be loaded by
 * checking for an EMF header, and creates an EmfImageLoader.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.internal.emf.EmfHeaderChecker;
import com.belvovio.editor.internal.bundled.imaging.core.internal.logging.Logger2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class EmfImageLoaderDescriptor implements IImageLoaderDescriptor {
    @Override
    public long getSupportedFormat() {
        // EMF
        return 4096L;
    }

    @Override
    public boolean canLoad(StreamContainer stream, LoadOptions options) {
        // A RuntimeException from the header check is logged at debug level and reported as false
        // instead of being thrown.
        boolean canLoad = false;
        try {
            stream.seekBegin();
            canLoad = new EmfHeaderChecker(stream).check(options);
        } catch (RuntimeException e) {
            Logger2.debug(StringFormatter.concat(new String[]{"Exception on EmfLoaderDescriptor.CanLoad: ",
                    e.toString()}));
        }
        // Rewinds after the check whether it passed, failed or threw, so the next reader starts at
        // the beginning.
        stream.seekBegin();
        return canLoad;
    }

    @Override
    public IImageLoader createInstance() {
        return new EmfImageLoader();
    }
}
