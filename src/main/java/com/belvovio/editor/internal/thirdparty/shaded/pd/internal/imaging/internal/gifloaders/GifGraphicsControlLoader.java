/*
 * Reads a GIF graphic control extension, which has a fixed 8-byte layout, so no sub-block
 * converter is needed. The layout is introducer 33, label 249 (0xF9), size 4, a flags byte, an
 * unsigned 16-bit delay, a transparent color index and a zero terminator. Each fixed byte is
 * checked before the three values go into a GraphicControlBlock.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.gifloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GraphicControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class GifGraphicsControlLoader extends GifBlockLoader {

    @Override
    public boolean canLoad(StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean result = false;
            byte[] block = new byte[2];
            if (streamContainer.read(block) == block.length) {
                // Masking with 0xff lets the unsigned value 249 be compared directly instead of
                // its signed form -7.
                result = (block[0] & 0xff) == 33 &&
                        (block[1] & 0xff) == 249;
            }

            return result;
        }
    }

    @Override
    public ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 palette) {
        byte[] buffer = StreamBytesHelper.readBytes(streamContainer, 8);
        if ((buffer[0] & 0xff) != 33) {
            throw new ImageFormatException("Extension introducer is unexpected for graphics control block.");
        }

        if ((buffer[1] & 0xff) != 249) {
            throw new ImageFormatException("Extension label is unexpected for graphics control block.");
        }

        if ((buffer[2] & 0xff) != 4) {
            throw new ImageFormatException("Extension block size is unexpected for graphics control block.");
        }

        // The zero terminator at index 7 must follow the four data bytes, so after a successful
        // load the stream sits at the next block.
        if ((buffer[7] & 0xff) != 0) {
            throw new ImageFormatException("Extension block terminator value is unexpected for graphics control block.");
        }

        byte flags = buffer[3];
        // The delay occupies bytes 4 and 5; the flags byte before it and the transparent index
        // after it are kept unparsed.
        int delay = BitConverter2.toUInt16(buffer, 4);
        byte transparentColorInd = buffer[6];
        return new GraphicControlBlock(flags, delay, transparentColorInd);
    }
}
