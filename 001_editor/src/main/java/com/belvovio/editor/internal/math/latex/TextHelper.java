package com.belvovio.editor.internal.math.latex;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.elements2.DefaultElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeContainer;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ScreenGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SubtractiveRandom;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Helper methods for LaTeX text processing and node measurement.
 */
public final class TextHelper
{
    public enum OrderMode
    {

        VISUAL, LOGICAL;

        public static OrderMode[] getValues()
        {
            return values().clone();
        }

        public static OrderMode fromName(String name)
        {
            return Enum.valueOf(OrderMode.class, name);
        }
    }

    public enum Measure
    {

        Up, Down, Left, Right, UpWithAscent, DownWithOutDescent, DownWithOutDescentLogical, UpLogical, DownLogical, LeftLogical, RightLogical;

        public static Measure[] getValues()
        {
            return values().clone();
        }

        public static Measure fromName(String name)
        {
            return Enum.valueOf(Measure.class, name);
        }
    }

    public enum Direction2
    {

        Decartes, Screen;

        public static Direction2[] getValues()
        {
            return values().clone();
        }

        public static Direction2 fromName(String name)
        {
            return Enum.valueOf(Direction2.class, name);
        }
    }

    public static class Delimiter
    {

        public static final Delimiter BRACES = new Delimiter('{', '}');
        public static final Delimiter PARENTHESES = new Delimiter('(', ')');
        public static final Delimiter BRACKETS = new Delimiter('[', ']');

        private final char open, close;

        public Delimiter(char open, char close)
        {
            this.open = open;
            this.close = close;
        }

        public char getOpen()
        {
            return open;
        }

        public char getClose()
        {
            return close;
        }
    }

    public static final String HEBREW_FONT_NAME = "Computer Modern Roman Hebrew";
    public static char[] WHITESPACE_CHARS = new char[]
            {
                    '\t', /* \U+0009 tab */
                    '\n', /* \U+000A line feed */
                    '\u000B', /* \U+000B vertical tab */
                    '\u000C', /* \U+000C form feed */
                    '\r', /* \U+000D carriage return */
                    ' ', /* \U+0020 space */
            };
    private static final double SAMPLE_STEP = 0.001;
    private static final Map<String, String> FONT_MAP = new HashMap<String, String>();
    private static Direction2 direction = Direction2.Decartes;
    private static final KeywordTable FONT_ATTRIBUTES = new KeywordTable("name", "encoding", "family");

    static
    {
        loadFontMap();
    }

    private TextHelper()
    {
    }

    public static void setDirection(Direction2 newDirection)
    {
        direction = newDirection;
    }

    public static <T> T[] toTypedArray(List<T> list, Class<?> type)
    {
        int i = 0;
        T[] result = (T[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(type), list.size()));
        for (T e : list)
        {
            result[i++] = e;
        }
        return result;
    }

    public static float valueAtOrLast(float[] array, int index)
    {
        return (index < array.length ? array[index] : array[array.length - 1]);
    }

    /**
     * Gets the position just after the n-th closing delimiter.
     *
     * @param token The string to search.
     * @param delims The type of delimiter.
     * @param n The number of the delimiter (starting at 1)
     * @return The index following the n-th closing delimiter, or -1 if it is not found.
     */
    public static int indexOfDelimiter(String token, Delimiter delims, int n)
    {
        LatexUtils.checkNotNull((Object) token, "token");
        LatexUtils.checkNotNull(delims, "type");

        char closeDelim = delims.getClose();
        int index = token.indexOf(closeDelim);
        for (int i = 0; i < n - 1; i++)
        {
            index = token.indexOf(closeDelim, index + 1);
        }

        return (index == -1 ? -1 : index + 1);
    }

    public static List<ShapeNode> circleBeziers(float x, float y, float size, Color2 color)
    {
        return ellipseBeziers(x, y, size / 2f, size / 2f, color);
    }

    public static List<ShapeNode> ellipseBeziers(float x, float y, float horizontalRadius, float verticalRadius, Color2 color)
    {
        final int SamplesCount = 512;
        double[] xs = new double[SamplesCount];
        double[] ys = new double[SamplesCount];
        double theta = Math.PI * 0.0 / 180.0;

        xs[0] = 1;
        ys[0] = 0;
        xs[1] = 1;
        ys[1] = Math.sqrt(2.0) - 1; // Common for all ellipses

        int half = SamplesCount / 4;
        for (int i = 1; i < SamplesCount / 2; i++)
        {
            double iStepTheta = i * Math.PI / half;
            double[] temp = rotatePoint(xs[0], ys[0], iStepTheta);
            xs[2 * i] = temp[0];
            ys[2 * i] = temp[1];

            temp = rotatePoint(xs[1], ys[1], iStepTheta);
            xs[2 * i + 1] = temp[0];
            ys[2 * i + 1] = temp[1];
        }

        // Apply transformations
        for (int i = 0; i < SamplesCount; i++)
        {
            xs[i] *= horizontalRadius;
            ys[i] *= verticalRadius;
            double[] rotated = rotatePoint(xs[i], ys[i], theta);
            xs[i] = rotated[0] + x;
            ys[i] = rotated[1] + y;
        }

        ElementFactory factory = DefaultElementFactory.getInstance();
        List<ShapeNode> result = new LinkedList<ShapeNode>();
        for (int i = 0; i < SamplesCount - 1; i += 2)
        {
            ShapeNode ellipse = factory.createCurve(
                    (float)xs[i], (float)ys[i],
                    (float)xs[i + 1], (float)ys[i + 1],
                    (float)xs[(i + 2) % SamplesCount], (float)ys[(i + 2) % SamplesCount],
                    color);
            result.add(ellipse);
        }

        return result;
    }

