package com.belvovio.editor.internal.c.a.pd.internal.imagehash;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

/**
 * Computes hashes from images.
 */
public class ImageHash {

    private static int computeBitCount(int[][] mtx)
    {
        int minBitAddr = -1;
        for (int i = 0; i < 32; i++)
        {
            for (int j = 0; j < 32; j++)
            {
                if (mtx[i][j] != 0)
                {
                    minBitAddr = j;
                    break;
                }
            }

            if (minBitAddr > -1)
            {
                break;
            }
        }

        if (minBitAddr <= 8)
        {
            return 8;
        }
        else if (minBitAddr == 31)
        {
            throw new ArgumentException2("Can not get Hash for image");
        }
        else
        {
            if (32 - minBitAddr >= 8)
            {
                return minBitAddr + 8;
            }
            else
            {
                return 32;
            }
        }
    }

    /**
     * Computes a hash from an image.
     * @param image the image to hash
     * @return the hash value
     */
    public static int computeHash(BitmapImage image)
    {
        BitmapImage input = ImageHash.renderImage(image, new Extent(32, 32).copy());
        BitmapImage resized = input;
        int[][] mtx = toLuminanceMatrix(resized);

        LatexUtils.disposeQuietly(resized);
        LatexUtils.disposeQuietly(input);

        // Set first value to zero to avoid impact in the average and get mean
        mtx[0][0] = 0;
        float mean = averageValue(mtx);
        // Compute number of bits
        int bitsCount = computeBitCount(mtx);
        // Compute DCT transform
        DctTransform dctTr = new DctTransform(mtx, bitsCount);
        dctTr.computeForward();

        // compute hash bits against the mean
        byte[][] hash = thresholdBits(dctTr.toIntMatrix(), mean);
        byte[] bytes = ImageHash.flattenBits(hash);
        return ImageHash.hashBytes(bytes);
    }

    /**
     * @param m input matrix
     * @return average value of <tt>m</tt>
     */
    private static float averageValue(int[][] m)
    {
        float cnt = Array2.wrapRank(m, 2).getLength();
        float sum = 0;
        Iterator iterator = Array2.wrapRank(m, 2).iterator();
        while (iterator.hasNext())
        {
            sum += TypeHelper.cast(iterator.next(), int.class).intValue() / cnt;
        }

        return sum;
    }

    /**
     * Converts given {@code bitmap} into int matrix, with each {@code int} representing pixel's luminance,
     * the average of the pixel's RGB components.
     *
     * @param bitmap the source image
     * @return matrix of each pixel's brightness
     */
    private static int[][] toLuminanceMatrix(BitmapImage bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[][] r = new int[width][height];
        int[][] ret = new int[width][height];

        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
            {
                Color2 color = bitmap.getPixel(x, y).getColor();
                r[x][y] = TypeHelper.toFixedPoint((TypeHelper.toFixedPoint(color.getRed(), 6) + TypeHelper.toFixedPoint(color.getGreen(), 6) + TypeHelper.toFixedPoint(color.getBlue(), 6)) / 3.0, 14);
                ret[x][y] = r[x][y];
            }

        return ret;
    }

    private static byte[] flattenBits(byte[][] bits)
    {
        byte[] ret = new byte[Array2.wrapRank(bits, 2).getDimensionLength(1) * Array2.wrapRank(bits, 2).getDimensionLength(0)];
        int i = 0;
        for (int x = 0; x < Array2.wrapRank(bits, 2).getDimensionLength(0); x++)
        {
            for (int y = 0; y < Array2.wrapRank(bits, 2).getDimensionLength(1); y++)
            {
                ret[i++] = bits[x][y];
            }
        }

        return ret;
    }

    /**
     * Transforms values from {@code mtx} into bits (1 or 0).
     *
     * @param mtx the values to threshold
     * @param mean the threshold
     * @return matrix of bits for averaged hash
     */
    private static byte[][] thresholdBits(int[][] mtx, float mean)
    {
        byte[][] ret = new byte[Array2.wrapRank(mtx, 2).getDimensionLength(0)][Array2.wrapRank(mtx, 2).getDimensionLength(1)];
        for (int x = 0; x < Array2.wrapRank(mtx, 2).getDimensionLength(0); x++)
        {
            for (int y = 0; y < Array2.wrapRank(mtx, 2).getDimensionLength(1); y++)
            {
                ret[x][y] = TypeHelper.toByte((mtx[x][y] < mean) ? 0 : 1, 9);
            }
        }

        return ret;
    }

    private static BitmapImage renderImage(Bitmap2 data, Extent requiredSize)
    {
        int width = requiredSize.getWidth();
        int height = requiredSize.getHeight();

        BitmapImage image = new BitmapImage(width, height);

        Canvas result = Canvas.create(image);
        try
        {
            result.setInterpolationMode(4);
            result.setSmoothing(7);
            result.setCompositing(2);
            result.drawImage(data, new Rectangle3(0, 0, requiredSize.getWidth(), requiredSize.getHeight()));
        }
        finally
        {
            if(result != null) {
                result.dispose();
            }
        }
        return image;
    }

    /**
     * Uses a variant of the FNV algorithm
     * and some bit-shifting to vary the bits more
     * @param input the bytes to hash
     * @return a non-negative integer hash value
     */
    public static int hashBytes(byte...  input)
    {
        final int prime = 16777619;
        int hash = TypeHelper.toFixedPoint(2166136261L, 10);
        for (int i = 0; i < input.length; i++)
        {
            hash = (hash ^ TypeHelper.toFixedPoint(input[i], 6)) * prime;
        }

        hash += hash << 13;
        hash ^= hash >> 7;
        hash += hash << 3;
        hash ^= hash >> 17;
        hash += hash << 5;
        return MathUtil.toNonNegative(hash);
    }
}
