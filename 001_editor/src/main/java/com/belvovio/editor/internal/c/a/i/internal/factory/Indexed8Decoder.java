/*
 * Turns a buffer of one-byte pixel indices into either raw index samples or looked-up colors, and
 * writes them into a rectangle that starts at originX, originY. Both overrides call readIndices,
 * which pulls bytes from the inherited readPixelBytes, walks them row by row while stepping over
 * padding, and fills one int per pixel. decodeToBuffer keeps each index as is and stores the
 * result through getRaster3().setSamples. decodeToImage swaps each index for an entry of
 * ColorPalette2.SYSTEM_256_COLORS and stores the result through getBitmap().setRGB. The fields
 * originX, originY, bitsPerPixel, channels and rowStride are read here, never assigned, and
 * bitsPerPixel serves as the number of pixels per row while channels serves as the number of rows.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2;

/**
 * Subclass of RasterLoader that supplies the two decode steps, while construction and the geometry
 * fields it reads stay with the superclass.
 */
@Deprecated
public class Indexed8Decoder extends RasterLoader {
    private static final Color2[] paletteColors = {
            Color2.fromArgb(-16777216),
            Color2.fromArgb(-8388608),
            Color2.fromArgb(-16744448),
            Color2.fromArgb(-8355840),
            Color2.fromArgb(-16777088),
            Color2.fromArgb(-8388480),
            Color2.fromArgb(-16744320),
            Color2.fromArgb(-8355712),
            Color2.fromArgb(-4144960),
            Color2.fromArgb(-65536),
            Color2.fromArgb(-16711936),
            Color2.fromArgb(-256),
            Color2.fromArgb(-16776961),
            Color2.fromArgb(-65281),
            Color2.fromArgb(-16711681),
            Color2.fromArgb(-1),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),
            Color2.fromArgb(0),

            Color2.fromArgb(-16777216),
            Color2.fromArgb(-16777165),
            Color2.fromArgb(-16777114),
            Color2.fromArgb(-16777063),
            Color2.fromArgb(-16777012),
            Color2.fromArgb(-16776961),
            Color2.fromArgb(-16764160),
            Color2.fromArgb(-16764109),
            Color2.fromArgb(-16764058),
            Color2.fromArgb(-16764007),
            Color2.fromArgb(-16763956),
            Color2.fromArgb(-16763905),
            Color2.fromArgb(-16751104),
            Color2.fromArgb(-16751053),
            Color2.fromArgb(-16751002),
            Color2.fromArgb(-16750951),
            Color2.fromArgb(-16750900),
            Color2.fromArgb(-16750849),
            Color2.fromArgb(-16738048),
            Color2.fromArgb(-16737997),
            Color2.fromArgb(-16737946),
            Color2.fromArgb(-16737895),
            Color2.fromArgb(-16737844),
            Color2.fromArgb(-16737793),
            Color2.fromArgb(-16724992),
            Color2.fromArgb(-16724941),
            Color2.fromArgb(-16724890),
            Color2.fromArgb(-16724839),
            Color2.fromArgb(-16724788),
            Color2.fromArgb(-16724737),
            Color2.fromArgb(-16711936),
            Color2.fromArgb(-16711885),
            Color2.fromArgb(-16711834),
            Color2.fromArgb(-16711783),
            Color2.fromArgb(-16711732),
            Color2.fromArgb(-16711681),

            Color2.fromArgb(-13434880),
            Color2.fromArgb(-13434829),
            Color2.fromArgb(-13434778),
            Color2.fromArgb(-13434727),
            Color2.fromArgb(-13434676),
            Color2.fromArgb(-13434625),
            Color2.fromArgb(-13421824),
            Color2.fromArgb(-13421773),
            Color2.fromArgb(-13421722),
            Color2.fromArgb(-13421671),
            Color2.fromArgb(-13421620),
            Color2.fromArgb(-13421569),
            Color2.fromArgb(-13408768),
            Color2.fromArgb(-13408717),
            Color2.fromArgb(-13408666),
            Color2.fromArgb(-13408615),
            Color2.fromArgb(-13408564),
            Color2.fromArgb(-13408513),
            Color2.fromArgb(-13395712),
            Color2.fromArgb(-13395661),
            Color2.fromArgb(-13395610),
            Color2.fromArgb(-13395559),
            Color2.fromArgb(-13395508),
            Color2.fromArgb(-13395457),
            Color2.fromArgb(-13382656),
            Color2.fromArgb(-13382605),
            Color2.fromArgb(-13382554),
            Color2.fromArgb(-13382503),
            Color2.fromArgb(-13382452),
            Color2.fromArgb(-13382401),