    /**
     * Tests if the string is surrounded by braces. The resulting string must
     * begin and end with the curly braces (after white spaces are trimmed).
     *
     * @param token The string to inspect.
     * @return The result of the operation.
     */
    public static boolean isBraced(String token)
    {
        LatexUtils.checkNotNull((Object) token, "token");
        token = token.trim();

        if (token.isEmpty())
        {
            return false;
        }

        char first = token.charAt(0);
        char last = token.charAt(token.length() - 1);

        return (first == '{' && last == '}');
    }

    public static float getLogicalHeight(List<SceneNode> list, boolean includeDescent)
    {
        float top = measure(list, TextHelper.Measure.UpLogical);
        float bottom = measureList(list, TextHelper.Measure.DownLogical, includeDescent);
        return Math.abs(top - bottom);
    }

    public static float getHeight(List<SceneNode> list, boolean includeDescent)
    {
        float top = measure(list, TextHelper.Measure.Up);
        float bottom = measureList(list, TextHelper.Measure.Down, includeDescent);
        return Math.abs(top - bottom);
    }

    public static float getLogicalHeight(SceneNode apsNode, boolean includeDescent)
    {
        float top = measure(apsNode, TextHelper.Measure.Up);
        float bottom = measureNode(apsNode, TextHelper.Measure.Down, includeDescent);
        return Math.abs(top - bottom);
    }

    public static float getLogicalWidth(List<SceneNode> list)
    {
        if (list.size() == 0)
        {
            return 0;
        }
        float left = measure(list, TextHelper.Measure.LeftLogical);
        float right = measure(list, TextHelper.Measure.RightLogical);
        return right - left;
    }

    public static float getLogicalWidth(SceneNode apsNode)
    {
        float left = measure(apsNode, Measure.LeftLogical);
        float right = measure(apsNode, Measure.RightLogical);
        return right - left;
    }

    public static float getWidth(List<SceneNode> list)
    {
        float left = measure(list, TextHelper.Measure.Left);
        float right = measure(list, TextHelper.Measure.Right);
        return right - left;
    }

    public static float getWidth(SceneNode apsNode)
    {
        float left = measure(apsNode, TextHelper.Measure.Left);
        float right = measure(apsNode, TextHelper.Measure.Right);
        return right - left;
    }

    public static float measure(List<SceneNode> list, Measure parameter)
    {
        return measureList(list, parameter, true);
    }

    public static float measure(SceneNode apsNode, Measure parameter)
    {
        return measureNode(apsNode, parameter, true);
    }

    public static <T extends SceneNode> T findFirstOfType(List<SceneNode> nodes, Class<T> nodeClass)
    {
        SceneNode node = nodes.get(0);
        if (nodeClass.isInstance(node))
        {
            return nodeClass.cast(node);
        }
        if (!(node instanceof GroupNode))
        {
            return null;
        }

        T result = null;
        for (int i = 0; i < ((GroupNode) node).size() && result == null; i++)
        {
            SceneNode subnode = ((GroupNode) node).getChild(i);
            result = findFirstOfType(Collections.singletonList(subnode), nodeClass);
        }
        return result;
    }

    /**
     * Resolves the actual PDF font name given the LaTeX font name and encoding.
     *
     * @param name a LaTeX font name.
     * @param encoding a LaTeX font encoding.
     * @return The actual PDF font name.
     */
    public static String resolveFontName(String name, String encoding)
    {
        LatexUtils.checkNotNull((Object) name, "name");
        LatexUtils.checkNotNull((Object) encoding, "encoding");

        String key = fontKey(name, encoding);
        if (FONT_MAP.containsKey(key))
        {
            return FONT_MAP.get(key);
        }
        else
        {
            return "Computer Modern Roman";
        }
    }

    /**
     * get 1 if bold, 0 otherwise
     */
    public static int getBoldValue(String series)
    {
        LatexUtils.checkNotNull((Object) series, "series");
        return "b".equals(series) ? 1 : 0;
    }

    /**
     * get 2 if italic, 0 otherwise
     */
    public static int getItalicValue(String shape)
    {
        LatexUtils.checkNotNull((Object) shape, "shape");
        return "it".equals(shape) ? 2 : 0;
    }

    /**
     * Tests if the string ends with the space character.
     *
     * @param text The string to inspect.
     * @return true if the string ends with space; otherwise, false.
     */
    public static boolean endsWithSpace(String text)
    {
        return endsWithChar(text, ' ');
    }

    private static boolean endsWithChar(String text, char delimiter)
    {
        int length = 0;
        if (text != null)
        {
            length = text.length();
        }

        return (length > 0 && text.charAt(length - 1) == delimiter);
    }

    /**
     * Converts an integer to Roman numerals.
     */
    public static String toRoman(int number)
    {
        if (number >= 4000 || number < 1)
        {
            throw new NumberFormatException("Numbers must be in range 1-3999");
        }

        StringBuilder roman = new StringBuilder(10);
        for (RomanNumeral current : RomanNumeral.getValues())
        {
            while (number >= current.getValue())
            {
                number -= current.getValue();
                roman.append(current.getSymbol());
            }
        }
        return roman.toString();
    }

