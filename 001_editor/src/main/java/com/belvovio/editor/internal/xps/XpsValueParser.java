/*
 * Converts XPS markup text into typed values and drawing geometry. The number, point, size, box
 * and matrix parsers all use the invariant culture. The attribute getters read XML elements and
 * either throw for missing mandatory values or fall back to defaults. Two path-data parsers turn
 * the path mini-language into XpsFigure lists and return the fill rule. parsePathData scans
 * characters and hands each finished command to applyPathCommand, carrying the current point
 * between calls; parsePathTokens walks regex matches and keeps the same state in locals. Shared
 * regex and keyword tables are built once in the static block, and stream helpers sample-hash and
 * copy streams.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.CaptureCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.GroupCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.support.internal.KeywordTable;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class XpsValueParser {
    /**
     * Every part is optional: blanks, sign, integer digits, dot, fraction digits. It matches texts
     * such as "-3", "+.5" or "12.", and it can also match an empty run.
     */
    static final String NUMBER_PATTERN = "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*)";
    /**
     * Extends NUMBER_PATTERN with an exponent group, so "1.5e-3" is taken as one number. Each use
     * of this pattern adds two capture groups: the whole number and then its exponent part.
     */
    static final String NUMBER_EXPONENT_PATTERN = "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)";
    /**
     * Matches markup such as "{StaticResource Brush1}" and captures the text after the keyword,
     * here "Brush1". Because the capture is greedy, trailing blanks before the closing brace can
     * end up inside it.
     */
    static final String STATIC_RESOURCE_PATTERN = "[\\p{Blank}]*\\{[\\p{Blank}]*StaticResource[\\p{Blank}]*(.*)?[\\p{Blank}]*\\}";
    /**
     * One or more commas with optional blanks on either side, so ",," or " , " each count as a
     * single separator between numbers.
     */
    private static final String SEPARATOR_PATTERN = "[\\p{Blank}]*,+[\\p{Blank}]*";
    /**
     * Assembled once in the static block from the number and separator patterns.
     */
    private static final String PATH_TOKEN_PATTERN;
    static RegexUtil EMPTY_VALUE;
    static RegexUtil PARENTHESIS_PATTERN;
    /**
     * Compiled form of PATH_TOKEN_PATTERN that parsePathTokens iterates over, match by match.
     */
    private static final RegexUtil PATH_TOKEN_REGEX;
    /**
     * Both path parsers switch on the index this table returns for a command letter. Cases 0
     * through 19 are the ones they handle.
     */
    private static final KeywordTable COMMAND_LOOKUP;
    /**
     * Holds six names in the listed order, Flat, Round, Square, Triangle, Bevel and Miter, so
     * their positions are 0 to 5. The cap and join mappers below switch on those positions.
     */
    private static final KeywordTable JOIN_NAME_LOOKUP;

    //Static load

    static {
        // Placeholders {0} to {8} are replaced with number sequences, and doubled braces come out
        // as single literal braces, giving the quantifier {1,} and \p{Blank}. Each letter
        // alternative then needs one or more groups of its arguments. f, h and v take one number
        // each; m and l take a comma-separated pair; q and s take four numbers; c takes six; a
        // takes seven; z takes none.
        PATH_TOKEN_PATTERN = StringUtil.format("[\\p{{Blank}}]*(f)({0}){{1,}}|[\\p{{Blank}}]*(m)({1}){{1,}}|[\\p{{Blank}}]*(l)({2}){{1,}}|[\\p{{Blank}}]*(h)({3}){{1,}}|[\\p{{Blank}}]*(v)({4}){{1,}}|[\\p{{Blank}}]*(c)({5}){{1,}}|[\\p{{Blank}}]*(q)({6}){{1,}}|[\\p{{Blank}}]*(s)({7}){{1,}}|[\\p{{Blank}}]*(a)({8}){{1,}}|[\\p{{Blank}}]*(z)", new Object[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"})});
        EMPTY_VALUE = new RegexUtil("", 0);
        // Matches a parenthesised index such as "(3)" or "(1:2)". Each colon part holds exactly
        // one digit, so "(1:2:3)" matches but "(1:23)" does not.
        PARENTHESIS_PATTERN = new RegexUtil("\\(([0-9])*(:[0-9])*\\)", 66);
        PATH_TOKEN_REGEX = new RegexUtil(PATH_TOKEN_PATTERN, 70);
        COMMAND_LOOKUP = new KeywordTable("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        JOIN_NAME_LOOKUP = new KeywordTable("Flat", "Round", "Square", "Triangle", "Bevel", "Miter");
    }

    /**
     * Returns a fixed message text; it builds the string on each call and stores nothing.
     */
    static String elementLimitMessage() {
        return StringUtil.concat(new String[]{"4 elements maximum (for any page or composite element children collection) ", "can be added or accessed in evaluation mode."});
    }

    /**
     * Makes part names absolute: "Documents/1" becomes "/Documents/1", and "/Pages/2" is returned
     * unchanged. The name must be non-empty, because charAt(0) on an empty string throws
     * StringIndexOutOfBoundsException.
     */
    static String ensureLeadingSlash(String partName) {
        if (partName.charAt(0) != '/') {
            return StringUtil.concat(new Object[]{TypeHelper.stringOf(Character.valueOf('/')), partName});
        } else {
            return partName;
        }
    }

    static void checkFileExists(String filePath) {
        // A missing file is reported as IllegalArgumentException with the path in the message, so
        // callers catch that type rather than an I/O exception.
        if (!FileAccess.exists(filePath)) {
            throw new IllegalArgumentException(StringUtil.format("File not found: {0}.", new Object[]{filePath}));
        }
    }

    // Hashes ten evenly spaced samples of the stream instead of its whole content.
    static String computeStreamHash(Stream streamToHash) {
        long streamFullLength = streamToHash.getLength();
        // Streams longer than 50000 bytes contribute a tenth of their length, and shorter ones
        // contribute half. For 100000 bytes, partitionLength is 10000 and bufferLength is 1000, so
        // 1000 bytes are read at offsets 0, 10000, 20000 and so on. For 1000 bytes, 50 bytes are
        // read at offsets 0, 100, 200 and so on.
        float partitionRatio = (streamFullLength > 50000L) ? 0.1F : 0.5F;
        int partitionCount = 10;
        int partitionLength = (int) (streamFullLength * partitionRatio);
        // Integer division can leave the buffer slightly larger than ten samples. With
        // partitionLength 1003, bufferLength is 100 and the last 3 bytes of fullhashBuffer stay
        // zero, yet they are still hashed.
        int bufferLength = partitionLength / partitionCount;
        byte[] fullhashBuffer = new byte[partitionLength];

        int i = 0;
        for (; i < partitionCount; ++i) {
            // Each sample starts at an even tenth of the whole stream, and it is written into its
            // own bufferLength slot of the shared buffer. The stream position is left wherever the
            // last read ended, not restored.
            streamToHash.setPosition(i * (streamFullLength / partitionCount));
            streamToHash.read(fullhashBuffer, i * bufferLength, bufferLength);
        }

        HashAlgorithm hashAlgorithm = HashAlgorithm.create();

        String hashResult;
        try {
            byte[] hash = hashAlgorithm.computeHash(fullhashBuffer);
            // The digest bytes become hexadecimal text; with the dashes removed and the text
            // lowercased, the result is one continuous lowercase hex string.
            hashResult = StringUtil.replace(BitConverter2.toString(hash), "-", "");
            hashResult = StringUtil.toLowerInvariant(hashResult);
        } finally {
            // dispose runs in finally, so the hash object is released even when computeHash
            // throws.
            if (hashAlgorithm != null) {
                hashAlgorithm.dispose();
            }
        }

        return hashResult;
    }

    static void copyStream(Stream sourceStream, Stream targetStream) {
        // The caller's read position is saved here and restored at the end, so copying does not
        // disturb it. The copy always starts from offset 0, whatever the current position is.
        long initPosition = sourceStream.getPosition();
        sourceStream.seek(0L, 0);
        byte[] buffer = new byte[4096];

        int bytesRead;
        // Copies in 4096-byte chunks until a read returns 0 or less. Only the bytes actually read
        // are written, so a short final chunk is not padded.
        while ((bytesRead = sourceStream.read(buffer, 0, buffer.length)) > 0) {
            targetStream.write(buffer, 0, bytesRead);
        }

        sourceStream.seek(initPosition, 0);
    }

    static String unescapeXml(String xml) {
        return xml
                .replace("", "&")
                .replace("", "<")
                .replace("", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'");
    }

    /**
     * Uses a fixed 0.75 ratio: 96 pixels give 72 points and 4 pixels give 3.
     */
    float pixelsToPoints(float valuePixel) {
        return valuePixel * 0.75F;
    }

    /**
     * Appends an XML 1.0 declaration with utf-8 encoding to the given document. Whatever
     * appendChild gives back is returned.
     */
    static XmlNode readDocument(XmlDocument template) {
        return template.appendChild((XmlNode) template.createDeclaration("1.0", "utf-8", null));
    }

    static float parseFloat(String text) {
        // The invariant culture makes "1.5" parse the same way on any system locale. Every other
        // numeric parser in this class funnels through this call or the same Single.parse form.
        return Single.parse(text, 511, CultureInfo2.getInvariant());
    }

    static float[] parseFloatArray(String text) {
        // Splitting uses two separators: a space and the character built by TypeHelper.charOf.
        char[] separator = new char[]{' ', TypeHelper.charOf(160, 9)};
        // Leading and trailing separators are trimmed before the split, and each remaining piece
        // is parsed in order. For example "0 1.5 3" gives {0, 1.5, 3}.
        String[] array = StringUtil.split(StringUtil.trim(text, separator), separator);
        float[] result = new float[array.length];

        for (int i = 0; i < array.length; ++i) {
            result[i] = Single.parse(array[i], 511, CultureInfo2.getInvariant());
        }

        return result;
    }

    static Point2D[] parsePoints(String pointsStr) {
        char[] separators = new char[]{' ', TypeHelper.charOf(Integer.valueOf(160), 9)};
        // Points are separated by the same two characters as in parseFloatArray, and each point's
        // coordinates by a comma. "1,2 3,4" gives (1,2) and (3,4). Unlike parseFloatArray, the
        // text is not trimmed first.
        String[] array = StringUtil.split(pointsStr, separators);
        Point2D.Float[] points = (Point2D.Float[]) (Point2D.Float[]) Array2.wrap(Array2.createOneDim(TypeHelper.typeOf(Point2D.Float.class), array.length));

        for (int i = 0; i < array.length; ++i) {
            String[] pair = StringUtil.split(array[i], ',');
            // Each item must contain a comma. Otherwise pair has a single element, and pair[1]
            // throws ArrayIndexOutOfBoundsException.
            points[i] = new Point2D.Float(Single.parse(pair[0], 511, CultureInfo2.getInvariant()), Single.parse(pair[1], 511, CultureInfo2.getInvariant()));
        }

        return points;
    }

    static String formatFloats(float[] values)
    {
        // Values are formatted with ValueFormatter and joined by single spaces in input order.
        // Each value is followed by one space before trimEnd runs on the result.
        ManagedStringBuilder result = new ManagedStringBuilder();
        for (float value : values)
            result.append(ValueFormatter.formatDouble2Places(value)).append(" ");

        return StringUtil.trimEnd(result.toString(), new char[0]);
    }

    static int parseInt(String text) {
        // Integer counterpart of parseFloat, using the same style flags and the invariant culture.
        return Int32Helper.parse(text, 511, CultureInfo2.getInvariant());
    }

    static boolean isIntegerOne(String text) {
        // True only when the text parses to exactly 1, so "0" and "2" give false.
        return Int32Helper.parse(text, 511, CultureInfo2.getInvariant()) == 1;
    }

    static boolean parseBoolean(String text) {
        // A null or empty text counts as false rather than throwing.
        if (StringUtil.isNullOrEmpty(text)) {
            return false;
        } else {
            // The comparison ignores case, so "TRUE" and "True" give true. Other spellings such as
            // "1" or "yes" give false.
            String chkText = StringUtil.toLowerInvariant(StringUtil.trim(text, new char[0]));
            return "true".equals(chkText);
        }
    }

    /**
     * Reads six comma-separated numbers. Null or empty input returns null instead of a matrix; any
     * other text that fails the pattern throws.
     */
    static Matrix2 parseMatrix(String matrixStr) {
        if (StringUtil.isNullOrEmpty(matrixStr)) {
            return null;
        } else {
            // Six number patterns are joined by separators. Because each number pattern adds two
            // groups, number then exponent, the values sit in groups 1, 3, 5, 7, 9 and 11.
            Match m = RegexUtil.match(matrixStr, StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), 66);
            if (m.isSuccess()) {
                GroupCollection gc = m.getGroups();
                // Arguments are passed in text order: "1,0,0,1,10,20" gives Matrix2(1, 0, 0, 1,
                // 10, 20).
                return new Matrix2(parseFloat(gc.getGroup(1).getValue()), parseFloat(gc.getGroup(3).getValue()), parseFloat(gc.getGroup(5).getValue()), parseFloat(gc.getGroup(7).getValue()), parseFloat(gc.getGroup(9).getValue()), parseFloat(gc.getGroup(11).getValue()));
            } else {
                throw new IllegalArgumentException(StringUtil.format("The matrix contains incorrect symbols: {0}", new Object[]{matrixStr}));
            }
        }
    }

    static Point2D.Float parsePoint(String pointStr) {
        // Two numbers around one separator, so the values are in groups 1 and 3: "3.5, -2" gives
        // the point (3.5, -2).
        Match m = RegexUtil.match(pointStr, StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), 66);
        if (m.isSuccess()) {
            GroupCollection gc = m.getGroups();
            return new Point2D.Float(parseFloat(gc.getGroup(1).getValue()), parseFloat(gc.getGroup(3).getValue()));
        } else {
            throw new IllegalArgumentException(StringUtil.format("The point contains incorrect symbols: {0}", new Object[]{pointStr}));
        }
    }

    static SizeBase.FloatSize parseSize(String sizeStr) {
        // Same shape as parsePoint. "100,50" gives a size of 100 by 50.
        Match m = RegexUtil.match(sizeStr, StringUtil.concat(new String[]{"[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"}), 66);
        if (m.isSuccess()) {
            GroupCollection gc = m.getGroups();
            return new SizeBase.FloatSize(parseFloat(gc.getGroup(1).getValue()), parseFloat(gc.getGroup(3).getValue()));
        } else {
            throw new IllegalArgumentException(StringUtil.format("The size contains incorrect symbols: {0}", new Object[]{sizeStr}));
        }
    }

    static Rectangle2D.Float parseBox(String boxStr) {
        Match m = RegexUtil.match(
                boxStr,
                StringUtil.concat(
                        new String[]{
                                "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*",
                                "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*",
                                "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)", "[\\p{Blank}]*,+[\\p{Blank}]*",
                                "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*([Ee]?[-+]?[0-9]+)?)"
                        }),
                66);
        if (m.isSuccess()) {
            GroupCollection gc = m.getGroups();
            // The four values are x, y, width and height in text order, so "0,0,100,50" is a 100
            // by 50 box at the origin. Groups 1, 3, 5 and 7 hold them, because the even groups are
            // exponent parts.
            return new Rectangle2D.Float(parseFloat(gc.getGroup(1).getValue()), parseFloat(gc.getGroup(3).getValue()), parseFloat(gc.getGroup(5).getValue()), parseFloat(gc.getGroup(7).getValue()));
        } else {
            throw new IllegalArgumentException(StringUtil.format("The box contains incorrect symbols: {0}", new Object[]{boxStr}));
        }
    }

    /**
     * A property can be written either as an attribute or as a child element named parent.property
     * under the fpage prefix, but not both. The result is the attribute if present, otherwise the
     * single matching child element, otherwise null. The context's current page must be an
     * XpsPage, because its resources supply the namespace manager for the XPath query.
     */
    static XmlNode resolveProperty(PackageContext context, XmlElement parentNode, String propName) {
        XmlAttribute propAttribute = parentNode.getAttributes().getNamedItem(propName);
        // An attribute that is present but empty is an error, not a fallback to the element form.
        if (propAttribute != null && StringUtil.isNullOrEmpty(propAttribute.getValue())) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{propName, parentNode.getName()}));
        } else {
            XmlNodeList ressourceElements = parentNode.selectNodes(StringUtil.concat(new String[]{"fpage:", parentNode.getName(), ".", propName}), ((XpsPage) context.getDocument().getPage()).getResources().getNamespaceManager());
            // Passes only when at most one form is used and there is at most one child element.
            // With no attribute and one element, item(0) is returned. With an attribute and no
            // element, the attribute is returned. An attribute plus any element, or two or more
            // elements, throws the ambiguity error.
            if ((propAttribute == null || ressourceElements.getCount() <= 0) && ressourceElements.getCount() <= 1) {
                if (propAttribute == null) {
                    return ressourceElements.getCount() == 1 ? ressourceElements.item(0) : null;
                } else {
                    return propAttribute;
                }
            } else {
                throw new IllegalArgumentException(StringUtil.format("Property {0} ambiguously defined: {1}", new Object[]{propName, parentNode.getName()}));
            }
        }
    }

    static float getFloat(XmlElement node, String attributeName) {
        // Shorthand for an optional attribute that defaults to 0.
        return getFloat(node, attributeName, 0.0F);
    }

    static float getFloat(XmlElement node, String attributeName, float defaultValue) {
        return getFloat(node, attributeName, defaultValue, false);
    }

    /**
     * A missing attribute and an empty one are treated alike. When mandatory, both throw with the
     * attribute and element names; otherwise both return defaultValue. Only non-empty text reaches
     * parseFloat, so malformed numbers still throw from there.
     */
    static float getFloat(XmlElement node, String attributeName, float defaultValue, boolean mandatory) {
        String valueStr = node.getAttributes().getNamedItem(attributeName) != null ? node.getAttributes().getNamedItem(attributeName).getValue() : null;
        if (mandatory && StringUtil.isNullOrEmpty(valueStr)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, node.getName()}));
        } else {
            return StringUtil.isNullOrEmpty(valueStr) ?  defaultValue : parseFloat(valueStr);
        }
    }

    static float[] getFloatArray(XmlElement node, String attributeName) {
        // A missing attribute gives null rather than an empty array, so callers can tell "absent"
        // from "present".
        return node.getAttributes().getNamedItem(attributeName) == null ? null : parseFloatArray(node.getAttributes().getNamedItem(attributeName).getValue());
    }

    static String getString(XmlElement node, String attributeName) {
        return getString(node, attributeName, false);
    }

    static String getString(XmlElement node, String attributeName, boolean mandatory) {
        // Never returns null. A missing or empty attribute gives StringUtil.EMPTY, unless
        // mandatory is set, in which case it throws.
        String value = node.getAttributes().getNamedItem(attributeName) != null ? node.getAttributes().getNamedItem(attributeName).getValue() : null;
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, node.getName()}));
        } else {
            return StringUtil.isNullOrEmpty(value) ? StringUtil.EMPTY : value;
        }
    }

    static String getRawString(XmlElement node, String attributeName) {
        return getRawString(node, attributeName, false);
    }

    static String getRawString(XmlElement node, String attributeName, boolean mandatory) {
        // Same rules as getString, but reads getRawValue instead of getValue.
        String value = node.getAttributes().getNamedItem(attributeName) != null ? node.getAttributes().getNamedItem(attributeName).getRawValue() : null;
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, node.getName()}));
        } else {
            return StringUtil.isNullOrEmpty(value) ? StringUtil.EMPTY : value;
        }
    }

    static boolean getBoolean(XmlElement node, String attributeName) {
        return getBoolean(node, attributeName, false);
    }

    static boolean getBoolean(XmlElement node, String attributeName, boolean mandatory) {
        // A missing attribute leaves value null, and parseBoolean turns that into false. An empty
        // attribute arrives as StringUtil.EMPTY and also gives false.
        String value = node.getAttributes().getNamedItem(attributeName) == null ? null : getString(node, attributeName);
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, node.getName()}));
        } else {
            return parseBoolean(value);
        }
    }

    static <T> int getEnumValue(Class<T> enumType, XmlElement node, String attributeName) {
        return getEnumValue(enumType, node, attributeName, false);
    }

    static <T> int getEnumValue(Class<T> enumType, XmlElement node, String attributeName, boolean mandatory) {
        // Passing mandatory on means a missing mandatory attribute throws the "undefined" error
        // here, before any enum parsing.
        String value = getString(node, attributeName, mandatory);

        try {
            // Empty text maps to 0 without consulting the enum. An unknown name makes
            // EnumBase.parse raise ArgumentException2, which is rethrown as
            // IllegalArgumentException naming the element and attribute.
            return StringUtil.isNullOrEmpty(value) ? ((int) 0) : ((int) EnumBase.parse(TypeHelper.typeOf(enumType), value));
        } catch (ArgumentException2 ex) {
            throw new IllegalArgumentException(StringUtil.format("Invalid value. Object: {0}, attribute: {1}.", new Object[]{node.getName(), attributeName}));
        }
    }

    static Point2D.Float getPoint(XmlElement node, String attributeName) {
        return getPoint(node, attributeName, false);
    }

    static Point2D.Float getPoint(XmlElement node, String attributeName, boolean mandatory) {
        // Whether the attribute is missing or empty, the text goes to parsePoint when not
        // mandatory. So parsing rules and failures come from parsePoint, not from a default value.
        String value = node.getAttributes().getNamedItem(attributeName) == null ? null : getString(node, attributeName);
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, node.getName()}));
        } else {
            return parsePoint(value);
        }
    }

    static SizeBase.FloatSize getSize(XmlElement node, String attributeName) {
        return getSize(node, attributeName, false);
    }

    static SizeBase.FloatSize getSize(XmlElement node, String attributeName, boolean mandatory) {
        // Passes a null object name, so the error message gets null where the object name would
        // go.
        return getSize(node, attributeName, mandatory, (String)null);
    }

    /**
     * Unlike the other getters, the "undefined" message names undefinedObjectName instead of the
     * element's own name. Callers pick which object is reported.
     */
    static SizeBase.FloatSize getSize(XmlElement node, String attributeName, boolean mandatory, String undefinedObjectName) {
        String value = node.getAttributes().getNamedItem(attributeName) == null ? null : getString(node, attributeName);
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, undefinedObjectName}));
        } else {
            return parseSize(value);
        }
    }

    static Rectangle2D.Float getBox(XmlElement node, String attributeName) {
        return getBox(node, attributeName, false);
    }

    static Rectangle2D.Float getBox(XmlElement node, String attributeName, boolean mandatory) {
        // Passes a null object name, like the shorter getSize overloads.
        return getBox(node, attributeName, mandatory, (String)null);
    }

    static Rectangle2D.Float getBox(XmlElement node, String attributeName, boolean mandatory, String undefinedObjectName) {
        // Follows the same rules as getSize, with parseBox producing the result and raising its
        // own error on malformed text.
        String value = node.getAttributes().getNamedItem(attributeName) == null ? null : getString(node, attributeName);
        if (mandatory && StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", new Object[]{attributeName, undefinedObjectName}));
        } else {
            return parseBox(value);
        }
    }

    static int parseDashCapCompat(String dashCap) {
        // The input is trimmed before lookup. Flat gives 0, Round 2, Square 1 and Triangle 3.
        // Bevel, Miter and unknown names fall through to 0.
        switch(JOIN_NAME_LOOKUP.indexOf(StringUtil.trim(dashCap, new char[0]))) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    static int parseLineJoin(String lineJoin) {
        // The text is looked up without trimming. Round gives 2, Bevel 1 and Miter 0. Flat,
        // Square, Triangle and unknown names also give 0.
        switch(JOIN_NAME_LOOKUP.indexOf(lineJoin)) {
            case 1:
                return 2;
            case 4:
                return 1;
            case 5:
                return 0;
            default:
                return 0;
        }
    }

    static int parseLineCapCompat(String lineCap) {
        // Flat and Square both give 0 here, whereas parseDashCapCompat gives Square 1. Round gives
        // 2, Triangle 3, and anything else 0.
        switch(JOIN_NAME_LOOKUP.indexOf(StringUtil.trim(lineCap, new char[0]))) {
            case 0:
            case 2:
                return 0;
            case 1:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    static XpsFillRule parsePathData(PackageContext context, XmlAttribute pathAttribute, List<XpsFigure> toFigureList) {
        // Reads the attribute's value and delegates, so both overloads give identical figures for
        // the same text.
        return parsePathData(context, pathAttribute.getValue(), toFigureList);
    }

    /**
     * Scans the path text one character at a time. A command is applied only when the next command
     * letter arrives, or at the end of the text. Figures are appended to toFigureList, so existing
     * entries are kept. The returned fill rule defaults to EvenOdd unless an f/F command changes
     * it.
     */
    static XpsFillRule parsePathData(PackageContext context, String pathData, List<XpsFigure> toFigureList) {
        XpsFillRule fillRule = XpsFillRule.EvenOdd;
        XpsFigure currentFigure = null;
        // Current point and last control point, carried over between commands
        Point2D.Float[] lastCP = {new Point2D.Float(0.0F, 0.0F)};
        Point2D.Float[] cpoint = {new Point2D.Float(0.0F, 0.0F)};
        // '\0' means no command has been seen yet. The first letter therefore starts collecting
        // arguments without applying anything.
        char command = '\0';
        List<Float> argAList = new ArrayList<>();
        // Tabs and newlines become spaces, so they act as argument separators like a space does.
        char[] tokens = StringUtil.replace(StringUtil.replace(pathData, '\t', ' '), '\n', ' ').toCharArray();
        StringBuilder currentParameter = new StringBuilder();

        for(int i = 0; i < tokens.length; ++i) {
            // Any letter starts a new command except E and e, which stay inside numbers so that
            // "1.5e2" is read as 150.
            if (Character.isLetter(tokens[i]) && tokens[i] != 'E' && tokens[i] != 'e') {
                if (command != '\0') {
                    if (currentParameter.length() > 0) {
                        argAList.add(parseFloat(currentParameter.toString()));
                        currentParameter = new StringBuilder();
                    }

                    // The collected numbers become the finished command's arguments, and the list
                    // is cleared afterwards so the next command starts empty.
                    Float[] args = argAList.toArray(new Float[argAList.size()]);
                    if (command != 'f' && command != 'F') {
                        currentFigure = applyPathCommand(context, command, args, toFigureList, currentFigure, cpoint, lastCP);
                    } else {
                        // f/F is handled here and never reaches applyPathCommand. "F1" or "F 1"
                        // sets NonZero, and "F0" sets EvenOdd.
                        fillRule = Single.isEqual(args[0], 0.0F) ? XpsFillRule.EvenOdd : XpsFillRule.NonZero;
                    }

                    argAList.clear();
                }

                command = tokens[i];
            } else if (tokens[i] != ',' && !Character.isWhitespace(tokens[i])) {
                currentParameter.append(tokens[i]);
            } else if (currentParameter.length() > 0) {
                argAList.add(parseFloat(currentParameter.toString()));
                currentParameter = new StringBuilder();
            }
        }

        if (command != '\0') {
            if (currentParameter.length() > 0) {
                argAList.add(parseFloat(currentParameter.toString()));
                currentParameter = new StringBuilder();
            }

            Float[] args = argAList.toArray(new Float[argAList.size()]);
            // The last command never sees a following letter, so it is flushed here. For example,
            // in "M0,0 L10,0 Z" the final Z is applied by this call.
            currentFigure = applyPathCommand(context, command, args, toFigureList, currentFigure, cpoint, lastCP);
        }

        if (currentFigure != null) {
            // A figure without segments is kept only if the list is otherwise empty. "M5,5" alone
            // yields one figure starting at (5,5) with no segments, while a trailing bare move
            // after other figures is dropped.
            if (currentFigure.getSegmentCount() > 0 || toFigureList.size() == 0) {
                toFigureList.add(currentFigure);
            }
        }

        return fillRule;
    }

    /**
     * Applies one command and returns the figure that later commands should extend. cpoint[0] and
     * lastCP[0] are single-slot arrays that act as in/out state: the current point and the last
     * control point are read at entry and written back at the end. All segment cases call
     * currentFigure.addSegment, so a move case must have created a figure first.
     */
    private static XpsFigure applyPathCommand(PackageContext context, char commands, Float[] args, List<XpsFigure> toFigureList, XpsFigure currentFigure, Point2D.Float[] cpoint, Point2D.Float[] lastCP) {
        Point2D.Float cp = null;
        // Works on a copy of the last control point, so lastCP changes only through the write-back
        // at the end.
        Point2D.Float lcp = (Point2D.Float)lastCP[0].clone();
        float xval = cpoint[0].x;
        float yval = cpoint[0].y;
        int currentIndex = 0;
        switch(COMMAND_LOOKUP.indexOf(String.valueOf(commands))) {
            // Relative move. A figure that already has segments is stored; an empty one is dropped
            // and replaced. Every pair is added to the current point, so from (10,10) with args
            // [5,5,1,1] the new start is (16,16).
            case 2:
                if (currentFigure != null && currentFigure.getSegmentCount() > 0) {
                    toFigureList.add(currentFigure);
                }

                currentFigure = new XpsFigure(context);
                currentFigure.setStroked(true);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 2) {
                    xval += args[currentIndex];
                    yval += args[currentIndex + 1];
                }

                currentFigure.setStartPoint(new Point2D.Float(xval, yval));
                lcp = (Point2D.Float)currentFigure.getStartPoint().clone();
                break;
            // Absolute move. Only the last pair sets the start point, and unlike the relative move
            // the new figure is not marked stroked.
            case 3:
                if (currentFigure != null && currentFigure.getSegmentCount() > 0) {
                    toFigureList.add(currentFigure);
                }

                currentFigure = new XpsFigure(context);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 2) {
                    xval = args[currentIndex];
                    yval = args[currentIndex + 1];
                }

                currentFigure.setStartPoint(new Point2D.Float(xval, yval));
                lcp = (Point2D.Float)currentFigure.getStartPoint().clone();
                break;
            // Relative polyline: each pair is an offset from the previous point. From (0,0), args
            // [10,0,0,5] give the points (10,0) and (10,5), and (10,5) becomes both the current
            // point and the last control point.
            case 4:
                XpsPathSegment pLine = new XpsPolyLineSegment(context);
                pLine.setStroked(true);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 2) {
                    xval += args[currentIndex];
                    yval += args[currentIndex + 1];
                    ((XpsPointsSegment)pLine).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pLine).getPoints().size() > 0) {
                    currentFigure.addSegment(pLine);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Absolute polyline: each pair is used as given, and the last pair becomes the current
            // point.
            case 5:
                XpsPolyLineSegment pLineA = new XpsPolyLineSegment(context);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 2) {
                    xval = args[currentIndex];
                    yval = args[currentIndex + 1];
                    ((XpsPointsSegment)pLineA).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pLineA).getPoints().size() > 0) {
                    currentFigure.addSegment(pLineA);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Relative horizontal line. Each argument moves only x, so from (2,3) args [4,1] add
            // (6,3) and (7,3).
            case 6:
                XpsPathSegment pHLine = new XpsPolyLineSegment(context);
                pHLine.setStroked(true);

                for(currentIndex = 0; currentIndex < args.length; ++currentIndex) {
                    xval += args[currentIndex];
                    ((XpsPointsSegment)pHLine).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pHLine).getPoints().size() > 0) {
                    currentFigure.addSegment(pHLine);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Absolute horizontal line. Each argument replaces x while y stays at the current
            // value.
            case 7:
                XpsPolyLineSegment pHLineA = new XpsPolyLineSegment(context);

                for(currentIndex = 0; currentIndex < args.length; ++currentIndex) {
                    xval = args[currentIndex];
                    ((XpsPointsSegment)pHLineA).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pHLineA).getPoints().size() > 0) {
                    currentFigure.addSegment(pHLineA);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Relative vertical line. Each argument is added to y while x stays fixed, so from
            // (2,3) args [4] add (2,7).
            case 8:
                XpsPathSegment pVLine = new XpsPolyLineSegment(context);
                pVLine.setStroked(true);

                for(currentIndex = 0; currentIndex < args.length; ++currentIndex) {
                    yval += args[currentIndex];
                    ((XpsPointsSegment)pVLine).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pVLine).getPoints().size() > 0) {
                    currentFigure.addSegment(pVLine);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Absolute vertical line. Each argument replaces y at the current x.
            case 9:
                XpsPolyLineSegment pVLineA = new XpsPolyLineSegment(context);

                for(currentIndex = 0; currentIndex < args.length; ++currentIndex) {
                    yval = args[currentIndex];
                    ((XpsPointsSegment)pVLineA).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)pVLineA).getPoints().size() > 0) {
                    currentFigure.addSegment(pVLineA);
                }

                lcp = new Point2D.Float(xval, yval);
                break;
            // Relative cubic curve. Points come in triples, and every point in a triple is
            // relative to the start of that curve, held in suppX/suppY.
            case 10:
                XpsPathSegment pBezier = new XpsBezierSegment(context);
                pBezier.setStroked(true);
                float suppX = xval;
                float suppY = yval;

                // Stops at the start of any group of six numbers that is not complete, so 8
                // arguments produce one curve and the last two numbers are ignored. At indices 2,
                // 8, ... the second control point is recorded as lcp; at indices 4, 10, ... the
                // endpoint becomes the base for the next triple. From (0,0), args [1,1,2,2,3,3]
                // give (1,1), (2,2), (3,3), with lcp (2,2).
                for(currentIndex = 0; currentIndex < args.length && (currentIndex % 6 != 0 || currentIndex + 6 <= args.length); currentIndex += 2) {
                    xval = suppX + args[currentIndex];
                    yval = suppY + args[currentIndex + 1];
                    ((XpsBezierSegment)pBezier).getPoints().add(new Point2D.Float(xval, yval));
                    if ((currentIndex + 1) % 3 == 0) {
                        lcp = new Point2D.Float(xval, yval);
                    }

                    if ((currentIndex + 2) % 3 == 0) {
                        suppX = xval;
                        suppY = yval;
                    }
                }

                if (((XpsPointsSegment)pBezier).getPoints().size() > 0) {
                    currentFigure.addSegment(pBezier);
                }
                break;
            case 11:
                XpsBezierSegment pBezierA = new XpsBezierSegment(context);

                // Absolute cubic curve, with the same six-number grouping. The second control
                // point of each triple becomes lcp, and the last endpoint becomes the current
                // point.
                for(currentIndex = 0; currentIndex < args.length && (currentIndex % 6 != 0 || currentIndex + 6 <= args.length); currentIndex += 2) {
                    xval = args[currentIndex];
                    yval = args[currentIndex + 1];
                    ((XpsBezierSegment)pBezierA).getPoints().add(new Point2D.Float(xval, yval));
                    if ((currentIndex + 1) % 3 == 0) {
                        lcp = new Point2D.Float(xval, yval);
                    }
                }

                if (((XpsPointsSegment)pBezierA).getPoints().size() > 0) {
                    currentFigure.addSegment(pBezierA);
                }
                break;
            // Relative quadratic curve. Points come in pairs, a control point then an endpoint,
            // both relative to the previous endpoint held in suppQX/suppQY.
            case 12:
                XpsPathSegment qBezier = new XpsQuadBezierSegment(context);
                qBezier.setStroked(true);
                float suppQX = xval;
                float suppQY = yval;

                // Indices that are multiples of 4 hold control points, which are saved as lcp;
                // indices 2 more than a multiple of 4 hold endpoints, which move the base. From
                // (1,1), args [2,0,4,0] give control (3,1) and end (5,1). An incomplete final
                // group of four is skipped.
                for(currentIndex = 0; currentIndex < args.length && (currentIndex % 4 != 0 || currentIndex + 4 <= args.length); currentIndex += 2) {
                    xval = suppQX + args[currentIndex];
                    yval = suppQY + args[currentIndex + 1];
                    ((XpsPointsSegment)qBezier).getPoints().add(new Point2D.Float(xval, yval));
                    if (currentIndex % 4 == 0) {
                        lcp = new Point2D.Float(xval, yval);
                    }

                    if (currentIndex % 4 == 2) {
                        suppQX = xval;
                        suppQY = yval;
                    }
                }

                if (((XpsPointsSegment)qBezier).getPoints().size() > 0) {
                    currentFigure.addSegment(qBezier);
                }
                break;
            case 13:
                XpsQuadBezierSegment qBezierA = new XpsQuadBezierSegment(context);

                // Absolute quadratic curve, with the same four-number grouping. The control point
                // is recorded as lcp and the endpoint becomes the current point.
                for(currentIndex = 0; currentIndex < args.length && (currentIndex % 4 != 0 || currentIndex + 4 <= args.length); currentIndex += 2) {
                    xval = args[currentIndex];
                    yval = args[currentIndex + 1];
                    ((XpsPointsSegment)qBezierA).getPoints().add(new Point2D.Float(xval, yval));
                    if (currentIndex % 4 == 0) {
                        lcp = new Point2D.Float(xval, yval);
                    }
                }

                if (((XpsPointsSegment)qBezierA).getPoints().size() > 0) {
                    currentFigure.addSegment(qBezierA);
                }
                break;
            // Relative smooth cubic curve: each group of four numbers gives the second control
            // point and the endpoint. The first control point is not read from the text.
            case 14:
                XpsPathSegment cBezier = new XpsBezierSegment(context);
                cBezier.setStroked(true);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 4) {
                    float pxval = xval;
                    float pyval = yval;
                    // The first control point mirrors the last control point through the current
                    // point. From (10,10) with lcp (8,6) it is (12,14). With args [2,0,4,0], the
                    // second control point is (12,10), the end is (14,10), and (12,10) becomes lcp
                    // for the next smooth curve.
                    cp = new Point2D.Float(2.0F * xval - lcp.x, 2.0F * yval - lcp.y);
                    xval += args[currentIndex + 2];
                    yval += args[currentIndex + 3];
                    lcp = new Point2D.Float(pxval + args[currentIndex], pyval + args[currentIndex + 1]);
                    ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(cp.x, cp.y));
                    ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(lcp.x, lcp.y));
                    ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)cBezier).getPoints().size() > 0) {
                    currentFigure.addSegment(cBezier);
                }
                break;
            // Absolute smooth cubic curve: same reflection rule, but the second control point and
            // the endpoint are taken as given.
            case 15:
                XpsBezierSegment cBezierA = new XpsBezierSegment(context);

                for(currentIndex = 0; currentIndex < args.length; currentIndex += 4) {
                    cp = new Point2D.Float(2.0F * xval - lcp.x, 2.0F * yval - lcp.y);
                    xval = args[currentIndex + 2];
                    yval = args[currentIndex + 3];
                    lcp = new Point2D.Float(args[currentIndex], args[currentIndex + 1]);
                    ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(cp.x, cp.y));
                    ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(lcp.x, lcp.y));
                    ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(xval, yval));
                }

                if (((XpsPointsSegment)cBezierA).getPoints().size() > 0) {
                    currentFigure.addSegment(cBezierA);
                }
                break;
            // Relative arc, seven numbers per segment: radius x, radius y, rotation, large-arc
            // flag, sweep flag, then an endpoint offset. A flag counts only when it equals 1;
            // sweep 1 gives Clockwise. From (0,0), args [5,5,0,1,0,10,0] pass (10,0) to setCenter,
            // with largeArc true and Counterclockwise. Arcs do not change lcp.
            case 16:
                for(currentIndex = 0; currentIndex < args.length; currentIndex += 7) {
                    XpsPathSegment aArc = new XpsArcSegment(context);
                    aArc.setStroked(true);
                    xval += args[currentIndex + 5];
                    yval += args[currentIndex + 6];
                    ((XpsArcSegment)aArc).setCenter(new Point2D.Float(xval, yval));
                    ((XpsArcSegment)aArc).setSize(new SizeBase.FloatSize(args[currentIndex], args[currentIndex + 1]));
                    ((XpsArcSegment)aArc).setRotationAngle(args[currentIndex + 2]);
                    ((XpsArcSegment)aArc).setLargeArc(Single.isEqual(args[currentIndex + 3], 1.0F));
                    ((XpsArcSegment)aArc).setSweepDirection(Single.isEqual(args[currentIndex + 4], 1.0F) ? XpsSweepDirection.Clockwise : XpsSweepDirection.Counterclockwise);
                    currentFigure.addSegment(aArc);
                }
                break;
            case 17:
                // Absolute arc: the sixth and seventh numbers are used as given and become the new
                // current point. The other five values are read as in the relative case.
                for(currentIndex = 0; currentIndex < args.length; currentIndex += 7) {
                    XpsArcSegment aArcA = new XpsArcSegment(context);
                    xval = args[currentIndex + 5];
                    yval = args[currentIndex + 6];
                    aArcA.setCenter(new Point2D.Float(xval, yval));
                    aArcA.setSize(new SizeBase.FloatSize(args[currentIndex], args[currentIndex + 1]));
                    aArcA.setRotationAngle(args[currentIndex + 2]);
                    aArcA.setLargeArc(Single.isEqual(args[currentIndex + 3], 1.0F));
                    aArcA.setSweepDirection(Single.isEqual(args[currentIndex + 4], 1.0F) ? XpsSweepDirection.Clockwise : XpsSweepDirection.Counterclockwise);
                    currentFigure.addSegment(aArcA);
                }
                break;
            // Closing. The figure is marked closed and stored even if it has no segments. A new
            // unstroked figure then starts at the current point, so drawing after a close
            // continues from there.
            case 18:
            case 19:
                currentFigure.setClosed(true);
                toFigureList.add(currentFigure);
                currentFigure = null;
                currentFigure = new XpsFigure(context);
                currentFigure.setStartPoint(new Point2D.Float(xval, yval));
                cp = null;
        }

        // Write-back point: the next call sees this call's last control point and current point.
        // Cases that never assign lcp keep the previous value.
        lastCP[0] = (Point2D.Float)lcp.clone();
        cpoint[0] = new Point2D.Float(xval, yval);
        return currentFigure;
    }

    /**
     * Regex-driven counterpart of parsePathData. Each PATH_TOKEN_REGEX match is one command with
     * all its arguments, and the current point, last control point and figure live in locals
     * across matches. Its rules for storing figures and returning the fill rule are the same as in
     * parsePathData.
     */
    static XpsFillRule parsePathTokens(PackageContext context, String pathData, List<XpsFigure> toFigureList) {
        XpsFillRule fillRule = XpsFillRule.EvenOdd;
        String argumentValues = pathData;
        XpsFigure currentFigure = null;
        Point2D.Float cp = null;
        String commands = StringUtil.EMPTY;
        Point2D.Float lcp = new Point2D.Float();
        float xval = 0.0F;
        float yval = 0.0F;
        String normalizedPathData = StringUtil.replace(StringUtil.replace(argumentValues, '\t', ' '), '\n', ' ');

        // Text between matches is skipped, and iteration ends at the first failed match.
        for(Match matchToken = PATH_TOKEN_REGEX.match(normalizedPathData); matchToken.isSuccess(); matchToken = matchToken.nextMatch()) {
            // Captures of the group named cmd hold the command letter. Captures of the group named
            // float list every argument of that command in text order, and each is parsed when it
            // is used.
            CaptureCollection pathCommand = matchToken.getGroups().getGroupByName("cmd").getCaptures();
            CaptureCollection pathArguments = matchToken.getGroups().getGroupByName("float").getCaptures();
            switch(COMMAND_LOOKUP.indexOf(pathCommand.getCapture(0).getValue())) {
                case 0:
                case 1:
                    // Here the fill argument is parsed as an integer, so "1" gives NonZero and "0"
                    // gives EvenOdd.
                    fillRule = Int32Helper.parse(pathArguments.getCapture(0).getValue()) == 0 ? XpsFillRule.EvenOdd : XpsFillRule.NonZero;
                    break;
                case 2:
                    // As in applyPathCommand, a previous figure is stored only if it has segments;
                    // an empty one is silently replaced.
                    if (currentFigure != null && currentFigure.getSegmentCount() > 0) {
                        toFigureList.add(currentFigure);

                        cp = null;
                        currentFigure = null;
                    }

                    cp = null;
                    currentFigure = new XpsFigure(context);
                    currentFigure.setStroked(true);

                    // Every pair is added to the running point, so consecutive move pairs
                    // accumulate. From (0,0), "1,1 2,2" gives start (3,3).
                    for(int i = 0; i < pathArguments.getCount(); i += 2) {
                        xval += parseFloat(pathArguments.getCapture(i).getValue());
                        yval += parseFloat(pathArguments.getCapture(i + 1).getValue());
                    }

                    currentFigure.setStartPoint(new Point2D.Float(xval, yval));
                    lcp = (Point2D.Float)currentFigure.getStartPoint().clone();

                    break;
                case 3:
                    if (currentFigure != null && currentFigure.getSegmentCount() > 0) {
                        toFigureList.add(currentFigure);

                        cp = null;
                        currentFigure = null;
                    }

                    cp = null;
                    currentFigure = new XpsFigure(context);

                    // Only the last pair decides the start point.
                    for(int i = 0; i < pathArguments.getCount(); i += 2) {
                        xval = parseFloat(pathArguments.getCapture(i).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 1).getValue());
                    }

                    currentFigure.setStartPoint(new Point2D.Float(xval, yval));
                    lcp = (Point2D.Float)currentFigure.getStartPoint().clone();

                    break;
                case 4:
                    XpsPathSegment pLine = new XpsPolyLineSegment(context);
                    pLine.setStroked(true);

                    for(int i = 0; i < pathArguments.getCount(); i += 2) {
                        xval += parseFloat(pathArguments.getCapture(i).getValue());
                        yval += parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsPolyLineSegment)pLine).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pLine).getPoints().size() > 0) {
                        currentFigure.addSegment(pLine);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 5:
                    XpsPolyLineSegment pLineA = new XpsPolyLineSegment(context);

                    for(int i = 0; i < pathArguments.getCount(); i += 2) {
                        xval = parseFloat(pathArguments.getCapture(i).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsPolyLineSegment)pLineA).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pLineA).getPoints().size() > 0) {
                        currentFigure.addSegment(pLineA);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 6:
                    XpsPolyLineSegment pHLine = new XpsPolyLineSegment(context);
                    pHLine.setStroked(true);

                    for(int i = 0; i < pathArguments.getCount(); ++i) {
                        xval += parseFloat(pathArguments.getCapture(i).getValue());
                        ((XpsPolyLineSegment)pHLine).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pHLine).getPoints().size() > 0) {
                        currentFigure.addSegment(pHLine);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 7:
                    XpsPolyLineSegment pHLineA = new XpsPolyLineSegment(context);

                    for(int i = 0; i < pathArguments.getCount(); ++i) {
                        xval = parseFloat(pathArguments.getCapture(i).getValue());
                        ((XpsPolyLineSegment)pHLineA).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pHLineA).getPoints().size() > 0) {
                        currentFigure.addSegment(pHLineA);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 8:
                    XpsPolyLineSegment pVLine = new XpsPolyLineSegment(context);
                    pVLine.setStroked(true);

                    for(int i = 0; i < pathArguments.getCount(); ++i) {
                        yval += parseFloat(pathArguments.getCapture(i).getValue());
                        ((XpsPolyLineSegment)pVLine).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pVLine).getPoints().size() > 0) {
                        currentFigure.addSegment(pVLine);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 9:
                    XpsPolyLineSegment pVLineA = new XpsPolyLineSegment(context);

                    for(int i = 0; i < pathArguments.getCount(); ++i) {
                        yval = parseFloat(pathArguments.getCapture(i).getValue());
                        ((XpsPolyLineSegment)pVLineA).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPolyLineSegment)pVLineA).getPoints().size() > 0) {
                        currentFigure.addSegment(pVLineA);
                    }

                    lcp = new Point2D.Float(xval, yval);
                    break;
                case 10:
                    XpsPathSegment pBezier = new XpsBezierSegment(context);
                    pBezier.setStroked(true);
                    float suppX = xval;
                    float suppY = yval;

                    // Same six-number grouping and index rules as the relative cubic case in
                    // applyPathCommand, with each capture parsed as it is reached.
                    for(int i = 0; i < pathArguments.getCount() && (i % 6 != 0 || i + 6 <= pathArguments.getCount()); i += 2) {
                        xval = suppX + parseFloat(pathArguments.getCapture(i).getValue());
                        yval = suppY + parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsBezierSegment)pBezier).getPoints().add(new Point2D.Float(xval, yval));
                        if ((i + 1) % 3 == 0) {
                            lcp = new Point2D.Float(xval, yval);
                        }

                        if ((i + 2) % 3 == 0) {
                            suppX = xval;
                            suppY = yval;
                        }
                    }

                    if (((XpsPointsSegment)pBezier).getPoints().size() > 0) {
                        currentFigure.addSegment(pBezier);
                    }

                    break;
                case 11:
                    XpsBezierSegment pBezierA = new XpsBezierSegment(context);

                    for(int i = 0; i < pathArguments.getCount() && (i % 6 != 0 || i + 6 <= pathArguments.getCount()); i += 2) {
                        xval = parseFloat(pathArguments.getCapture(i).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsBezierSegment)pBezierA).getPoints().add(new Point2D.Float(xval, yval));
                        if ((i + 1) % 3 == 0) {
                            lcp = new Point2D.Float(xval, yval);
                        }
                    }

                    if (((XpsPointsSegment)pBezierA).getPoints().size() > 0) {
                        currentFigure.addSegment(pBezierA);
                    }
                    break;
                case 12:
                    XpsPathSegment qBezier = new XpsQuadBezierSegment(context);
                    qBezier.setStroked(true);
                    float suppQX = xval;
                    float suppQY = yval;

                    // Same four-number grouping as the relative quadratic case in
                    // applyPathCommand: multiples of 4 are control points, and the others move the
                    // base.
                    for(int i = 0; i < pathArguments.getCount() && (i % 4 != 0 || i + 4 <= pathArguments.getCount()); i += 2) {
                        xval = suppQX + parseFloat(pathArguments.getCapture(i).getValue());
                        yval = suppQY + parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsPointsSegment)qBezier).getPoints().add(new Point2D.Float(xval, yval));
                        if (i % 4 == 0) {
                            lcp = new Point2D.Float(xval, yval);
                        }

                        if (i % 4 == 2) {
                            suppQX = xval;
                            suppQY = yval;
                        }
                    }

                    if (((XpsPointsSegment)qBezier).getPoints().size() > 0) {
                        currentFigure.addSegment(qBezier);
                    }

                    break;
                case 13:
                    XpsQuadBezierSegment qBezierA = new XpsQuadBezierSegment(context);

                    for(int i = 0; i < pathArguments.getCount() && (i % 4 != 0 || i + 4 <= pathArguments.getCount()); i += 2) {
                        xval = parseFloat(pathArguments.getCapture(i).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 1).getValue());
                        ((XpsPointsSegment)qBezierA).getPoints().add(new Point2D.Float(xval, yval));
                        if (i % 4 == 0) {
                            lcp = new Point2D.Float(xval, yval);
                        }
                    }

                    if (((XpsPointsSegment)qBezierA).getPoints().size() > 0) {
                        currentFigure.addSegment(qBezierA);
                    }
                    break;
                case 14:
                    XpsPathSegment cBezier = new XpsBezierSegment(context);
                    cBezier.setStroked(true);

                    for(int i = 0; i < pathArguments.getCount(); i += 4) {
                        float pxval = xval;
                        float pyval = yval;
                        // Reflects lcp through the current point, as in applyPathCommand. The
                        // second control point and the endpoint are both offsets from the point
                        // the curve starts at, saved in pxval and pyval.
                        cp = new Point2D.Float(2.0F * xval - lcp.x, 2.0F * yval - lcp.y);
                        xval += parseFloat(pathArguments.getCapture(i + 2).getValue());
                        yval += parseFloat(pathArguments.getCapture(i + 3).getValue());
                        lcp = new Point2D.Float(pxval + parseFloat(pathArguments.getCapture(i).getValue()), pyval + parseFloat(pathArguments.getCapture(i + 1).getValue()));
                        ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(cp.x, cp.y));
                        ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(lcp.x, lcp.y));
                        ((XpsPointsSegment)cBezier).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPointsSegment)cBezier).getPoints().size() > 0) {
                        currentFigure.addSegment(cBezier);
                    }
                    break;
                case 15:
                    XpsBezierSegment cBezierA = new XpsBezierSegment(context);

                    for(int i = 0; i < pathArguments.getCount(); i += 4) {
                        cp = new Point2D.Float(2.0F * xval - lcp.x, 2.0F * yval - lcp.y);
                        xval = parseFloat(pathArguments.getCapture(i + 2).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 3).getValue());
                        lcp = new Point2D.Float(parseFloat(pathArguments.getCapture(i).getValue()), parseFloat(pathArguments.getCapture(i + 1).getValue()));
                        ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(cp.x, cp.y));
                        ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(lcp.x, lcp.y));
                        ((XpsPointsSegment)cBezierA).getPoints().add(new Point2D.Float(xval, yval));
                    }

                    if (((XpsPointsSegment)cBezierA).getPoints().size() > 0) {
                        currentFigure.addSegment(cBezierA);
                    }
                    break;
                case 16:
                    float pxvalA = xval;
                    float pyvalA = yval;

                    // Each arc consumes seven captures, and endpoint offsets accumulate on the
                    // current point.
                    for(int i = 0; i < pathArguments.getCount(); i += 7) {
                        XpsPathSegment aArc = new XpsArcSegment(context);
                        aArc.setStroked(true);

                        xval += parseFloat(pathArguments.getCapture(i + 5).getValue());
                        yval += parseFloat(pathArguments.getCapture(i + 6).getValue());
                        ((XpsArcSegment)aArc).setCenter(new Point2D.Float(xval, yval));
                        ((XpsArcSegment)aArc).setSize(new SizeBase.FloatSize(Single.parse(pathArguments.getCapture(i).getValue()), Single.parse(pathArguments.getCapture(i + 1).getValue())));
                        ((XpsArcSegment)aArc).setRotationAngle(Single.parse(pathArguments.getCapture(i + 2).getValue()));
                        ((XpsArcSegment)aArc).setLargeArc("1".equals(pathArguments.getCapture(i + 3).getValue()));
                        ((XpsArcSegment)aArc).setSweepDirection("1".equals(pathArguments.getCapture(i + 4).getValue()) ? XpsSweepDirection.Clockwise : XpsSweepDirection.Counterclockwise);
                        currentFigure.addSegment(aArc);
                    }
                    break;
                case 17:
                    for(int i = 0; i < pathArguments.getCount(); i += 7) {
                        XpsArcSegment aArcA = new XpsArcSegment(context);

                        xval = parseFloat(pathArguments.getCapture(i + 5).getValue());
                        yval = parseFloat(pathArguments.getCapture(i + 6).getValue());
                        ((XpsArcSegment)aArcA).setCenter(new Point2D.Float(xval, yval));
                        ((XpsArcSegment)aArcA).setSize(new SizeBase.FloatSize(Single.parse(pathArguments.getCapture(i).getValue()), Single.parse(pathArguments.getCapture(i + 1).getValue())));
                        ((XpsArcSegment)aArcA).setRotationAngle(Single.parse(pathArguments.getCapture(i + 2).getValue()));
                        ((XpsArcSegment)aArcA).setLargeArc("1".equals(pathArguments.getCapture(i + 3).getValue()));
                        ((XpsArcSegment)aArcA).setSweepDirection("1".equals(pathArguments.getCapture(i + 4).getValue()) ? XpsSweepDirection.Clockwise : XpsSweepDirection.Counterclockwise);
                        currentFigure.addSegment(aArcA);
                    }
                    break;
                case 18:
                case 19:
                    // As in applyPathCommand, the closed figure is stored even when empty, and a
                    // new one starts at the current point.
                    currentFigure.setClosed(true);
                    toFigureList.add(currentFigure);
                    cp = null;
                    currentFigure = null;
                    currentFigure = new XpsFigure(context);
                    currentFigure.setStartPoint(new Point2D.Float(xval, yval));
            }
        }

        if (currentFigure != null) {
            // Same final rule as parsePathData: a trailing figure without segments is kept only
            // when no other figure was produced.
            if (currentFigure.getSegmentCount() > 0 || toFigureList.size() == 0) {
                toFigureList.add(currentFigure);
            }
        }

        return fillRule;
    }
}
