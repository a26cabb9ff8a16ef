package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import java.util.Arrays;

/**
 * A JBIG2 bitmap: rows of one bit per pixel, the first pixel in the high bit, each row starting
 * on a byte. A set bit is a black pixel; pixels outside the bitmap read as 0.
 */
class Bitmap
{
    private final int width;
    private final int height;
    private final int stride;
    private final byte[] data;

    Bitmap(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.stride = (width + 7) >> 3;
        this.data = new byte[stride * height];
    }

    byte[] getData()
    {
        return data;
    }

    void fill(byte value)
    {
        Arrays.fill(data, value);
    }

    /**
     * Sets every pixel.
     */
    void fill()
    {
        fill((byte) 0xFF);
    }

    /**
     * Clears every pixel.
     */
    void clear()
    {
        fill((byte) 0);
    }

    int getPixel(int x, int y)
    {
        if (x < 0 || x >= width || y < 0 || y >= height)
        {
            return 0;
        }
        return (data[y * stride + (x >> 3)] >> (7 - (x & 7))) & 1;
    }

    void setPixel(int x, int y)
    {
        setPixel(x, y, true);
    }

    void setPixel(int x, int y, boolean value)
    {
        if (x < 0 || x >= width || y < 0 || y >= height)
        {
            return;
        }
        int index = y * stride + (x >> 3);
        int mask = 0x80 >> (x & 7);
        data[index] = (byte) (value ? data[index] | mask : data[index] & ~mask);
    }

    /**
     * Copies row source over row target.
     */
    void copyRow(int target, int source)
    {
        if (target != source)
        {
            System.arraycopy(data, source * stride, data, target * stride, stride);
        }
    }

    Cursor cursorAt(int x, int y)
    {
        return new Cursor(x, y);
    }

    /**
     * Reads the pixel under the cursor and moves the cursor one pixel right.
     */
    int nextPixel(Cursor cursor)
    {
        return getPixel(cursor.x++, cursor.y);
    }

    /**
     * The part of this bitmap from (x, y), width by height; pixels outside this bitmap are 0.
     */
    Bitmap crop(int x, int y, int width, int height)
    {
        Bitmap result = new Bitmap(width, height);
        for (int row = 0; row < height; row++)
        {
            for (int column = 0; column < width; column++)
            {
                if (getPixel(x + column, y + row) != 0)
                {
                    result.setPixel(column, row);
                }
            }
        }
        return result;
    }

    /**
     * Combines source into this bitmap with its top-left pixel at (x, y), by a
     * {@link CombinationOperator}; the pixels of source outside this bitmap are dropped.
     */
    void combine(Bitmap source, int x, int y, int operator)
    {
        for (int row = 0; row < source.height; row++)
        {
            int targetY = y + row;
            if (targetY < 0 || targetY >= height)
            {
                continue;
            }
            for (int column = 0; column < source.width; column++)
            {
                int targetX = x + column;
                if (targetX < 0 || targetX >= width)
                {
                    continue;
                }
                int value = source.getPixel(column, row);
                int current = getPixel(targetX, targetY);
                switch (operator)
                {
                    case CombinationOperator.OR:
                        value |= current;
                        break;
                    case CombinationOperator.AND:
                        value &= current;
                        break;
                    case CombinationOperator.XOR:
                        value ^= current;
                        break;
                    case CombinationOperator.XNOR:
                        value = (value ^ current) ^ 1;
                        break;
                    default:
                        break;
                }
                setPixel(targetX, targetY, value != 0);
            }
        }
    }

    /**
     * A reading position in a bitmap.
     */
    static final class Cursor
    {
        private int x;
        private final int y;

        Cursor(int x, int y)
        {
            this.x = x;
            this.y = y;
        }
    }
}