            Color2.fromArgb(-13369600),
            Color2.fromArgb(-13369549),
            Color2.fromArgb(-13369498),
            Color2.fromArgb(-13369447),
            Color2.fromArgb(-13369396),
            Color2.fromArgb(-13369345),
            Color2.fromArgb(-10092544),
            Color2.fromArgb(-10092493),
            Color2.fromArgb(-10092442),
            Color2.fromArgb(-10092391),
            Color2.fromArgb(-10092340),
            Color2.fromArgb(-10092289),
            Color2.fromArgb(-10079488),
            Color2.fromArgb(-10079437),
            Color2.fromArgb(-10079386),
            Color2.fromArgb(-10079335),
            Color2.fromArgb(-10079284),
            Color2.fromArgb(-10079233),
            Color2.fromArgb(-10066432),
            Color2.fromArgb(-10066381),
            Color2.fromArgb(-10066330),
            Color2.fromArgb(-10066279),
            Color2.fromArgb(-10066228),
            Color2.fromArgb(-10066177),
            Color2.fromArgb(-10053376),
            Color2.fromArgb(-10053325),
            Color2.fromArgb(-10053274),
            Color2.fromArgb(-10053223),
            Color2.fromArgb(-10053172),
            Color2.fromArgb(-10053121),

            Color2.fromArgb(-10040320),
            Color2.fromArgb(-10040269),
            Color2.fromArgb(-10040218),
            Color2.fromArgb(-10040167),
            Color2.fromArgb(-10040116),
            Color2.fromArgb(-10040065),
            Color2.fromArgb(-10027264),
            Color2.fromArgb(-10027213),
            Color2.fromArgb(-10027162),
            Color2.fromArgb(-10027111),
            Color2.fromArgb(-10027060),
            Color2.fromArgb(-10027009),
            Color2.fromArgb(-6750208),
            Color2.fromArgb(-6750157),
            Color2.fromArgb(-6750106),
            Color2.fromArgb(-6750055),
            Color2.fromArgb(-6750004),
            Color2.fromArgb(-6749953),
            Color2.fromArgb(-6737152),
            Color2.fromArgb(-6737101),
            Color2.fromArgb(-6737050),
            Color2.fromArgb(-6736999),
            Color2.fromArgb(-6736948),
            Color2.fromArgb(-6736897),
            Color2.fromArgb(-6724096),
            Color2.fromArgb(-6724045),
            Color2.fromArgb(-6723994),
            Color2.fromArgb(-6723943),
            Color2.fromArgb(-6723892),
            Color2.fromArgb(-6723841),
            Color2.fromArgb(-6711040),
            Color2.fromArgb(-6710989),
            Color2.fromArgb(-6710938),
            Color2.fromArgb(-6710887),
            Color2.fromArgb(-6710836),
            Color2.fromArgb(-6710785),
            Color2.fromArgb(-6697984),
            Color2.fromArgb(-6697933),
            Color2.fromArgb(-6697882),
            Color2.fromArgb(-6697831),
            Color2.fromArgb(-6697780),
            Color2.fromArgb(-6697729),
            Color2.fromArgb(-6684928),
            Color2.fromArgb(-6684877),
            Color2.fromArgb(-6684826),
            Color2.fromArgb(-6684775),
            Color2.fromArgb(-6684724),
            Color2.fromArgb(-6684673),

            Color2.fromArgb(-3407872),
            Color2.fromArgb(-3407821),
            Color2.fromArgb(-3407770),
            Color2.fromArgb(-3407719),
            Color2.fromArgb(-3407668),
            Color2.fromArgb(-3407617),
            Color2.fromArgb(-3394816),
            Color2.fromArgb(-3394765),
            Color2.fromArgb(-3394714),
            Color2.fromArgb(-3394663),
            Color2.fromArgb(-3394612),
            Color2.fromArgb(-3394561),
            Color2.fromArgb(-3381760),
            Color2.fromArgb(-3381709),
            Color2.fromArgb(-3381658),
            Color2.fromArgb(-3381607),
            Color2.fromArgb(-3381556),
            Color2.fromArgb(-3381505),
            Color2.fromArgb(-3368704),
            Color2.fromArgb(-3368653),
            Color2.fromArgb(-3368602),
            Color2.fromArgb(-3368551),
            Color2.fromArgb(-3368500),
            Color2.fromArgb(-3368449),
            Color2.fromArgb(-3355648),
            Color2.fromArgb(-3355597),
            Color2.fromArgb(-3355546),
            Color2.fromArgb(-3355495),
            Color2.fromArgb(-3355444),
            Color2.fromArgb(-3355393),
            Color2.fromArgb(-3342592),
            Color2.fromArgb(-3342541),
            Color2.fromArgb(-3342490),
            Color2.fromArgb(-3342439),
            Color2.fromArgb(-3342388),
            Color2.fromArgb(-3342337),

