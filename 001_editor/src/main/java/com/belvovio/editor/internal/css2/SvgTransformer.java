/*
 * Converts SVG transform text and viewBox settings into matrices. parseOperations splits a
 * transform list into ParsedValue entries keyed 0, 1, 2 and so on in source order, and
 * parseTransform replays those entries on a fresh Matrix2 in key order, so operations apply in the
 * order written. Each value is read either as a plain number through SvgNumber.parse or as a
 * length through the LengthConverter given to the constructor, against the container size.
 * getViewBoxTransform separately builds the viewBox-to-viewport mapping for preserveAspectRatio
 * keywords, and getScale reads back the per-axis scale of an existing matrix.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;

public class SvgTransformer
{
    /**
     * Positions matter: parseTransform switches on indexes 0 to 7 for operation names and
     * getViewBoxTransform on 8 to 15 for alignment keywords, so inserting or reordering names
     * shifts both switches.
     */
    private static final NameIndex NAMES = new NameIndex("rotate", "translate", "scale", "shear", "skew", "skewX", "skewY", "matrix", "xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid");
    /**
     * Resolves translate offsets, rotation centres and the matrix e and f terms against the
     * container size.
     */
    private LengthConverter lengthResolver;

    public SvgTransformer(LengthConverter lengthResolver)
    {
        this.lengthResolver = lengthResolver;
    }

    /**
     * Each scale is the length of a vector from the 2x2 part, scaleX from elements 0 and 1 and
     * scaleY from 2 and 3; elements 0 and 1 equal to 0 and 2, a quarter turn scaled by 2, give
     * scaleX 2.
     */
    public static float[] getScale(Matrix2 t)
    {
        float a = t.getElements()[0];
        float b = t.getElements()[1];
        float c = t.getElements()[2];
        float d = t.getElements()[3];

        float scaleX = (float)MathHelper.abs(MathHelper.sqrt(a * a + b * b));
        float scaleY = (float)MathHelper.abs(MathHelper.sqrt(c * c + d * d));

        return new float[] {scaleX, scaleY};
    }

    public final Matrix2 parseTransform(String text, SizeF2 containerSize)
    {
        try
        {
            Matrix2 transform = new Matrix2();
            Dictionary<Integer, ParsedValue> operations = parseOperations(text, containerSize.copy());
            for (int i = 0; i < operations.size(); ++i)
            {
                ParsedValue op = operations.get_Item(i);
                String name = op.text;
                float[] values = op.numbers;

                // Names without a case here, including the alignment keywords at indexes 8 to 15,
                // leave the matrix unchanged.
                switch (NAMES.indexOf(name))
                {
                    case 0:
                    {
                        transform.rotate(values[0]);
                        break;
                    }

                    case 1:
                    {
                        transform.translate(values[0], values[1]);
                        break;
                    }

                    case 2:
                    {
                        transform.scale(values[0], values[1]);
                        break;
                    }

                    case 3:
                    {
                        transform.shear(values[0], values[1]);
                        break;
                    }

                    case 4:
                    {
                        // Skew angles are in degrees and become shear factors through tan(deg /
                        // 180 * pi); skew(45, 0) gives shear(1, 0).
                        transform.shear((float)MathHelper.tan((double)(values[0] / 180.0F * 3.1415926535897931d)), (float)MathHelper.tan((double)(values[1] / 180.0F * 3.1415926535897931d)));
                        break;
                    }

                    case 5:
                    {
                        // skewX and skewY shear one axis only, passing tan(0) = 0 for the other;
                        // only values[0] is read even though single-value parsing also fills
                        // values[1].
                        transform.shear((float)MathHelper.tan((double)(values[0] / 180.0F * 3.1415926535897931d)), (float)MathHelper.tan(0.0d));
                        break;
                    }

                    case 6:
                    {
                        transform.shear((float)MathHelper.tan(0.0d), (float)MathHelper.tan((double)(values[0] / 180.0F * 3.1415926535897931d)));
                        break;
                    }

                    case 7:
                    {
                        // matrix(a, b, c, d, e, f) is multiplied onto the accumulated transform,
                        // not substituted for it.
                        Matrix2 matrix = new Matrix2(values[0], values[1], values[2], values[3], values[4], values[5]);
                        transform.multiply(matrix);
                        break;
                    }
                }
            }

            return transform;
        }
        catch (RuntimeException ex)
        {
            // An operation array shorter than its case reads, such as matrix(1, 2) reaching case 7
            // with two numbers, throws; with SvgSettings.swallowErrors set the whole result
            // becomes identity, dropping operations already applied, otherwise the exception
            // propagates.
            if (SvgSettings.swallowErrors)
            {
                return new Matrix2();
            }
            else
            {
                throw ex;
            }
        }
    }

    public final Dictionary<Integer, ParsedValue> parseOperations(String text, SizeF2 containerSize)
    {
        String[] numberOperations = new String[] {"rotate", "translate", "scale", "shear", "skewX", "skewY", "skew", "matrix"};
        int param2 = 0, param3 = 1;
        Dictionary<Integer, ParsedValue> ret = new Dictionary<Integer, ParsedValue>();
        // Splitting on ")" gives one piece per operation, so "translate(10,20) rotate(45)" becomes
        // "translate(10,20" and " rotate(45"; pieces without exactly one "(" are dropped below.
        String[] operations = StringHelper.split(text, new String[] {")"}, 1);
        int nNextItem = 0;
        for (String operation : (String[])operations)
        {
            String[] operationSplit = StringHelper.split(operation, new String[] {"("}, 1);
            if (operationSplit.length == 2)
            {
                // Trimming spaces, commas, line breaks, tabs and parentheses removes the
                // separators that preceded the name in the list.
                String name = StringHelper.trim(operationSplit[param2], (char)32, (char)44, (char)13, (char)10, (char)9, '(', ')');
                String numbers = StringHelper.trim(operationSplit[param3], (char)32, (char)44, (char)13, (char)10, (char)9, '(', ')');
                // isEm true means plain numbers through SvgNumber.parse; translate and matrix
                // switch to length resolution.
                boolean isEm = true;
                isEm = "translate".equals(name) == true ? false : isEm;
                isEm = "matrix".equals(name) == true ? false : isEm;

                String[] values = StringHelper.split(numbers, new String[] {",", " "}, 1);
                // One value is widened to two: translate(5) becomes [5, 0], while scale(2) becomes
                // [2, 2] and rotate(30) [30, 30].
                if (values.length == 1)
                {
                    float x = parseLength(values[param2], containerSize.copy(), isEm);
                    float y = "translate".equals(name) ? 0 : x;
                    ret.addItem(nNextItem++, new ParsedValue(name, new float[] {x, y}));
                }

                // Counts not handled here, such as scale with three numbers or matrix with three
                // to five, add no entry.
                if (values.length == 2)
                {
                    float x = parseLength(values[param2], containerSize.copy(), isEm);
                    float y = parseLength(values[param3], containerSize.copy(), isEm);
                    ret.addItem(nNextItem++, new ParsedValue(name, new float[] {x, y}));
                }
                else if (("rotate".equals(name)) && (values.length >= 3))
                {
                    // rotate(angle, cx, cy) is expanded into translate, rotate, translate back
                    float angle = parseLength(values[param2], containerSize.copy(), true);
                    float x = parseLength(values[param3], containerSize.copy(), false);
                    float y = parseLength(values[2], containerSize.copy(), false);
                    // rotate(90, 10, 20) becomes translate(10, 20), rotate(90), translate(-10,
                    // -20), turning about (10, 20); the angle stays a plain number while the
                    // centre goes through the LengthConverter.
                    ret.addItem(nNextItem++, new ParsedValue("translate", new float[] {x, y}));
                    ret.addItem(nNextItem++, new ParsedValue("rotate", new float[] {angle}));
                    ret.addItem(nNextItem++, new ParsedValue("translate", new float[] {-x, -y}));
                }
                else if (("matrix".equals(name)) && (values.length >= 6))
                {
                    // The four linear terms are plain numbers; only e and f, the translation, go
                    // through the LengthConverter.
                    float a = parseLength(values[param2], containerSize.copy(), true);
                    float b = parseLength(values[param3], containerSize.copy(), true);
                    float c = parseLength(values[2], containerSize.copy(), true);
                    float d = parseLength(values[3], containerSize.copy(), true);

                    float e = parseLength(values[4], containerSize.copy(), false);
                    float f = parseLength(values[5], containerSize.copy(), false);
                    ret.addItem(nNextItem++, new ParsedValue("matrix", new float[] {a, b, c, d, e, f}));
                }
            }
        }

        return ret;
    }

    private float parseLength(String text, SizeF2 containerSize, boolean isEm)
    {
        // The LengthConverter receives an empty string, null and a fresh copy of the container
        // size besides the text.
        return isEm ? SvgNumber.parse(text) : lengthResolver.parseLength(text, StringHelper.EMPTY, null, containerSize.copy());
    }

    /**
     * Maps viewBox [x, y, w, h] into a width by height viewport; "none" scales each axis
     * separately, otherwise one uniform factor fits the tighter axis and the alignment keyword
     * places the leftover space.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.drawing6.DrawingMatrix getViewBoxTransform(float[] viewBox, float width, float height, String aspect)
    {
        com.belvovio.editor.internal.c.a.s.internal.drawing6.DrawingMatrix transform = new com.belvovio.editor.internal.c.a.s.internal.drawing6.DrawingMatrix();
        // A viewBox relatively narrower than the viewport (vbRatio < ratio) is fitted to the
        // height with horizontal slack; equal ratios go to the width branch, where the slack is
        // zero.
        float vbRatio = viewBox[2] / viewBox[3];
        float ratio = width / height;
        if ("none".equals(aspect))
        {
            transform.scale(width / viewBox[2], height / viewBox[3]);
            transform.translate(-viewBox[0], -viewBox[1]);
        }
        else if (vbRatio < ratio)
        {
            // The slack is viewBox[2] - width * viewBox[3] / height; for viewBox [0, 0, 100, 50]
            // in 400 by 100, factor is 2 and slack is -100, so xMin shifts 0, xMid +50 and the
            // default case +100.
            float factor = height / viewBox[3];
            transform.scale(factor, factor);
            // The xMin keywords (8 to 10) align left, xMid (11 to 13) take half the slack, and any
            // other keyword takes the full slack.
            switch (NAMES.indexOf(aspect))
            {
                case 8:

                case 9:
                case 10:
                {
                    transform.translate(-viewBox[0], -viewBox[1]);
                    break;
                }

                case 11:

                case 12:
                case 13:
                {
                    transform.translate(-viewBox[0] - (((viewBox[2] - (width * viewBox[3] / height))) / 2), -viewBox[1]);
                    break;
                }

                default:
                {
                    transform.translate(-viewBox[0] - (viewBox[2] - (width * viewBox[3] / height)), -viewBox[1]);
                    break;
                }
            }
        }
        else
        {
            // Here the width sets the factor and the slack is vertical, viewBox[3] - height *
            // viewBox[2] / width, used whole by the default case and halved for YMid.
            float factor = width / viewBox[2];
            transform.scale(factor, factor);
            // YMin keywords (8, 11, 14) align to the top, YMid (9, 12, 15) centre, and anything
            // else, xMaxYMax included since NAMES lacks it, takes the default.
            switch (NAMES.indexOf(aspect))
            {
                case 8:

                case 11:
                case 14:
                {
                    transform.translate(-viewBox[0], -viewBox[1]);
                    break;
                }

                case 9:

                case 12:
                case 15:
                {
                    transform.translate(-viewBox[0], -viewBox[1] - (((viewBox[3] - (height * viewBox[2] / width))) / 2));
                    break;
                }

                default:
                {
                    transform.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - (height * viewBox[2] / width)));
                    break;
                }
            }
        }

        return transform;
    }
}
