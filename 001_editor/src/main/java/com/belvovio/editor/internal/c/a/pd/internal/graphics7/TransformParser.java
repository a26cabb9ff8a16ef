/*
 * Turns SVG transform attribute text into matrices and maps a viewBox onto a viewport.
 * applyTransform reads an element's transform text and hands it to parseTransformOperations, which
 * splits it into an ordered map of named operations with float arguments. parseTransform then
 * folds those operations into one Matrix2 in order, and the result is converted to a float Matrix
 * and attached to a path node. computeAspectTransform works on its own, choosing scale and offset
 * from an alignment keyword. The only instance state is the length parser, used for arguments that
 * may carry units
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg.SvgElement;

import java.util.HashMap;
import java.util.Map;

class TransformParser {
    /**
     * computeAspectTransform compares align with alignNone directly; the other keywords are
     * resolved through their positions in transformNames, which has no xMaxYMax entry
     */
    static final String alignNone = "none";
    static final String alignXMinYMin = "xMinYMin";
    static final String alignXMinYMid = "xMinYMid";
    static final String alignXMinYMax = "xMinYMax";
    static final String alignXMidYMin = "xMidYMin";
    static final String alignXMidYMid = "xMidYMid";
    static final String alignXMidYMax = "xMidYMax";
    static final String alignXMaxYMin = "xMaxYMin";
    static final String alignXMaxYMid = "xMaxYMid";
    static final String alignXMaxYMax = "xMaxYMax";

    /**
     * Parses the arguments that may carry units: translate offsets, the last two matrix values and
     * the centre of a three-value rotate
     */
    private SvgLengthParser converter;
    /**
     * Positions matter: parseTransform switches on indices 0 to 5 for the commands, and
     * computeAspectTransform on 6 to 13 for the alignment keywords, so inserting or reordering
     * entries changes both switches
     */
    private static final KeywordTable transformNames = new KeywordTable("rotate", "translate", "scale", "shear", "skew", "matrix", "xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid");

    TransformParser(SvgLengthParser lengthParser) {
        converter = lengthParser;
    }

    void applyTransform(SvgElement svgElement, ApsNode node, SizeF2 containerSize) {
        String transform = svgElement.attributes.get("transform").toString();
        Matrix2 matrix2 = parseTransform(transform, containerSize.copy());

        Matrix floatMatrix = TransformConverter.toFloatMatrix(matrix2);

        // A path object composes the parsed matrix onto any transform it already has, while a path
        // figure has its transform replaced outright; nodes of any other type are left unchanged
        PathObject pathObject = TypeHelper.asType(node, PathObject.class);
        if (pathObject != null) {
            if (pathObject.getTransform() != null) {
                pathObject.getTransform().multiply(floatMatrix);
            } else {
                pathObject.setTransform(floatMatrix);
            }
        } else {
            PathFigure figure = TypeHelper.asType(node, PathFigure.class);
            if (figure != null) {
                figure.setTransform(floatMatrix);
            }
        }
    }

    Matrix2 parseTransform(String transform, SizeF2 containerSize) {
        // Any RuntimeException discards the whole attribute, including the operations already
        // applied to the matrix
        try {
            Matrix2 matrix = new Matrix2();
            Map<Integer, TransformOperation> operations = parseTransformOperations(transform, containerSize.copy());

            // Reads keys 0 to size-1, which relies on parseTransformOperations numbering its
            // entries consecutively from zero
            for (int index = 0; index < operations.size(); index++) {
                final TransformOperation operation = operations.get(index);
                final String command = operation.name;
                final float[] values = operation.values;

                switch (transformNames.indexOf(command)) {
                    case 0:
                        matrix.rotate(values[0]);
                        break;
                    case 1:
                        matrix.translate(values[0], values[1]);
                        break;
                    case 2:
                        matrix.scale(values[0], values[1]);
                        break;
                    case 3:
                        matrix.shear(values[0], values[1]);
                        break;
                    case 4:
                        // Skew angles are in degrees: each is converted to radians and its tangent
                        // becomes the shear factor, so skew(45, 0) shears by tan(pi/4) = 1 on one
                        // axis and 0 on the other
                        matrix.shear((float) MathUtil.tan(values[0] / 180.0F * 3.141592653589793), (float) MathUtil.tan(values[1] / 180.0F * 3.141592653589793));
                        break;
                    case 5:
                        // The six values go to the Matrix2 constructor in attribute order and are
                        // multiplied onto the running result
                        matrix.multiply(new Matrix2(values[0], values[1], values[2], values[3], values[4], values[5]));
                        break;
                }
            }
            return matrix;
        } catch (RuntimeException exception) {
            // A malformed transform attribute yields the identity matrix
        }
        return new Matrix2();
    }

    /**
     * Returns operations keyed from 0 in source order; a three-value rotate expands into three
     * entries, and an argument list that fits no handled shape adds nothing
     */
    Map<Integer, TransformOperation> parseTransformOperations(String transform, SizeF2 viewportSize) {
        Map<Integer, TransformOperation> transforms = new HashMap<>();
        String[] names = {"rotate", "translate", "scale", "shear", "skew", "matrix"};

        int index = 0;
        int positionStart = 0;
        // Splitting on the command names leaves the argument lists; each command name is then read back from the source
        for (String name : StringUtil.split(transform, names, 1)) {
            if (StringUtil.trim(name).length() == 0)
                continue;

            // Finds the first occurrence of the argument text. For "translate(10,20) scale(2)" the
            // piece "(2)" sits at 22, the walk back stops at the space at 16, and the substring "
            // scale" trims to "scale"; the first piece walks back to 0 and yields "translate"
            int indexParentheses = StringUtil.indexOf(transform, name);
            // Walk back to the separator in front of the command name
            for (int position = indexParentheses; position >= 0; position--) {
                positionStart = position;
                if (transform.charAt(position) == ' ' || transform.charAt(position) == ',' || transform.charAt(position) == ')')
                    break;
            }

            // Parentheses are stripped because the separator found may be the ')' that closes the
            // previous command
            String command = StringUtil.replace(StringUtil.trim(StringUtil.substring(transform, positionStart, indexParentheses - positionStart)), "(", StringUtil.EMPTY);
            command = StringUtil.replace(command, ")", StringUtil.EMPTY);

            String arg = StringUtil.replace(name, "(", StringUtil.EMPTY);
            arg = StringUtil.replace(arg, ")", StringUtil.EMPTY);
            arg = StringUtil.trim(arg);

            // Translate and matrix arguments go through the length parser; all other commands take
            // plain numbers parsed with the invariant culture
            boolean isHorizontalOrVertical = true;
            if ("translate".equals(command) || "matrix".equals(command)) {
                isHorizontalOrVertical = false;
            }

            String[] values = StringUtil.split(arg, new String[]{",", " "}, 1);
            // One or two values give an x and y pair; with one value y copies x, so scale(2)
            // becomes {2, 2} and rotate(30) becomes {30, 30}, of which rotate uses only the first
            if (values.length <= 2) {
                float x = isHorizontalOrVertical
                        ? TypeHelper.toFloat(Convert2.toDouble(values[0], CultureInfo2.getInvariantCulture()), 15)
                        : converter.parseLength(values[0], StringUtil.EMPTY, null);

                float y;
                if (values.length > 1) {
                    y = isHorizontalOrVertical
                            ? TypeHelper.toFloat(Convert2.toDouble(values[1], CultureInfo2.getInvariantCulture()), 15)
                            : converter.parseLength(values[1], StringUtil.EMPTY, null);
                } else {
                    y = x;
                }

                transforms.put(index++, new TransformOperation(command, new float[]{x, y}));
            } else {
                // For example rotate(90 10 20) becomes translate(10, 20), rotate(90),
                // translate(-10, -20); three values for any other command add no operation
                if (values.length == 3 && ("rotate".equals(command))) {
                    // Rotation about a point: move the point to the origin, rotate, move back
                    transforms.put(index++, new TransformOperation("translate", new float[]{converter.parseLength(values[1], StringUtil.EMPTY, null), converter.parseLength(values[2], StringUtil.EMPTY, null)}));
                    transforms.put(index++, new TransformOperation("rotate", new float[]{TypeHelper.toFloat(Convert2.toDouble(values[0], CultureInfo2.getInvariantCulture()), 15)}));
                    transforms.put(index++, new TransformOperation("translate", new float[]{-converter.parseLength(values[1], StringUtil.EMPTY, null), -converter.parseLength(values[2], StringUtil.EMPTY, null)}));
                } else if ("matrix".equals(command)) {
                    // The first four values are plain numbers and the last two are lengths; a
                    // matrix with three to five values indexes past the array, which
                    // parseTransform catches and turns into the identity
                    transforms.put(index++, new TransformOperation("matrix", new float[]{
                            TypeHelper.toFloat(Convert2.toDouble(values[0], CultureInfo2.getInvariantCulture()), 15),
                            TypeHelper.toFloat(Convert2.toDouble(values[1], CultureInfo2.getInvariantCulture()), 15),
                            TypeHelper.toFloat(Convert2.toDouble(values[2], CultureInfo2.getInvariantCulture()), 15),
                            TypeHelper.toFloat(Convert2.toDouble(values[3], CultureInfo2.getInvariantCulture()), 15),
                            converter.parseLength(values[4], StringUtil.EMPTY, null),
                            converter.parseLength(values[5], StringUtil.EMPTY, null)
                    }));
                }
            }
        }

        return transforms;
    }

    // Builds the viewBox-to-viewport transform for the given alignment
    Matrix computeAspectTransform(float[] viewBox, float viewportWidth, float viewportHeight, String align) {
        Matrix matrix = new Matrix();
        // viewBox holds minimum x, minimum y, width and height; with float division a zero height
        // gives an infinite or NaN ratio rather than an exception
        float viewBoxAspectRatio = (viewBox[2]) / (viewBox[3]);
        float viewportAspectRatio = viewportWidth / viewportHeight;

        // With no alignment the axes scale independently, so the viewBox fills the viewport
        // exactly
        if (alignNone.equals(align)) {
            matrix.scale(viewportWidth / viewBox[2], viewportHeight / viewBox[3]);
            matrix.translate(-viewBox[0], -viewBox[1]);
        } else if (viewBoxAspectRatio < viewportAspectRatio) {
            // The viewBox is relatively narrower, so it scales uniformly by the height ratio and
            // the X part of the alignment places the horizontal slack
            matrix.scale(viewportHeight / viewBox[3], viewportHeight / viewBox[3]);
            int coefficient = 2;

            // Picks 0, 1 or 2 for xMin, xMid or xMax; xMaxYMax and any value outside indices 6 to
            // 13 keep the default 2
            switch (transformNames.indexOf(align)) {
                case 6:
                    coefficient = 0;
                    break;
                case 7:
                    coefficient = 0;
                    break;
                case 8:
                    coefficient = 0;
                    break;
                case 9:
                    coefficient = 1;
                    break;
                case 10:
                    coefficient = 1;
                    break;
                case 11:
                    coefficient = 1;
                    break;
                case 12:
                    coefficient = 2;
                    break;
                case 13:
                    coefficient = 2;
                    break;
            }

            switch (coefficient) {
                case 0:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 1:
                    // The visible width in viewBox units is viewportWidth * viewBox height /
                    // viewportHeight. For viewBox 0 0 100 200 in a 400 by 400 viewport the scale
                    // is 2, the visible width 200 and the slack -100, so xMid shifts by 50 and
                    // xMax by 100 units
                    matrix.translate(-viewBox[0] - (viewBox[2] - ((viewportWidth * viewBox[3]) / viewportHeight)) / 2, -viewBox[1]);
                    break;
                case 2:
                    matrix.translate(-viewBox[0] - (viewBox[2] - ((viewportWidth * viewBox[3]) / viewportHeight)), -viewBox[1]);
                    break;
            }
        } else {
            // The viewBox is relatively wider or equally shaped, so it scales by the width ratio
            // and the Y part of the alignment places the vertical slack
            matrix.scale(viewportWidth / viewBox[2], viewportWidth / viewBox[2]);
            int coefficient = 2;

            // Picks 0, 1 or 2 for YMin, YMid or YMax; xMaxYMax again falls to the default 2
            switch (transformNames.indexOf(align)) {
                case 6:
                    coefficient = 0;
                    break;
                case 7:
                    coefficient = 1;
                    break;
                case 8:
                    coefficient = 2;
                    break;
                case 9:
                    coefficient = 0;
                    break;
                case 10:
                    coefficient = 1;
                    break;
                case 11:
                    coefficient = 2;
                    break;
                case 12:
                    coefficient = 0;
                    break;
                case 13:
                    coefficient = 1;
                    break;
            }

            switch (coefficient) {
                case 0:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 1:
                    // Mirrors the horizontal case: viewBox 0 0 200 100 in a 400 by 400 viewport
                    // has visible height 200 and slack -100, so YMid shifts by 50
                    matrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - ((viewportHeight * viewBox[2]) / viewportWidth)) / 2);
                    break;
                case 2:
                    matrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - ((viewportHeight * viewBox[2]) / viewportWidth)));
                    break;
            }
        }

        return matrix;
    }
}
