/*
 * Loads a DNG image while holding the stream's sync root, so callers that lock the same object
 * cannot move the stream during the load. The stream is wrapped as the decode result's source, and
 * DngImage.tryDecode attempts a decode from the start. Its outcome selects the source mode before
 * a DngImage is initialized from the decode result, raw data, reader and a load context.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.dng.DngImage;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.dng.decoder.RawData;
import com.belvovio.editor.internal.bundled.imaging.core.imageloadoptions.DngLoadOptions;
import com.belvovio.editor.internal.bundled.imaging.core.internal.dngdecoding.DngDecodeResult;
import com.belvovio.editor.internal.bundled.imaging.core.internal.dngdecoding.DngReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.dngio.DngInputStream;
import com.belvovio.editor.internal.bundled.imaging.core.internal.dngloading.DngLoadContext;
import com.belvovio.editor.internal.bundled.imaging.core.internal.typing.TypeCast;

public class DngImageLoader implements IImageLoader {
    @Override
    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        Image recveidImage;
        synchronized (stream.getSyncRoot()) {
            stream.seek(0L, 0);
            DngInputStream ms = new DngInputStream(stream.getStream());
            DngDecodeResult decRes = new DngDecodeResult();
            decRes.getSource().setStream(ms);

            RawData rawData = new RawData();
            DngReader dngReader = new DngReader();
            stream.seek(0L, 0);
            boolean loaded = DngImage.tryDecode(stream, loadOptions, decRes, rawData, dngReader);
            // Mode 1 marks the decode result as already filled by tryDecode; mode 0 is used when
            // that attempt failed.
            if (loaded) {
                // Use data decoded by inner loader
                decRes.getSource().setMode(1);
            } else {
                decRes.getSource().setMode(0);
            }
            final DngImage image = new DngImage();
            // Loader settings are applied before initialize, and only when both the options and
            // their settings are non-null.
            if (loadOptions != null && loadOptions.getLoaderSettings() != null) {
                image.applyLoaderSettings(loadOptions.getLoaderSettings());
            }
            DngLoadContext ins = new DngLoadContext(image);
            // DNG-specific options are taken from loadOptions with TypeCast.tryCast and stored in
            // the load context, which initialize receives.
            DngLoadOptions dngLoadOptions = TypeCast.tryCast(loadOptions, DngLoadOptions.class);
            ins.setLoadOptions(dngLoadOptions);
            image.initialize(decRes, rawData, dngReader, ins);

            recveidImage = image;

        }
        return recveidImage;
    }
}
