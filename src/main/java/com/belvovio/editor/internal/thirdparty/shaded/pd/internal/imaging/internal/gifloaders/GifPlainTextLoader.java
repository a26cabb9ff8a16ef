/*
 * Reads a GIF plain text extension. A 15-byte header carries introducer 33, label 1 and a block
 * size that must be 12, then the text grid position and size, the cell width and height, and the
 * foreground and background color indices. Text sub-blocks follow and are read by converter type
 * 0, and everything is returned in a GifPlainTextBlock. As in the other loaders, canLoad consumes
 * leading bytes that load checks again.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.BlockDecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert.ByteStreamConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif.GifPlainTextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class GifPlainTextLoader extends GifBlockLoader {

    @Override
    public boolean canLoad(StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean result = false;
            byte[] block = new byte[2];
            if (streamContainer.read(block) == block.length) {
                result = (block[0] & 0xff) == 33 &&
                        (block[1] & 0xff) == 1;
            }

            return result;
        }
    }

    @Override
    public ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette) {
        // Layout: 0 introducer, 1 label, 2 size, 3 to 10 four unsigned 16-bit grid values, 11 and
        // 12 cell width and height, 13 and 14 color indices; the 12 bytes after the size byte end
        // exactly at index 14.
        byte[] buffer = StreamBytesHelper.readBytes(streamContainer, 15);
        if ((buffer[0] & 0xff) != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for plain text extension block.");
        }

        if ((buffer[1] & 0xff) != 1) {
            throw new ImageFormatException("Extension label is unexpected for plain text extension block.");
        }

        if ((buffer[2] & 0xff) != 12) {
            throw new ImageFormatException("Extension block size is unexpected for plain text extension block.");
        }

        int startX = BitConverter2.toUInt16(buffer, 3);
        int startY = BitConverter2.toUInt16(buffer, 5);
        int width = BitConverter2.toUInt16(buffer, 7);
        int height = BitConverter2.toUInt16(buffer, 9);
        byte cellWidth = buffer[11];
        byte cellHeight = buffer[12];
        byte foregroundColor = buffer[13];
        byte backgroundColor = buffer[14];
        // The stream now sits just past the fixed header, so the converter reads only the text
        // data.
        ByteStreamConverter converter = BlockDecoderFactory.create(0);
        byte[] text = converter.toBytes(streamContainer);
        return new GifPlainTextBlock(
                startX, startY, width, height, cellWidth, cellHeight, foregroundColor, backgroundColor, text);
    }
}
