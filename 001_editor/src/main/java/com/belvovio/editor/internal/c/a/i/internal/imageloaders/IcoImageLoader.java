/*
 * Reads an ICO header, then exactly header.d() directory entries one after another, and builds an
 * IcoImage from them. The options argument is not used.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.imaging.internal.icon.b;
import com.belvovio.editor.internal.memory.x;

public class IcoImageLoader extends x implements IImageLoader {
    @Override
    public final Image load(StreamContainer streamContainer, LoadOptions options) {
        // read file header
        com.belvovio.editor.internal.c.a.i.internal.fp.a header =
                com.belvovio.editor.internal.c.a.i.internal.fp.a.a(streamContainer);
        b[] directoryEntries = new b[header.d()];
        // The entries are read in order directly after the header. A count of 0 gives an empty
        // array.
        for (int i = 0; i < header.d(); i++) {
            directoryEntries[i] = b.a(streamContainer);
        }
        IcoImage iconImage = IcoImage.a(directoryEntries);

        return iconImage;
    }
}
