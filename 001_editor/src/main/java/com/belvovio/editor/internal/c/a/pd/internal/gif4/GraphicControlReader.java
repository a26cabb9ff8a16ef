/*
 * Recognizes and parses a GIF graphic control extension (introducer 0x21, label 0xF9), which
 * carries per-frame settings. isMatch checks the first two bytes and returns false on a short
 * read. readBlock reads the whole fixed 8-byte block, validates introducer, label, size byte and
 * terminator, and returns the packed flags, delay and transparent color index in a
 * GraphicControlExtension. Because readBlock checks the introducer again, the stream must be at
 * the block's first byte after isMatch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class GraphicControlReader extends BlockReader {
    @Override
    public boolean isMatch(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }

        boolean match = false;
        byte[] data = new byte[2];

        if (streamContainer.read(data) == data.length) {
            match = TypeHelper.castToInt(Byte.valueOf(data[0]), 6) == 33 &&
                    TypeHelper.castToInt(Byte.valueOf(data[1]), 6) == 249;
        }

        return match;
    }

    @Override
    public Block readBlock(SubStream streamContainer, PixelPalette globalPalette) {
        // Fixed layout: introducer, label, size 4, packed fields, two delay bytes, transparent
        // index and terminator 0. This block has no variable-length sub-blocks, so all 8 bytes are
        // read up front and readSubBlocks is not needed.
        byte[] extensionDataBytes = GifBlockIO.readBytes(streamContainer, 8);
        if (TypeHelper.castToInt(Byte.valueOf(extensionDataBytes[0]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for graphics control block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(extensionDataBytes[1]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) -7), 6)) {
            throw new FormatException2("Extension label is unexpected for graphics control block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(extensionDataBytes[2]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 4), 6)) {
            throw new FormatException2("Extension block size is unexpected for graphics control block.");
        }

        // The block must end in a zero-length terminator right after its four data bytes; any
        // other value means the size byte and the data disagree.
        if (TypeHelper.castToInt(Byte.valueOf(extensionDataBytes[7]), 6) != 0) {
            throw new FormatException2("Extension block terminator value is unexpected for graphics control block.");
        }

        // The packed flags are passed on undecoded.
        byte packedFields = extensionDataBytes[3];
        // The delay is an unsigned 16-bit value from offsets 4 and 5, in hundredths of a second in
        // the GIF format, so it ranges from 0 to 65535.
        int delayTime = BitConverter2.toUInt16(extensionDataBytes, 4);
        byte transparentColorIndex = extensionDataBytes[6];

        return new GraphicControlExtension(packedFields, delayTime, transparentColorIndex);
    }
}
