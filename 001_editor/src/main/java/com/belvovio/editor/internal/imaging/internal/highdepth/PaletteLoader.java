/*
 * Decodes source rows of one index byte per pixel into a target region. decodeIndices() walks the
 * rows once and returns either the raw indices or ARGB colours looked up in
 * LookupTables.PALETTE_LOOKUP. decodeToBuffer() stores the raw indices in band 0 of getRaster4(),
 * and decodeToImage() writes the colours with a single bulk setRGB call. The class also holds its
 * own PALETTE array of ArgbColor entries.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * PALETTE holds 256 entries. Indices 0 to 15 are the base colours, 16 to 39 are 0x00000000 with
 * alpha zero, and 40 to 255 are the cube. A cube entry sits at 40 + 36r + 6g + b, where r, g and b
 * run from 0 to 5, each step adds 0x33 to that channel, and blue changes fastest. For example,
 * 0xff336699 has r = 1, g = 2, b = 3 and sits at 40 + 36 + 12 + 3 = 91. Black therefore appears at
 * 0 and 40, and white at 15 and 255.
 */
@Deprecated
public class PaletteLoader extends AbstractImageLoader {
    // 16 base colours, 24 empty entries, then the 6x6x6 colour cube.
    private static final ArgbColor[] PALETTE = {
        ArgbColor.fromArgb(0xff000000),
        ArgbColor.fromArgb(0xff800000),
        ArgbColor.fromArgb(0xff008000),
        ArgbColor.fromArgb(0xff808000),
        ArgbColor.fromArgb(0xff000080),
        ArgbColor.fromArgb(0xff800080),
        ArgbColor.fromArgb(0xff008080),
        ArgbColor.fromArgb(0xff808080),
        ArgbColor.fromArgb(0xffc0c0c0),
        ArgbColor.fromArgb(0xffff0000),
        ArgbColor.fromArgb(0xff00ff00),
        ArgbColor.fromArgb(0xffffff00),
        ArgbColor.fromArgb(0xff0000ff),
        ArgbColor.fromArgb(0xffff00ff),
        ArgbColor.fromArgb(0xff00ffff),
        ArgbColor.fromArgb(0xffffffff),

        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),
        ArgbColor.fromArgb(0x00000000),

        ArgbColor.fromArgb(0xff000000),
        ArgbColor.fromArgb(0xff000033),
        ArgbColor.fromArgb(0xff000066),
        ArgbColor.fromArgb(0xff000099),
        ArgbColor.fromArgb(0xff0000cc),
        ArgbColor.fromArgb(0xff0000ff),
        ArgbColor.fromArgb(0xff003300),
        ArgbColor.fromArgb(0xff003333),
        ArgbColor.fromArgb(0xff003366),
        ArgbColor.fromArgb(0xff003399),
        ArgbColor.fromArgb(0xff0033cc),
        ArgbColor.fromArgb(0xff0033ff),
        ArgbColor.fromArgb(0xff006600),
        ArgbColor.fromArgb(0xff006633),
        ArgbColor.fromArgb(0xff006666),
        ArgbColor.fromArgb(0xff006699),
        ArgbColor.fromArgb(0xff0066cc),
        ArgbColor.fromArgb(0xff0066ff),
        ArgbColor.fromArgb(0xff009900),
        ArgbColor.fromArgb(0xff009933),
        ArgbColor.fromArgb(0xff009966),
        ArgbColor.fromArgb(0xff009999),
        ArgbColor.fromArgb(0xff0099cc),
        ArgbColor.fromArgb(0xff0099ff),
        ArgbColor.fromArgb(0xff00cc00),
        ArgbColor.fromArgb(0xff00cc33),
        ArgbColor.fromArgb(0xff00cc66),
        ArgbColor.fromArgb(0xff00cc99),
        ArgbColor.fromArgb(0xff00cccc),
        ArgbColor.fromArgb(0xff00ccff),
        ArgbColor.fromArgb(0xff00ff00),
        ArgbColor.fromArgb(0xff00ff33),
        ArgbColor.fromArgb(0xff00ff66),
        ArgbColor.fromArgb(0xff00ff99),
        ArgbColor.fromArgb(0xff00ffcc),
        ArgbColor.fromArgb(0xff00ffff),

