/*
 * Parses a GIF image descriptor block: the 10-byte header, an optional local color table and the
 * LZW minimum code size, then walks the image data sub-blocks only to move the stream past them,
 * without decoding. The sub-blocks' start offset, the interlace flag, the chosen palette and the
 * dimensions go to an IndexedImageLoader, which is wrapped in the returned GifFrame together with
 * the stream. canLoad and load each read the separator byte, so the stream must be back at that
 * byte before load is called.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.IndexedImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class GifImageDescriptorLoader extends GifBlockLoader {

    @Override
    public boolean canLoad(StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            // Consumes one byte and compares it with 44 (0x2C, the GIF image separator); a
            // negative result, which load treats as end of stream, also gives false.
            return streamContainer.readByte() == 44;
        }
    }

    @Override
    public ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette) {
        // Header layout: separator at 0, then left, top, width and height as unsigned 16-bit
        // values at 1, 3, 5 and 7, and the packed flags at 9.
        byte[] imageDesctiptorHeader = StreamBytesHelper.readBytes(streamContainer, 10);
        if ((imageDesctiptorHeader[0] & 0xff) != 44) {
            throw new ImageFormatException("Extension label is unexpected for image descriptor block.");
        }

        int startX = BitConverter2.toUInt16(imageDesctiptorHeader, 1);
        int startY = BitConverter2.toUInt16(imageDesctiptorHeader, 3);
        int width = BitConverter2.toUInt16(imageDesctiptorHeader, 5);
        int height = BitConverter2.toUInt16(imageDesctiptorHeader, 7);
        byte packedBits = imageDesctiptorHeader[9];

        ColorPalette3 localColorPalette = null;
        if ((packedBits & 0xff & 0x80) != 0) {
            // The table holds 2 << N entries for the low three bits N; for example, N = 3 gives 16
            // entries and N = 7 gives 256.
            int size = 2 << (packedBits & 0xff & 7);
            localColorPalette = StreamBytesHelper.readPalette(streamContainer, size);
        }

        byte lzwPixelsSizeInBits = (byte) streamContainer.readByte();

        // Image raster data is here
        long streamLength = streamContainer.getLength();
        long blockPosition = streamContainer.getPosition();
        // The loop moves blockPosition past the data, so the first sub-block size byte's offset is
        // saved here for the pixel loader.
        long originalBlockPosition = blockPosition;
        // Starts non-zero only so the loop is entered; a zero size byte read inside the loop is
        // the terminator and ends the scan with the stream just past it.
        byte blockSize = 1;
        while ((blockSize & 0xff) != 0) {
            int readByte = streamContainer.readByte();
            if (readByte < 0) {
                break;
            }

            long blockStart = blockPosition + 1;
            blockSize = (byte) readByte;
            // Clamps the block end to the stream length; for example, at position 100 with size
            // byte 254 and length 200, the end becomes 200, actualBlockSize is 99, the 99 bytes
            // that exist are skipped and scanning stops.
            blockPosition = ExtendedMath.min(blockStart + (blockSize & 0xffL), streamLength);
            long actualBlockSize = blockPosition - blockStart;
            if ((blockSize & 0xff) != actualBlockSize) {
                // Bad block size
                streamContainer.seek(actualBlockSize, 1);
                break;
            }

            streamContainer.seek(blockSize & 0xffL, 1);
            blockPosition = blockStart + (blockSize & 0xffL);
        }

        GifFrame result =
                GifFrame.createFrame(
                        new IndexedImageLoader(
                                streamContainer,
                                originalBlockPosition,
                                (packedBits & 0xff & 0x40) != 0,
                                GifFrame.resolvePalette(localColorPalette, palette),
                                width,
                                height,
                                lzwPixelsSizeInBits & 0xff,
                                this),
                        startX,
                        startY,
                        width,
                        height,
                        localColorPalette,
                        (packedBits & 0xff & 0x20) > 0,
                        (packedBits & 0xff & 0x40) > 0,
                        lzwPixelsSizeInBits);
        result.setDataStreamContainer(streamContainer);
        return result;
    }
}
