/*
 * Tells whether a stream holds a format this descriptor supports and creates an EmfImageLoader for
 * it. canLoad always rewinds the stream before returning, so the next probe or loader starts at
 * offset 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class EmfLoaderDescriptor implements IImageLoaderDescriptor {
    @Override
    public long getSupportedFormat() {
        return 4096L;
    }
  
    @Override
    public boolean canLoad(StreamContainer streamContainer, LoadOptions options) {
        boolean result = false;
        // Any RuntimeException from the reader is logged, and the result stays false instead of
        // the exception reaching the caller.
        try {
            streamContainer.seekBegin();
            com.belvovio.editor.internal.c.a.i.internal.ek.a reader =
                    new com.belvovio.editor.internal.c.a.i.internal.ek.a(streamContainer);
            result = reader.a(options);
        } catch (RuntimeException ex) {
            com.belvovio.editor.internal.c.a.i.internal.lw.a.d(aV.a(new String[]{"Exception on EmfLoaderDescriptor.CanLoad: ",
                    ex.toString()}));
        }
        streamContainer.seekBegin();
        return result;
    }
  
    @Override
    public IImageLoader createInstance() {
        return new EmfImageLoader();
    }
}
