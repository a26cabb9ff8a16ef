/*
 * Registers TIFF support with the loader lookup. canLoad probes the stream with ExifReader and
 * puts the stream position back afterwards, and createInstance returns a new TiffImageLoader.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class TiffLoaderFactory implements ImageLoaderFactory {

    @Override
    public long getSupportedFormat() {
        return 32L;
    }

    @Override
    public boolean canLoad(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        boolean canLoad;
        try {
            // The position is saved so the probe leaves the stream where it was for whichever
            // loader runs next.
            long position = streamContainer.getBaseStream().getPosition();
            DataReader reader = ExifReader.readTiff(streamContainer, false);
            // A null reader counts as not loadable, just as an ImageLoadException does.
            canLoad = reader != null;
            //return stream position
            streamContainer.getBaseStream().setPosition(position);
        } catch (ImageLoadException lex) {
            // ImageLoadException means not TIFF. Other exceptions propagate.
            canLoad = false;
        }

        return canLoad;
    }

    @Override
    public ImageLoader createInstance() {
        // A new loader is returned on each call.
        return new TiffImageLoader();
    }
}
