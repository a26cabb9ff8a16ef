/*
 * Reads color profile bytes into ColorSettings and builds a matching palette. parseProfile reads a
 * six-byte header: color space, pixel layout, channel count and three equal bit depths. It then
 * passes the same reader to a range reader chosen by color space, picks a fixed device palette or
 * a generated cube table, and sets that palette's depth. The other public readers each take a
 * separate byte block and fill more fields of an existing ColorSettings, so parseProfile or
 * createDefaultProfile must run first. The create methods build palettes from counts, ranges or
 * raw bytes, and can also be called on their own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.state.SingleBitPalette;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ColorProfileReader {
    /**
     * Type -3 gives a CMY profile on the extended palette and type 3 an RGB profile on the
     * black-start palette. The channel count always follows the chosen palette's component count.
     */
    public static ColorSettings createDefaultProfile(int type) {
        ColorSettings settings = new ColorSettings(true);
        if (type == -3) {
            settings.setPalette(new ExtendedPalette());
            settings.setColorSpace(ColorSpace2.CMY);
        } else if (type == 3) {
            settings.setPalette(new BlackStartPalette());
            settings.setColorSpace(ColorSpace2.RGB);
        }
        settings.setChannelCount(settings.getPalette().getComponentCount());
        return settings;
    }

    /**
     * Returns null for null input. Each header code is used directly as an index into the
     * ColorSpace2 or RasterEncoding value table.
     */
    public static ColorSettings parseProfile(byte[] profileData) {
        ColorSettings settings = new ColorSettings(false);
        if (profileData == null) {
            return null;
        }
        MemoryStream2 data = new MemoryStream2(profileData);
        BinaryReader2 reader = new BinaryReader2(data);
        int colorSpaceCode = reader.readByte() & 255;
        settings.setColorSpace(ColorSpace2.getAll()[colorSpaceCode]);
        int paletteType = reader.readByte() & 255;
        settings.setPixelLayout(RasterEncoding.getAll()[paletteType]);
        int channels = reader.readByte() & 255;
        settings.setChannelCount(channels);
        int firstBits = reader.readByte() & 255;
        settings.setPixelDepth(firstBits);
        int secondBits = reader.readByte() & 255;
        int thirdBits = reader.readByte() & 255;
        // All three components must share one bit depth; header bytes 8, 8, 4 throw.
        if (firstBits != secondBits || firstBits != thirdBits) {
            throw new RuntimeException("Bits per components are different!!!");
        }
        // Device RGB and CMY read six 16-bit bounds, while CIE Lab, colorimetric RGB and
        // luminance-chrominance read floats. A header-only block of six bytes leaves each of these
        // with its own defaults.
        if (!(settings.getColorSpace().equals(ColorSpace2.RGB) || settings.getColorSpace().equals(ColorSpace2.CMY))) {
            if (settings.getColorSpace().equals(ColorSpace2.CIE_Lab)) {
                readLabRanges(settings, reader);
            } else if (settings.getColorSpace().equals(ColorSpace2.Colorimetric_RGB)) {
                readColorimetricRgb(settings, reader);
            } else if (settings.getColorSpace().equals(ColorSpace2.Luminance_Chrominance)) {
                readLuminanceChrominance(settings, reader);
            }
        } else {
            readDeviceRanges(settings, reader);
        }
        CustomPalette palette = null;
        // Device RGB or CMY with up to eight channels gets a fixed palette. Everything else gets a
        // cube table over the ranges just read, using the channel count as its depth.
        if ((settings.getColorSpace().equals(ColorSpace2.RGB) || settings.getColorSpace().equals(ColorSpace2.CMY)) && channels <= 8) {
            palette = createColorTransform(channels, settings.getColorSpace());
        } else {
            palette = createCubeLut(channels, settings.getMinFirst(), settings.getMaxFirst(), settings.getMinSecond(), settings.getMaxSecond(), settings.getMinThird(), settings.getMaxThird());
        }
        // Indexed layouts use the channel count as the palette depth; other layouts use three
        // times the per-component depth, so 8 bits gives 24.
        if (settings.getPixelLayout().equals(RasterEncoding.INDEXED_BY_PIXEL) || settings.getPixelLayout().equals(RasterEncoding.INDEXED_BY_PLANE)) {
            palette.setDepth(settings.getChannelCount());
        } else {
            palette.setDepth(3 * settings.getPixelDepth());
        }
        settings.setPalette(palette);
        return settings;
    }

    /**
     * Accepts 7 to 32768 bytes: one skipped byte, a table count, then for each table two unsigned
     * 32-bit sizes followed by width times height bytes.
     */
    public static void readLookupTables(byte[] data, ColorSettings settings) {
        if (data != null) {
            if (data.length < 7 || data.length > 32768) {
                return;
            }
            MemoryStream2 str = new MemoryStream2(data);
            BinaryReader2 reader = new BinaryReader2(str);
            reader.readByte();
            int tblCount = reader.readByte() & 255;
            Raster2[] rasters = new Raster2[tblCount];
            for (int i = 0; i < tblCount; i++) {
                int x = reader.readUInt32();
                int y = reader.readUInt32();
                // The product is computed as a long so large sizes cannot wrap. Any bad size
                // returns before setColorEntries, which drops the tables already read. For x 4 and
                // y 3, the next 12 bytes are read.
                if (x < 0 || y < 0 || (long) x * y > data.length) {
                    return;
                }
                byte[] rasterData = new byte[x * y];
                reader.readIntoBuffer(rasterData, 0, rasterData.length);
                rasters[i] = new Raster2(x, y, rasterData);
            }
            settings.setColorEntries(rasters);
        }
    }

    /**
     * Only an 8-byte block is read, as two floats with gain first and bias second; any other
     * length leaves both values as they were.
     */
    public static void readRangePair(byte[] data, ColorSettings settings) {
        if (data != null && data.length == 8) {
            MemoryStream2 str = new MemoryStream2(data);
            BinaryReader2 reader = new BinaryReader2(str);
            settings.setGain(reader.readSingle());
            settings.setBias(reader.readSingle());
        }
    }

    /**
     * Null or empty data installs a default ColorTableData. Any length other than 0 or 770 leaves
     * the transfer curve unchanged.
     */
    public static void readPalette(byte[] data, ColorSettings settings) {
        // Either empty (default table) or exactly 770 bytes: color space code, one skipped byte, 768-byte table
        if (data == null || data.length == 0 || data.length == 770) {
            if (data == null || data.length == 0) {
                settings.setTransferCurve(new ColorTableData());
                return;
            }
            MemoryStream2 str = new MemoryStream2(data);
            BinaryReader2 reader = new BinaryReader2(str);
            int clrSpaceCode = reader.readByte() & 255;
            reader.readByte();
            byte[] curve = new byte[768];
            reader.readIntoBuffer(curve, 0, curve.length);
            settings.setTransferCurve(new ColorTableData(ColorSpace2.getAll()[clrSpaceCode], curve));
        }
    }

    /**
     * Needs at least three bytes: a skipped byte, a code that picks the field, and a value byte.
     * Code 0 sets the sample step and 1 the sample size. Codes 3 and 4 set a halftone and a
     * rendering intent, each by index into its value table. Code 2 and unknown codes change
     * nothing.
     */
    public static void readTransferFunction(byte[] data, ColorSettings settings) {
        if (data != null && data.length >= 3) {
            MemoryStream2 str = new MemoryStream2(data);
            BinaryReader2 reader = new BinaryReader2(str);
            reader.readByte();
            int code = reader.readByte() & 255;
            switch (code) {
                case 0:
                    settings.setSampleStep(reader.readByte());
                    return;
                case 1:
                    settings.setSampleSize(reader.readByte());
                    return;
                case 2:
                default:
                    return;
                case 3:
                    settings.setHalftone(Halftone.getValues()[reader.readByte()]);
                    return;
                case 4:
                    settings.setRenderingIntent(RenderingIntent.getValues()[reader.readByte()]);
                    return;
            }
        }
    }

    /**
     * The header's six bytes are already consumed, so bounds are read only when the whole block is
     * longer than six bytes.
     */
    static void readDeviceRanges(ColorSettings settings, BinaryReader2 reader) {
        if (reader.getStream().getLength() > 6) {
            settings.setMinFirst(reader.readInt16());
            settings.setMaxFirst(reader.readInt16());
            settings.setMinSecond(reader.readInt16());
            settings.setMaxSecond(reader.readInt16());
            settings.setMinThird(reader.readInt16());
            settings.setMaxThird(reader.readInt16());
        }
    }

    /**
     * A six-byte block carries no range data and gets Lab bounds: lightness 0 to 100, both color
     * axes -100 to 100. Otherwise six floats follow, as a min and max for each component.
     */
    static void readLabRanges(ColorSettings settings, BinaryReader2 reader) {
        if (reader.getStream().getLength() == 6) {
            settings.setMinFirst(0.0f);
            settings.setMaxFirst(100.0f);
            settings.setMinSecond(-100.0f);
            settings.setMaxSecond(100.0f);
            settings.setMinThird(-100.0f);
            settings.setMaxThird(100.0f);
            return;
        }
        settings.setMinFirst(reader.readSingle());
        settings.setMaxFirst(reader.readSingle());
        settings.setMinSecond(reader.readSingle());
        settings.setMaxSecond(reader.readSingle());
        settings.setMinThird(reader.readSingle());
        settings.setMaxThird(reader.readSingle());
    }

    /**
     * After the header come four interleaved transform and boundary floats, three interleaved
     * range and default floats, and then six min and max floats. A six-byte block instead gets 0
     * to 1 on every axis.
     */
    static void readColorimetricRgb(ColorSettings settings, BinaryReader2 reader) {
        if (reader.getStream().getLength() == 6) {
            settings.setMinFirst(0.0f);
            settings.setMaxFirst(1.0f);
            settings.setMinSecond(0.0f);
            settings.setMaxSecond(1.0f);
            settings.setMinThird(0.0f);
            settings.setMaxThird(1.0f);
            return;
        }
        float[] transform = new float[4];
        float[] boundaries = new float[4];
        float[] ranges = new float[3];
        float[] defaults = new float[3];
        for (int i = 0; i < 4; i++) {
            transform[i] = reader.readSingle();
            boundaries[i] = reader.readSingle();
        }
        settings.setTransform(transform);
        settings.setBoundaries(boundaries);
        int i2 = 0;
        while (i2 < 3) {
            ranges[i2] = reader.readSingle();
            defaults[i2] = reader.readSingle();
            i2++;
        }
        settings.setRanges(ranges);
        settings.setDefaults(defaults);
        settings.setMinFirst(reader.readSingle());
        settings.setMaxFirst(reader.readSingle());
        settings.setMinSecond(reader.readSingle());
        settings.setMaxSecond(reader.readSingle());
        settings.setMinThird(reader.readSingle());
        settings.setMaxThird(reader.readSingle());
    }

    /**
     * The order is nine gammas, six min and max floats, four transform and boundary pairs, then
     * three range and default pairs. The transform and boundary arrays have five slots but only
     * four are read, so the fifth stays 0. A six-byte block gets bounds of 0 to 1, -0.89 to 0.89
     * and -0.7 to 0.7.
     */
    static void readLuminanceChrominance(ColorSettings settings, BinaryReader2 reader) {
        if (reader.getStream().getLength() == 6) {
            settings.setMinFirst(0.0f);
            settings.setMaxFirst(1.0f);
            settings.setMinSecond(-0.89f);
            settings.setMaxSecond(0.89f);
            settings.setMinThird(-0.7f);
            settings.setMaxThird(0.7f);
            return;
        }
        float[] gammas = new float[9];
        float[] transform = new float[5];
        float[] boundaries = new float[5];
        float[] ranges = new float[3];
        float[] defaults = new float[3];
        for (int i = 0; i < 9; i++) {
            gammas[i] = reader.readSingle();
        }
        settings.setGammas(gammas);
        settings.setMinFirst(reader.readSingle());
        settings.setMaxFirst(reader.readSingle());
        settings.setMinSecond(reader.readSingle());
        settings.setMaxSecond(reader.readSingle());
        settings.setMinThird(reader.readSingle());
        settings.setMaxThird(reader.readSingle());
        for (int i2 = 0; i2 < 4; i2++) {
            transform[i2] = reader.readSingle();
            boundaries[i2] = reader.readSingle();
        }
        settings.setTransform(transform);
        settings.setBoundaries(boundaries);
        for (int i3 = 0; i3 < 3; i3++) {
            ranges[i3] = reader.readSingle();
            defaults[i3] = reader.readSingle();
        }
        settings.setRanges(ranges);
        settings.setDefaults(defaults);
    }

    /**
     * For RGB, one channel picks the single-bit palette, two the four-color one, and any other
     * count the black-start one. CMY picks single-bit, basic or extended in the same way. The
     * result takes the chosen palette's colors and component count.
     */
    public static CustomPalette createColorTransform(int channels, ColorSpace2 colorSpace) {
        PaletteBase pal = null;
        if (colorSpace.equals(ColorSpace2.RGB)) {
            if (channels == 1) {
                pal = new SingleBitPalette();
            } else if (channels == 2) {
                pal = new FourColorPalette();
            } else {
                pal = new BlackStartPalette();
            }
        } else if (colorSpace.equals(ColorSpace2.CMY)) {
            if (channels == 1) {
                pal = new SingleBitPalette();
            } else if (channels == 2) {
                pal = new BasicPalette();
            } else {
                pal = new ExtendedPalette();
            }
        }
        return new CustomPalette(pal.getColors(), pal.getComponentCount());
    }

    /**
     * RGB bytes form one color per three bytes, so six bytes give two colors. Each Gray byte
     * becomes a color with equal red, green and blue. Bytes are read unsigned, so 0xFF gives 255.
     */
    public static CustomPalette createTransformFromBytes(int bitsPerComponent, ColorSpace2 colorSpace, byte[] palette) {
        RgbColor[] r = null;
        if (colorSpace.equals(ColorSpace2.RGB)) {
            r = new RgbColor[palette.length / ColorSpace2.RGB.getComponentCount()];
            for (int i = 0; i < palette.length; i += 3) {
                RgbColor c = new RgbColor(palette[i] & 255, palette[i + 1] & 255, palette[i + 2] & 255);
                r[i / 3] = c;
            }
        } else if (colorSpace.equals(ColorSpace2.Gray)) {
            r = new RgbColor[palette.length / ColorSpace2.Gray.getComponentCount()];
            for (int i2 = 0; i2 < palette.length; i2++) {
                RgbColor c2 = new RgbColor(palette[i2] & 255, palette[i2] & 255, palette[i2] & 255);
                r[i2] = c2;
            }
        } else {
            throw new UnsupportedOperationException("Colorspaces other than Gray nad RGB are currently unsupported in PCL6.");
        }
        CustomPalette palette2 = new CustomPalette(r);
        palette2.setDepth(bitsPerComponent);
        return palette2;
    }

    /**
     * The entry count is 2 to the power of depth, capped at 256. Below 32 entries, meaning a depth
     * under 5, an array of that many null entries is returned and the ranges are ignored.
     */
    public static CustomPalette createCubeLut(int depth, float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        int stepsNum = (int) Math.pow(2.0d, depth);
        if (stepsNum > 256) {
            stepsNum = 256;
        } else if (stepsNum < 32) {
            return new CustomPalette(new RgbColor[stepsNum]);
        }
        RgbColor[] r = new RgbColor[stepsNum];
        // Each axis is split into stepsNum - 1 parts, and the loops jump stepX parts at a time,
        // where stepX is stepsNum divided by the floored cube root minus one. At depth 8 there are
        // 256 entries; the cube root 6.35 floors to 6, the step is 256 / 5 = 51, and a 0 to 1
        // range moves 0.2 per step.
        float rangeX = (maxX - minX) / (stepsNum - 1);
        float rangeY = (maxY - minY) / (stepsNum - 1);
        float rangeZ = (maxZ - minZ) / (stepsNum - 1);
        int stepX = stepsNum / (((int) Math.cbrt(stepsNum)) - 1);
        int stepY = stepsNum / (((int) Math.cbrt(stepsNum)) - 1);
        int stepZ = stepsNum / (((int) Math.cbrt(stepsNum)) - 1);
        int counter = 0;
        // The counter check stops all three loops once the array is full.
        for (float x = minX; x <= rangeX * (stepsNum - 1) && counter < stepsNum; x += stepX * rangeX) {
            for (float y = minY; y <= rangeY * (stepsNum - 1) && counter < stepsNum; y += stepY * rangeY) {
                for (float z = minZ; z <= rangeZ * (stepsNum - 1) && counter < stepsNum; z += stepZ * rangeZ) {
                    r[counter++] = new RgbColor(x, y, z);
                }
            }
        }
        // If fewer than 255 entries were written, the array is cut to the number written.
        if (counter < 255) {
            r = Arrays.copyOf(r, counter);
        }
        CustomPalette palette = new CustomPalette(r);
        return palette;
    }

    /**
     * The count follows the same rule as createCubeLut. Gray levels start at 0 and rise by 256 /
     * stepsNum while they stay below stepsNum. Depth 8 gives 256 levels from 0 to 255. Depth 5
     * gives step 8 and only levels 0, 8, 16 and 24, and the array is cut to those four.
     */
    public static CustomPalette createGrayRamp(int depth) {
        int stepsNum = (int) Math.pow(2.0d, depth);
        if (stepsNum > 256) {
            stepsNum = 256;
        } else if (stepsNum < 32) {
            return new CustomPalette(new RgbColor[stepsNum]);
        }
        RgbColor[] r = new RgbColor[stepsNum];
        int step = 256 / stepsNum;
        int counter = 0;
        for (int i = 0; i < stepsNum; i += step) {
            r[counter] = new RgbColor(i, i, i);
            counter++;
        }
        if (counter < 255) {
            r = Arrays.copyOf(r, counter);
        }
        CustomPalette palette = new CustomPalette(r);
        return palette;
    }

    /**
     * Bit counts 2, 4 and 8 map to fixed palettes; any other count builds a cube table.
     */
    public static PaletteBase createTransformForBits(int numBits, float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
        if (numBits == 2) {
            return new MonochromePalette();
        }
        if (numBits == 4) {
            return new DefaultPalette();
        }
        if (numBits == 8) {
            return new WhiteStartPalette();
        }
        // bits becomes one plus the number of halvings that stay at 2 or more, and the cube depth
        // is one more than that. For 16, the halvings give 8, 4 and 2, so bits is 4, the depth is
        // 5 and the table has 32 entries.
        int bits = 1;
        int remainder = numBits;
        do {
            remainder /= 2;
            if (remainder >= 2) {
                bits++;
                continue;
            }
        } while (remainder >= 2);
        return createCubeLut(bits + 1, minX, maxX, minY, maxY, minZ, maxZ);
    }

    /**
     * Starts from a fresh white-start palette and overwrites its first entries with the profile
     * palette's colors, up to the shorter length; any remaining entries keep their white-start
     * values.
     */
    public static PaletteBase toIndexedTable(ColorSettings settings) {
        PaletteBase lut = new WhiteStartPalette();
        PaletteBase palette = settings.getPalette();
        for (int i = 0; i < palette.getColors().length && i < lut.getColors().length; i++) {
            lut.getColors()[i] = palette.getColors()[i];
        }
        return lut;
    }

    /**
     * Puts 512 into a two-byte little-endian buffer and prints the low byte first. Since 512 is
     * 0x0200, the output is 0, 2. The args parameter is not read.
     */
    public static void printLittleEndianShort(String[] args) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) 512);
        System.out.println(((int) buf.get(0)) + ", " + ((int) buf.get(1)));
    }
}
