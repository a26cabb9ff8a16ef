/*
 * Registers TIFF loading. canLoad looks in the first four bytes for a defined TIFF byte-order mark
 * followed by the magic number 42, read in that byte order. createInstance supplies a new
 * TiffImageLoader.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffByteOrder;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.converters.ByteConverter2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class TiffImageLoaderDescriptor implements IImageLoaderDescriptor {
    @Override
    public long getSupportedFormat() {
        return 32L;
    }

    @Override
    public boolean canLoad(StreamContainer streamContainer, LoadOptions loadOptions) {
        boolean result = false;
        try {
            if (streamContainer.getLength() >= 4) {
                long currentPosition = streamContainer.getStream().getPosition();
                // Reads from offset 0 wherever the stream stands, then puts the saved position
                // back. Streams shorter than four bytes are rejected without reading.
                streamContainer.setPosition(0L);

                byte[] header = new byte[4];
                streamContainer.read(header, 0, header.length);

                int byteOrderHeader = ByteConverter2.ByteArrayReader.toInt16(header, 0) & 0xFFFF;
                int headerBytesReaded = 2;

                // 0x4D4D ("MM") marks big-endian byte order
                short magic = byteOrderHeader == 19789
                        ? ByteConverter2.BigEndianByteArrayReader.toInt16(header, headerBytesReaded)
                        : ByteConverter2.ByteArrayReader.toInt16(header, headerBytesReaded);

                // Both checks must pass: 49 49 2A 00 gives 18761 and little-endian 42. An
                // undefined mark fails even with the right magic.
                result = Enum.isDefined(TiffByteOrder.class, byteOrderHeader) && magic == 42;

                streamContainer.getStream().setPosition(currentPosition);
            }
        } catch (ImageLoadException ex) {
            // An ImageLoadException during the probe counts as "cannot load" instead of
            // propagating.
            result = false;
        }

        return result;
    }

    @Override
    public IImageLoader createInstance() {
        return new TiffImageLoader();
    }
}
