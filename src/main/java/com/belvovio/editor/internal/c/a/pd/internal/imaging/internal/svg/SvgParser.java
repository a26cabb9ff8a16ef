package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttributeCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.text3.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that read svg: and draw: attributes into floats, points, rectangles and transform
 * values.
 */
public final class SvgParser {
    private static final KeywordTable keywords = new KeywordTable("section", "cut", "arc");

    /**
     * Applies the transform.
     *
     * @param attributeValueTransform
     *            The attribute value transform.
     * @param shadow
     *            The shadow.
     */
    public static void applyTransform(String attributeValueTransform, Spacing shadow) {
        // The mask matches runs of '-', ',', '.', digits and 'E'. Because collectMatches is
        // case-insensitive, it also matches 'e'. It can match an empty string at any position, so
        // collectMatches drops zero-length hits.
        String numberMask = "[-,\\.,0-9,E]*";
        // Exactly one whitespace character is required between the function name and the opening
        // parenthesis.
        String rRotate = "rotate\\s\\(" + numberMask + "\\)";
        String rTranslate = "translate\\s\\(" + numberMask + "cm\\s" + numberMask + "cm\\)";
        String rSkewX = "skewX\\s\\(" + numberMask + "\\)";
        String rSkewY = "skewY\\s\\(" + numberMask + "\\)";
        // First the whole "rotate (...)" text is matched, then the number runs inside it. The 'e'
        // in a function name also matches the mask, but only tokens that parse make it into the
        // float list.
        ObjectList<String> anglesStr = findMatchesIn(findMatches(attributeValueTransform, rRotate), numberMask);
        FloatList angles = parseFloatList(anglesStr);
        ObjectList<String> tranlateStr = findMatchesIn(findMatches(attributeValueTransform, rTranslate), numberMask);
        FloatList tranlate = parseFloatList(tranlateStr);
        ObjectList<String> skewXStr = findMatchesIn(findMatches(attributeValueTransform, rSkewX), numberMask);
        FloatList skewX = parseFloatList(skewXStr);
        ObjectList<String> skewYStr = findMatchesIn(findMatches(attributeValueTransform, rSkewY), numberMask);
        FloatList skewY = parseFloatList(skewYStr);
        if (angles.size() > (int) 0) {
            // radians to degrees
            shadow.setX(360.0F - angles.get(0) * 57.29578F);
        }
        if (tranlate.size() > (int) 0) {
            // The first translate value goes to Y and the second to Width. Both are scaled by 39.4
            // per cm, the same factor readBounds uses. Example: 2cm gives 78.8.
            shadow.setY(tranlate.get(0) * 39.40f);
        }
        if (tranlate.size() > (int) 1) {
            shadow.setWidth(tranlate.get(1) * 39.40f);
        }
        // Skew values are stored as parsed, with no unit conversion.
        if (skewX.size() > (int) 0) {
            shadow.setHeight(skewX.get(0));
        }
        if (skewY.size() > (int) 0) {
            shadow.setDepth(skewY.get(0));
        }
    }

    /**
     * The pattern is compiled on every call. Empty matches are skipped so the '*' mask does not
     * add blank entries.
     */
    private static void collectMatches(String input, String pattern, ObjectList<String> results) {
        Pattern regEx = Pattern.compile(pattern, java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL);
        Matcher m = regEx.matcher(input);
        while (m.find()) {
            if (m.end() > m.start()) {
                results.add(m.group());
            }
        }
    }

