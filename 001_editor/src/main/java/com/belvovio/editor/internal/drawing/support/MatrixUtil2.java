package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.drawing2.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

/**
 * Provides some matrix manipulation methods.
 */
public final class MatrixUtil2 {
    private static final String MATRIX_NAME = "matrix";

    /**
     * Создаёт матрицу, совмещающую содержимое и контекст
     *
     * @param settings Настройки рендеринга
     * @return Матрица. Всегда не-null.
     * @throws ArgumentNullException if one of arguments is <c>null</c>.
     */
    public static Matrix2 fromRenderContext(RenderContext2 settings) {
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }

        // base matrix
        Matrix2 matrix = new Matrix2();

        // Прикинем площадь содержимого
        SizeF2 size = settings.getPen();
        SizeF2 usefulSize = new SizeF2(size.getWidth() - settings.getWidth() * 2, size.getHeight() - settings.getHeight() * 2);

        // add constant translation
        matrix.translate(settings.getWidth(), settings.getHeight());
        // fit content to the target size
        fitContent(matrix, usefulSize, settings.getFont());
        // flip content for proper rendering
        if (settings.isVisible()) {
            applyFlip(matrix, settings.getFont());
        }

        return matrix;
    }

    public static void transformPoint(Matrix2 matrix, float[] x, float[] y) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        // x[0] is saved before it is overwritten, because y[0] still needs the original x.
        float sourceX = x[0];
        x[0] = matrix.getM11() * sourceX + matrix.getM21() * y[0] + matrix.getOffsetX();
        y[0] = matrix.getM12() * sourceX + matrix.getM22() * y[0] + matrix.getOffsetY();
    }

    /**
     * Same as transformPoint but without the offsets, so only direction and length change.
     */
    public static void transformVector(Matrix2 matrix, float[] x, float[] y) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        float sourceX = x[0];
        x[0] = matrix.getM11() * sourceX + matrix.getM21() * y[0];
        y[0] = matrix.getM12() * sourceX + matrix.getM22() * y[0];
    }

    public static ArrayObject toArrayObject(Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        // The element order m11, m12, m21, m22, offsetX, offsetY must match fromArrayObject and
        // copyToArrayObject.
        return new ArrayObject(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getOffsetX(), matrix.getOffsetY());
    }

    public static Matrix2 fromArrayObject(ArrayObject array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The array must hold at least six elements.
        return new Matrix2(HexParser.toFloat(array.get(0)), HexParser.toFloat(array.get(1)), HexParser.toFloat(array.get(2)),
                HexParser.toFloat(array.get(3)), HexParser.toFloat(array.get(4)), HexParser.toFloat(array.get(5)));
    }

    public static void copyToArrayObject(ArrayObject array, Matrix2 matrix) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        array.set(0, matrix.getM11());
        array.set(1, matrix.getM12());
        array.set(2, matrix.getM21());
        array.set(3, matrix.getM22());
        array.set(4, matrix.getOffsetX());
        array.set(5, matrix.getOffsetY());
    }

    public static Matrix2 createTranslation(float x, float y) {
        return new Matrix2(1, 0, 0, 1, x, y);
    }

    public static Matrix2 createScaling(float x, float y) {
        return new Matrix2(x, 0, 0, y, 0, 0);
    }

    public static Matrix2 createRotation(float angle) {
        return new Matrix2((float) MathUtils.cos(angle), (float) MathUtils.sin(angle), -(float) MathUtils.sin(angle), (float) MathUtils.cos(angle), 0, 0);
    }

    /**
     * The scale along each axis: the lengths of the transformed unit vectors, x from m11 and m12,
     * y from m21 and m22. A rotation leaves both at 1.
     */
    public static float[] getScaleFactors(Matrix2 matrix) {
        float scaleX = (float) Math.sqrt(matrix.getM11() * matrix.getM11() + matrix.getM12() * matrix.getM12());
        float scaleY = (float) Math.sqrt(matrix.getM21() * matrix.getM21() + matrix.getM22() * matrix.getM22());
        return new float[]{scaleX, scaleY};
    }

    /**
     * Returns uniform scale of coordinate system.
     *
     * @param matrix Matrix for processing.
     * @return Scale value.
     */
    public static float getScale(Matrix2 matrix) {
        float value = Math.abs(matrix.getM11());
        if (!(value <= 1e-6f)) {
            return value;
        }

        value = Math.abs(matrix.getM22());
        if (!(value <= 1e-6f)) {
            return value;
        }

        value = MathUtils.abs(matrix.getM21());
        if (!(value <= 1e-6f)) {
            return value;
        }

        value = MathUtils.abs(matrix.getM12());
        if (!(value <= 1e-6f)) {
            return value;
        }

        return 1;
    }

    /**
     * Заполнить видимую область масштабированным содержимым.
     * @param matrix Матрица для обработки
     * @param target Полезная площадь
     * @param source Площадь содержимого
     */
    private static void fitContent(Matrix2 matrix, SizeF2 target, RectangleF2 source) {
        // Scales each axis separately, so the aspect ratio is not kept. A zero source width or
        // height gives an infinite or NaN scale.
        matrix.scale(target.getWidth() / source.getWidth(), target.getHeight() / source.getHeight());
    }

    /**
     * Singly flip content vertically.
     * @param matrix Матрица для обработки.
     * @param source Area which contains the content.
     */
    private static void applyFlip(Matrix2 matrix, RectangleF2 source) {
        // Moves the source's bottom edge to the origin, so that scaling by (1, -1) keeps the
        // content in place.
        matrix.translate(-source.getX(), source.getY() + source.getHeight());
        matrix.scale(1, -1);
    }

    private MatrixUtil2() {
    }
}
