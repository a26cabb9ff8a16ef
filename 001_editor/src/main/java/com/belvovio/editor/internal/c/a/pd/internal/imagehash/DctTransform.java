/*
 * Computes a two-dimensional discrete cosine transform of a luminance matrix as D·A·Dᵀ, where D is
 * a cosine basis matrix whose side is the size given to the constructor. The luminance comes
 * either from an image, as the mean of each pixel's red, green and blue channels, or from an int
 * matrix the caller supplies. A third constructor takes an already transformed matrix.
 * computeForward fills transformed, which both toIntMatrix and computeBackward read, so
 * computeForward must run first unless the third constructor was used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagehash;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Discrete cosine transform of an image matrix.
 */
class DctTransform {
    private BitmapImage image = null;

    /**
     * Luminance of each pixel.
     */
    private int[][] quantized;

    /**
     * Same as {@code quantized} but in floating point.
     */
    private double[][] values;

    /**
     * Forward-transformed luminance matrix.
     */
    private double[][] transformed;

    /**
     * Backward-transformed matrix.
     */
    private double[][] dct2;

    /**
     * A matrix used for transformations.
     */
    private double[][] dctMatrix;

    /**
     * rows follows the image width and cols its height, matching the [x][y] indexing used when
     * pixels are read.
     */
    private final int rows, cols;

    /**
     * Size of the DCT matrix.
     */
    private int size;

    public DctTransform(BitmapImage image, int size)
    {
        this.image = image;
        rows = image.getWidth();
        cols = image.getHeight();
        this.size = size;
        initFromImage();
    }

    public DctTransform(int[][] quantized, int size)
    {
        this.quantized = quantized;
        // The dimensions come from the array itself, so a 32×32 input gives rows = cols = 32
        // whatever size is.
        rows = Array2.wrapRank(quantized, 2).getDimensionLength(0);
        cols = Array2.wrapRank(quantized, 2).getDimensionLength(1);
        values = new double[rows][cols];
        for (int m = 0; m <= rows - 1; m++) {
            for (int n = 0; n <= cols - 1; n++) {
                values[m][n] = quantized[m][n];
            }
        }

        this.size = size;
    }

    /**
     * values stays unset here, so an instance built this way supports only computeBackward and
     * toIntMatrix.
     */
    public DctTransform(double[][] transformed)
    {
        this.transformed = transformed;
        rows = Array2.wrapRank(transformed, 2).getDimensionLength(0);
        cols = Array2.wrapRank(transformed, 2).getDimensionLength(1);
    }

    private void initFromImage()
    {
        quantized = new int[rows][cols];
        values = new double[rows][cols];

        BitmapImage bmp = image;
        for (int y = 0; y < bmp.getHeight(); y++)
            for (int x = 0; x < bmp.getWidth(); x++)
            {
                Color2 color = bmp.getPixel(x, y).getColor();
                quantized[x][y] = TypeHelper.toFixedPoint((TypeHelper.toFixedPoint(color.getRed(), 6) + TypeHelper.toFixedPoint(color.getGreen(), 6) + TypeHelper.toFixedPoint(color.getBlue(), 6)) / 3.0, 14);
                values[x][y] = quantized[x][y];
            }
    }
    public void computeForward()
    {
        double[][] aPrime = new double[rows][cols];

        transformed = new double[rows][cols];

        dctMatrix = new double[rows][cols];
        // This replaces the matrix allocated on the line above, so D is size×size regardless of
        // rows and cols.
        dctMatrix = buildDctMatrix(size);
        // multiply takes its output size from its first argument, so with size 8 and a 32×32
        // values only the top-left 8×8 block of the input enters the transform, and transformed is
        // 8×8.
        aPrime = multiply(dctMatrix, values);
        transformed = multiply(aPrime, transpose(dctMatrix));
    }

    public void computeBackward()
    {
        double[][] aPrime = new double[rows][cols];
        // Initialize output matrix
        dct2 = new double[rows][cols];
        dctMatrix = new double[rows][cols];

        // Transposing here and transposing again below gives Dᵀ·T·D, which reverses the order of
        // the forward products.
        dctMatrix = transpose(buildDctMatrix(size));
        aPrime = multiply(dctMatrix, transformed);
        dct2 = multiply(aPrime, transpose(dctMatrix));
    }

    private static double[][] buildDctMatrix(int N)
    {
        // Initialize DCT matrix
        double[][] dctMatrix = new double[N][N];
        // Row 0 holds the same constant in every column, the zero-frequency basis vector.
        for (int j = 0; j <= N - 1; j++)
        {
            dctMatrix[0][j] = MathUtil.sqrt(1.0 / TypeHelper.scale(N, 9));
        }
        double coefficient = MathUtil.sqrt(2.0 / TypeHelper.scale(N, 9));
        double denominator = TypeHelper.scale(2, 9) * N;
        for (int j = 0; j <= N - 1; j++)
        {
            for (int k = 1; k <= N - 1; k++)
            {
                // Each later row k samples a cosine at the odd multiples 2j+1, so the frequency
                // rises with k; 3.14159 approximates pi.
                dctMatrix[k][j] = coefficient * MathUtil.cos((2 * j + 1) * k * 3.14159 / denominator);
            }
        }

        return dctMatrix;
    }

    private static double[][] multiply(double[][] a, double[][] b) // Assume a and b are square matrices
    {
        // N comes from the row count of a alone, and b is read as if it were N×N, so b needs at
        // least N rows and N columns.
        int N = Array2.wrapRank(a, 2).getDimensionLength(0);
        double temp = 0;
        double[][] matrix = new double[N][N];
        for (int i = 0; i <= N - 1; i++)
        {
            for (int j = 0; j <= N - 1; j++)
            {
                temp = 0;
                for (int k = 0; k <= N - 1; k++)
                {
                    temp += a[i][k] * b[k][j];
                }
                matrix[i][j] = temp;
            }
        }

        return matrix;

    }

    private static double[][] transpose(double[][] m)
    {
        // The new array takes the source dimensions in their original order, which gives the right
        // shape only for square input; every matrix transposed in this class is square.
        double[][] temp = new double[Array2.wrapRank(m, 2).getDimensionLength(0)][Array2.wrapRank(m, 2).getDimensionLength(1)];
        for (int i = 0; i <= Array2.wrapRank(m, 2).getDimensionLength(1) - 1; i++)
        {
            for (int j = 0; j <= Array2.wrapRank(m, 2).getDimensionLength(0) - 1; j++)
            {
                temp[j][i] = m[i][j];
            }
        }

        return temp;
    }

    /**
     * Converts the transformed matrix back to int to reflect image luminance
     */
    public int[][] toIntMatrix()
    {
        int rows = Array2.wrapRank(transformed, 2).getDimensionLength(0);
        int cols = Array2.wrapRank(transformed, 2).getDimensionLength(1);
        // The result is sized from the instance dimensions, but only the transformed block is
        // filled, so with size 8 on a 32×32 input every entry outside the top-left 8×8 stays zero.
        int[][] ret = new int[this.rows][this.cols];
        for (int i = 0; i <= rows - 1; i++)
        {
            for (int j = 0; j <= cols - 1; j++)
            {
                ret[i][j] = TypeHelper.toFixedPoint(transformed[i][j], 14);
            }
        }

        return ret;
    }


}