    public static boolean isMathDelimited(String paragraph)
    {
        LatexUtils.checkNotNull((Object) paragraph, "text");

        return paragraph.startsWith("$") && paragraph.endsWith("$") && paragraph.length() > 1 && !paragraph.endsWith("\\$")
                || paragraph.startsWith("\\(") && paragraph.endsWith("\\)")
                || paragraph.startsWith("\\begin{math}") && paragraph.endsWith("\\end{math}")
                || paragraph.startsWith("$$") && paragraph.endsWith("$$") && !paragraph.endsWith("\\$$")
                || paragraph.startsWith("\\[") && paragraph.endsWith("\\]")
                || paragraph.startsWith("\\begin{displaymath}") && paragraph.endsWith("\\end{displaymath}")
                || StringUtil.startsWith(paragraph, "\\begin{equation}") && StringUtil.endsWith(paragraph, "\\end{equation}")
                || (StringUtil.startsWith(paragraph, "\\begin{eqnarray}") && StringUtil.endsWith(paragraph, "\\end{eqnarray}"))
                || (StringUtil.startsWith(paragraph, "\\begin{eqnarray*}") && StringUtil.endsWith(paragraph, "\\end{eqnarray*}"))
                || StringUtil.startsWith(paragraph, "\\begin{align}") && StringUtil.endsWith(paragraph, "\\end{align}")
                || StringUtil.startsWith(paragraph, "\\begin{tabular}") && StringUtil.endsWith(paragraph, "\\end{tabular}");
    }

    public static boolean isHebrew(char character)
    {
        return character >= '\u0590' && character < '\u0600';
    }

    public static boolean isCommand(String token)
    {
        LatexUtils.checkNotNull((Object) token, "token");
        return token.length() > 1 && token.charAt(0) == '\\' && !Character.isDigit(token.charAt(1));
    }

    public static void translateXAll(List<SceneNode> seq, float dx)
    {
        for (SceneNode p : seq)
        {
            TextHelper.translateX(p, dx);
        }
    }

    public static void translateX(SceneNode node, float dx)
    {
        if (!(node instanceof GroupNode))
        {
            float currentLeft = measure(node, Measure.Left);
            setLeft(node, currentLeft + dx);
            return;
        }
        for (SceneNode sub : (GroupNode) node)
        {
            TextHelper.translateX(sub, dx);
        }

        if (node instanceof BlockNode)
        {
            BlockNode blockNode = (BlockNode) node;
            if (blockNode.getOrigin() != null)
            {
                blockNode.getOrigin().x += dx;
            }
        }
    }

    public static void translateYAll(List<SceneNode> seq, float dy)
    {
        for (SceneNode p : seq)
        {
            TextHelper.translateY(p, dy);
        }
    }

    public static void translateY(SceneNode node, float dy)
    {
        if (!(node instanceof GroupNode))
        {
            float currentVerticalPosition = TextHelper.measure(node, TextHelper.Measure.Down);
            TextHelper.setVerticalPosition(node, currentVerticalPosition + dy);
            return;
        }

        for (SceneNode sub : (GroupNode) node)
        {
            TextHelper.translateY(sub, dy);
        }
    }

    public static void removeNodesOfType(List<SceneNode> list, Class<?> type)
    {
        for (int i = 0; i < list.size();)
        {
            SceneNode node = list.get(i);
            if (node.getClass() == type)
            {
                list.remove(i);
            }
            else
            {
                ++i;

                if (node instanceof NodeContainer)
                {
                    NodeContainer group = (NodeContainer) node;
                    for (int j = 0; j < group.size();)
                    {
                        if (group.getChild(j).getClass() == type)
                        {
                            group.removeChild(j);
                        }
                        else
                        {
                            j++;
                        }
                    }

                    if (group.size() == 0)
                    {
                        list.remove(i - 1);
                    }
                }
            }
        }
    }

    public static void setVerticalPosition(SceneNode node, float y)
    {
        if (node instanceof Glyph2)
        {
            Glyph2 glyph = (Glyph2) node;
            float fontDescent = glyph.getFont().getDescent();
            if (direction == Direction2.Decartes)
            {
                glyph.getOrigin().y = y + fontDescent;
            }
            else
            {
                glyph.getOrigin().y = y - fontDescent;
            }
        }
        else if (node instanceof LineElement)
        {
            LineElement line = (LineElement) node;
            float currentBottom = nodeBottom(line, true);
            float dy = y - currentBottom;
            List<PointF2> points = line.getPoints();
            for (int i = 0; i < points.size(); i++)
            {
                points.get(i).y += dy;
            }
        }
        else if (node instanceof ShapeNode)
        {
            ShapeNode shape = (ShapeNode) node;
            float currentBottom = nodeBottom(shape, true);
            float dy = y - currentBottom;
            BezierCurve geom = shape.getGeometry();
            geom.setTopLeft(new PointF2(geom.getTopLeft().x, geom.getTopLeft().y + dy));
            geom.setTopRight(new PointF2(geom.getTopRight().x, geom.getTopRight().y + dy));
            geom.setBottomRight(new PointF2(geom.getBottomRight().x, geom.getBottomRight().y + dy));
            geom.setBottomLeft(new PointF2(geom.getBottomLeft().x, geom.getBottomLeft().y + dy));
            shape.setGeometry(geom);
        }
        else if (node instanceof ImageNode)
        {
            ImageNode image = (ImageNode) node;
            image.setPosition(new PointF2(image.getPosition().x, y));
        }

        if (node instanceof GroupNode)
        {
            throw new IllegalArgumentException("ApsCompositeNodes are not allowed.");
        }
    }

    /**
     * Gets the list of child nodes.
     */
    public static List<SceneNode> flattenNode(SceneNode node)
    {
        if (!(node instanceof GroupNode))
        {
            return new LinkedList<SceneNode>(Arrays.asList(new SceneNode[]
                    {
                            node
                    }));
        }

        List<SceneNode> list = new LinkedList<SceneNode>();
        for (SceneNode sub : (GroupNode) node)
        {
            list.add(sub);
        }
        return list;
    }

