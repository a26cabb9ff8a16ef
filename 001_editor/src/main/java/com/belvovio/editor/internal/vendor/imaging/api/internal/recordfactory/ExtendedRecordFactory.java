/*
 * Builds PsdRleReader images and reports compression method 1. When passed to
 * AbstractRecordFactory, that value becomes part of the factory's PixelFormatKey. Initialization
 * is left to that caller.
 */
package com.belvovio.editor.internal.vendor.imaging.api.internal.recordfactory;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.IRawDataImage;
import com.belvovio.editor.internal.vendor.imaging.api.internal.rawpixels.IRecordCreator;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdRleReader;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

public class ExtendedRecordFactory implements IRecordCreator {

    @Override
    public short getCompressionMethod() {
        // Combined with colour mode and bit depth in the key built by AbstractRecordFactory's
        // constructor.
        return 1;
    }

    @Override
    public IRawDataImage createRawDataImage(StreamContainer reader, long position, PsdHeader header, ColorConverter2 colorSpace,
                                 StreamSource streamSource, StreamSource streamSource2, LoadOptions loadOptions) {
        // All arguments pass through unchanged. initialize is called afterwards by
        // AbstractRecordFactory.createRecord, not here.
        return new PsdRleReader(reader, position, header, colorSpace, streamSource, streamSource2, loadOptions);
    }

}