        ArgbColor.fromArgb(0xff330000),
        ArgbColor.fromArgb(0xff330033),
        ArgbColor.fromArgb(0xff330066),
        ArgbColor.fromArgb(0xff330099),
        ArgbColor.fromArgb(0xff3300cc),
        ArgbColor.fromArgb(0xff3300ff),
        ArgbColor.fromArgb(0xff333300),
        ArgbColor.fromArgb(0xff333333),
        ArgbColor.fromArgb(0xff333366),
        ArgbColor.fromArgb(0xff333399),
        ArgbColor.fromArgb(0xff3333cc),
        ArgbColor.fromArgb(0xff3333ff),
        ArgbColor.fromArgb(0xff336600),
        ArgbColor.fromArgb(0xff336633),
        ArgbColor.fromArgb(0xff336666),
        ArgbColor.fromArgb(0xff336699),
        ArgbColor.fromArgb(0xff3366cc),
        ArgbColor.fromArgb(0xff3366ff),
        ArgbColor.fromArgb(0xff339900),
        ArgbColor.fromArgb(0xff339933),
        ArgbColor.fromArgb(0xff339966),
        ArgbColor.fromArgb(0xff339999),
        ArgbColor.fromArgb(0xff3399cc),
        ArgbColor.fromArgb(0xff3399ff),
        ArgbColor.fromArgb(0xff33cc00),
        ArgbColor.fromArgb(0xff33cc33),
        ArgbColor.fromArgb(0xff33cc66),
        ArgbColor.fromArgb(0xff33cc99),
        ArgbColor.fromArgb(0xff33cccc),
        ArgbColor.fromArgb(0xff33ccff),
        ArgbColor.fromArgb(0xff33ff00),
        ArgbColor.fromArgb(0xff33ff33),
        ArgbColor.fromArgb(0xff33ff66),
        ArgbColor.fromArgb(0xff33ff99),
        ArgbColor.fromArgb(0xff33ffcc),
        ArgbColor.fromArgb(0xff33ffff),

        ArgbColor.fromArgb(0xff660000),
        ArgbColor.fromArgb(0xff660033),
        ArgbColor.fromArgb(0xff660066),
        ArgbColor.fromArgb(0xff660099),
        ArgbColor.fromArgb(0xff6600cc),
        ArgbColor.fromArgb(0xff6600ff),
        ArgbColor.fromArgb(0xff663300),
        ArgbColor.fromArgb(0xff663333),
        ArgbColor.fromArgb(0xff663366),
        ArgbColor.fromArgb(0xff663399),
        ArgbColor.fromArgb(0xff6633cc),
        ArgbColor.fromArgb(0xff6633ff),
        ArgbColor.fromArgb(0xff666600),
        ArgbColor.fromArgb(0xff666633),
        ArgbColor.fromArgb(0xff666666),
        ArgbColor.fromArgb(0xff666699),
        ArgbColor.fromArgb(0xff6666cc),
        ArgbColor.fromArgb(0xff6666ff),
        ArgbColor.fromArgb(0xff669900),
        ArgbColor.fromArgb(0xff669933),
        ArgbColor.fromArgb(0xff669966),
        ArgbColor.fromArgb(0xff669999),
        ArgbColor.fromArgb(0xff6699cc),
        ArgbColor.fromArgb(0xff6699ff),
        ArgbColor.fromArgb(0xff66cc00),
        ArgbColor.fromArgb(0xff66cc33),
        ArgbColor.fromArgb(0xff66cc66),
        ArgbColor.fromArgb(0xff66cc99),
        ArgbColor.fromArgb(0xff66cccc),
        ArgbColor.fromArgb(0xff66ccff),
        ArgbColor.fromArgb(0xff66ff00),
        ArgbColor.fromArgb(0xff66ff33),
        ArgbColor.fromArgb(0xff66ff66),
        ArgbColor.fromArgb(0xff66ff99),
        ArgbColor.fromArgb(0xff66ffcc),
        ArgbColor.fromArgb(0xff66ffff),