    public static float getEmWidth(Font2 font)
    {
        return font.measure("M").getWidth() / 3f;
    }

    /**
     * Removes all leading occurrences of the char from the string.
     *
     * @param text The string to trim.
     * @param delimiter char
     * @return The trimmed string.
     */
    public static String trimLeadingChar(String text, char delimiter)
    {
        LatexUtils.checkNotNull((Object) text, "token");

        int i;
        for (i = 0; i < text.length() && text.charAt(i) == delimiter; i++)
        {
        }
        return text.substring(i);
    }

    /**
     * Removes any number of leading spaces from the string if there are any.
     *
     * @param text The string to trim.
     * @return The trimmed string.
     */
    public static String trimLeadingSpaces(String text)
    {
        return trimLeadingChar(text, ' ');
    }

    /**
     * Removes trailing whitespace from the string, stopping at the given char.
     *
     * @param text The string to trim.
     * @param delimiter char
     * @return The trimmed string.
     */
    public static String trimTrailingChar(String text, char delimiter)
    {
        LatexUtils.checkNotNull((Object) text, "token");

        int i;
        for (i = text.length() - 1; i > 0; i--)
        {
            char c = text.charAt(i);
            if (c > ' ' || c == delimiter)
            {
                break;
            }
        }

        return text.substring(0, i + 1);
    }

    /**
     * Removes leading and trailing occurrences of the char from the string.
     */
    public static String trimBothChar(String text, char delimiter)
    {
        LatexUtils.checkNotNull((Object) text, "token");

        return stripTrailing(trimLeadingChar(text, delimiter), delimiter);
    }

    /**
     * Removes leading whitespace from the string, stopping at the given char.
     *
     * @param text string to trim
     * @param delim char that stops the trimming
     * @return The trimmed string.
     */
    public static String stripLeading(String text, char delim)
    {
        LatexUtils.checkNotNull((Object) text, "text");

        int i = 0;
        int len = text.length();
        while (i < len)
        {
            char c = text.charAt(i);
            if (c > ' ' || c == delim)
            {
                break;
            }
            i++;
        }

        return text.substring(i);
    }

    /**
     * Normalizes spacing. Leading and trailing whitespace are removed; if the
     * text ended with whitespace, a single space is appended.
     *
     * @param text
     * @return The normalized string.
     */
    public static String normalizeText(String text)
    {
        LatexUtils.checkNotNull((Object) text, "text");
        if (text.isEmpty())
        {
            return text;
        }

        boolean hasTrailingSpace = false;
        for (char c = 0; c <= ' '; c++)
        {
            if (endsWithChar(text, c))
            {
                hasTrailingSpace = true;
                break;
            }
        }

        String result = text.trim();
        if (hasTrailingSpace)
        {
            // keep a single trailing space
            result += " ";
        }

        return result;
    }

    /**
     * Finds the matching delimiter in a string, taking nesting into account.
     *
     * @param token The string to search for delimiters.
     * @param type The type of delimiter.
     * @param reversed Indicates whether to search for the first matching
     *            delimiter from the opening or closing character.
     * @return The index of the matching delimiter.
     */
    public static int findMatchingDelimiter(String token, Delimiter type, boolean reversed)
    {
        if (type.getOpen() == type.getClose())
        {
            return token.indexOf(type.getOpen());
        }
        else
        {
            int index = -1;
            int nesting = 0;
            for (int i = 0; i < token.length(); i++)
            {
                char c = token.charAt(i);
                if (c == type.getOpen())
                {
                    nesting++;
                    if (reversed)
                    {
                        index = i;
                    }
                }
                else if (c == type.getClose())
                {
                    nesting--;
                    if (!reversed)
                    {
                        index = i;
                        if (nesting == -1)
                        {
                            break;
                        }
                    }
                }

                if (nesting == 0)
                {
                    index = -1;
                }
            }

            return index;
        }
    }

    static void setLeft(SceneNode node, float value)
    {
        if (node instanceof GroupNode)
        {
            throw new IllegalArgumentException("ApsCompositeNodes are not allowed");
        }

        if (node instanceof Glyph2)
        {
            ((Glyph2) node).getOrigin().x = value;
        }
        else if (node instanceof LineElement)
        {
            LineElement line = (LineElement) node;
            float currentLeft = leftOfNode(line);
            float dx = value - currentLeft;
            // shift every point by dx
            List<PointF2> points = line.getPoints();
            for (int i = 0; i < points.size(); i++)
            {
                points.set(i, new PointF2(points.get(i).x + dx, points.get(i).y));
            }
        }
        else if (node instanceof ShapeNode)
        {
            ShapeNode shape = (ShapeNode) node;
            float currentLeft = leftOfNode(shape);
            float dx = value - currentLeft;

            BezierCurve geom = shape.getGeometry();
            geom.getTopLeft().x += dx;
            geom.getTopRight().x += dx;
            geom.getBottomRight().x += dx;
            geom.getBottomLeft().x += dx;
            shape.setGeometry(geom);
        }
        else if (node instanceof ImageNode)
        {
            ((ImageNode) node).getPosition().x = value;
        }
    }

