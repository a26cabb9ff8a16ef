/*
 * Reads geometry from ODF drawing XML: centimetre attributes, rectangles, line endpoints, view
 * boxes, polygon points and transform strings. Attribute text comes from getAttributeValue, which
 * accepts either an XmlNode or a plain collection of named elements. A unit suffix is then
 * stripped and the text is parsed with ExpressionEvaluator.tryParse. Centimetre values are
 * multiplied by 39.4 before use. Transform parsing first finds each rotate, translate, skewX or
 * skewY call with a regular expression, then pulls the numeric runs out of the matched text and
 * parses them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdTransformInfo;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.ExpressionEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlAttributes;
import com.belvovio.editor.internal.xml.dom.XmlElement2;
import com.belvovio.editor.internal.xml.dom.XmlElement3;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SVG attribute reading utilities and raw SVG parsing helpers.
 */
public final class SvgParser {

    /**
     * Only the first rotate, translate, skewX and skewY values are applied; later calls of the
     * same kind are parsed but ignored. Kinds missing from the string leave transformInfo
     * unchanged. Each pattern needs exactly one whitespace character between the name and the
     * opening parenthesis.
     */
    public static void applyTransform(String transformation, OdTransformInfo transformInfo) {
        // Matches a possibly empty run of digits, minus signs, dots, E and commas, since the comma
        // is also in the character class.
        String pattern1 = "[-,\\.,0-9,E]*";
        String pattern2 = StringHelper.concat(new String[] { "rotate\\s\\(", pattern1, "\\)" });
        String pattern3 = StringHelper.concat(new String[] { "translate\\s\\(", pattern1, "cm\\s", pattern1, "cm\\)" });
        String pattern4 = StringHelper.concat(new String[] { "skewX\\s\\(", pattern1, "\\)" });
        String pattern5 = StringHelper.concat(new String[] { "skewY\\s\\(", pattern1, "\\)" });
        FloatList values = parseNumbers(collectAllMatches(findMatches(transformation, pattern2), pattern1));
        FloatList floatList2 = parseNumbers(collectAllMatches(findMatches(transformation, pattern3), pattern1));
        FloatList floatList3 = parseNumbers(collectAllMatches(findMatches(transformation, pattern4), pattern1));
        FloatList floatList4 = parseNumbers(collectAllMatches(findMatches(transformation, pattern5), pattern1));
        if (values.size() > 0) {
            // The angle is read as radians, converted to degrees at 57.29578 per radian, then
            // flipped: rotate (1.5708) gives 360 - 90 = 270.
            transformInfo.setRotateAngle(360F - (values.get(0) * 57.29578F));
        }

        if (floatList2.size() > 0) {
            // The number pattern leaves out the cm unit, and the value is scaled by 39.4;
            // translate (1cm 2cm) gives X 39.4 and Y 78.8. A single value sets only X.
            transformInfo.setTranslateX(floatList2.get(0) * 39.4F);
        }

        if (floatList2.size() > 1) {
            transformInfo.setTranslateY(floatList2.get(1) * 39.4F);
        }

        if (floatList3.size() > 0) {
            // Skew values are stored as parsed, with no unit conversion.
            transformInfo.setSkewX(floatList3.get(0));
        }

        if (floatList4.size() > 0) {
            transformInfo.setSkewY(floatList4.get(0));
        }
    }

    private static void collectMatches(String value, String pattern, List<String> result) {
        // Flag 34 is CASE_INSENSITIVE (2) plus UNICODE_CASE (32). Empty matches, which the number
        // pattern produces between runs, are skipped.
        Matcher matcher = Pattern.compile(pattern, 34).matcher(value);
        while (matcher.find()) {
            if (matcher.end() > matcher.start()) {
                result.add(matcher.group());
            }
        }
    }

    /**
     * Applies the pattern to each input string in order and gathers every non-empty match into one
     * flat list.
     */
    public static List<String> collectAllMatches(List<String> values, String pattern) {
        List<String> result = new List<String>();
        Iterator<String> valuesIterator = values.iterator();
        try {
            while (valuesIterator.hasNext()) {
                String value = valuesIterator.next();
                collectMatches(value, pattern, result);
            }
        } finally {
            if (TypeHelper.isInstance(valuesIterator, IDisposable.class)) {
                ((IDisposable) valuesIterator).dispose();
            }
        }

        return result;
    }

