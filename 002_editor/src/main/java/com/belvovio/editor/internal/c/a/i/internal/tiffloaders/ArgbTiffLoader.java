/*
 * Base for TIFF region loaders over plain TiffImageData. It adds nothing of its own and passes the
 * image, stream reader, requested region and memory pool unchanged to TiffLoaderBase.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffloaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.ifd.TiffImageData;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryScope;

public abstract class ArgbTiffLoader extends TiffLoaderBase<TiffImageData> {
    protected ArgbTiffLoader(TiffImageData image, TiffStreamReader reader, Rectangle region, MemoryScope bufferPool) {
        super(image, reader, region, bufferPool);
    }
}