    private static float measureList(List<SceneNode> list, Measure parameter, boolean includeDescent)
    {
        LatexUtils.checkNotNull(list, "list");
        if (list.isEmpty())
        {
            throw new IllegalArgumentException("The 'list' argument can't be empty list");
        }

        switch (parameter)
        {
            case UpLogical:
                return topOfListLogical(list);
            case Up:
                return topOfList(list, false);
            case UpWithAscent:
                return topOfList(list, true);
            case DownLogical:
                return blockBottomList(list, includeDescent);
            case Down:
                return nodeBottomList(list, includeDescent);
            case DownWithOutDescent:
                return nodeBottomList(list, false);
            case DownWithOutDescentLogical:
                return blockBottomList(list, false);
            case LeftLogical:
                return leftEdgeOfList(list);
            case Left:
                return leftOfList(list);
            case RightLogical:
                return rightEdgeOfList(list);
            case Right:
                return rightOfList(list);
            default:
                throw new IllegalArgumentException("Specified parameter doesn't supported: " + parameter);
        }
    }

    private static float measureNode(SceneNode apsNode, Measure parameter, boolean includeDescent)
    {
        LatexUtils.checkNotNull(apsNode, "apsNode");

        switch (parameter)
        {
            case UpLogical:
                return topOfNodeLogical(apsNode);
            case Up:
                return topOfNode(apsNode, false);
            case DownLogical:
                return blockBottom(apsNode, includeDescent);
            case Down:
                return nodeBottom(apsNode, includeDescent);
            case DownWithOutDescent:
                return nodeBottom(apsNode, false);
            case DownWithOutDescentLogical:
                return blockBottom(apsNode, false);
            case LeftLogical:
                return leftEdge(apsNode);
            case Left:
                return leftOfNode(apsNode);
            case RightLogical:
                return rightEdgeOfNode(apsNode);
            case Right:
                return rightOfNode(apsNode);
            default:
                throw new IllegalArgumentException("Specified parameter doesn't supported: " + parameter);
        }
    }

    private static float blockBottomList(List<SceneNode> list, boolean includeDescent)
    {
        float lowest = blockBottom(list.get(0), includeDescent);

        for (SceneNode p : list)
        {
            float bottomEdge = blockBottom(p, includeDescent);
            lowest = (direction == Direction2.Decartes ? Math.min(lowest, bottomEdge) : Math.max(lowest, bottomEdge));
        }

        return lowest;
    }

    private static float blockBottom(SceneNode apsNode, boolean includeDescent)
    {
        if (apsNode instanceof BlockNode && ((BlockNode) apsNode).getAnchor().getHeight() >= 0.0f)
        {
            return Math.max(0, ((BlockNode) apsNode).getOrigin().y);
        }
        return nodeBottom(apsNode, includeDescent);
    }

    private static float nodeBottomList(List<SceneNode> list, boolean includeDescent)
    {
        float lowest = nodeBottom(list.get(0), includeDescent);

        for (SceneNode p : list)
        {
            float bottomEdge = nodeBottom(p, includeDescent);
            lowest = (direction == Direction2.Decartes ? Math.min(lowest, bottomEdge) : Math.max(lowest, bottomEdge));
        }

        return lowest;
    }

    /*
     * Finds the bottom edge of a glyph, line, shape, image or nested group of nodes.
     */
    private static float nodeBottom(SceneNode apsNode, boolean includeDescent)
    {
        if (apsNode instanceof Glyph2)
        {
            Glyph2 glyph = (Glyph2) apsNode;

            if (includeDescent)
            {
                return glyph.getBottom();
            }
            return glyph.getOrigin().y;
        }

        if (apsNode instanceof LineElement)
        {
            LineElement line = (LineElement) apsNode;
            List<PointF2> points = line.getPoints();
            float lowest = points.get(0).y;
            for (PointF2 p : points)
            {
                lowest = direction == Direction2.Decartes ? Math.min(lowest, p.y) : Math.max(lowest, p.y);
            }
            return lowest;
        }

        if (apsNode instanceof ShapeNode)
        {
            BezierCurve geom = ((ShapeNode) apsNode).getGeometry();
            float min = geom.getTopLeft().y;
            for (float t = 0; t <= 1f; t += SAMPLE_STEP)
            {
                double y = Math.pow(1 - t, 3) * geom.getTopLeft().y
                        + 3f * t * Math.pow(1 - t, 2) * geom.getTopRight().y
                        + 3 * Math.pow(t, 2) * (1 - t) * geom.getBottomRight().y
                        + Math.pow(t, 3) * geom.getBottomLeft().y;
                min = direction == Direction2.Decartes ? Math.min(min, (float)y) : Math.max(min, (float)y);
            }
            return min;
        }

        if (apsNode instanceof ImageNode)
        {
            ImageNode image = (ImageNode) apsNode;
            return image.getPosition().y + (direction == Direction2.Decartes ? -image.getBounds().getHeight() : image.getBounds().getHeight());
        }

        if (apsNode instanceof GroupNode)
        {
            float lowest = Float.NaN;
            for (SceneNode leaf : (GroupNode) apsNode)
            {
                float leafLowest = nodeBottom(leaf, includeDescent);
                if (Float.isNaN(lowest))
                {
                    lowest = leafLowest;
                }
                else
                {
                    lowest = (direction == Direction2.Decartes ? Math.min(lowest, leafLowest) : Math.max(lowest, leafLowest));
                }
            }
            return lowest;
        }
        return Float.NaN;
    }

    /*
     * Finds the logical left edge of a node; a block with a non-negative anchor
     * width uses its origin.
     */
    private static float leftEdge(SceneNode apsNode)
    {
        if (apsNode instanceof BlockNode && ((BlockNode) apsNode).getAnchor().getWidth() >= 0.0f)
        {
            return ((BlockNode) apsNode).getOrigin().x;
        }
        return minXOfNode(apsNode, apsNode instanceof FormulaMaker.FormulaGroup);
    }

    private static float leftEdgeOfList(List<SceneNode> list)
    {
        float leftEdge = leftEdge(list.get(0));

        for (SceneNode p : list)
        {
            leftEdge = Math.min(leftEdge, leftEdge(p));
        }

        return leftEdge;
    }