    public static List<String> findMatches(String value, String pattern) {
        List<String> result = new List<String>();
        collectMatches(value, pattern, result);
        return result;
    }

    public static FloatList parseNumbers(IGenericEnumerable<String> tokens) {
        FloatList result = new FloatList();
        Iterator<String> tokensIterator = tokens.iterator();
        try {
            float[] number = new float[] { 0F };
            while (tokensIterator.hasNext()) {
                String token = tokensIterator.next();
                // The slot is reset before each parse. Tokens that tryParse rejects are dropped,
                // so the result can be shorter than the input.
                number[0] = 0F;
                if (ExpressionEvaluator.tryParse(token, number)) {
                    result.add(number[0]);
                }
            }
        } finally {
            if (TypeHelper.isInstance(tokensIterator, IDisposable.class)) {
                ((IDisposable) tokensIterator).dispose();
            }
        }

        return result;
    }

    /**
     * Filters tokens the same way as parseNumbers, but returns a plain array.
     */
    public static float[] parseNumberArray(IGenericEnumerable<String> tokens) {
        FloatList result = new FloatList();
        Iterator<String> tokensIterator = tokens.iterator();
        try {
            float[] number = new float[] { 0F };
            while (tokensIterator.hasNext()) {
                String token = tokensIterator.next();
                number[0] = 0F;
                if (ExpressionEvaluator.tryParse(token, number)) {
                    result.add(number[0]);
                }
            }
        } finally {
            if (TypeHelper.isInstance(tokensIterator, IDisposable.class)) {
                ((IDisposable) tokensIterator).dispose();
            }
        }

        return result.toArray();
    }

    public static float getNumericAttribute(ICollection3 values, String key, String suffix) {
        String value = getAttributeValue(values, key);
        // The suffix is removed wherever it appears, so "2.5cm" becomes "2.5". An empty or missing
        // attribute still goes through tryParse, and the slot's starting 0 is returned unless
        // tryParse writes another value.
        if (!StringHelper.isNullOrEmpty(suffix)) {
            value = StringHelper.replace(value, suffix, "");
        }

        float[] result = new float[] { 0F };
        ExpressionEvaluator.tryParse(value, result);
        return result[0];
    }

    public static String getAttributeValue(ICollection3 values, String key) {
        // An XmlNode is looked up by attribute name. Otherwise the collection is walked as named
        // elements, and the first exact name match wins. Both paths return the empty string, not
        // null, when the key is not found.
        XmlNode node = TypeHelper.as(values, XmlNode.class);
        if (node != null) {
            XmlElement2 element = node.getAttribute(key);
            return (element != null) ? element.getValue() : StringHelper.EMPTY;
        }

        for (XmlElement3 xmlElement : (ICollection3<XmlElement3>) values) {
            if (StringHelper.equals(xmlElement.getName(), key)) {
                return xmlElement.getValue();
            }
        }

        return StringHelper.EMPTY;
    }

    /**
     * Works like the collection path of getAttributeValue, but returns getText of the first
     * element whose name equals key.
     */
    public static String findAttributeValue(XmlAttributes values, String key) {
        Iterator<XmlElement3> valuesIterator = values.iterator();
        try {
            while (valuesIterator.hasNext()) {
                XmlElement3 xmlElement = valuesIterator.next();
                if (StringHelper.equals(xmlElement.getName(), key)) {
                    return xmlElement.getText();
                }
            }
        } finally {
            if (TypeHelper.isInstance(valuesIterator, IDisposable.class)) {
                ((IDisposable) valuesIterator).dispose();
            }
        }

        return StringHelper.EMPTY;
    }

