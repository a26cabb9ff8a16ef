/*
 * Reads an ICO stream in order: first the header, then as many entries as the header declares,
 * each read straight after the previous one. It builds an IcoImage from those entries, and
 * loadOptions is not used.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.bundled.imaging.core.internal.icoreading.IcoEntryReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.icoreading.IcoHeaderReader;
import com.belvovio.editor.internal.c.a.i.internal.memory.ImageLoaderBase;

public class IcoImageLoader extends ImageLoaderBase implements IImageLoader {
    @Override
    public final Image load(StreamContainer stream, LoadOptions loadOptions) {
        Image result;
        IcoHeaderReader headerReader = IcoHeaderReader.read(stream);
        // The array is sized from the header's count, so a count of zero yields an image built
        // from an empty entry array.
        IcoEntryReader[] entryReaders = new IcoEntryReader[headerReader.getEntryCount()];
        for (int i = 0; i < headerReader.getEntryCount(); i++) {
            entryReaders[i] = IcoEntryReader.read(stream);
        }
        result = IcoImage.create(entryReaders);
        return result;
    }
}
