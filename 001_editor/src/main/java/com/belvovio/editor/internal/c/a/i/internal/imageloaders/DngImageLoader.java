/*
 * Loads a DNG image. All seeks and reads happen while holding the stream's sync root. A source
 * over the underlying stream is attached to a U context, and DngImage.a then fills the context and
 * raw data through out-parameters. Its success flag is stored in the context as 1 or 0. The
 * context, raw data and a pixel loader built on the new image are finally handed to the image.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.dng.DngImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder.RawData;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.DngLoadOptions;
import com.belvovio.editor.internal.rawmodel.T;
import com.belvovio.editor.internal.rawmodel.U;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

public class DngImageLoader implements IImageLoader {
    @Override
    public Image load(StreamContainer streamContainer, LoadOptions options) {
        DngImage image;
        // The lock keeps other users of this container from moving its position between the seeks
        // and reads below.
        synchronized (streamContainer.getSyncRoot()) {
            streamContainer.seek(0L, 0); // reset seek position to start

            com.belvovio.editor.internal.c.a.i.internal.cL.c source =
                    new com.belvovio.editor.internal.c.a.i.internal.cL.c(streamContainer.a());
            U context = new U();
            context.a().a(source);
            RawData rawData = new RawData();
            T rawContext = new T();
            streamContainer.seek(0L, 0);
            // Single-element arrays act as by-reference arguments, and DngImage.a may replace
            // their contents, so they are read back afterwards.
            U[] contextOutlet = {context};
            RawData[] rawDataOutlet = {rawData};
            T[] rawContextOutlet = {rawContext};
            boolean result = DngImage
                    .a(streamContainer, options, contextOutlet, rawDataOutlet, rawContextOutlet);
            context = contextOutlet[0];
            rawData = rawDataOutlet[0];
            rawContext = rawContextOutlet[0];
            // A failed parse still returns an image; the flag recorded in the context tells the
            // two cases apart.
            if (result) {
                context.a().a(1);
            } else {
                context.a().a(0);
            }
            image = new DngImage();
            if (options != null && options.a() != null) {
                image.a(options.a());
            }
            com.belvovio.editor.internal.c.a.i.internal.cJ.c pixelLoader =
                    new com.belvovio.editor.internal.c.a.i.internal.cJ.c(image);
            pixelLoader.a(d.a(options, DngLoadOptions.class));
            image.a(context, rawData, rawContext, pixelLoader);
        }
        return image;
    }
}
