/*
 * Builds a background-color chunk from the chunk body and picks one of three chunk classes by the
 * body length held in the inherited length field. A 1-byte body gives a palette index, a 2-byte
 * body gives a gray level, and a 6-byte body gives three 16-bit samples combined into one int. Any
 * other length throws PngImageException, so callers get either a filled chunk or an exception,
 * never null.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.BackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.ColorBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.GrayPaletteBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class BackgroundColorLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        // "bKGD"
        return 1649100612;
    }

    /**
     * Consumes as many bytes as the matched case reads: 1, 2, or 3 × 2 = 6.
     */
    protected PngChunk readChunkData(PngStream pngStream) {
        BackgroundChunk backgroundChunk;
        // value length
        switch (this.length) {
            // byte value is index of color in palette
            case 1:
                backgroundChunk = new PaletteBackgroundChunk();
                ((PaletteBackgroundChunk) backgroundChunk).setBackgroundIndex(pngStream.readByte());
                break;

            // 16 bits value is gray scale for image w/o palette
            case 2:
                backgroundChunk = new GrayPaletteBackgroundChunk();
                ((GrayPaletteBackgroundChunk) backgroundChunk).setGrayLevel(pngStream.read2Bytes());
                break;

            // R, G, B colors
            case 6:
                backgroundChunk = new ColorBackgroundChunk();
                // The three read2Bytes calls run left to right, so the first sample read goes
                // through the largest shift. Reordering these operands would change which stream
                // bytes land in which part of the int.
                int backgroundColor = Operators.castToUInt16(pngStream.read2Bytes(), 8) << 16 +
                        Operators.castToInt32(pngStream.read2Bytes(), 8) << 8 +
                        Operators.castToInt32(pngStream.read2Bytes(), 8);
                ((ColorBackgroundChunk) backgroundChunk).setBackgroundColor(backgroundColor);
                break;
            // Every length other than 1, 2 and 6 ends here, including 0 and 3, and no bytes are
            // read first.
            default:
                throw new PngImageException("Corrupt chunk.");
        }

        return backgroundChunk;
    }
}