        ArgbColor.fromArgb(0xff990000),
        ArgbColor.fromArgb(0xff990033),
        ArgbColor.fromArgb(0xff990066),
        ArgbColor.fromArgb(0xff990099),
        ArgbColor.fromArgb(0xff9900cc),
        ArgbColor.fromArgb(0xff9900ff),
        ArgbColor.fromArgb(0xff993300),
        ArgbColor.fromArgb(0xff993333),
        ArgbColor.fromArgb(0xff993366),
        ArgbColor.fromArgb(0xff993399),
        ArgbColor.fromArgb(0xff9933cc),
        ArgbColor.fromArgb(0xff9933ff),
        ArgbColor.fromArgb(0xff996600),
        ArgbColor.fromArgb(0xff996633),
        ArgbColor.fromArgb(0xff996666),
        ArgbColor.fromArgb(0xff996699),
        ArgbColor.fromArgb(0xff9966cc),
        ArgbColor.fromArgb(0xff9966ff),
        ArgbColor.fromArgb(0xff999900),
        ArgbColor.fromArgb(0xff999933),
        ArgbColor.fromArgb(0xff999966),
        ArgbColor.fromArgb(0xff999999),
        ArgbColor.fromArgb(0xff9999cc),
        ArgbColor.fromArgb(0xff9999ff),
        ArgbColor.fromArgb(0xff99cc00),
        ArgbColor.fromArgb(0xff99cc33),
        ArgbColor.fromArgb(0xff99cc66),
        ArgbColor.fromArgb(0xff99cc99),
        ArgbColor.fromArgb(0xff99cccc),
        ArgbColor.fromArgb(0xff99ccff),
        ArgbColor.fromArgb(0xff99ff00),
        ArgbColor.fromArgb(0xff99ff33),
        ArgbColor.fromArgb(0xff99ff66),
        ArgbColor.fromArgb(0xff99ff99),
        ArgbColor.fromArgb(0xff99ffcc),
        ArgbColor.fromArgb(0xff99ffff),

        ArgbColor.fromArgb(0xffcc0000),
        ArgbColor.fromArgb(0xffcc0033),
        ArgbColor.fromArgb(0xffcc0066),
        ArgbColor.fromArgb(0xffcc0099),
        ArgbColor.fromArgb(0xffcc00cc),
        ArgbColor.fromArgb(0xffcc00ff),
        ArgbColor.fromArgb(0xffcc3300),
        ArgbColor.fromArgb(0xffcc3333),
        ArgbColor.fromArgb(0xffcc3366),
        ArgbColor.fromArgb(0xffcc3399),
        ArgbColor.fromArgb(0xffcc33cc),
        ArgbColor.fromArgb(0xffcc33ff),
        ArgbColor.fromArgb(0xffcc6600),
        ArgbColor.fromArgb(0xffcc6633),
        ArgbColor.fromArgb(0xffcc6666),
        ArgbColor.fromArgb(0xffcc6699),
        ArgbColor.fromArgb(0xffcc66cc),
        ArgbColor.fromArgb(0xffcc66ff),
        ArgbColor.fromArgb(0xffcc9900),
        ArgbColor.fromArgb(0xffcc9933),
        ArgbColor.fromArgb(0xffcc9966),
        ArgbColor.fromArgb(0xffcc9999),
        ArgbColor.fromArgb(0xffcc99cc),
        ArgbColor.fromArgb(0xffcc99ff),
        ArgbColor.fromArgb(0xffcccc00),
        ArgbColor.fromArgb(0xffcccc33),
        ArgbColor.fromArgb(0xffcccc66),
        ArgbColor.fromArgb(0xffcccc99),
        ArgbColor.fromArgb(0xffcccccc),
        ArgbColor.fromArgb(0xffccccff),
        ArgbColor.fromArgb(0xffccff00),
        ArgbColor.fromArgb(0xffccff33),
        ArgbColor.fromArgb(0xffccff66),
        ArgbColor.fromArgb(0xffccff99),
        ArgbColor.fromArgb(0xffccffcc),
        ArgbColor.fromArgb(0xffccffff),

