/*
 * Concrete-data variant of RawDataLoaderBase fixed to TiffImageData. Its constructor forwards the
 * reader, target settings, raw loader, image and region unchanged, so subclasses only need to
 * implement readRegion.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.ifd.TiffImageData;

public abstract class RawDataTiffLoader extends RawDataLoaderBase<TiffImageData> {
    protected RawDataTiffLoader(TiffStreamReader reader, RawDataSettings targetSettings, IPartialRawDataLoader rawLoader, TiffImageData image, Rectangle region) {
        super(reader, targetSettings, rawLoader, image, region);
    }
}
