package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters.ScanlineUnfilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Writes interlaced image data pass by pass (PNG).
 */
class InterlacedPixelWriter implements ByteRasterSink
{
    private final ByteRasterSink delegate;
    private final ImageHeader header;

    /**
     * Initializes a new instance of the <see cref="InterlacedPixelWriter"/> class.
     * @param delegate The delegate.
     * @param header The header.
     */
    public InterlacedPixelWriter(ByteRasterSink delegate, ImageHeader header)
    {
        this.delegate = delegate;
        this.header = header;
    }

    /**
     * Gets the column shift of the specified pass.
     * @param pass The pass.
     * @return The shift.
     */
    public static int xShift(int pass)
    {
        return pass > 1 ? (7 - pass) >> 1 : 3;
    }

    /**
     * Gets the width of the specified pass.
     * @param width The width.
     * @param pass The pass.
     * @return The pass width.
     */
    public static int passWidth(int width, int pass)
    {
        return width + (1 << xShift(pass)) - 1 - xOffset(pass) >> xShift(pass);
    }

    /**
     * Gets the row shift of the specified pass.
     * @param pass The pass.
     * @return The shift.
     */
    public static int yShift(int pass)
    {
        return pass > 2 ? (8 - pass) >> 1 : 3;
    }

    /**
     * Gets the height of the specified pass.
     * @param height The height.
     * @param pass The pass.
     * @return The pass height.
     */
    public static int passHeight(int height, int pass)
    {
        return height + (1 << yShift(pass)) - 1 - yOffset(pass) >> yShift(pass);
    }

    /**
     * Gets the column offset of the specified pass.
     * @param pass The pass.
     * @return The offset.
     */
    public static int xOffset(int pass)
    {
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    /**
     * Gets the row offset of the specified pass.
     * @param pass The pass.
     * @return The offset.
     */
    public static int yOffset(int pass)
    {
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    private int mapX(int i, int pass)
    {
        return (i << xShift(pass)) + xOffset(pass);
    }

    private int mapY(int i, int pass)
    {
        return (i << yShift(pass)) + yOffset(pass);
    }

    /**
     * Writes the pixels of the specified region.
     * @param allocating The allocating.
     * @param raster The raster.
     * @param raw The raw.
     * @param offset The offset.
     */
    @Override
    public void write(Rectangle allocating, byte[] raster, Point raw, Point offset)
    {
        byte[] temp = MemoryHelper.allocateBytes(
                (long)(header.getChannelCount() * (header.getDataOffset() & 0xffffffffL) * (header.getHeight() & 0xffffffffL)));
        int subPixel = 0;
        for (int i = 0; (i & 0xff) < 7; i++)
        {
            int height = InterlacedPixelWriter.passHeight((int)(header.getHeight() & 0xffffffffL), i & 0xff);
            int width = InterlacedPixelWriter.passWidth((int)(header.getDataOffset() & 0xffffffffL), i & 0xff);
            if ((height == 0) || (width == 0))
            {
                continue;
            }
            byte[] row = MemoryHelper.allocateBytes((long)height * ((long)header.getRowBytes(width) + 1));
            System.arraycopy(raster, subPixel, row, 0, row.length);
            subPixel += row.length;
            byte[] pixelRow = (new ScanlineUnfilter(
                header.getRowBytes(width), 
                (int)(header.getBitDepth() & 0xff), 
                header.getChannelCount())).unfilter(row);
            if ((int)(header.getBitDepth() & 0xff) != 8)
            {
                // color type 3 is indexed color
                pixelRow = PixelCodecFactory.create(
                    (int)(header.getBitDepth() & 0xff), 
                    width, 
                    height, 
                    header.getColorType() == 3).unpack(pixelRow);
            }

            int pass = 0;
            int pixelSize = header.getChannelCount();
            for (int y = 0; y < height; y++)
            {
                int destinationY = mapY(y, i & 0xff);
                for (int x = 0; x < width; x++)
                {
                    int destinationX = mapX(x, i & 0xff);
                    if (allocating.contains(destinationX, destinationY))
                    {
                        int relativeX = destinationX - allocating.getLeft();
                        int relativeY = destinationY - allocating.getTop();
                        System.arraycopy(
                                pixelRow, 
                                pass + (x * pixelSize), 
                                temp, 
                                ((allocating.getWidth() * relativeY) + relativeX) * pixelSize, 
                                pixelSize);
                    }
                }

                pass += pixelSize * width;
            }
        }

        this.delegate.write(allocating.getOutput(), temp, raw.copy(), offset.copy());
    }

    /**
     * Writes the pixels of the specified region using the specified options.
     * @param region The region.
     * @param raster The raster.
     * @param raw The raw.
     * @param offset The offset.
     * @param options The options.
     */
    @Override
    public void writeWithOptions(
            Rectangle region, 
            byte[] raster, 
            Point raw, 
            Point offset, 
            LoadOptions options)
    {
        throw new NotImplementedException();
    }
}
