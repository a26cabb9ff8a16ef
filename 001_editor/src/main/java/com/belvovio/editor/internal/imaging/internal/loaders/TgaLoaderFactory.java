/*
 * Links TGA support to the loader registry: canLoad checks the stream through TgaLoader.isValid,
 * and createInstance returns a new TgaLoader on every call.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Factory for TGA images.
 */
public class TgaLoaderFactory implements ImageLoaderFactory {

        @Override
        public final long getSupportedFormat() {
            return 16777216L;
        }

        @Override
        public final boolean canLoad(StreamContainer2 streamContainer, ImageLoadOptions loadOptions)
        {
            // Accepts a stream whose trailing 26-byte footer has a valid signature, or failing
            // that, one whose length matches what its header implies; exceptions yield false.
            return TgaLoader.isValid(streamContainer);
        }

        @Override
        public final ImageLoader createInstance()
        {
            return new TgaLoader();
        }

}
