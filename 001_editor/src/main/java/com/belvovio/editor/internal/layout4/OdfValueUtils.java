/*
 * Converts values between the editor's document model and OpenDocument text, with a set of
 * independent static helpers. They cover tab offsets, border widths, colors, percentages and 16.16
 * fixed-point numbers, switch values pulled from field-code strings, escaping of style and field
 * names, hyperlink paths, and lookups in the package manifest. Most helpers come in pairs, one
 * formatting a model value as ODF text and one parsing it back. The only shared state is the
 * static patterns, separators and keyword table, which the static initializer sets once at class
 * load and which no method changes afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import java.util.ArrayList;
import java.util.Iterator;

final class OdfValueUtils {
    private static char[] emptyChars;
    /**
     * Compiled once and read by escapeFieldName for the first character of a name; restCharPattern
     * below is read for the remaining characters.
     */
    private static RegexPattern leadingCharPattern;
    private static RegexPattern restCharPattern;
    /**
     * Read by normalizeStyleName, which turns each match back into a single character.
     */
    private static RegexPattern underscoreEscapePattern;
    /**
     * Backslash and slash, trimmed from relative hrefs in resolveHrefUri before they are joined to
     * the document's location.
     */
    private static char[] pathSeparators;
    /**
     * One lookup table shared by isKnownFieldName, toNumberingSwitch and buildArrowEnd. Each
     * caller switches on the number that lookup returns, and the case ranges line up with the
     * order of the names passed to the table.
     */
    private static final KeywordTable fieldNameTable;

    private static boolean isValidLocalPath(final String path) {
        // Both checks must pass: the path must have a value, and indexOfAny over emptyChars must
        // return -1.
        return StringUtils.hasValue(path) && StringFormatter.indexOfAny(path, OdfValueUtils.emptyChars) == -1;
    }

    static boolean isValidTabStop(final int tc) {
        // Accepts a code whose CellLayoutHelper group is 2, or any code that MapUtil reports as
        // special.
        return CellLayoutHelper.getGroup(tc) == 2 || MapUtil.isSpecialCode(tc);
    }

    static CompObjEntry readEmbeddedObject(final OleStorage subStorage) throws Exception {
        CompObjEntry compObj = null;
        // The object data is read only when this stream exists and holds at least 32 bytes.
        // Otherwise tryRead is skipped and null is returned.
        final ByteStream2 stream = subStorage.getStream("");
        if (stream != null && stream.getLength() >= 32L) {
            compObj = CompObjEntry.tryRead(subStorage);
        }
        return compObj;
    }

    static double getTabOffset(final Paragraph p, final AbsolutePositionTab tab) {
        // The indent-based offset is computed first. Alignment 0 then discards it, alignment 2
        // adds the section's text width to it, and alignment 1 passes it to getTabBase.
        double tabOffset = getIndentOffset(p, tab);
        // Fetched before the switch because both alignment 2 and alignment 1 need this section.
        final Section parentSection = p.getParentSection();
        switch (tab.getAlignment()) {
            case 0: {
                tabOffset = 0.0;
                break;
            }
            case 2: {
                final PageSetup pageSetup = parentSection.getPageSetup();
                tabOffset += pageSetup.getTextWidth();
                break;
            }
            case 1: {
                tabOffset = getTabBase(p, parentSection, tabOffset);
                break;
            }
            default: {
                // Alignments outside 0..2 are rejected, so callers must pass one of these three
                // codes.
                throw new IllegalStateException("Unexpected alignment value.");
            }
        }
        return tabOffset;
    }

    private static double getTabBase(final Paragraph paragraph, final Section section, final double tabOffset) {
        double textWidth;
        // Inside a table cell, the available width is the cell width minus its left and right
        // padding. Otherwise it is the width of one text column of the section.
        if (paragraph.isInCell() && paragraph.getContainingCell() != null) {
            final CellFormat cellFormat = paragraph.getContainingCell().getCellFormat();
            textWidth = cellFormat.getWidth() - cellFormat.getLeftPadding() - cellFormat.getRightPadding();
        }
        else {
            final SectionProperties sectionProperties = section.getSectionProperties();
            final double pageWidth = section.getPageSetup().getTextWidth();
            final int columnSpacing = sectionProperties.getColumnSpacing();
            // Column spacing is held in twentieths of a point and is converted to points here,
            // using 20 per point as the other code in this class does.
            final double r0 = columnSpacing / 20.0;
            final int columnsCount = sectionProperties.getColumnsCount();
            // For example, a text width of 468 with spacing 720 (36 points) and 2 columns gives
            // (468 - 36) / 2 = 216, and the method returns 108 plus tabOffset. The column count
            // must not be zero.
            textWidth = (pageWidth - r0 * (columnsCount - 1)) / columnsCount;
        }
        // Half the available width plus the offset is the centre of the text area.
        return textWidth / 2.0 + tabOffset;
    }

    private static double getIndentOffset(final Paragraph paragraph, final AbsolutePositionTab tab) {
        final ParagraphFormat3 paragraphFormat = paragraph.getEffectiveFormat();
        double num = 0.0;
        // Only position base 0 gets an indent offset. Any other base gives 0.
        if (tab.getPositionBase() == 0) {
            // The value from getLineSpacing serves as the threshold that the indents are measured
            // against.
            final int indent = paragraphFormat.getLineSpacing();
            if (paragraphFormat.getLeftIndent() > indent) {
                num = (paragraphFormat.getLeftIndent() - indent) / 20.0;
            }
            // When both indents exceed the threshold, the right-indent result replaces the
            // left-indent result instead of adding to it. For example, left 1440 and right 720
            // with a threshold of 0 give 720 / 20 = 36.
            if (Math.abs(paragraphFormat.getRightIndent()) > indent) {
                num = (Math.abs(paragraphFormat.getRightIndent()) - indent) / 20.0;
            }
            // For alignment 2, the first-line indent is added as well, converted from twentieths
            // to points.
            if (tab.getAlignment() == 2) {
                num += paragraphFormat.getFirstLineIndent() / 20.0;
            }
        }
        return num;
    }

    static int toLeaderCharCode(final int leader) {
        // Maps leader codes between the two numberings: 0 to 1, 1 to 2, 2 to 5, 3 to 0 and 4 to 3.
        // Any other input throws.
        switch (leader) {
            case 1: {
                return 2;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 3;
            }
            case 2: {
                return 5;
            }
            case 0: {
                return 1;
            }
            default: {
                throw new IllegalStateException("Unexpected leader character value.");
            }
        }
    }

    static int toAlignmentCode(final int alignment) {
        // Codes 0, 1 and 2 pass through unchanged. The switch serves as a range check that throws
        // for anything else.
        switch (alignment) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 0: {
                return 0;
            }
            default: {
                throw new IllegalStateException("Unexpected alignment value.");
            }
        }
    }

    static boolean containsOnlyMarkers(final Paragraph paragraph) {
        // Reads the paragraph's child nodes from getChildNodes(0, false). The paragraph counts as
        // markers-only when every node is of type 17 or 18. A paragraph with no children also
        // returns true.
        final Iterator iterator = paragraph.getChildNodes(0, false).iterator();
        while (iterator.hasNext()) {
            final Node item = (Node) iterator.next();
            if (item.getNodeType() != 18 && item.getNodeType() != 17) {
                return false;
            }
        }
        return true;
    }

    static String findManifestValue(final ImportContext context, final String key) {
        // Returns the media type of the first manifest entry whose full path equals the key, or
        // null when none matches.
        for (final ManifestEntry entry : context.getManifestEntries()) {
            if (StringFormatter.areEqual(entry.getFullPath(), key)) {
                return entry.getMediaType();
            }
        }
        return null;
    }

    static boolean isSupportedField(final FieldChar fieldChar) {
        // Only field types 8 and 13 count as supported.
        return fieldChar.getFieldType() == 8 || fieldChar.getFieldType() == 13;
    }

    static boolean isKnownFieldName(final String name) {
        // Lookup results 0 to 6 are the positions of the seven index names that open the keyword
        // table, from "table-of-content" to "bibliography". Any other result means the name is not
        // one of them.
        switch (OdfValueUtils.fieldNameTable.lookup(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * True for the name of a relationships part: a ".rels" part in a "_rels" folder, such as
     * "/_rels/.rels" or "/word/_rels/document.xml.rels" (case is ignored).
     */
    static boolean isRelationshipPartName(final String partName) {
        // Lowercasing with Locale.ROOT keeps the match independent of the default locale. The
        // startsWith check covers names without a leading slash, such as "_rels/.rels".
        final String name = partName.toLowerCase(java.util.Locale.ROOT);
        return name.endsWith(".rels") && (name.startsWith("_rels/") || name.contains("/_rels/"));
    }

    static int scaleToInt(final int value, final double factor) {
        // The cast truncates toward zero: 7 * 1.5 = 10.5 becomes 10, and -7 * 1.5 becomes -10.
        return (int)(value * factor);
    }

    static double getScaleFactor(final int width, final int height) {
        // Sizes that fail the dimension check get the neutral factor 1.0.
        if (!isValidDimensionPair(width, height)) {
            return 1.0;
        }
        final int min = (width < height) ? width : height;
        if (min == 0) {
            return 1.0;
        }
        // Scales the smaller side to 1,000,000. For example, 2000 by 4000 gives a factor of 500.
        return 1000000.0 / min;
    }

    private static boolean isValidDimensionPair(final int width, final int height) {
        // Both sides must be positive, and at least one must be below 500000. For example, 600000
        // by 700000 fails and gets factor 1.0.
        return width > 0 && height > 0 && (width < 500000 || height < 500000);
    }

    static String formatAngle(final int rot) {
        // The rotation is 16.16 fixed point in degrees and is returned in tenths of a degree. A
        // negative rotation first gets 180 added, so -90 degrees becomes 90 and then 900. Java's %
        // keeps the sign, so -200 degrees becomes -20 and then -200.
        final double num = (rot / 65536.0 + ((rot < 0) ? 180 : 0)) % 360.0 * 10.0;
        return NumberFormatter.formatNumber(num);
    }

    static String formatFixedPoint(final int fixed) {
        // Divides by 65536 to read the 16.16 value, so 98304 is formatted as 1.5.
        final double num = fixed / 65536.0;
        return NumberFormatter.formatNumber(num);
    }

    static int parseIntValue(final String value) {
        final double parsed = NumberFormatter.parseDouble(value);
        // The text is parsed as a double first, so a value such as "12.5" is accepted before
        // MapUtil.toInt converts it.
        return MapUtil.toInt(parsed);
    }

    static int parseAngleToInt(final String value) {
        final String number = value.replace("grad", "").replace("", "").replace("", "");
        double angle = NumberFormatter.parseDouble(number);
        if (StringFormatter.endsWith(value, "grad", StringComparison2.ORDINAL)) {
            // Grads are converted to degrees with a factor of 0.9, so "100grad" gives 90.
            angle = angle * 0.9;
        }
        else if (StringFormatter.endsWith(value, "", StringComparison2.ORDINAL)) {
            angle = angle * 180.0 / 3.141592653589793;
        }
        else {
            angle = NumberFormatter.parseDouble(number);
        }
        return MapUtil.toInt(angle);
    }

    static String extractSwitchValue(final String field, final String switchName) {
        if (!StringUtils.hasValue(field)) {
            return "";
        }
        // The search is ordinal and case-sensitive, and only the first occurrence of the switch is
        // used.
        final int switchIndex = StringFormatter.indexOf(field, switchName, StringComparison2.ORDINAL);
        if (switchIndex == -1) {
            return "";
        }
        final int valueStart = switchIndex + switchName.length();
        // The value runs from just after the switch name to the next backslash, or to the end of
        // the field. For example, "XE a \f idx \b" with switch "\f" gives " idx ", which is
        // trimmed to "idx".
        final int valueEnd = StringFormatter.indexOfFrom(field, "\\", valueStart);
        final String value = field.substring(valueStart, valueStart + (((valueEnd != -1) ? valueEnd : field.length()) - valueStart));
        return StringFormatter.trim(value, ' ');
    }

    static String extractSeqName(final String field) {
        final int switchIndex = StringFormatter.indexOf(field, "\\@", StringComparison2.ORDINAL);
        if (switchIndex == -1) {
            return null;
        }
        // The name starts after the first quote that follows the \@ switch and ends at the next
        // quote. For example, \@ "dd MM" gives dd MM. A missing closing quote returns null.
        final int valueStart = StringFormatter.indexOfFrom(field, "\"", switchIndex) + 1;
        final int valueEnd = StringFormatter.indexOfFrom(field, "\"", valueStart);
        if (valueEnd != -1) {
            return field.substring(valueStart, valueStart + (valueEnd - valueStart));
        }
        return null;
    }

    static String extractSetName(final String field) {
        if (!StringUtils.hasValue(field)) {
            return "";
        }
        final int switchIndex = StringFormatter.indexOf(field, "SET ", StringComparison2.ORDINAL);
        if (switchIndex == -1) {
            return "";
        }
        // Takes the text after "SET " with spaces trimmed. The name ends at the first quote in
        // that text, or at the first space when there is no quote.
        final String value = StringFormatter.trim(field.substring(switchIndex + 4), ' ');
        final int quotedEnd = StringFormatter.indexOf(value, "\"", StringComparison2.ORDINAL);
        final int end = (quotedEnd != -1) ? quotedEnd : StringFormatter.indexOf(value, " ", StringComparison2.ORDINAL);
        // For example, SET Total "5" leaves Total "5". The first quote is at index 6, so the
        // substring "Total " is trimmed to Total.
        return StringFormatter.trim(StringFormatter.trim(value.substring(0, 0 + ((end != -1) ? end : value.length())), ' '), '\"');
    }

    static String extractQuotedValue(final String field, final String switchName) {
        if (!StringUtils.hasValue(field)) {
            return "";
        }
        final int switchIndex = StringFormatter.indexOf(field, switchName, StringComparison2.ORDINAL);
        if (switchIndex == -1) {
            return "";
        }
        final int searchStart = switchIndex + switchName.length();
        final String quote = "\"";
        // When a quote follows the switch, the value starts after that quote. Otherwise it starts
        // after the first space after the switch. With no such character, an empty string is
        // returned.
        final int terminator = StringFormatter.indexOfFrom(field, StringFormatter.indexOfFrom(field, quote, searchStart) != -1 ? quote : " ", searchStart);
        if (terminator == -1) {
            return "";
        }
        final int valueStart = terminator + 1;
        final int valueEnd = StringFormatter.indexOfFrom(field, quote, valueStart);
        // The value ends at the next quote, then at the next space, then at the end of the field.
        // For example, \f "idx" gives idx, and \f idx also gives idx.
        final int fallbackEnd = (valueEnd != -1) ? valueEnd : StringFormatter.indexOfFrom(field, " ", valueStart);
        return field.substring(valueStart, valueStart + (((fallbackEnd != -1) ? fallbackEnd : field.length()) - valueStart));
    }

    static String extractNumberStyle(final String field) {
        // Null means the field has no \* switch or none of the four style words. The words are
        // checked case-sensitively in the order ROMAN, roman, ALPHABETIC, alphabetic, and the
        // first one found decides the result.
        if (StringFormatter.indexOf(field, "\\*", StringComparison2.ORDINAL) == -1) {
            return null;
        }
        if (StringFormatter.indexOf(field, "ROMAN", StringComparison2.ORDINAL) != -1) {
            return "";
        }
        if (StringFormatter.indexOf(field, "roman", StringComparison2.ORDINAL) != -1) {
            return "";
        }
        if (StringFormatter.indexOf(field, "ALPHABETIC", StringComparison2.ORDINAL) != -1) {
            return "";
        }
        if (StringFormatter.indexOf(field, "alphabetic", StringComparison2.ORDINAL) != -1) {
            return "";
        }
        return null;
    }

    static String toNumberingSwitch(final String value) {
        // Lookup results 7 to 10 produce the four numbering switches, each with a leading space so
        // it can be appended to a field code. Every other value gives null.
        switch (OdfValueUtils.fieldNameTable.lookup(value)) {
            case 7: {
                return " \\* ROMAN";
            }
            case 8: {
                return " \\* roman";
            }
            case 9: {
                return " \\* ALPHABETIC";
            }
            case 10: {
                return " \\* alphabetic";
            }
            default: {
                return null;
            }
        }
    }

    static String getFileNameFormat(final String field) {
        if (StringFormatter.indexOf(field, "", StringComparison2.ORDINAL) != -1) {
            return "full";
        }
        return "name-and-extension";
    }

    static String buildFileNameField(final String style) {
        // Only the styles "path" and "full" set the flag. Any other style yields the bare FILENAME
        // field code.
        final int flag = ("path".equals(style) || "full".equals(style)) ? 1 : 0;
        final String switchName = (flag != 0) ? "" : null;
        if (switchName == null) {
            return "FILENAME";
        }
        return StringFormatter.format("FILENAME \\* \\{0} \\*", switchName);
    }

    static String formatPercent(final int rawValue) {
        final double num = rawValue / 65536.0;
        // Reads the 16.16 value and maps the contrast from ImageData onto a signed range by (x -
        // 0.5) * 2. A contrast of 0.5 formats as 0% and 1.0 as 100%.
        final double value = (ImageData.toEscherContrast(num) - 0.5) * 2.0;
        return formatPercentage(value);
    }

    static int parsePercentToInt(final String percent) {
        final double num = parseFraction(percent);
        // Reverses formatPercent: the fraction is halved and shifted by 0.5 before being passed to
        // fromEscherContrast. For example, "100%" becomes 1.0.
        final double value = ImageData.fromEscherContrast(num / 2.0 + 0.5);
        return MapUtil.toInt(value);
    }

    static String formatDoubledPercent(final int rawValue) {
        // The shift doubles the value in int arithmetic before it is widened to double. For
        // example, 32768 becomes 65536, which is 1.0, formatted as "100%".
        final double num = rawValue << 1;
        final double value = num / 65536.0;
        return formatPercentage(value);
    }

    static int parsePercentHalf(final String percent) {
        // Halves the parsed fraction, so "50%" becomes 0.25 before MapUtil.toInt.
        return MapUtil.toInt(parseFraction(percent) / 2.0);
    }

    static String formatPercentValue(final int rawValue) {
        final double value = rawValue / 65536.0;
        return formatPercentage(value);
    }

    static int parsePercentValue(final String percent) {
        return MapUtil.toInt(parseFraction(percent));
    }

    private static String formatPercentage(final double value) {
        // Rounds to whole percent after multiplying by 100. For example, 0.255 becomes about 25.5,
        // and MathUtil.round gives the whole number.
        return NumberFormatter.formatValue(MathUtil.round(value * 100.0)) + "%";
    }

    private static double parseFraction(final String percent) {
        // Only '%' signs are removed before parsing, so "50%" and "50" both become 0.5.
        return NumberFormatter.parseDouble(percent.replace("%", "")) / 100.0;
    }

    static int parseTwelfthsValue(final String value) {
        if (NumberFormatter.isDefaultKeyword(value)) {
            // The default keyword counts as a factor of 1.0 in twelfths, which is 12.
            return MapUtil.toIntTwips(1.0 * 12.0);
        }
        if (StringFormatter.endsWith(value, "%", StringComparison2.ORDINAL)) {
            // A percentage is turned into twelfths: "150%" becomes 1.5 * 12 = 18.0. Any other
            // value is read as a CSS length.
            double num = NumberFormatter.parseDouble(value.replace("%", ""));
            num /= 100.0;
            num *= 12.0;
            return MapUtil.toIntTwips(num);
        }
        return CssLength.toTwips(value);
    }

    static double getBorderSpacingFactor(final int style, final int eighths) {
        // The width is given in eighths, so 12 eighths is 1.5. Each line style multiplies this by
        // its own factor, and styles not listed keep the factor 1. For example, style 14 turns 1.5
        // into 3.0.
        double value = eighths / 8.0;
        switch (style) {
            case 14:
            case 15: {
                value *= 2.0;
                break;
            }
            case 24:
            case 25: {
                value *= 1.5;
                break;
            }
            case 21: {
                value *= 5.0;
                break;
            }
            case 13: {
                value *= 1.5;
                break;
            }
            case 19:
            case 20: {
                value *= 3.0;
                break;
            }
            case 10: {
                value *= 5.0;
                break;
            }
            case 3: {
                value *= 3.0;
                break;
            }
            case 11:
            case 12: {
                value *= 2.5;
                break;
            }
            case 17:
            case 18: {
                value *= 3.25;
                break;
            }
            case 16: {
                value *= 3.0;
                break;
            }
        }
        return value;
    }

    static int getBorderWidthInTwips(final Border border, final double width) {
        double widthInPoints = width;
        // Divides by the same per-style factors that getBorderSpacingFactor multiplies by, so the
        // two methods undo each other for a given style.
        switch (border.getLineStyle()) {
            case 14:
            case 15: {
                widthInPoints /= 2.0;
                break;
            }
            case 24:
            case 25: {
                widthInPoints /= 1.5;
                break;
            }
            case 21: {
                widthInPoints /= 5.0;
                break;
            }
            case 13: {
                widthInPoints /= 1.5;
                break;
            }
            case 19:
            case 20: {
                widthInPoints /= 3.0;
                break;
            }
            case 10: {
                widthInPoints /= 5.0;
                break;
            }
            case 3: {
                widthInPoints /= 3.0;
                break;
            }
            case 11:
            case 12: {
                widthInPoints /= 2.5;
                break;
            }
            case 17:
            case 18: {
                widthInPoints /= 3.25;
                break;
            }
            case 16: {
                widthInPoints /= 3.0;
                break;
            }
        }
        // 28.3464... is 72 / 2.54, the number of points per centimeter, so the width is read in
        // centimeters. For example, 0.1 with style 3 gives 0.0333 * 28.35, about 0.945, and
        // roundToTwips turns that into about 7.56 before rounding.
        return roundToTwips(widthInPoints * 28.34645669291339);
    }

    private static int roundToTwips(final double w) {
        // Multiplies by 8 and rounds. A positive width that rounds to 0 is raised to 1, so a very
        // thin border still has a nonzero width.
        final int value = MapUtil.roundToInt(w * 8.0);
        if (value == 0 && w > 0.0) {
            return 1;
        }
        return value;
    }

    static Shading applyShadingColor(final String rgb, Shading shading) {
        if (shading == null) {
            shading = new Shading();
        }
        // "transparent" becomes the EMPTY color here, not TRANSPARENT. Every other value goes
        // through parseColor. A null shading is replaced by a new Shading, which is then returned.
        shading.setFillColor(("transparent".equals(rgb) ? ColorValue2.EMPTY : parseColor(rgb)));
        return shading;
    }

    static NamedValue buildArrowEnd(final ShapeAttributeStore line, final int arrowType, final boolean start) {
        final int arrowLengthType = 467;
        final int arrowWidthType = 469;
        // Uses attribute 467 for the start end and 469 for the other end. When the attribute is
        // absent, the length defaults to 1.
        final int lengthType = start ? arrowLengthType : arrowWidthType;
        int length = 1;
        if (line.hasAttribute(lengthType)) {
            length = (int)line.getAttribute(lengthType);
        }
        // The lookup key is the arrow type text followed directly by the length number.
        final String value = StringFormatter.format("{0}{1}", EnumConverter.arrowTypeToString(arrowType), length);
        // Results 11 to 55 select one of 45 markers, in five families of nine: plain, diamond,
        // open, oval and stealth. Any other result falls back to marker 5 of the plain family, the
        // same as case 15.
        switch (OdfValueUtils.fieldNameTable.lookup(value)) {
            case 11: {
                return createLineEnd("msArrowEnd_20_1", "msArrowEnd 1", "", "");
            }
            case 12: {
                return createLineEnd("msArrowEnd_20_2", "msArrowEnd 2", "", "");
            }
            case 13: {
                return createLineEnd("msArrowEnd_20_3", "msArrowEnd 3", "", "");
            }
            case 14: {
                return createLineEnd("msArrowEnd_20_4", "msArrowEnd 4", "", "");
            }
            case 15: {
                return createLineEnd("msArrowEnd_20_5", "msArrowEnd 5", "", "");
            }
            case 16: {
                return createLineEnd("msArrowEnd_20_6", "msArrowEnd 6", "", "");
            }
            case 17: {
                return createLineEnd("msArrowEnd_20_7", "msArrowEnd 7", "", "");
            }
            case 18: {
                return createLineEnd("msArrowEnd_20_8", "msArrowEnd 8", "", "");
            }
            case 19: {
                return createLineEnd("msArrowEnd_20_9", "msArrowEnd 9", "", "");
            }
            case 20: {
                return createLineEnd("msArrowDiamondEnd_20_1", "msArrowDiamondEnd 1", "", "");
            }
            case 21: {
                return createLineEnd("msArrowDiamondEnd_20_2", "msArrowDiamondEnd 2", "", "");
            }
            case 22: {
                return createLineEnd("msArrowDiamondEnd_20_3", "msArrowDiamondEnd 3", "", "");
            }
            case 23: {
                return createLineEnd("msArrowDiamondEnd_20_4", "msArrowDiamondEnd 4", "", "");
            }
            case 24: {
                return createLineEnd("msArrowDiamondEnd_20_5", "msArrowDiamondEnd 5", "", "");
            }
            case 25: {
                return createLineEnd("msArrowDiamondEnd_20_6", "msArrowDiamondEnd 6", "", "");
            }
            case 26: {
                return createLineEnd("msArrowDiamondEnd_20_7", "msArrowDiamondEnd 7", "", "");
            }
            case 27: {
                return createLineEnd("msArrowDiamondEnd_20_8", "msArrowDiamondEnd 8", "", "");
            }
            case 28: {
                return createLineEnd("msArrowDiamondEnd_20_9", "msArrowDiamondEnd 9", "", "");
            }
            case 29: {
                return createLineEnd("msArrowOpenEnd_20_1", "msArrowOpenEnd 1", "", "");
            }
            case 30: {
                return createLineEnd("msArrowOpenEnd_20_2", "msArrowOpenEnd 2", "", "");
            }
            case 31: {
                return createLineEnd("msArrowOpenEnd_20_3", "msArrowOpenEnd 3", "", "");
            }
            case 32: {
                return createLineEnd("msArrowOpenEnd_20_4", "msArrowOpenEnd 4", "", "");
            }
            case 33: {
                return createLineEnd("msArrowOpenEnd_20_5", "msArrowOpenEnd 5", "", "");
            }
            case 34: {
                return createLineEnd("msArrowOpenEnd_20_6", "msArrowOpenEnd 6", "", "");
            }
            case 35: {
                return createLineEnd("msArrowOpenEnd_20_7", "msArrowOpenEnd 7", "", "");
            }
            case 36: {
                return createLineEnd("msArrowOpenEnd_20_8", "msArrowOpenEnd 8", "", "");
            }
            case 37: {
                return createLineEnd("msArrowOpenEnd_20_9", "msArrowOpenEnd 9", "", "");
            }
            case 38: {
                return createLineEnd("msArrowOvalEnd_20_1", "msArrowOvalEnd 1", "", "");
            }
            case 39: {
                return createLineEnd("msArrowOvalEnd_20_2", "msArrowOvalEnd 2", "", "");
            }
            case 40: {
                return createLineEnd("msArrowOvalEnd_20_3", "msArrowOvalEnd 3", "", "");
            }
            case 41: {
                return createLineEnd("msArrowOvalEnd_20_4", "msArrowOvalEnd 4", "", "");
            }
            case 42: {
                return createLineEnd("msArrowOvalEnd_20_5", "msArrowOvalEnd 5", "", "");
            }
            case 43: {
                return createLineEnd("msArrowOvalEnd_20_6", "msArrowOvalEnd 6", "", "");
            }
            case 44: {
                return createLineEnd("msArrowOvalEnd_20_7", "msArrowOvalEnd 7", "", "");
            }
            case 45: {
                return createLineEnd("msArrowOvalEnd_20_8", "msArrowOvalEnd 8", "", "");
            }
            case 46: {
                return createLineEnd("msArrowOvalEnd_20_9", "msArrowOvalEnd 9", "", "");
            }
            case 47: {
                return createLineEnd("msArrowStealthEnd_20_1", "msArrowStealthEnd 1", "", "");
            }
            case 48: {
                return createLineEnd("msArrowStealthEnd_20_2", "msArrowStealthEnd 2", "", "");
            }
            case 49: {
                return createLineEnd("msArrowStealthEnd_20_3", "msArrowStealthEnd 3", "", "");
            }
            case 50: {
                return createLineEnd("msArrowStealthEnd_20_4", "msArrowStealthEnd 4", "", "");
            }
            case 51: {
                return createLineEnd("msArrowStealthEnd_20_5", "msArrowStealthEnd 5", "", "");
            }
            case 52: {
                return createLineEnd("msArrowStealthEnd_20_6", "msArrowStealthEnd 6", "", "");
            }
            case 53: {
                return createLineEnd("msArrowStealthEnd_20_7", "msArrowStealthEnd 7", "", "");
            }
            case 54: {
                return createLineEnd("msArrowStealthEnd_20_8", "msArrowStealthEnd 8", "", "");
            }
            case 55: {
                return createLineEnd("msArrowStealthEnd_20_9", "msArrowStealthEnd 9", "", "");
            }
            default: {
                final String s = "msArrowEnd_20_5";
                final String displayName = "msArrowEnd 5";
                final String name = "";
                final String name2 = "";
                return createLineEnd(s, displayName, name, name2);
            }
        }
    }

    private static NamedValue createLineEnd(final String name, final String displayName, final String type, final String value) {
        final NamedValue marker = new NamedValue();
        marker.setName(name);
        marker.setDisplayName(displayName);
        marker.setType(type);
        marker.setValue(value);
        return marker;
    }

    static String formatHalfPoints(final Object value) {
        // The value must be an Integer half-point count, and it is halved to points before
        // formatting, so 24 becomes 12.
        return StringFormatter.format("", NumberFormatter.formatValue((int)value / 2.0));
    }

    static AttributeResolver parseItalic(final String value) {
        // Only the exact text "italic" turns italic on. Every other value, including null, turns
        // it off.
        if ("italic".equals(value)) {
            return AttributeResolver.ON;
        }
        return AttributeResolver.OFF;
    }

    static AttributeResolver parseFontWeight(final ImportContext ctx, final String value) {
        if ("normal".equals(value)) {
            return AttributeResolver.OFF;
        }
        if ("bold".equals(value)) {
            return AttributeResolver.ON;
        }
        // Any weight other than "normal" or "bold", such as "600", is reported through the context
        // as unsupported and then treated as bold.
        ctx.warnUnsupportedValue(256, "style:text-properties", "fo:font-weight", value);
        return AttributeResolver.ON;
    }

    static String formatScalePercent(final Object width, final Object originalWidth) {
        // Both arguments must be Integers. A zero original width gives 0% instead of a division
        // error.
        final int ow = (int)originalWidth;
        int absoluteValue;
        int percent = absoluteValue = ((ow == 0) ? 0 : MapUtil.roundToInt((int)width * 100.0 / ow));
        // Clamps to the range -100 to 100 while keeping the sign. For example, 300 / 200 gives
        // 150, which becomes "100% 100%", and 50 / 200 gives "25% 100%".
        if (Math.abs(absoluteValue) > 100) {
            percent = Integer.signum(absoluteValue) * 100;
        }
        return StringFormatter.format("{0}% 100%", NumberFormatter.formatValue(percent));
    }

    static int scaleByPercent(final String verticalPosition, final int baseSize) {
        final int percentIndex = StringFormatter.indexOf(verticalPosition, "%", StringComparison2.ORDINAL);
        final String valueStr = getVerticalAlign(verticalPosition);
        // Returns 0 when the text starts with super or sub, or when it has no '%'. Only a plain
        // percentage is scaled.
        if (StringUtils.hasValue(valueStr) || percentIndex == -1) {
            return 0;
        }
        final int percentValue = MapUtil.roundToInt(NumberFormatter.parseDouble(verticalPosition.substring(0, percentIndex + 0)));
        // For example, "33%" with a base of 24 gives 33 * 24 / 100 = 7.92, which rounds to 8.
        return MapUtil.roundToInt(percentValue * baseSize / 100.0);
    }

    static String formatColorOrDefault(ColorValue2 color, final boolean defaultWhenEmpty) {
        // With defaultWhenEmpty, an empty color is replaced by FALLBACK and formatted, and the
        // transparent check is skipped. Without it, transparent and empty colors return early.
        if (defaultWhenEmpty && color.isEmpty()) {
            color = ColorValue2.FALLBACK;
        }
        else {
            if (ColorValue2.areEqual(color, ColorValue2.TRANSPARENT)) {
                return "transparent";
            }
            if (color.isEmpty()) {
                return "";
            }
        }
        final ColorValue2 automaticColor = new ColorValue2(239, 240, 2, 0);
        // A color equal to this fixed ColorValue2 produces an empty result instead of a hex value.
        if (ColorValue2.areEqual(color, automaticColor)) {
            return "";
        }
        // The alpha prefix is written only when alpha is neither 255 nor 0. Then come red, green
        // and blue, each converted by NumberFormatter.toHex.
        final String prefix = (color.getAlpha() != 255 && color.getAlpha() != 0) ? NumberFormatter.toHex(color.getAlpha()) : "";
        final String red = NumberFormatter.toHex(color.getRed());
        final String green = NumberFormatter.toHex(color.getGreen());
        final String blue = NumberFormatter.toHex(color.getBlue());
        return StringFormatter.format("#{0}{1}{2}{3}", prefix, red, green, blue);
    }

    static String formatColorNoAlpha(final ColorValue2 color) {
        return formatColorOrDefault(color, true);
    }

    static ColorValue2 parseColor(final String value) {
        if ("transparent".equals(value)) {
            return ColorValue2.TRANSPARENT;
        }
        // Anything that is not "transparent" and does not start with '#' is treated as the EMPTY
        // color.
        if (value.charAt(0) != '#') {
            return ColorValue2.EMPTY;
        }
        // Every leading '#' is removed. Six hex digits give three components, so "#FF8000" gives
        // 255, 128 and 0. Eight digits pass four pairs to the four-argument constructor in the
        // order they appear. Any other length gives EMPTY.
        final String shortValue = StringFormatter.trimStart(value, '#');
        if (shortValue.length() == 6) {
            return new ColorValue2(NumberFormatter.parseHex(shortValue.substring(0, 2)), NumberFormatter.parseHex(shortValue.substring(2, 2 + 2)), NumberFormatter.parseHex(shortValue.substring(4, 4 + 2)));
        }
        if (shortValue.length() == 8) {
            return new ColorValue2(NumberFormatter.parseHex(shortValue.substring(0, 2)), NumberFormatter.parseHex(shortValue.substring(2, 2 + 2)), NumberFormatter.parseHex(shortValue.substring(4, 4 + 2)), NumberFormatter.parseHex(shortValue.substring(6, 6 + 2)));
        }
        return ColorValue2.EMPTY;
    }

    private static int parseScale(final String value, final boolean invert) {
        double num;
        // A percentage is read as a fraction ("40%" gives 0.4). Any other text is parsed as a
        // plain number. Inverting turns the opacity into a transparency, so 0.4 becomes 0.6.
        if (StringFormatter.endsWith(value, "%", StringComparison2.ORDINAL)) {
            num = NumberFormatter.parseDouble(value.replace("%", ""));
            num /= 100.0;
        }
        else {
            num = NumberFormatter.parseDouble(value);
        }
        if (invert) {
            num = 1.0 - num;
        }
        return MapUtil.toInt(num);
    }

    static int parseOpacity(final String value) {
        return parseScale(value, false);
    }

    static int parseTransparency(final String value) {
        return parseScale(value, true);
    }

    private static String formatOpacityPercent(final int rawValue, final boolean invert) {
        // Reads the 16.16 value and rounds it to whole percent before any inversion. For example,
        // 16384 gives 25, or 75 when inverted.
        double num = rawValue / 65536.0;
        num = MathUtil.round(num * 100.0);
        if (invert) {
            num = 100.0 - num;
        }
        return StringFormatter.format("{0}%", NumberFormatter.formatValue(num));
    }

    static String formatOpacity(final int rawValue) {
        return formatOpacityPercent(rawValue, false);
    }

    static String formatTransparency(final int rawValue) {
        return formatOpacityPercent(rawValue, true);
    }

    static String getShadingColor(final Shading shading) {
        final ColorValue2 foreColor = shading.getForegroundColorObject();
        final ColorValue2 backColor = shading.getBackgroundColorObject();
        final int texture = shading.getTexture();
        // A texture other than 0 and 65535 blends foreground and background channel by channel,
        // using the shade fraction for that texture. Without such a texture, only a background
        // that is neither empty nor transparent produces a color. Otherwise the result is null.
        if (texture != 0 && texture != 65535) {
            final double mix = EnumConverter.getTextureShade(texture);
            final String alpha;
            // Alpha is blended only when the foreground alpha is partial. An opaque alpha or a
            // zero alpha writes no alpha digits.
            if (foreColor.getAlpha() == 255 || foreColor.getAlpha() == 0) {
                alpha = "";
            }
            else {
                alpha = blendColorChannel(foreColor, backColor, foreColor.getAlpha(), backColor.getAlpha(), mix);
            }
            final String red = blendColorChannel(foreColor, backColor, foreColor.getRed(), backColor.getRed(), mix);
            final String green = blendColorChannel(foreColor, backColor, foreColor.getGreen(), backColor.getGreen(), mix);
            final String blue = blendColorChannel(foreColor, backColor, foreColor.getBlue(), backColor.getBlue(), mix);
            return StringFormatter.format("#{0}{1}{2}{3}", alpha, red, green, blue);
        }
        if (!backColor.isEmpty() && !ColorValue2.areEqual(backColor, ColorValue2.TRANSPARENT)) {
            return formatColorOrDefault(backColor, true);
        }
        return null;
    }

    private static String blendColorChannel(final ColorValue2 fgColor, final ColorValue2 bgColor, final int fgValue, final int bgValue, final double mix) {
        // A full shade uses the foreground channel, or the background channel when the foreground
        // color is empty.
        if (NumberUtil.areClose(mix, 1.0)) {
            return NumberFormatter.toHex(fgColor.isEmpty() ? bgValue : fgValue);
        }
        if (fgValue != 0 || bgValue != 0) {
            if (fgValue == 255) {
                return NumberFormatter.toHex(bgValue);
            }
            // Moves from the larger channel toward the smaller one by the shade. For example,
            // foreground 0, background 200 and mix 0.25 give 200 - 200 * 0.25 = 150. The & 0xFF
            // mask keeps the result within one byte.
            final int value = (int)(Math.max(fgValue, bgValue) - Math.abs(fgValue - bgValue) * mix);
            return NumberFormatter.toHex(value & 0xFF);
        }
        else {
            if (fgColor.isEmpty() && !bgColor.isEmpty()) {
                return NumberFormatter.toHex(((int)(bgValue - bgValue * mix)) & 0xFF);
            }
            // When both channels are 0, the result is 255 scaled down by the shade. For example,
            // mix 0.25 gives 191.
            return NumberFormatter.toHex(((int)(255.0 - mix * 255.0)) & 0xFF);
        }
    }

    static String selectOnOffValue(final AttributeResolver attrs, final RunAttributeStore sprm, final int opCode, final String value) {
        return selectFlagValue(attrs, sprm, opCode, value, null);
    }

    static String selectFlagValue(final AttributeResolver attrs, final RunAttributeStore sprm, final int opCode, final String whenTrue, final String whenFalse) {
        // Null means no value was resolved for this op code, and the caller gets null instead of
        // either string.
        final Object obj = attrs.resolve(sprm, opCode);
        if (obj != null) {
            // The resolved object must itself be an AttributeResolver. Its boolean value picks
            // between the two strings.
            return ((AttributeResolver)obj).toBool() ? whenTrue : whenFalse;
        }
        return null;
    }

    static String normalizeStyleName(final String styleName) {
        if (!StringUtils.hasValue(styleName)) {
            return styleName;
        }
        boolean safeName = true;
        int underscores = 0;
        for (int i = 0; i < styleName.length(); ++i) {
            final char openLetter = styleName.charAt(i);
            // The loop stops at the first character that is not a letter, a digit or an
            // underscore, while counting underscores along the way.
            safeName = (StringUtils.isLetterOrDigit(openLetter) || openLetter == '_');
            if (!safeName) {
                break;
            }
            if (openLetter == '_') {
                ++underscores;
            }
        }
        // A name made only of letters, digits and underscores, with fewer than two underscores,
        // cannot contain an escape between two underscores, so it is returned unchanged.
        if (safeName && underscores < 2) {
            return styleName;
        }
        // Turns each escaped hex code between underscores back into its character.
        String resultStr = styleName;
        final Iterator iterator = OdfValueUtils.underscoreEscapePattern.findAll(styleName).iterator();
        while (iterator.hasNext()) {
            final RegexMatch regexMatch = (RegexMatch) iterator.next();
            final String value = regexMatch.getValue();
            if (StringUtils.hasValue(value)) {
                final int hexValue = NumberFormatter.parseHex(StringFormatter.trim(value, '_'));
                // replace changes every occurrence of the matched text in the result, so a
                // repeated escape is decoded at every position it appears.
                resultStr = resultStr.replace(value, Character.toString((char)hexValue));
            }
        }
        return resultStr;
    }

    static String escapeFieldName(final String value) {
        if (!StringUtils.hasValue(value)) {
            return value;
        }
        boolean safeValue = true;
        for (int i = 0; i < value.length(); ++i) {
            final char ch = value.charAt(i);
            // The name is left as is only when it starts with a letter and continues with letters,
            // digits or underscores. For example, "Total_1" is kept, while "1Total" or "a b" goes
            // on to be escaped.
            safeValue = (StringUtils.isLetter(ch) || (StringUtils.isDigit(ch) && i != 0) || (ch == '_' && i != 0));
            if (!safeValue) {
                break;
            }
        }
        if (safeValue) {
            return value;
        }
        // Replaces disallowed characters with their hex code between underscores.
        String resultStr = value;
        final String sub = value.substring(0, 1);
        // Only the first character is tested against the leading-character pattern. When it
        // matches, it is replaced by its hex code between underscores.
        final MatchCollection matchCollection = OdfValueUtils.leadingCharPattern.findAll(sub);
        if (matchCollection.getCount() > 0) {
            final RegexMatch regexMatch = matchCollection.get(0);
            final char ch2 = regexMatch.getValue().charAt(0);
            final String hex = NumberFormatter.charToHex(ch2);
            final String escaped = StringFormatter.format("_{0}_", hex);
            resultStr = StringFormatter.format("{0}{1}", escaped, value.substring(1));
        }
        final String remaining = value.substring(1);
        // The remaining characters are matched against a separate pattern, and each match is
        // replaced wherever its text appears in the result.
        final Iterator iterator = OdfValueUtils.restCharPattern.findAll(remaining).iterator();
        while (iterator.hasNext()) {
            final RegexMatch match = (RegexMatch) iterator.next();
            final char ch3 = match.getValue().charAt(0);
            final String hex2 = NumberFormatter.charToHex(ch3);
            final String escaped2 = StringFormatter.format("_{0}_", hex2);
            resultStr = resultStr.replace(match.getValue(), escaped2);
        }
        return resultStr;
    }

    static String resolveHrefUri(String href, final String fileUri, final boolean isHRef) {
        if (!isHRef) {
            // A field code is first parsed to pull out its hyperlink target. A value flagged as an
            // href is used as it is.
            final HyperlinkFieldCode parsedField = HyperlinkFieldCode.parseFieldCode(href);
            href = parsedField.getHRef();
        }
        if (UriHelper.isWebUri(href)) {
            // Web URIs are returned untouched. Any other value must pass isValidLocalPath, or the
            // result is an empty string.
            return href;
        }
        if (!isValidLocalPath(href)) {
            return "";
        }
        String pathWithSlashes;
        if (!UriHelper.isRootedPath(href)) {
            // Slashes and backslashes are trimmed from the relative path before it is combined
            // with the document's location and resolved to a full path.
            final String path = StringFormatter.trimAny(href, OdfValueUtils.pathSeparators);
            pathWithSlashes = UriHelper.getFullPath(UriHelper.combinePaths(fileUri, path));
        }
        else {
            pathWithSlashes = UriHelper.normalizeRootedPath(href);
        }
        // The result uses forward slashes only, whichever branch built the path.
        return pathWithSlashes.replace("\\", "/");
    }

    static boolean isVisibleBorder(final String borderStyle) {
        if ("none".equals(borderStyle)) {
            return false;
        }
        // Any value other than "none" needs at least two space-separated tokens, because the
        // second token is read as a CSS length. The border counts as visible when that length is
        // greater than zero.
        final String[] parts = StringFormatter.split(borderStyle, ' ');
        return CssLength.toTwips(parts[1]) > 0;
    }

    static String normalizeUriPath(final String href) {
        return UriHelper.normalizeUri(href);
    }

    static String getVerticalAlign(final String verticalAlign) {
        // Both checks are prefix matches and case-sensitive, so "super 58%" gives "super" and
        // "Super" gives "".
        if (StringFormatter.startsWith(verticalAlign, "super", StringComparison2.ORDINAL)) {
            return "super";
        }
        if (StringFormatter.startsWith(verticalAlign, "sub", StringComparison2.ORDINAL)) {
            return "sub";
        }
        return "";
    }

    static String getPathTail(final String path) {
        // Every leading '/' is removed, so "/content.xml" becomes "content.xml". toRootPath adds
        // one '/' back.
        return StringFormatter.trimStart(path, '/');
    }

    static String toRootPath(final String path) {
        return '/' + path;
    }

    static boolean isMainOdfPart(final String partName) {
        // An exact, case-sensitive match against these four names, each written with a leading
        // slash.
        return "/content.xml".equals(partName) || "/meta.xml".equals(partName) || "/settings.xml".equals(partName) || "/styles.xml".equals(partName);
    }

    static boolean isEntryEncrypted(final PackagePart zipEntry, final ArrayList<ManifestEntry> manifest) {
        if (manifest != null) {
            for (final ManifestEntry item : manifest) {
                final ManifestEntry manifestItem = item;
                // The first manifest entry whose decoded path equals the package part's name
                // decides the result. No match, or a null manifest, means the entry is not
                // encrypted.
                if (StringFormatter.areEqual(manifestItem.getDecodedFullPath(), zipEntry.getName())) {
                    return manifestItem.isEncrypted();
                }
            }
        }
        return false;
    }

    static {
        // Runs once at class load, before any helper can run, and sets up every static field the
        // methods read.
        OdfValueUtils.emptyChars = new char[0];
        OdfValueUtils.leadingCharPattern = new RegexPattern("", 0);
        OdfValueUtils.restCharPattern = new RegexPattern("", 0);
        OdfValueUtils.underscoreEscapePattern = new RegexPattern("", 0);
        OdfValueUtils.pathSeparators = new char[] { '\\', '/' };
        // The position of each name matters: the case numbers in isKnownFieldName,
        // toNumberingSwitch and buildArrowEnd depend on this order, so new names belong at the
        // end.
        final KeywordTable keywordTable = new KeywordTable("table-of-content",
                "alphabetical-index", "illustration-index", "table-index", "object-index", "user-index", "bibliography",
                "", "", "", "", "ArrowShortNarrow", "ArrowMediumNarrow", "ArrowLongNarrow", "ArrowShortMedium",
                "ArrowMediumMedium", "ArrowLongMedium", "ArrowShortWide", "ArrowMediumWide", "ArrowLongWide",
                "DiamondShortMedium", "DiamondMediumMedium", "DiamondLongNarrow", "DiamondShortNarrow",
                "DiamondMediumNarrow", "DiamondMediumWide", "DiamondShortWide", "DiamondLongMedium", "DiamondLongWide",
                "OpenShortMedium", "OpenMediumMedium", "OpenLongNarrow", "OpenShortNarrow", "OpenMediumNarrow",
                "OpenMediumWide", "OpenShortWide", "OpenLongMedium", "OpenLongWide", "OvalShortMedium", "OvalMediumMedium",
                "OvalLongNarrow", "OvalShortNarrow", "OvalMediumNarrow", "OvalMediumWide", "OvalShortWide",
                "OvalLongMedium", "OvalLongWide", "BlockShortMedium", "BlockMediumMedium", "BlockLongNarrow",
                "BlockShortNarrow", "BlockMediumNarrow", "BlockMediumWide", "BlockShortWide", "BlockLongMedium",
                "BlockLongWide");
        fieldNameTable = keywordTable;
    }
}
