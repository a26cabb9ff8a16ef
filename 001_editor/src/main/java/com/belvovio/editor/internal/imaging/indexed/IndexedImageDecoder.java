/*
 * Turns 8-bit indexed pixel data into either raw sample values or packed colours for a rectangular
 * region described by the inherited x, y, width and height fields. Both output hooks share
 * decodeIndices, which walks the byte buffer from getPixelData one byte per pixel and skips
 * rowPadding bytes after each row. decodeToRaster keeps the bytes as plain sample values in band 0
 * of the raster. decodeToImage maps each byte through IndexedColorTable.colors and writes the
 * results with setRGB. The region, the padding and the buffer all come from the base class, which
 * must have them set before either hook runs.
 */
package com.belvovio.editor.internal.imaging.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.core.api.pd.internal.imageformat.IndexedColorTable;
import com.belvovio.editor.internal.core.api.pd.internal.options.DecoderOptions;

/**
 * Declares a one-byte-per-pixel decoder on top of AbstractPixelDecoder, which supplies the region
 * fields, rowPadding and the pixel, raster and image accessors used below.
 */
@Deprecated
public class IndexedImageDecoder extends AbstractPixelDecoder
{
    private static final Color2[] palette = {
            Color2.fromArgb(-16777216),Color2.fromArgb(-8388608),Color2.fromArgb(-16744448),Color2.fromArgb(-8355840),
            Color2.fromArgb(-16777088),Color2.fromArgb(-8388480),Color2.fromArgb(-16744320),Color2.fromArgb(-8355712),
            Color2.fromArgb(-4144960),Color2.fromArgb(-65536),Color2.fromArgb(-16711936),Color2.fromArgb(-256),
            Color2.fromArgb(-16776961),Color2.fromArgb(-65281),Color2.fromArgb(-16711681),Color2.fromArgb(-1),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),Color2.fromArgb(0),
            Color2.fromArgb(-16777216),Color2.fromArgb(-16777165),Color2.fromArgb(-16777114),Color2.fromArgb(-16777063),
            Color2.fromArgb(-16777012),Color2.fromArgb(-16776961),Color2.fromArgb(-16764160),Color2.fromArgb(-16764109),
            Color2.fromArgb(-16764058),Color2.fromArgb(-16764007),Color2.fromArgb(-16763956),Color2.fromArgb(-16763905),
            Color2.fromArgb(-16751104),Color2.fromArgb(-16751053),Color2.fromArgb(-16751002),Color2.fromArgb(-16750951),
            Color2.fromArgb(-16750900),Color2.fromArgb(-16750849),Color2.fromArgb(-16738048),Color2.fromArgb(-16737997),
            Color2.fromArgb(-16737946),Color2.fromArgb(-16737895),Color2.fromArgb(-16737844),Color2.fromArgb(-16737793),
            Color2.fromArgb(-16724992),Color2.fromArgb(-16724941),Color2.fromArgb(-16724890),Color2.fromArgb(-16724839),
            Color2.fromArgb(-16724788),Color2.fromArgb(-16724737),Color2.fromArgb(-16711936),Color2.fromArgb(-16711885),
            Color2.fromArgb(-16711834),Color2.fromArgb(-16711783),Color2.fromArgb(-16711732),Color2.fromArgb(-16711681),
            Color2.fromArgb(-13434880),Color2.fromArgb(-13434829),Color2.fromArgb(-13434778),Color2.fromArgb(-13434727),
            Color2.fromArgb(-13434676),Color2.fromArgb(-13434625),Color2.fromArgb(-13421824),Color2.fromArgb(-13421773),
            Color2.fromArgb(-13421722),Color2.fromArgb(-13421671),Color2.fromArgb(-13421620),Color2.fromArgb(-13421569),
            Color2.fromArgb(-13408768),Color2.fromArgb(-13408717),Color2.fromArgb(-13408666),Color2.fromArgb(-13408615),
            Color2.fromArgb(-13408564),Color2.fromArgb(-13408513),Color2.fromArgb(-13395712),Color2.fromArgb(-13395661),
            Color2.fromArgb(-13395610),Color2.fromArgb(-13395559),Color2.fromArgb(-13395508),Color2.fromArgb(-13395457),
            Color2.fromArgb(-13382656),Color2.fromArgb(-13382605),Color2.fromArgb(-13382554),Color2.fromArgb(-13382503),
            Color2.fromArgb(-13382452),Color2.fromArgb(-13382401),Color2.fromArgb(-13369600),Color2.fromArgb(-13369549),
            Color2.fromArgb(-13369498),Color2.fromArgb(-13369447),Color2.fromArgb(-13369396),Color2.fromArgb(-13369345),
            Color2.fromArgb(-10092544),Color2.fromArgb(-10092493),Color2.fromArgb(-10092442),Color2.fromArgb(-10092391),
            Color2.fromArgb(-10092340),Color2.fromArgb(-10092289),Color2.fromArgb(-10079488),Color2.fromArgb(-10079437),
            Color2.fromArgb(-10079386),Color2.fromArgb(-10079335),Color2.fromArgb(-10079284),Color2.fromArgb(-10079233),
            Color2.fromArgb(-10066432),Color2.fromArgb(-10066381),Color2.fromArgb(-10066330),Color2.fromArgb(-10066279),
            Color2.fromArgb(-10066228),Color2.fromArgb(-10066177),Color2.fromArgb(-10053376),Color2.fromArgb(-10053325),
            Color2.fromArgb(-10053274),Color2.fromArgb(-10053223),Color2.fromArgb(-10053172),Color2.fromArgb(-10053121),
            Color2.fromArgb(-10040320),Color2.fromArgb(-10040269),Color2.fromArgb(-10040218),Color2.fromArgb(-10040167),
            Color2.fromArgb(-10040116),Color2.fromArgb(-10040065),Color2.fromArgb(-10027264),Color2.fromArgb(-10027213),
            Color2.fromArgb(-10027162),Color2.fromArgb(-10027111),Color2.fromArgb(-10027060),Color2.fromArgb(-10027009),
            Color2.fromArgb(-6750208),Color2.fromArgb(-6750157),Color2.fromArgb(-6750106),Color2.fromArgb(-6750055),
            Color2.fromArgb(-6750004),Color2.fromArgb(-6749953),Color2.fromArgb(-6737152),Color2.fromArgb(-6737101),
            Color2.fromArgb(-6737050),Color2.fromArgb(-6736999),Color2.fromArgb(-6736948),Color2.fromArgb(-6736897),
            Color2.fromArgb(-6724096),Color2.fromArgb(-6724045),Color2.fromArgb(-6723994),Color2.fromArgb(-6723943),
            Color2.fromArgb(-6723892),Color2.fromArgb(-6723841),Color2.fromArgb(-6711040),Color2.fromArgb(-6710989),
            Color2.fromArgb(-6710938),Color2.fromArgb(-6710887),Color2.fromArgb(-6710836),Color2.fromArgb(-6710785),
            Color2.fromArgb(-6697984),Color2.fromArgb(-6697933),Color2.fromArgb(-6697882),Color2.fromArgb(-6697831),
            Color2.fromArgb(-6697780),Color2.fromArgb(-6697729),Color2.fromArgb(-6684928),Color2.fromArgb(-6684877),
            Color2.fromArgb(-6684826),Color2.fromArgb(-6684775),Color2.fromArgb(-6684724),Color2.fromArgb(-6684673),
            Color2.fromArgb(-3407872),Color2.fromArgb(-3407821),Color2.fromArgb(-3407770),Color2.fromArgb(-3407719),
            Color2.fromArgb(-3407668),Color2.fromArgb(-3407617),Color2.fromArgb(-3394816),Color2.fromArgb(-3394765),
            Color2.fromArgb(-3394714),Color2.fromArgb(-3394663),Color2.fromArgb(-3394612),Color2.fromArgb(-3394561),
            Color2.fromArgb(-3381760),Color2.fromArgb(-3381709),Color2.fromArgb(-3381658),Color2.fromArgb(-3381607),
            Color2.fromArgb(-3381556),Color2.fromArgb(-3381505),Color2.fromArgb(-3368704),Color2.fromArgb(-3368653),
            Color2.fromArgb(-3368602),Color2.fromArgb(-3368551),Color2.fromArgb(-3368500),Color2.fromArgb(-3368449),
            Color2.fromArgb(-3355648),Color2.fromArgb(-3355597),Color2.fromArgb(-3355546),Color2.fromArgb(-3355495),
            Color2.fromArgb(-3355444),Color2.fromArgb(-3355393),Color2.fromArgb(-3342592),Color2.fromArgb(-3342541),
            Color2.fromArgb(-3342490),Color2.fromArgb(-3342439),Color2.fromArgb(-3342388),Color2.fromArgb(-3342337),
            Color2.fromArgb(-65536),Color2.fromArgb(-65485),Color2.fromArgb(-65434),Color2.fromArgb(-65383),
            Color2.fromArgb(-65332),Color2.fromArgb(-65281),Color2.fromArgb(-52480),Color2.fromArgb(-52429),
            Color2.fromArgb(-52378),Color2.fromArgb(-52327),Color2.fromArgb(-52276),Color2.fromArgb(-52225),
            Color2.fromArgb(-39424),Color2.fromArgb(-39373),Color2.fromArgb(-39322),Color2.fromArgb(-39271),
            Color2.fromArgb(-39220),Color2.fromArgb(-39169),Color2.fromArgb(-26368),Color2.fromArgb(-26317),
            Color2.fromArgb(-26266),Color2.fromArgb(-26215),Color2.fromArgb(-26164),Color2.fromArgb(-26113),
            Color2.fromArgb(-13312),Color2.fromArgb(-13261),Color2.fromArgb(-13210),Color2.fromArgb(-13159),
            Color2.fromArgb(-13108),Color2.fromArgb(-13057),Color2.fromArgb(-256),Color2.fromArgb(-205),
            Color2.fromArgb(-154),Color2.fromArgb(-103),Color2.fromArgb(-52),Color2.fromArgb(-1)
    };

    /**
     * Initializes a new instance of the {@link IndexedImageDecoder} class.
     *
     * @param image        The destination bitmap image.
     * @param options      The decoder options.
     * @param bitmapBuffer The bitmap image buffer.
     */
    public IndexedImageDecoder(BitmapImage image, DecoderOptions options, BitmapBuffer bitmapBuffer)
    {
        // Only forwards its arguments; this class adds no instance state, so every decode reads
        // the region, padding and pixel bytes through the base class.
        super(image, options, bitmapBuffer);
    }

    /**
     * Writes the unmapped byte values into band 0, so a raster whose colour model carries its own
     * palette can resolve them.
     */
    @Override
    protected void decodeToRaster()
    {
        // Passing false skips the table lookup, so each array element stays in the range 0 to 255.
        int[] samples = decodeIndices(false);
        // The sample array is packed with no padding, and it holds exactly width times height
        // elements, which is the count setSamples expects for the rectangle.
        getRaster().setSamples(x, y, width, height, 0, samples);
    }

    /**
     * Produces final colours instead of indices, for targets that need packed colour values rather
     * than palette samples.
     */
    @Override
    protected void decodeToImage()
    {
        // Passing true converts every byte through mapColor before anything is written to the
        // image.
        int[] rgb = decodeIndices(true);
        // The offset is 0 and the scan size is width because decodeIndices already removed the row
        // padding, so row r starts at element r times width.
        getImage().setRGB(x, y, width, height, rgb, 0, width);
    }

    /**
     * Reads width times height bytes in row-major order and steps over the padding after each row,
     * giving a row stride of width plus rowPadding. The buffer must hold at least (height minus 1)
     * times (width plus rowPadding) plus width bytes, or the read throws
     * ArrayIndexOutOfBoundsException. If width or height is zero, the result is empty and the loop
     * body never runs.
     */
    private int[] decodeIndices(boolean applyPalette)
    {
        byte[] rawData = this.getPixelData();
        int rawIndex = 0;
        // The result uses one int per pixel whether or not the palette is applied, so both callers
        // can hand it straight to their write methods.
        int[] res = new int[width * height];
        for (int i = 0; i < res.length; i++)
        {
            // Masking with 0xFF turns the signed Java byte into an unsigned value, so byte -1
            // becomes index 255 rather than a negative array index.
            int b = rawData[rawIndex] & 0xFF;
            res[i] = applyPalette ? mapColor(b) : b;

            // at the end of each row, skip the row padding bytes
            if ((i + 1) % width == 0)
            {
                // Example: width 3 and rowPadding 1 read bytes 0, 1 and 2 for the first row. At i
                // equal to 2, (i + 1) % 3 is 0, so rawIndex jumps from 2 to 4, and i equal to 3
                // then reads byte 4, skipping the padding byte at 3.
                rawIndex += rowPadding + 1;
            }
            else
            {
                // Inside a row, pixels are contiguous, so the read position simply moves to the
                // next byte.
                rawIndex++;
            }
        }
        return res;
    }

    /**
     * index is always between 0 and 255 because of the mask in decodeIndices, so
     * IndexedColorTable.colors needs at least 256 entries or the lookup throws.
     */
    private int mapColor(int index)
    {
        // The table entry is returned unchanged and later written by setRGB as a packed colour
        // value, so the table must already be in the image's colour layout.
        return IndexedColorTable.colors[index];
    }
}
