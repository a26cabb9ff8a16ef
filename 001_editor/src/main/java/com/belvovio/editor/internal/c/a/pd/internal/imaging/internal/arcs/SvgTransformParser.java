/*
 * Parses SVG transform attribute strings into matrices and builds the matrices that fit a viewBox
 * into a viewport under a preserveAspectRatio alignment. tokenizeTransform splits the text into an
 * ordered list of commands with their values. It reads translate and matrix offsets through the
 * shared LengthParser and all other values as plain invariant-culture numbers. parseTransform
 * replays that list onto a fresh Matrix, and applyTransform converts the result and attaches it to
 * a shape. computeAlignTransform and computeViewportTransform depend only on their arguments and
 * the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

class SvgTransformParser {

    /**
     * Alignment keywords; their positions 6 to 14 in TRANSFORM_NAMES select the branches of the
     * alignment methods.
     */
    static final String X_MAX_Y_MAX = "xMaxYMax";
    static final String X_MAX_Y_MID = "xMaxYMid";
    static final String X_MAX_Y_MIN = "xMaxYMin";
    static final String X_MID_Y_MAX = "xMidYMax";
    static final String X_MID_Y_MID = "xMidYMid";
    static final String X_MID_Y_MIN = "xMidYMin";
    static final String X_MIN_Y_MAX = "xMinYMax";
    static final String X_MIN_Y_MID = "xMinYMid";
    static final String X_MIN_Y_MIN = "xMinYMin";
    static final String NONE = "none";

    /**
     * The shared length parser, so translate and matrix offsets use its unit factors, cache and
     * stored viewport.
     */
    private final LengthParser lengthParser;
    private static final String TRANSLATE = "translate";
    private static final String MATRIX = "matrix";
    private static final String ROTATE = "rotate";
    /**
     * A single table serves both transform commands (0 to 5) and alignment keywords (6 to 14);
     * every switch below depends on this order.
     */
    private static final KeywordTable TRANSFORM_NAMES;

    SvgTransformParser(LengthParser lengthParser) {
        this.lengthParser = lengthParser;
    }

    /**
     * The document's elements by id, filled while the tree is read and looked up by references
     * (use, tref, patterns, filters).
     */
    private final Dictionary2<String, SvgElement> elements = new Dictionary2<String, SvgElement>();

    /**
     * Returns the field itself, so entries a caller adds are seen by every later lookup.
     */
    Dictionary2<String, SvgElement> getElements() {
        return elements;
    }

    static boolean tryParseFloat(String str, float[] d) {
        // Parses with the fixed style argument and the invariant culture, writing into d[0]; it
        // returns false when the text is not a number.
        return FloatHelper.tryParse(str, 164, CultureInfo2.getInvariant(), d);
    }

    /**
     * defaultValue is returned whenever parsing fails, for example parseFloatOrDefault("abc", 1)
     * gives 1.
     */
    static float parseFloatOrDefault(String str, float defaultValue) {
        float[] d = new float[]{0.0F};
        return tryParseFloat(str, d) ? d[0] : defaultValue;
    }

    static float parseFloat(String str) {
        return parseFloatOrDefault(str, 0.0F);
    }

    /**
     * Reads the element's transform attribute, parses it and converts the result to a Matrix2. A
     * PathShape or StyledText that already holds a matrix gets the new one appended; otherwise the
     * new one is set. A PathFigure is transformed directly, and any other shape is left unchanged.
     */
    void applyTransform(SvgElement element, Shape2 shape, SizeF2 viewportDimensions) {
        String transform = element.getAttributes().get("transform").toString();
        Matrix nativeMatrix = this.parseTransform(transform, viewportDimensions);
        Matrix2 resultMatrix = MatrixFormatter.fromNativeMatrix(nativeMatrix);
        if (shape instanceof PathShape) {
            PathShape pathShape = (PathShape) shape;
            Matrix2 currentMatrix = pathShape.getTransform();
            if (currentMatrix != null) {
                currentMatrix.append(resultMatrix);
            } else {
                pathShape.setTransform(resultMatrix);
            }
        } else if (shape instanceof PathFigure) {
            PathFigure pathFigure = (PathFigure) shape;
            pathFigure.applyTransform(resultMatrix);
        } else if (shape instanceof StyledText) {
            StyledText styledText = (StyledText) shape;
            Matrix2 currentStyle = styledText.getStyle();
            if (currentStyle != null) {
                currentStyle.append(resultMatrix);
            } else {
                styledText.setStyle(resultMatrix);
            }
        }
    }

    Matrix parseTransform(String str, SizeF2 viewportDimensions) {
        try {
            // Starts from identity and applies the commands in the order tokenizeTransform
            // produced them.
            Matrix matrix = new Matrix();
            HashDictionary<TransformCommand> entries = this.tokenizeTransform(str, viewportDimensions);

            // Looks up each command by the sequential position key tokenizeTransform gave it,
            // while i stays below entries.getInstance().
            for (int i = 0; i < entries.getInstance(); ++i) {
                TransformCommand de = (TransformCommand) entries.lookup(i);
                String command = de.name;
                float[] parameters = de.values;
                switch (SvgTransformParser.TRANSFORM_NAMES.indexOf(command)) {
                    case 0:
                        matrix.rotate(parameters[0]);
                        break;
                    case 1:
                        matrix.translate(parameters[0], parameters[1]);
                        break;
                    case 2:
                        matrix.scale(parameters[0], parameters[1]);
                        break;
                    case 3:
                        matrix.shear(parameters[0], parameters[1]);
                        break;
                    case 4:
                        // Skew angles are degrees, turned into shear factors by the tangent of
                        // their radian value: skew(45, 0) becomes shear(1, 0).
                        matrix.shear((float) ExtendedMath.tan((double) parameters[0] / 180.0D * Math.PI),
                                (float) ExtendedMath.tan((double) parameters[1] / 180.0D * Math.PI));
                        break;
                    case 5:
                        matrix.multiply(new Matrix(parameters[0], parameters[1], parameters[2], parameters[3], parameters[4],
                                parameters[5]));
                        break;
                    // Unknown command names are skipped without error.
                    default:
                        break;
                }
            }

            return matrix;
        } catch (RuntimeException error) {
            // Any RuntimeException, for example from a matrix command with fewer than six values,
            // drops every command and returns the identity matrix.
            return new Matrix();
        }
    }

    HashDictionary<TransformCommand> tokenizeTransform(String str, SizeF2 viewportDimensions) {
        HashDictionary<TransformCommand> matches = new HashDictionary<TransformCommand>();
        // Splitting on the command names leaves only the argument groups, such as "(10,20) " and
        // "(30)" for "translate(10,20) rotate(30)". Each name is recovered afterwards from the
        // text in front of its group.
        String[] commandNames = StringUtils.split(str, new String[]{"rotate", "translate", "scale", "shear", "skew",
                MATRIX}, 1);
        int position = 0;
        int matchStart = 0;

        for (String currentCommand : commandNames) {
            if (StringUtils.trim(currentCommand).length() != 0) {
                // Finds the group by its first occurrence in the original string. The loop below
                // walks back to a space, comma or ')' (character codes 32, 44, 41), or to index 0,
                // to mark where the name starts. For "(30)" at index 23 above, the walk stops at
                // the space at 16, giving " rotate", which is trimmed to "rotate".
                int argStart = StringUtils.indexOf(str, currentCommand);

                // walk back to the delimiter in front of the command name
                for (int i = argStart; i >= 0; --i) {
                    matchStart = i;
                    if (str.charAt(i) == 32 || str.charAt(i) == 44 || str.charAt(i) == 41) {
                        break;
                    }
                }

                // Parentheses are removed because a walk that stops at ')' includes that character
                // in the name text.
                String firstWord = StringUtils.trim(StringUtils.substring(str, matchStart, argStart - matchStart));
                String command = StringUtils.replace(
                        StringUtils.replace(firstWord, "(", StringUtils.EMPTY), ")", StringUtils.EMPTY);
                String argumentsString = StringUtils.trim(
                        StringUtils.replace(StringUtils.replace(currentCommand, "(", StringUtils.EMPTY), ")",
                                StringUtils.EMPTY));
                // translate and matrix offsets are lengths, everything else is a plain number
                boolean unitless = !"translate".equals(command) && !MATRIX.equals(command);
                // Values may be separated by commas, spaces or both.
                String[] commandArguments = StringUtils.split(argumentsString, new String[]{",", " "}, 1);

                // With one or two values, a missing second value is 0 for translate and a copy of
                // the first otherwise. So scale(2) becomes scale(2, 2), and rotate(30) carries 30
                // twice but uses only the first. Lengths are parsed with an empty attribute name,
                // so a percentage such as translate(10%) stays the raw 10.
                if (commandArguments.length <= 2) {
                    float argX = unitless ? parseFloat(commandArguments[0])
                            : lengthParser.parseLength(commandArguments[0], StringUtils.EMPTY, null);
                    float argY;
                    if (commandArguments.length > 1) {
                        argY = unitless ? parseFloat(commandArguments[1])
                                : lengthParser.parseLength(commandArguments[1], StringUtils.EMPTY, null);
                    } else {
                        argY = command.equals("translate") ? 0.0F : argX;
                    }
                    matches.add(position++, new TransformCommand(command, new float[]{argX, argY}));
                } else if (commandArguments.length == 3 && "rotate".equals(command)) {
                    // rotate(angle, cx, cy) is a rotation about the point (cx, cy)
                    matches.add(position++, new TransformCommand("translate", new float[]{
                            lengthParser.parseLength(commandArguments[1], StringUtils.EMPTY, null),
                            lengthParser.parseLength(commandArguments[2], StringUtils.EMPTY, null)}));
                    // The center values are parsed once for each translate, and the rotate sits
                    // between the two shifts. For example, rotate(90, 10, 20) becomes
                    // translate(10, 20), rotate(90), translate(-10, -20).
                    matches.add(position++, new TransformCommand("rotate", new float[]{parseFloat(commandArguments[0])}));
                    matches.add(position++, new TransformCommand("translate", new float[]{
                            -lengthParser.parseLength(commandArguments[1], StringUtils.EMPTY, null),
                            -lengthParser.parseLength(commandArguments[2], StringUtils.EMPTY, null)}));
                } else if (MATRIX.equals(command)) {
                    // Takes six values a, b, c, d, e, f. a and d fall back to 1 and b and c to 0
                    // when they don't parse, while e and f are lengths. Fewer than six values
                    // throws. Other commands with three or more values, and rotate with four or
                    // more, add no entry.
                    matches.add(position++, new TransformCommand(MATRIX, new float[]{
                            parseFloatOrDefault(commandArguments[0], 1.0F),
                            parseFloat(commandArguments[1]),
                            parseFloat(commandArguments[2]),
                            parseFloatOrDefault(commandArguments[3], 1.0F),
                            lengthParser.parseLength(commandArguments[4], StringUtils.EMPTY, null),
                            lengthParser.parseLength(commandArguments[5], StringUtils.EMPTY, null)}));
                }
            }
        }

        return matches;
    }

    /**
     * Returns identity for "none". Otherwise it moves the viewBox origin to zero, scales one axis
     * by the ratio of the two aspect ratios, shifts that axis for Mid or Max alignment and moves
     * the origin back. A height of 0 gives an infinite or NaN ratio rather than an exception.
     */
    public static Matrix2 computeAlignTransform(float width, float height, RectangleF2 viewBox, String align) {
        Matrix2 matrix = new Matrix2();
        float ratio = width / height;
        float viewBoxRatio = viewBox.getWidth() / viewBox.getHeight();
        if (NONE.equals(align)) {
            return matrix;
        } else {
            matrix.translate(-viewBox.getX(), -viewBox.getY(), 1);
            // The target is narrower than the viewBox, so x is scaled. Cases 9–11 (xMid…) shift by
            // half the slack, 12–14 (xMax…) by all of it, and xMin… not at all. Example: width =
            // height = 100 with viewBox 0,0,200,100 scales x by 0.5, and xMidYMid shifts x by (200
            // − 100) / 2 = 50.
            if (ratio < viewBoxRatio) {
                matrix.scale(ratio / viewBoxRatio, 1.0F, 1);
                switch (TRANSFORM_NAMES.indexOf(align)) {
                    case 9:
                    case 10:
                    case 11:
                        matrix.translate((viewBox.getWidth() - ratio * viewBox.getHeight()) / 2.0F, 0.0F, 1);
                        break;
                    case 12:
                    case 13:
                    case 14:
                        matrix.translate(viewBox.getWidth() - ratio * viewBox.getHeight(), 0.0F, 1);
                        break;
                    default:
                        break;
                }
            } else {
                // Otherwise y is scaled by viewBoxRatio / ratio. Cases 7, 10 and 13 (…YMid) shift
                // by half the slack, 8, 11 and 14 (…YMax) by all of it, and …YMin not at all.
                matrix.scale(1.0F, viewBoxRatio / ratio, 1);
                switch (TRANSFORM_NAMES.indexOf(align)) {
                    case 7:
                    case 10:
                    case 13:
                        matrix.translate(0.0F, (viewBox.getHeight() - viewBox.getWidth() / ratio) / 2.0F, 1);
                        break;
                    case 8:
                    case 11:
                    case 14:
                        matrix.translate(0.0F, viewBox.getHeight() - viewBox.getWidth() / ratio, 1);
                        break;
                    default:
                        break;
                }
            }

            matrix.translate(viewBox.getX(), viewBox.getY(), 1);
            return matrix;
        }
    }

    /**
     * viewBox holds x, y, width and height. "none" scales each axis separately so the viewBox
     * fills the viewport exactly; otherwise a uniform scale fits the limiting side and the other
     * axis is shifted by alignment.
     */
    static Matrix2 computeViewportTransform(float[] viewBox, float width, float height, String align) {
        Matrix2 matrix = new Matrix2();
        float ratio = viewBox[2] / viewBox[3];
        float viewRatio = width / height;
        if (NONE.equals(align)) {
            matrix.scale(width / viewBox[2], height / viewBox[3]);
            matrix.translate(-viewBox[0], -viewBox[1]);
        } else if (ratio < viewRatio) {
            // The viewport is wider than the viewBox. xMin… (6–8) adds no shift, xMid… (9–11) half
            // the slack, and xMax… with any other keyword takes the default full shift. Example:
            // viewBox 0,0,100,100 in 200×100 gives slack 100 − 200 × 100 / 100 = −100, so xMid
            // translates x by 50 and xMax by 100.
            matrix.scale(height / viewBox[3], height / viewBox[3]);
            switch (SvgTransformParser.TRANSFORM_NAMES.indexOf(align)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    matrix.translate(-viewBox[0] - (viewBox[2] - width * viewBox[3] / height), -viewBox[1]);
                    break;
                case 6:
                case 7:
                case 8:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 9:
                case 10:
                case 11:
                    matrix.translate(-viewBox[0] - (viewBox[2] - width * viewBox[3] / height) / 2.0F, -viewBox[1]);
            }
        } else {
            // The viewport is as tall as or taller than the viewBox. …YMin (6, 9, 12) adds no
            // shift, …YMid (7, 10, 13) half the slack, and …YMax with any other keyword the full
            // slack. At equal ratios the slack is 0, so every alignment gives the same matrix.
            matrix.scale(width / viewBox[2], width / viewBox[2]);
            switch (SvgTransformParser.TRANSFORM_NAMES.indexOf(align)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    matrix.translate(-viewBox[0],
                            -viewBox[1] - (viewBox[3] - height * viewBox[2] / width));
                    break;
                case 6:
                case 9:
                case 12:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 7:
                case 10:
                case 13:
                    matrix.translate(-viewBox[0],
                            -viewBox[1] - (viewBox[3] - height * viewBox[2] / width) / 2.0F);
            }
        }

        return matrix;
    }

    static {
        // Indices run rotate 0, translate 1, scale 2, shear 3, skew 4, matrix 5, then the
        // alignments 6 to 14 grouped by xMin, xMid and xMax, with YMin, YMid and YMax inside each
        // group.
        TRANSFORM_NAMES = new KeywordTable("rotate", "translate", "scale", "shear", "skew", MATRIX, "xMinYMin",
                "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid", "xMaxYMax");
    }
}
