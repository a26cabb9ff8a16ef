/*
 * Static element-wise and linear-algebra helpers over float vectors, and over matrices stored as
 * arrays of rows. Each method allocates and returns a new array and only reads its arguments.
 * Two-operand methods that check sizes throw ArgumentException when the sizes disagree. Matrix
 * shapes come from the outer length and the length of row 0, so an empty outer array fails with an
 * index error and rows of different lengths are not detected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix")
public class Matrix2 {
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Max(float[],float[])")
    public static float[] max(float[] a, float[] b) {
        // Takes the larger value at each position: max([1, 5], [3, 2]) gives [3, 5]. Two empty
        // arrays give an empty array.
        int length = a.length;
        if (length != b.length) {
            throw new ArgumentException("Two vector must have an equal size to be added");
        } else {
            float result[] = new float[length];
            for (int i = 0; i < length; i++) {
                result[i] = MathHelper.max(a[i], b[i]);
            }
            return result;
        }
}
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Min(float[],float[])")
    public static float[] min(float[] a, float[] b) {
        // Takes the smaller value at each position: min([1, 5], [3, 2]) gives [1, 2].
        int length = a.length;
        if (length != b.length) {
            throw new ArgumentException("Two vector must have an equal size to be added");
        } else {
            float result[] = new float[length];
            for (int i = 0; i < length; i++) {
                result[i] = MathHelper.min(a[i], b[i]);
            }
            return result;
        }
}
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Minus(float[],float[])")
    public static float[] minus(float[] a, float[] b) {
        // Element-wise a minus b: [5, 3] minus [1, 4] gives [4, -1].
        int length = a.length;
        if (length != b.length) {
            throw new ArgumentException("Two vector must have an equal size to be added");
        } else {
            float result[] = new float[length];
            for (int i = 0; i < length; i++) {
                result[i] = a[i] - b[i];
            }
            return result;
        }
}
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Multiply(float,float[])")
    public static float[] multiply(float a, float[] b) {
        // Scales every element by a; with a single vector there is no size to check.
        int length = b.length;

        float result[] = new float[length];
        for (int i = 0; i < length; i++) {
            result[i] = b[i] * a;
        }
        return result;
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Multiply(float,float[][])")
    public static float[][] multiply(float a, float[][] b) {
        // The column count comes from row 0, so every row of b needs at least that many entries.
        int bRows = b.length;
        int bColumns = b[0].length;

        float result[][] = new float[bRows][];
        for (int i = 0; i < result.length; i++) {
            result[i] = new float[bColumns];
        }
        for (int i = 0; i < bRows; i++) {
            for (int j = 0; j < bColumns; j++) {
                result[i][j] = b[i][j] * a;
            }
        }
        return result;
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Multiply(float[][],float[])")
    public static float[] multiply(float[][] a, float[] b) {
        // Matrix-vector product: the vector's length must equal the matrix's column count.
        int aRows = a.length;
        int aColumns = a[0].length;

        int bRows = b.length;

        if (aColumns != bRows) {
            throw new ArgumentException(Strings.concat(new String[]{"Number of colums: ", Int32Helper.toString(aColumns),
                    " did not match number of rows: ", Int32Helper.toString(bRows), "."})
            );
        }
        // New float arrays start at zero, which the += below relies on. Example: [[1, 2], [3, 4]]
        // times [5, 6] gives [1·5 + 2·6, 3·5 + 4·6] = [17, 39].
        float result[] = new float[aRows];
        for (int i = 0; i < aRows; i++) {
            for (int j = 0; j < aColumns; j++) {
                result[i] += a[i][j] * b[j];
            }
        }
        return result;
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Multiply(float[][],float[][])")
    public static float[][] multiply(float[][] a, float[][] b) {
        // Product of an aRows-by-aColumns matrix and a bRows-by-bColumns matrix. The columns of a
        // must equal the rows of b, and the result is aRows by bColumns.
        int aRows = a.length;
        int aColumns = a[0].length;

        int bRows = b.length;
        int bColumns = b[0].length;

        if (aColumns != bRows) {
            throw new ArgumentException(Strings.concat(new String[]{"Number of coulumns: ", Int32Helper.toString(aColumns),
                    " did not match number of rows: ", Int32Helper.toString(bRows), "."})
            );
        }

        float result[][] = new float[aRows][];
        for (int i = 0; i < result.length; i++) {
            result[i] = new float[bColumns];
        }
        for (int i = 0; i < aRows; i++) {
            for (int j = 0; j < bColumns; j++) {
                for (int k = 0; k < aColumns; k++) {
                    // Each cell is the dot product of row i of a and column j of b, summed from
                    // the zeroed start. Example: [[1, 2]] times [[3], [4]] gives [[11]], while
                    // [[3], [4]] times [[1, 2]] gives [[3, 6], [4, 8]].
                    result[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return result;
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.MultiplyByValue(float[],float[])")
    public static float[] multiplyByValue(float[] a, float[] b) {
        // Both values are vector lengths, and they must match.
        int aRows = a.length;
        int aColumns = b.length;

        if (aRows != aColumns) {
            throw new ArgumentException(Strings.concat(new String[]{"Number of rows: ", Int32Helper.toString(aRows),
                    " did not match number of rows: ", Int32Helper.toString(aColumns), "."})
            );
        }

        float result[] = new float[aRows];
        for (int i = 0; i < aRows; i++) {
            // Element-wise product: [2, 3] and [4, 5] give [8, 15].
            result[i] = a[i] * b[i];
        }

        return result;
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Sum(float,float[])")
    public static float[] sum(float a, float[] b) {
        // Adds a to every element: sum(1, [2, 3]) gives [3, 4].
        int length = b.length;

        float result[] = new float[length];
        for (int i = 0; i < length; i++) {
            result[i] = b[i] + a;
        }
        return result;
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Sum(float[],float[])")
    public static float[] sum(float[] a, float[] b) {
        // Element-wise sum of two equal-length vectors: [1, 2] plus [3, 4] gives [4, 6].
        int length = a.length;
        if (length != b.length) {
            throw new ArgumentException("Two vector must have an equal size to be added");
        } else {
            float result[] = new float[length];
            for (int i = 0; i < length; i++) {
                result[i] = a[i] + b[i];
            }
            return result;
        }
    }
    
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Matrix.Sum(float[][],float[][])")
    public static float[][] sum(float[][] a, float[][] b) {
        int aRows = a.length;
        int aColumns = a[0].length;

        int bRows = b.length;
        int bColumns = b[0].length;

        // Both dimensions must match, judged from row 0 of each matrix; the sum is then taken cell
        // by cell.
        if (aRows == bRows && aColumns == bColumns) {
            float result[][] = new float[aRows][];
            for (int i = 0; i < result.length; i++) {
                result[i] = new float[aColumns];
            }
            for (int i = 0; i < aRows; i++) {
                for (int j = 0; j < bColumns; j++) {
                    result[i][j] = a[i][j] + b[i][j];
                }
            }
            return result;
        } else {
            throw new ArgumentException("Two matrices must have an equal number of rows and columns to be added");
        }
}
    
    
}