    /*
     * Finds the leftmost x-coordinate of a node.
     */
    private static float leftOfNode(SceneNode apsNode)
    {
        return minXOfNode(apsNode, false);
    }

    private static float minXOfNode(SceneNode apsNode, boolean excludeKerning)
    {
        if (apsNode instanceof Glyph2)
        {
            return ((Glyph2) apsNode).getOrigin().x;
        }

        if (apsNode instanceof LineElement)
        {
            LineElement line = (LineElement) apsNode;
            List<PointF2> points = line.getPoints();
            float min = points.get(0).x;
            for (PointF2 p : points)
            {
                min = Math.min(min, p.x);
            }
            return min;
        }

        if (apsNode instanceof ShapeNode)
        {
            BezierCurve geom = ((ShapeNode) apsNode).getGeometry();
            float minX = geom.getTopLeft().x;
            for (float t = 0; t <= 1f; t += SAMPLE_STEP)
            {
                float x = (float) (Math.pow(1 - t, 3) * geom.getTopLeft().x
                        + 3f * t * Math.pow(1 - t, 2) * geom.getTopRight().x
                        + 3 * Math.pow(t, 2) * (1 - t) * geom.getBottomRight().x
                        + Math.pow(t, 3) * geom.getBottomLeft().x);
                minX = Math.min(minX, x);
            }
            return minX;
        }

        if (apsNode instanceof ImageNode)
        {
            return ((ImageNode) apsNode).getPosition().x;
        }

        if (apsNode instanceof NodeList2 && excludeKerning)
        {
            return Float.MAX_VALUE;
        }

        if (apsNode instanceof GroupNode)
        {
            float leftmost = Float.NaN;

            for (SceneNode p : (GroupNode) apsNode)
            {
                float leafLeftmost = minXOfNode(p, excludeKerning);
                leftmost = Float.isNaN(leftmost) ? leafLeftmost : Math.min(leftmost, leafLeftmost);
            }

            return leftmost + (apsNode instanceof BlockNode && ((BlockNode) apsNode).getPaint() != null ? ((BlockNode) apsNode).getPaint().getOffsetX() : 0);
        }
        return Float.NaN;
    }

    private static float leftOfList(List<SceneNode> list)
    {
        float leftmost = leftOfNode(list.get(0));

        for (SceneNode p : list)
        {
            leftmost = Math.min(leftmost, leftOfNode(p));
        }

        return leftmost;
    }

    private static float rightEdgeOfList(List<SceneNode> list)
    {
        float rightEdge = rightEdgeOfNode(list.get(0));

        for (SceneNode p : list)
        {
            rightEdge = Math.max(rightEdge, rightEdgeOfNode(p));
        }

        return rightEdge;
    }

    /*
     * Finds the logical right edge of a node; a block with a non-negative anchor
     * width uses its origin plus that width.
     */
    private static float rightEdgeOfNode(SceneNode a)
    {
        if (a instanceof BlockNode && ((BlockNode) a).getAnchor().getWidth() >= 0.0f)
        {
            return ((BlockNode) a).getOrigin().x + ((BlockNode) a).getAnchor().getWidth();
        }
        return maxXOfNode(a, a instanceof FormulaMaker.FormulaGroup);
    }

    private static float rightOfList(List<SceneNode> list)
    {
        float rightEdge = rightOfNode(list.get(0));

        for (SceneNode p : list)
        {
            rightEdge = Math.max(rightEdge, rightOfNode(p));
        }

        return rightEdge;
    }

    /*
     * Finds the rightmost x-coordinate of a node.
     */
    private static float rightOfNode(SceneNode a)
    {
        return maxXOfNode(a, false);
    }

    private static float maxXOfNode(SceneNode apsNode, boolean excludeKerning)
    {
        if (apsNode instanceof Glyph2)
        {
            Glyph2 glyph = (Glyph2) apsNode;
            return glyph.getOriginX() + glyph.getEffectiveBounds().getRight();
        }

        if (apsNode instanceof LineElement)
        {
            LineElement line = (LineElement) apsNode;
            List<PointF2> points = line.getPoints();
            float max = points.get(0).x;
            for (PointF2 p : points)
            {
                max = Math.max(max, p.x);
            }
            return max;
        }

        if (apsNode instanceof ShapeNode)
        {
            BezierCurve geom = ((ShapeNode) apsNode).getGeometry();
            float maxX = geom.getTopLeft().x;
            for (float t = 0; t <= 1f; t += SAMPLE_STEP)
            {
                float x = (float) (Math.pow(1 - t, 3) * geom.getTopLeft().x
                        + 3f * t * Math.pow(1 - t, 2) * geom.getTopRight().x
                        + 3 * Math.pow(t, 2) * (1 - t) * geom.getBottomRight().x
                        + Math.pow(t, 3) * geom.getBottomLeft().x);
                maxX = Math.max(maxX, x);
            }
            return maxX;
        }

        if (apsNode instanceof ImageNode)
        {
            ImageNode image = (ImageNode) apsNode;
            return image.getPosition().x + image.getBounds().getRight();
        }

        if (apsNode instanceof NodeList2 && excludeKerning)
        {
            return Float.MIN_VALUE;
        }

        if (apsNode instanceof GroupNode)
        {
            float rightmost = Float.NaN;
            for (SceneNode a : (GroupNode) apsNode)
            {
                float leafRightmost = maxXOfNode(a, excludeKerning);
                rightmost = Float.isNaN(rightmost) ? leafRightmost : Math.max(rightmost, leafRightmost);
            }

            return rightmost + (apsNode instanceof BlockNode && ((BlockNode) apsNode).getPaint() != null ? ((BlockNode) apsNode).getPaint().getOffsetX() : 0);
        }
        return Float.NaN;
    }