        ArgbColor.fromArgb(0xffff0000),
        ArgbColor.fromArgb(0xffff0033),
        ArgbColor.fromArgb(0xffff0066),
        ArgbColor.fromArgb(0xffff0099),
        ArgbColor.fromArgb(0xffff00cc),
        ArgbColor.fromArgb(0xffff00ff),
        ArgbColor.fromArgb(0xffff3300),
        ArgbColor.fromArgb(0xffff3333),
        ArgbColor.fromArgb(0xffff3366),
        ArgbColor.fromArgb(0xffff3399),
        ArgbColor.fromArgb(0xffff33cc),
        ArgbColor.fromArgb(0xffff33ff),
        ArgbColor.fromArgb(0xffff6600),
        ArgbColor.fromArgb(0xffff6633),
        ArgbColor.fromArgb(0xffff6666),
        ArgbColor.fromArgb(0xffff6699),
        ArgbColor.fromArgb(0xffff66cc),
        ArgbColor.fromArgb(0xffff66ff),
        ArgbColor.fromArgb(0xffff9900),
        ArgbColor.fromArgb(0xffff9933),
        ArgbColor.fromArgb(0xffff9966),
        ArgbColor.fromArgb(0xffff9999),
        ArgbColor.fromArgb(0xffff99cc),
        ArgbColor.fromArgb(0xffff99ff),
        ArgbColor.fromArgb(0xffffcc00),
        ArgbColor.fromArgb(0xffffcc33),
        ArgbColor.fromArgb(0xffffcc66),
        ArgbColor.fromArgb(0xffffcc99),
        ArgbColor.fromArgb(0xffffcccc),
        ArgbColor.fromArgb(0xffffccff),
        ArgbColor.fromArgb(0xffffff00),
        ArgbColor.fromArgb(0xffffff33),
        ArgbColor.fromArgb(0xffffff66),
        ArgbColor.fromArgb(0xffffff99),
        ArgbColor.fromArgb(0xffffffcc),
        ArgbColor.fromArgb(0xffffffff),
    };

    public PaletteLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    /**
     * Stores index bytes, not colours, so band 0 of the raster receives values 0 to 255 as they
     * are.
     */
    @Override
    protected void decodeToBuffer() {
        int[] indices = decodeIndices(false);
        getRaster4().setSamples(left, top, width, height, 0, indices);
    }

    /**
     * Fills the whole region in one call; the scan size equals width because decodeIndices() packs
     * rows with no gaps between them.
     */
    @Override
    protected void decodeToImage() {
        int[] indices = decodeIndices(true);
        getImage().setRGB(left, top, width, height, indices, 0, width);
    }

    /**
     * Returns width * height values in row order, one source byte per pixel, with the row padding
     * dropped.
     */
    private int[] decodeIndices(boolean toArgb) {
        byte[] buffer = readBytes();
        int offset = 0;
        // With zero width or height the array is empty and the loop never runs, so nothing is
        // written.
        int[] indices = new int[width * height];
        for (int i = 0; i < indices.length; i++) {
            // Masking with 0xFF keeps indices in 0 to 255, so a source byte 0xF0 reads as 240, not
            // -16.
            int index = buffer[offset] & 0xFF;
            indices[i] = toArgb ? toArgb(index) : index;
            // At a row end the offset moves past the last pixel and the padding. With width 3 and
            // paddedStride 1, row 0 uses bytes 0 to 2, byte 3 is skipped, and row 1 starts at byte
            // 4.
            if ((i + 1) % width == 0) {
                offset += paddedStride + 1;
            } else {
                offset++;
            }
        }
        return indices;
    }

    /**
     * Any index up to 255 can arrive here, so PALETTE_LOOKUP must hold at least 256 entries or
     * this throws ArrayIndexOutOfBoundsException.
     */
    private int toArgb(int index) {
        return LookupTables.PALETTE_LOOKUP[index];
    }
}
