/*
 * Parses an image header chunk into a HeaderChunk after checking that the body has the fixed
 * header length. Fields are read one after another in a fixed order: width, height, then five
 * single bytes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.HeaderChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class HeaderLoaderDescriptor extends PngChunkLoaderDescriptor {
    /**
     * 13 = 4 bytes width + 4 bytes height + 5 single bytes (bit depth, color type, compression,
     * filter, interlace).
     */
    private static final int HeaderChunkLength = 13;

    @Override
    public int getType() {
        // "IHDR"
        return 1229472850;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        HeaderChunk headerChunk = new HeaderChunk();

        // The check comes before any read, so a header of the wrong size throws ImageLoadException
        // without consuming bytes.
        if (this.length != HeaderChunkLength) {
            throw new ImageLoadException("Corrupted image header.");
        }

        // The read order must match the byte layout. Moving any read shifts every later field by
        // that read's size.
        headerChunk.setWidth(Operators.castToUInt32(pngStream.read4Bytes(), 9));
        headerChunk.setHeight(Operators.castToUInt32(pngStream.read4Bytes(), 9));
        headerChunk.setBitDepth(Operators.castToByte(pngStream.readByte(), 9));
        // Color type is stored as readByte returns it, without the cast applied to the other
        // single-byte fields.
        headerChunk.setColorType(pngStream.readByte());
        headerChunk.setCompressionMethod(Operators.castToByte(pngStream.readByte(), 9));
        headerChunk.setFilterMethod(Operators.castToByte(pngStream.readByte(), 9));
        headerChunk.setInterlaceMethod(Operators.castToByte(pngStream.readByte(), 9));
        return headerChunk;
    }
}
