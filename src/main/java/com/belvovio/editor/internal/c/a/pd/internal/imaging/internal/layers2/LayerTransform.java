/*
 * Applies rotate/flip and rescaling to a six-value layer transform, where elements 0 to 3 are the
 * linear part and 4 and 5 the translation. setMatrix must be called first: it sets matrix and
 * transformed to the same array, so every operation edits that one array in place. setColor picks
 * a linear-part operation from the code and then maps the translation through PointTransformer;
 * drawPixel and drawPoint divide the matrix by scale factors, and fillRegion shifts the
 * translation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transforms.PointTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/// <summary>
/// Layer Transform
/// </summary>
public class LayerTransform implements GraphicsPainter {
    private final int width;
    private final int height;
    private final PointTransformer pointMapper;
    private double[] matrix = new double[6];
    private double[] transformed;

    public LayerTransform(int width, int height) {
        this.width = width;
        this.height = height;
        pointMapper = new PointTransformer(width, height);
    }

    public final double[] getMatrix() {
        return matrix;
    }

    public final void setMatrix(double[] value) {
        // Rejects null and any length other than 6; the array itself is kept, so later operations
        // also change the caller's array.
        if ((value == null) || (value.length != 6))
            throw new ImageException("Length of Transform Matrix must be 6 and it can not be null");

        this.matrix = value;
        this.transformed = value;
    }

    public final double[] getTransformed() {
        return transformed;
    }

    @Override
    public final void setColor(int value) {
        // Each operation has two codes, for example 4 and 10 both select flipHorizontal; any code
        // not listed throws before the translation is touched.
        switch (value) {
            case 4:
            case 0x0A:
                flipHorizontal(getMatrix());
                break;

            case 6:
            case 8:
                flipVertical(getMatrix());
                break;

            case 3:
            case 0x0D:
                rotate180(getMatrix());
                break;

            case 1:
            case 0x0F:
                rotate90(getMatrix());
                break;

            case 7:
            case 9:
                rotate270(getMatrix());
                break;

            case 2:
            case 12:
                negateMatrix(getMatrix());
                break;

            case 5:
            case 0x0B:
                mirrorDiagonal(getMatrix());
                break;

            default:
                throw new EditorCodedException("Unsupported rotate flip operation.");
        }

        rotatePoint(value);
    }

    @Override
    public final void drawPixel(int xArg, int yArg, int color) {
        // Scales the pixel coordinates by twice the width and height; for a 100 x 50 layer, pixel
        // (50, 25) becomes (0.25, 0.25).
        drawPoint((double) xArg / (width * 2), (double) yArg / (height * 2), color);
    }

    @Override
    public final void drawPoint(double xArg, double yArg, int color) {
        double[] m = getTransformed();
        // Divides elements 0 to 2 by xArg and 3 to 5 by yArg in place; the color argument is not
        // used.
        for (int i = 0; i < 3; i++) {
            m[i] = matrix[i] / xArg;
            m[i + 3] = matrix[i + 3] / yArg;
        }
    }

    @Override
    public final void setBrush(float width, boolean a, Color2 c) {
    }

    @Override
    public final void fillRegion(Rectangle2 bounds) {
        // Subtracts the region's left and top from the translation, leaving the linear part
        // unchanged.
        transformed[4] -= bounds.getLeft();
        transformed[5] -= bounds.getTop();
    }

    /// Applies the rotate/flip operation to the translation part of the matrix.
    /// @param styleId The rotate/flip operation.
    private void rotatePoint(int styleId) {
        // map the translation offset of the matrix
        pointMapper.setPoint(new PointF((float) (getMatrix()[4]), (float) (getMatrix()[5])));
        // The point passes through float, so the translation keeps only float precision after a
        // rotate or flip.
        pointMapper.rotate(styleId);
        transformed[4] = pointMapper.getPoint().getX();
        transformed[5] = pointMapper.getPoint().getY();
    }

    private void mirrorDiagonal(double[] value) {
        // Because value and transformed are the same array, a and c are saved before their slots
        // are overwritten; the rotate90 steps turn [v0, v1, v2, v3] into [-v1, v0, -v3, v2] and
        // the two negations below give [v1, v0, v3, v2].
        double a = value[0];
        transformed[0] = -value[1];
        transformed[1] = a;
        double c = value[2];
        transformed[2] = -value[3];
        transformed[3] = c;
        // second flip horizontal
        transformed[0] = -transformed[0];
        transformed[2] = -transformed[2];
    }

    private void rotate90(double[] value) {
        // Saving a and c first keeps the original values; for an identity linear part [1, 0, 0, 1]
        // the result is [0, 1, -1, 0].
        double a = value[0];
        transformed[0] = -value[1];
        transformed[1] = a;
        double c = value[2];
        transformed[2] = -value[3];
        transformed[3] = c;
    }

    private void rotate270(double[] value) {
        double a = value[0];
        transformed[0] = -value[1];
        transformed[1] = a;
        double c = value[2];
        transformed[2] = -value[3];
        transformed[3] = c;
        // These lines read slots already rewritten above, since value and transformed share one
        // array.
        transformed[1] = -value[1];
        transformed[3] = -value[3];
    }

    private void rotate180(double[] value) {
        double a = value[0];
        transformed[0] = -value[1];
        transformed[1] = a;
        double c = value[2];
        transformed[2] = -value[3];
        transformed[3] = c;
        transformed[1] = -value[1];
        transformed[3] = -value[3];
        transformed[0] = -value[0];
        transformed[2] = -value[2];
    }

    private void flipHorizontal(double[] value) {
        transformed[0] = -value[0];
        transformed[2] = -value[2];
    }

    private void negateMatrix(double[] value) {
        transformed[0] = -value[0];
        transformed[1] = -value[1];
        transformed[2] = -value[2];
        transformed[3] = -value[3];
    }

    private void flipVertical(double[] value) {
        transformed[1] = -value[1];
        transformed[3] = -value[3];
    }
}
