/*
 * Parses a GIF image descriptor block. It holds a 10-byte header with the frame position, size and
 * packed flags, then an optional local colour table, the LZW minimum code size byte and the image
 * data sub-blocks. The image data is skipped, not decoded. Its start offset, the chosen palette
 * and the flags go to an IndexedImageReader, which is wrapped in a GraphicControl.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.gif.blocks.IndexedImageReader;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class ImageDescriptorReader extends BlockReader {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        // canRead consumes one byte, and readBlock checks that same byte again, so readBlock
        // expects the stream to be back at the block start.
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            // 0x2C: image separator
            return streamContainer.readByte() == 44;
        }
    }

    @Override
    public GifBlock2  readBlock(OffsetStream streamContainer, FilterSource src) {
        byte[] buffer = GifStreamUtil.readBytes(streamContainer, 10);

        if (buffer[0] != 44) {
            throw new TiffDataException("Extension label is unexpected for image descriptor block.");
        }

        int left = (BitConverter.toUInt16(buffer, 1));
        int top = (BitConverter.toUInt16(buffer, 3));
        int width = (BitConverter.toUInt16(buffer, 5));
        int height = (BitConverter.toUInt16(buffer, 7));
        byte packedFields = buffer[9];

        FilterSource localPalette = null;

        // Bit 0x80 marks a local colour table with 2 << (low three bits) entries; for example, low
        // bits of 7 give 256 entries.
        if ((packedFields & 0x80) != 0) {
            localPalette = GifStreamUtil.readPalette(streamContainer, 2 << (packedFields & 0x07));
        }

        byte lzwMinimumCodeLength = TypeConverter.toByte(Integer.valueOf(streamContainer.readByte()), 9);

        // startMark is the stream length and is used to clip sub-block sizes; sizeBlocks keeps the
        // offset of the first sub-block for the image reader.
        long startMark = streamContainer.getLength();
        long position = streamContainer.getPosition();
        long sizeBlocks = position;
        byte dataSize = 1;

        // skip the image data sub-blocks up to the terminator or the end of the stream
        while (TypeConverter.toInt(Byte.valueOf(dataSize), 6) != 0) {
            // A zero length byte ends the loop, and a negative read means no byte was left.
            int ds = streamContainer.readByte();

            if (ds < 0) {
                break;
            }

            // The skip is clipped to the end of the stream: with length 100, position 95 and size
            // 10, the mark is 96 and min(106, 100) - 96 = 4, so only 4 bytes are skipped and the
            // loop stops.
            long newImageDataMark = position + 1;
            dataSize = TypeConverter.toByte(Integer.valueOf(ds), 9);

            long imageDataSize = TypeConverter.toLong(Byte.valueOf(dataSize), 6);
            imageDataSize += newImageDataMark;
            imageDataSize = MathHelper.min(imageDataSize, startMark);
            imageDataSize -= newImageDataMark;

            if (TypeConverter.toInt(Byte.valueOf(dataSize), 6) != imageDataSize) {
                // file end
                streamContainer.seek(imageDataSize, 1);
                break;
            } else {
                streamContainer.seek(TypeConverter.toLong(Byte.valueOf(dataSize), 6), 1);
            }
            position = newImageDataMark + TypeConverter.toLong(Byte.valueOf(dataSize), 6);
        }

        // Of the packed flags, only the interlace bit 0x40 reaches the image reader.
        IndexedImageReader encodedImage = new IndexedImageReader(streamContainer, sizeBlocks, (packedFields & 0x40) != 0, new Palette(GraphicControl.selectPalette(localPalette, src).getFilterTypes()), width, height, TypeConverter.toInt(Byte.valueOf(lzwMinimumCodeLength), 6));

        GraphicControl graphicControl = new GraphicControl(encodedImage, left, top, width, height, localPalette, ((packedFields & 0x20) > 0), ((packedFields & 0x40) > 0), lzwMinimumCodeLength);
        // readFrom starts just past the image data sub-blocks.
        graphicControl.readFrom(streamContainer);

        return graphicControl;
    }
}