    /**
     * Finds the matches in.
     *
     * @param inputs
     *            The inputs.
     * @param pattern
     *            The pattern.
     * 
     * @return the matched strings
     */
    public static ObjectList<String> findMatchesIn(ObjectList<String> inputs, String pattern) {
        // Matches from all inputs are added to one list, in input order.
        ObjectList<String> result = new ObjectList<String>();
        Iterator<String> iterator = inputs.iterator();
        try {
            while (iterator.hasNext()) {
                collectMatches(iterator.next(), pattern, result);
            }
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Finds the matches.
     *
     * @param input
     *            The input.
     * @param pattern
     *            The pattern.
     * 
     * @return the matched strings
     */
    public static ObjectList<String> findMatches(String input, String pattern) {
        ObjectList<String> result = new ObjectList<String>();
        collectMatches(input, pattern, result);
        return result;
    }

    /**
     * Parses the float list.
     *
     * @param values
     *            The values.
     * 
     * @return FloatList result
     */
    public static FloatList parseFloatList(Iterable<String> values) {
        // Values that fail to parse are dropped, so the result can be shorter than the input and
        // later values shift to lower indexes.
        FloatList result = new FloatList();
        Iterator<String> iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                String value = iterator.next();
                float[] f = new float[] { (float) 0 };
                boolean success = FloatHelper.tryParse(value, f);
                if (success) {
                    result.add(f[0]);
                }
            }
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Parses the float array.
     *
     * @param values
     *            The values.
     * 
     * @return float[] result
     */
    public static float[] parseFloatArray(java.lang.Iterable<String> values) {
        // Same filtering as parseFloatList, but the result is returned as an array.
        FloatList result = new FloatList();
        Iterator<String> iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                String value = iterator.next();
                float[] f = new float[] { (float) 0 };
                boolean success = FloatHelper.tryParse(value, f);
                if (success) {
                    result.add(f[0]);
                }
            }
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result.toArray();
    }

    /**
     * Gets the float value.
     *
     * @param styleEnum
     *            The style enum.
     * @param attrName
     *            Name of the attribute.
     * @param postfixToRemove
     *            The postfix to remove.
     * 
     * @return float value
     */
    public static float getFloatAttribute(java.lang.Iterable styleEnum, String attrName, String postfixToRemove) {
        String prefix = getAttributeValue(styleEnum, attrName);
        // Every occurrence of the postfix is removed, not only a trailing one.
        if (!StringUtils.isNullOrEmpty(postfixToRemove)) {
            prefix = StringUtils.replace(prefix, postfixToRemove, "");
        }
        float result = (float) 0.0d;
        float[] f = new float[] { (float) 0 };
        // The parse result is not checked. The returned value is whatever f[0] holds afterwards,
        // starting from 0.
        FloatHelper.tryParse(prefix, f);
        result = f[0];
        return result;
    }

    /**
     * Gets the attribute value.
     *
     * @param attributeList
     *            The attribute list.
     * @param attrName
     *            Name of the attribute.
     * 
     * @return System.String result
     */
    public static String getAttributeValue(java.lang.Iterable attributeList, String attrName) {
        String attrValue = StringUtils.EMPTY;

        // An XmlAttributeCollection is looked up with getNamedItem. Any other Iterable is scanned and must
        // contain XmlNode items, and the first one whose name matches wins.
        XmlAttributeCollection attributesplash = TypeHelper.as(attributeList, XmlAttributeCollection.class);
        if (attributesplash != null) {
            XmlAttribute attr = attributesplash.getNamedItem(attrName);
            attrValue = attr != null ? attr.getValue() : StringUtils.EMPTY;
        } else {
            for (XmlNode attr : (java.lang.Iterable<XmlNode>) attributeList) {
                if (StringUtils.equals(attr.getName(), attrName)) {
                    return attr.getValue();
                }
            }
        }
        return attrValue;
    }

    /**
     * Finds the node text.
     *
     * @param xmlChildList
     *            The XML child list.
     * @param tagName
     *            Name of the tag.
     * 
     * @return System.String result
     */
    public static String findNodeText(XmlNodeList xmlChildList, String tagName) {
        // The first child whose name matches is used, and every child must be an XmlNode. An
        // empty string is returned when no child matches.
        Iterator iterator = xmlChildList.iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode obj = (XmlNode) iterator.next();
                if (StringUtils.equals(obj.getName(), tagName)) {
                    return obj.getInnerText();
                }
            }
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return StringUtils.EMPTY;
    }

    /**
     * Reads the bounds.
     *
     * @param attributeList
     *            The attribute list.
     * 
     * @return RectangleF result
     */
    public static RectangleF2 readBounds(XmlAttributeCollection attributeList) {
        // Only a "cm" suffix is removed before parsing. Example: svg:width "2.5cm" becomes 98.5.
        String unit = "cm";
        float x = getFloatAttribute(attributeList, "svg:x", unit);
        float y = getFloatAttribute(attributeList, "svg:y", unit);
        float w = getFloatAttribute(attributeList, "svg:width", unit);
        float h = getFloatAttribute(attributeList, "svg:height", unit);
        return new RectangleF2(x * 39.4f, y * 39.4f, w * 39.4f, h * 39.4f);
    }