    public static RectangleF readRectangle(XmlNode node) {
        float x = getNumericAttribute(node, "svg:x", "cm");
        float y = getNumericAttribute(node, "svg:y", "cm");
        float width = getNumericAttribute(node, "svg:width", "cm");
        float height = getNumericAttribute(node, "svg:height", "cm");
        // All four values are scaled by 39.4, so svg:width 2cm gives a width of 78.8.
        return new RectangleF(x * 39.4F, y * 39.4F, width * 39.4F, height * 39.4F);
    }

    public static void readLineEndpoints(XmlNode node, PointF[] start, PointF[] end) {
        float x1 = getNumericAttribute(node, "svg:x1", "cm");
        float y1 = getNumericAttribute(node, "svg:y1", "cm");
        float x2 = getNumericAttribute(node, "svg:x2", "cm");
        float y2 = getNumericAttribute(node, "svg:y2", "cm");
        // Results are written to slot 0 of the caller's arrays, so each array must have at least
        // one element.
        start[0] = new PointF(x1 * 39.4F, y1 * 39.4F);
        end[0] = new PointF(x2 * 39.4F, y2 * 39.4F);
    }

    public static Rectangle readViewBox(XmlNode node) {
        String svgValue = getAttributeValue(node, "svg:viewBox");
        // A missing or empty viewBox defaults to 0 0 21600 21600.
        if (StringHelper.isNullOrEmpty(svgValue)) {
            return new Rectangle(0, 0, 21600, 21600);
        }

        String[] values = StringHelper.split(svgValue, ' ');
        // Values must be separated by single spaces. More than four are accepted, and the extra
        // values are ignored.
        if (values.length < 4) {
            throw new ArgumentException("The SvgViewBox must have 4 arguments");
        }

        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        // Each field's slot holds 0 before its tryParse call, and the field takes whatever value
        // is left in the slot afterwards.
        int[] number = new int[] { x };
        GroupCodes.tryParse(StringHelper.trim(values[0]), number);
        x = number[0];
        number[0] = y;
        GroupCodes.tryParse(StringHelper.trim(values[1]), number);
        y = number[0];
        number[0] = width;
        GroupCodes.tryParse(StringHelper.trim(values[2]), number);
        width = number[0];
        number[0] = height;
        GroupCodes.tryParse(StringHelper.trim(values[3]), number);
        height = number[0];
        return new Rectangle(x, y, width, height);
    }

    public static int getShapeKind(String namespaceUri) {
        KeywordTable keywordTable = arcKeywords;
        // Positions in arcKeywords map to 1 for section, 2 for cut and 3 for arc; any other string
        // gives 0.
        switch (keywordTable.indexOf(namespaceUri)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    public static PointF[] readPolygonPoints(XmlNode node, float scaleX, float scaleY, PointF origin) {
        // Commas and spaces both separate numbers, so "0,0 10,20" gives the tokens 0 0 10 20.
        // Tokens that do not parse are dropped before pairing.
        String[] polygonTokens2 = StringHelper.split(StringHelper.replace(getAttributeValue(node, "draw:points"), ",", " "), ' ');
        float[] polygonTokens = parseNumberArray(ArrayHelper2.asEnumerable(polygonTokens2));
        // Each pair becomes one point, scaled and then offset: with scale 2 and origin (5, 5), the
        // tokens above give (5, 5) and (25, 45).
        PointF[] polygonTempPoints = new PointF[((int) (polygonTokens.length / 2))];
        int polygonTempIndex = 0;
        int polygonTokenIndex = 0;
        while (polygonTokenIndex < polygonTokens.length) {
            float polygonX = polygonTokens[polygonTokenIndex];
            float polygonY = polygonTokens[polygonTokenIndex + 1];
            polygonX = ((polygonX * scaleX) + origin.getX());
            polygonY = ((polygonY * scaleY) + origin.getY());
            polygonTempPoints[polygonTempIndex++] = new PointF(polygonX, polygonY);
            polygonTokenIndex += 2;
        }

        return polygonTempPoints;
    }

    /**
     * Order matters, because getShapeKind turns each keyword's position into its kind code.
     */
    private static final KeywordTable arcKeywords = new KeywordTable("section", "cut", "arc");
    private SvgParser() {
    }
}