    private static float topOfListLogical(List<SceneNode> list)
    {
        float highest = topOfNodeLogical(list.get(0));

        for (SceneNode p : list)
        {
            float node = topOfNodeLogical(p);
            highest = (direction == Direction2.Decartes ? Math.max(highest, node) : Math.min(highest, node));
        }

        return highest;
    }

    /*
     * Finds the logical top edge of a glyph, line, shape, image or nested group of nodes.
     */
    private static float topOfNodeLogical(SceneNode a)
    {
        /*
         * A glyph's top is its font size minus the descent, measured from the origin.
         */
        if (a instanceof Glyph2)
        {
            Glyph2 glyph = (Glyph2) a;
            if (a instanceof ScreenGlyph)
            {
                return glyph.getOrigin().y;
            }
            return glyph.getOrigin().y + (direction == Direction2.Decartes ? 1 : -1) * (glyph.getFont().getSize() - glyph.getFont().getDescent());
        }

        if (a instanceof GroupNode)
        {
            BlockNode blockNode = TypeHelper.safeCast(a, BlockNode.class);
            if (blockNode != null && blockNode.getAnchor().getHeight() >= 0.0f)
            {
                return blockNode.getOrigin().y + (direction == Direction2.Decartes ? blockNode.getAnchor().getHeight() : -blockNode.getAnchor().getHeight());
            }

            GroupNode group = (GroupNode) a;
            float top = Float.NaN;
            for (SceneNode leaf : group)
            {
                float leafTop = topOfNodeLogical(leaf);
                top = Float.isNaN(top) ? leafTop : (direction == Direction2.Decartes ? Math.max(top, leafTop) : Math.min(top, leafTop));
            }
            return top;
        }

        /*
         * Fall back to the ink bounds.
         */
        return topOfNode(a, false);
    }

    private static float topOfList(List<SceneNode> list, boolean includeAscent)
    {
        float highest = topOfNode(list.get(0), includeAscent);

        for (SceneNode p : list)
        {
            float node = topOfNode(p, includeAscent);
            highest = (direction == Direction2.Decartes ? Math.max(highest, node) : Math.min(highest, node));
        }

        return highest;
    }

    /*
     * Finds the top edge of a glyph, line, shape, image or nested group of nodes.
     */
    private static float topOfNode(SceneNode node, boolean includeAscent)
    {
        if (node instanceof Glyph2)
        {
            Glyph2 glyph = (Glyph2) node;

            if (includeAscent)
            {
                return glyph.getTop();
            }
            return glyph.getOrigin().y + (direction == Direction2.Decartes ? glyph.getEffectiveBounds().getHeight() : -glyph.getEffectiveBounds().getHeight());
        }

        if (node instanceof LineElement)
        {
            LineElement line = (LineElement) node;
            List<PointF2> points = line.getPoints();
            float max = points.get(0).y;
            for (PointF2 p : points)
            {
                max = direction == Direction2.Decartes ? Math.max(max, p.y) : Math.min(max, p.y);
            }
            return max;
        }

        if (node instanceof ShapeNode)
        {
            BezierCurve geom = ((ShapeNode) node).getGeometry();
            float max = geom.getTopLeft().y;
            for (float t = 0; t <= 1f; t += SAMPLE_STEP)
            {
                double y = Math.pow(1 - t, 3) * geom.getTopLeft().y
                        + 3f * t * Math.pow(1 - t, 2) * geom.getTopRight().y
                        + 3 * Math.pow(t, 2) * (1 - t) * geom.getBottomRight().y
                        + Math.pow(t, 3) * geom.getBottomLeft().y;
                max = direction == Direction2.Decartes ? Math.max(max, (float)y) : Math.min(max, (float)y);
            }
            return max;
        }

        if (node instanceof ImageNode)
        {
            ImageNode image = (ImageNode) node;
            return image.getPosition().y;
        }

        if (node instanceof GroupNode)
        {
            float toppest = Float.NaN;
            for (SceneNode leaf : (GroupNode) node)
            {
                float leafToppest = topOfNode(leaf, includeAscent);
                if (Float.isNaN(toppest))
                {
                    toppest = leafToppest;
                }
                else
                {
                    toppest = (direction == Direction2.Decartes ? Math.max(toppest, leafToppest) : Math.min(toppest, leafToppest));
                }
            }
            return toppest;
        }
        return Float.NaN;
    }

    /**
     * Generates a key for a font name and encoding pair.
     *
     * @param fontName The LaTeX font name.
     * @param fontEncoding The LaTeX font encoding.
     * @return A hash value from the name and encoding strings, as text.
     */
    private static String fontKey(String fontName, String fontEncoding)
    {
        int result = 17;
        result = 37 * result + fontName.hashCode();
        return Int32Helper.toText(37 * result + fontEncoding.hashCode());
    }

    private static double[] rotatePoint(double x, double y, double theta)
    {
        double[] result = new double[2];
        result[0] = x * Math.cos(theta) - y * Math.sin(theta);
        result[1] = x * Math.sin(theta) + y * Math.cos(theta);
        return result;
    }

    private static String stripTrailing(String text, char delim)
    {
        int i;
        for (i = text.length() - 1; i > 0 && text.charAt(i) == delim; i--)
        {
        }
        return text.substring(0, i + 1);
    }