    /**
     * Reads the line.
     *
     * @param attributeList
     *            The attribute list.
     * @param start
     *            The start.
     * @param end
     *            The end.
     */
    public static void readLine(XmlAttributeCollection attributeList, PointF2[] start, PointF2[] end) {
        // start and end are output parameters, and each must have at least one slot. Coordinates
        // use the same cm scaling as readBounds.
        String unit = "cm";
        float x1 = getFloatAttribute(attributeList, "svg:x1", unit);
        float y1 = getFloatAttribute(attributeList, "svg:y1", unit);
        float x2 = getFloatAttribute(attributeList, "svg:x2", unit);
        float y2 = getFloatAttribute(attributeList, "svg:y2", unit);
        start[0] = new PointF2(x1 * 39.4f, y1 * 39.4f);
        end[0] = new PointF2(x2 * 39.4f, y2 * 39.4f);
    }

    /**
     * Reads the view box.
     *
     * @param attributeList
     *            The attribute list.
     * 
     * @return ViewBox result
     */
    public static Rectangle2 readViewBox(XmlAttributeCollection attributeList) {
        String viewBox = getAttributeValue(attributeList, "svg:viewBox");
        // A missing or empty svg:viewBox falls back to a 21600 by 21600 box at the origin.
        if (StringUtils.isNullOrEmpty(viewBox)) {
            return new Rectangle2(0, 0, 21600, 21600);
        }
        String[] coords = StringUtils.split(viewBox, ' ');
        // Fewer than four tokens throws ArgumentException. Tokens after the fourth are ignored.
        if (coords.length < (int) 4) {
            throw new ArgumentException("The svg:ViewBox have 4 arguments");
        }

        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;

        // Each coordinate is parsed as an integer and the success flag is ignored.
        int[] ref3 = new int[] { 0 };
        IntUtils.tryParseInt(StringUtils.trim(coords[0]), ref3);
        x = ref3[0];
        int[] ref4 = new int[] { 0 };
        IntUtils.tryParseInt(StringUtils.trim(coords[1]), ref4);
        y = ref4[0];
        int[] ref5 = new int[] { 0 };
        IntUtils.tryParseInt(StringUtils.trim(coords[2]), ref5);
        w = ref5[0];
        int[] ref6 = new int[] { 0 };
        IntUtils.tryParseInt(StringUtils.trim(coords[3]), ref6);
        h = ref6[0];

        return new Rectangle2(x, y, w, h);
    }

    public static int keywordToCode(String name) {
        // The codes are the keyword's table position plus one: section gives 1, cut 2 and arc 3.
        // Any other index gives 0.
        switch (keywords.indexOf(name)) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

        }
        return 0;
    }

    /**
     * Reads the {@code draw:points} attribute as {@code PointF[]}.
     *
     * @param attributeList
     *            The attribute list.
     * @param kW
     *            The horizontal scale.
     * @param kH
     *            The vertical scale.
     * @param offset
     *            The offset added to each point.
     * 
     * @return {@code PointF[]} values
     */
    public static PointF2[] readPoints(XmlAttributeCollection attributeList, float kW, float kH, PointF2 offset) {
        // Commas become spaces, so "x,y x,y" and "x y x y" read the same. Coordinates are paired
        // in order after unparseable tokens are dropped.
        String pointsStr = StringUtils.replace(getAttributeValue(attributeList, "draw:points"), ",", " ");
        String[] paramArray = StringUtils.split(pointsStr, ' ');

        float[] coords = parseFloatArray(ArrayUtils.toList(paramArray));
        PointF2[] result = new PointF2[coords.length / 2];
        int index = 0;
        float x = 0;
        float y = 0;
        for (int i = 0; i < coords.length; i += 2) {
            x = coords[i];
            y = coords[i + 1];
            // Example: "10,20 30,40" with kW 2, kH 3 and offset (1,1) gives (21,61) and (61,121).
            x = x * kW + offset.getX();
            y = y * kH + offset.getY();

            result[index++] = new PointF2(x, y);
        }

        return result;
    }

    /**
     * Prevents instantiation.
     */
    private SvgParser() {
        super();
    }
}
