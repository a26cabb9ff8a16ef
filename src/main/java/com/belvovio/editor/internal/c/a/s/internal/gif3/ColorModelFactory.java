/*
 * Builds the palette for one frame index and, on request, wraps it in an IndexColorModel. The
 * palette comes from the frame's own table, or from the document's global table when the frame has
 * none, and is padded to 256 entries; the transparent index recorded by FrameImageReader is added
 * to it. FrameImageReader uses buildPaletteData for its indexed image type, and FrameRenderer uses
 * createColorModel. Both depend on the shared transparency map having been filled first.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;

import java.awt.image.IndexColorModel;
import java.util.Map;

public class ColorModelFactory {
    private final GifImage2 document;
    private final List<ImageFrame> frames;
    private final Map<Integer, Integer> transparentIndices;

    ColorModelFactory(GifImage2 document, List<ImageFrame> frames, Map<Integer, Integer> transparentIndices) {
        this.document = document;
        this.frames = frames;
        this.transparentIndices = transparentIndices;
    }

    public IndexColorModel createColorModel(int imageIndex) {
        ColorPalette2 pd = buildPaletteData(imageIndex);

        // The arguments are bit depth, entry count, color arrays and transparent pixel, where a
        // transparent index of -1 means no entry is transparent.
        return new IndexColorModel(pd.offsetY, pd.offsetX, pd.reds, pd.greens, pd.blues, pd.transparentIndex);
    }

    public ColorPalette2 buildPaletteData(int imageIndex) {
        ImageFrame frame = null;
        IndexMapping palette = null;

        frame = frames.get_Item(imageIndex);
        //the frame's own palette wins over the global one
        if (frame.getSource() != null)
            palette = frame.getSource();
        else
            palette = document.getSource();

        if (palette == null)
            throw new IllegalArgumentException("palette == null");

        // Fixed at 256 entries; slots beyond the palette's count stay 0, which is black.
        int paletteLength = 0x100;

        byte[] r = new byte[paletteLength];
        byte[] g = new byte[paletteLength];
        byte[] b = new byte[paletteLength];
        // For a 4-color palette only slots 0 to 3 are filled, and a palette larger than 256 is cut
        // to 256.
        int colorCount = Math.min(palette.getCount(), paletteLength);
        for (int i = 0; i < colorCount; i++) {
            // The value is unpacked as 0xRRGGBB; 0x336699 gives r = 0x33, g = 0x66 and b = 0x99.
            int color = palette.reverseIndex(i);
            r[i] = (byte) ((color >> 16) & 0xFF);
            g[i] = (byte) ((color >> 8) & 0xFF);
            b[i] = (byte) ((color >> 0) & 0xFF);
        }

        // Maps the entry count to a bit depth; with the fixed length of 256, the last branch
        // applies and gives 8.
        int stride = 0;
        if (paletteLength == 2) {
            stride = 1;
        } else if (paletteLength == 4) {
            stride = 2;
        } else if (paletteLength == 8 || paletteLength == 16) {
            stride = 4;
        } else {
            stride = 8;
        }

        boolean transparent = transparentIndices.containsKey(imageIndex);

        ColorPalette2 rv = new ColorPalette2();
        rv.transparentIndex = transparent ? transparentIndices.get(imageIndex) : -1;
        rv.reds = r;
        rv.greens = g;
        rv.blues = b;
        // offsetX carries the entry count and offsetY the bit depth, which is how createColorModel
        // and getImageTypes read them back.
        rv.offsetX = paletteLength;
        rv.offsetY = stride;

        return rv;
    }
}