    private static void loadFontMap()
    {
        XmlDocument fontDoc = new XmlDocument();
        fontDoc.load(EmbeddedResourceLoader.openStream("/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/fonts_map.xml"));

        if (fontDoc.getDocumentElement() == null)
        {
            return;
        }

        for (XmlNode n : (Iterable<XmlNode>) fontDoc.getDocumentElement().getChildNodes())
        {
            if (!"font".equals(n.getName()))
            {
                continue;
            }

            String name = null;
            String encoding = null;
            String family = null;

            for (XmlNode node : (Iterable<XmlNode>) n.getChildNodes())
            {
                // skip nodes without children
                if (node.getChildNodes().getCount() == 0)
                {
                    continue;
                }

                String text = node.getChildNodes().item(0).getInnerText();
                switch (FONT_ATTRIBUTES.indexOf(node.getName()))
                {
                    case 0:
                        name = text;
                        break;
                    case 1:
                        encoding = text;
                        break;
                    case 2:
                        family = text;
                        break;
                }
            }

            FONT_MAP.put(TextHelper.fontKey(family, encoding), name);
        }
    }

    public static Glyph2 createMeasuredText(float fontSize, float width, FontSettings2 fontSettings)
    {
        return ElementFactoryBuilder.getInstance().getFactory().createTextRunWithMode(
                "Ag", Color2.BLACK, fontSize, width, fontSettings.getFontName(), fontSettings.getFontStyle(), fontSettings.getFontSize(), Direction2.Screen);
    }

    private enum RomanNumeral
    {
        M(1000, "M"),
        CM(900, "CM"),
        D(500, "D"),
        CD(400, "CD"),
        C(100, "C"),
        XC(90, "XC"),
        L(50, "L"),
        XL(40, "XL"),
        X(10, "X"),
        IX(9, "IX"),
        V(5, "V"),
        IV(4, "IV"),
        I(1, "I");

        private final int value;
        private final String symbol;

        public static RomanNumeral[] getValues()
        {
            return values().clone();
        }

        public static RomanNumeral fromName(String name)
        {
            return Enum.valueOf(RomanNumeral.class, name);
        }

        RomanNumeral(int value, String symbol)
        {
            this.value = value;
            this.symbol = symbol;
        }

        private int getValue()
        {
            return value;
        }

        private String getSymbol()
        {
            return symbol;
        }
    }

    public static boolean isEvenRandom()
    {
        return new SubtractiveRandom().nextInt(100) % 2 == 0;
    }

    public static float parseLength(String length)
    {
        String[] unit = new String[]
                {
                        ""
                };
        String value = splitUnit(length, unit);
        if (StringUtil.isNullOrEmpty(unit[0]))
        {
            throw new ArgumentException2("Length value contains no units: " + value);
        }

        float result;
        try
        {
            result = Single.parse(value);
        }
        catch (FormatException2 nfe)
        {
            throw new ArgumentException2("Specified parameter can't be parsed to integer value");
        }

        if (StringUtil.equals(unit[0], "in"))
        {
            return LatexUtils.inchesToPoints(result);
        }
        if (StringUtil.equals(unit[0], "mm"))
        {
            return LatexUtils.millimetersToPoints(result);
        }
        if (StringUtil.equals(unit[0], "cm"))
        {
            return LatexUtils.centimetersToPoints(result);
        }
        if (StringUtil.equals(unit[0], "pt"))
        {
            return result;
        }
        if (StringUtil.equals(unit[0], "pc"))
        {
            return (result * 12.0f);
        }
        throw new ArgumentException2(StringUtil.concat(new String[]
                {
                        "Specified unit is not supported: ", unit[0]
                }));
    }

    public static String splitUnit(String value, String[] unit)
    {
        String strValue = "";
        String strUnit = "";
        boolean foundUnit = false;
        for (int i = 0; i < value.length(); i++)
        {
            char chr = value.charAt(i);
            if (!foundUnit && (CharHelper.isDigit(chr) || chr == '.' || chr == ' '
                    || (chr == '+') || (chr == '-')))
            {
                strValue += chr;
            }
            else
            {
                strUnit += chr;
                foundUnit = true;
            }
        }

        strUnit = strUnit.trim();
        strValue = strValue.trim();
        unit[0] = strUnit;
        return ("".equals(strValue) ? "0" : strValue);
    }

    public static String firstParagraph(String paragraps)
    {
        final String PARAGRAPH_DELIMITER = "\n \n";
        int paragraphIndex = paragraps.indexOf(PARAGRAPH_DELIMITER);
        if (paragraphIndex == -1)
        {
            return StringUtil.trim(paragraps);
        }
        return StringUtil.trim(StringUtil.substring(paragraps, 0, paragraphIndex)) + PARAGRAPH_DELIMITER;
    }

    public static double degreesToRadians(int angle)
    {
        return Math.PI * angle / 180.0;
    }

    /**
     * Removes and returns the nodes that follow the last PointNode in the list.
     */
    public static List<SceneNode> detachTail(List<SceneNode> nodes)
    {
        List<SceneNode> defaultGroup = new LinkedList<SceneNode>();
        for (int i = nodes.size() - 1; i >= 0; i--)
        {
            SceneNode node = nodes.get(i);
            if (node instanceof PointNode)
            {
                break;
            }

            defaultGroup.add(0, node);
            nodes.remove(i);
        }
        return defaultGroup;
    }

    public static String[] removeEmptyStrings(String[] data)
    {
        List<String> result = filterNonEmpty(Arrays.asList(data));
        return result.toArray(new String[0]);
    }

    public static List<String> filterNonEmpty(List<String> items)
    {
        List<String> result = new LinkedList<String>();

        for (String s : items)
        {
            if (s.length() > 0)
            {
                result.add(s);
            }
        }
        return result;
    }
}