            Color2.fromArgb(-65536),
            Color2.fromArgb(-65485),
            Color2.fromArgb(-65434),
            Color2.fromArgb(-65383),
            Color2.fromArgb(-65332),
            Color2.fromArgb(-65281),
            Color2.fromArgb(-52480),
            Color2.fromArgb(-52429),
            Color2.fromArgb(-52378),
            Color2.fromArgb(-52327),
            Color2.fromArgb(-52276),
            Color2.fromArgb(-52225),
            Color2.fromArgb(-39424),
            Color2.fromArgb(-39373),
            Color2.fromArgb(-39322),
            Color2.fromArgb(-39271),
            Color2.fromArgb(-39220),
            Color2.fromArgb(-39169),
            Color2.fromArgb(-26368),
            Color2.fromArgb(-26317),
            Color2.fromArgb(-26266),
            Color2.fromArgb(-26215),
            Color2.fromArgb(-26164),
            Color2.fromArgb(-26113),
            Color2.fromArgb(-13312),
            Color2.fromArgb(-13261),
            Color2.fromArgb(-13210),
            Color2.fromArgb(-13159),
            Color2.fromArgb(-13108),
            Color2.fromArgb(-13057),
            Color2.fromArgb(-256),
            Color2.fromArgb(-205),
            Color2.fromArgb(-154),
            Color2.fromArgb(-103),
            Color2.fromArgb(-52),
            Color2.fromArgb(-1),
    };

    /**
     * Hands all three arguments straight to RasterLoader and sets nothing itself, since the only
     * field declared in this class is static.
     */
    public Indexed8Decoder(Bitmap2 bitmap, DecoderOptions options, BitmapData2 bitmapData) {
        super(bitmap, options, bitmapData);
    }

    /**
     * Raw path: the destination receives palette positions 0 to 255 rather than colors.
     */
    @Override
    protected void decodeToBuffer() {
        // Passing false skips the palette lookup, so each entry is the unsigned byte value itself.
        int[] indices = readIndices(false);
        // Writes a block bitsPerPixel wide and channels tall at originX, originY, and indices
        // holds exactly bitsPerPixel * channels entries in row order, one per cell of that block.
        getRaster3().setSamples(originX, originY, bitsPerPixel, channels, 0, indices);
    }

    /**
     * Color path: each index is replaced by the int taken from the system palette before it
     * reaches the bitmap.
     */
    @Override
    protected void decodeToImage() {
        int[] indices = readIndices(true);
        // The array offset 0 and a scan size of bitsPerPixel match the packed layout that
        // readIndices returns, so row r starts at indices[r * bitsPerPixel]. For example, with
        // bitsPerPixel 4 the third row begins at index 8.
        getBitmap().setRGB(originX, originY, bitsPerPixel, channels, indices, 0, bitsPerPixel);
    }

    /**
     * Builds one int per pixel in row-major order from the padded byte buffer, and toColor chooses
     * between the raw index and its palette color. The byte buffer must hold at least channels *
     * (bitsPerPixel + rowStride) - rowStride bytes, otherwise the read at offset throws
     * ArrayIndexOutOfBoundsException. When bitsPerPixel or channels is 0 the array is empty and
     * the loop never runs, so the modulo below never divides by zero.
     */
    private int[] readIndices(boolean toColor) {
        // The buffer is fetched once per call. Positions in it are tracked by offset, separately
        // from i, because the padding makes the two drift apart after the first row.
        byte[] pixelsBuffer = readPixelBytes();
        int offset = 0;
        int[] indices = new int[bitsPerPixel * channels];
        for (int i = 0; i < indices.length; i++) {
            // Masking with 255 turns the signed Java byte into the range 0 to 255, so a stored
            // byte of -1 becomes index 255 instead of a negative array index in lookupColor.
            int index = pixelsBuffer[offset] & 255;
            int value = toColor ? lookupColor(index) : index;
            indices[i] = value;

            // at the end of each row, skip the row padding
            if ((i + 1) % bitsPerPixel == 0) {
                // rowStride counts only the bytes that follow a row's last pixel, so the step is
                // the usual 1 plus rowStride. With bitsPerPixel 3 and rowStride 1, row 0 reads
                // offsets 0, 1 and 2, then offset jumps from 2 to 4 and row 1 reads 4, 5 and 6.
                // After the last row the offset moves past the data, but it is never read again.
                offset += rowStride + 1;
            } else {
                offset += 1;
            }
        }
        // The returned array carries no padding, which is the layout both callers pass on
        // unchanged.
        return indices;
    }

    /**
     * Does no bounds check of its own and depends on the 0 to 255 range produced by the mask in
     * readIndices. For every possible byte value to resolve, the palette array therefore needs at
     * least 256 entries.
     */
    private int lookupColor(int index) {
        return ColorPalette2.SYSTEM_256_COLORS[index];
    }
}
