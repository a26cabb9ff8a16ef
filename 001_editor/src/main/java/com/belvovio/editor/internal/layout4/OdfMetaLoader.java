/*
 * Reads the OpenDocument meta.xml part of an imported package into the document's built-in and
 * custom properties. readMeta places a cursor on the part and hands each meta element to
 * readBuiltInProperties. That method dispatches each child element by its position in the shared
 * name table, either to a property setter or to the template, statistics or user-defined reader.
 * The same table also resolves attribute names and value types, so its order fixes every case
 * number. Several recognized names that have no property only raise warnings through the import
 * context.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class OdfMetaLoader {
    /**
     * Separators for splitting the time part of a duration into its number tokens.
     */
    private static char[] timeUnits = new char[]{
            'H', 'M', 'S'
    };
    /**
     * Case labels in this class are positions in this list (generator is 0, table-count is 39), so
     * inserting or reordering entries shifts every switch.
     */
    private static final KeywordTable metaNames = new KeywordTable("generator", "template", "description", "subject",
            "keyword", "initial-creator", "creator", "title", "creation-date", "date", "print-date", "editing-cycles",
            "editing-duration", "document-statistic", "user-defined", "language", "auto-reload",
            "hyperlink-behaviour", "printed-by", "boolean", "time", "float", "href", "actuate", "type", "page-count",
            "paragraph-count", "row-count", "word-count", "character-count", "non-whitespace-character-count",
            "cell-count", "draw-count", "frame-count", "image-count", "object-count", "ole-object-count",
            "sentence-count", "syllable-count", "table-count");

    static void readMeta(ImportContext h) throws Exception {
        PackagePart part;
        // A package without meta.xml leaves all properties untouched.
        if ((part = h.getZipPackage().getEntry("/meta.xml")) == null) {
            return;
        }

        ElementCursor2 cursor = new ElementCursor2(part.getRelationships());
        // The cursor is stored on the context because the helper readers fetch it from there.
        h.setCursor(cursor);
        ImportContext.warnVersionAttributes(h, "document-meta");

        // Only meta children of document-meta are read, and any other child is skipped whole.
        while (cursor.hasElement("document-meta")) {
            if ("meta".equals(cursor.getLocalName())) {
                readBuiltInProperties(h);
            } else {
                cursor.skip();
            }
        }
    }

    private static void readBuiltInProperties(ImportContext h) {
        ElementCursor2 cursor = h.getCursor();
        // Tracks whether a keyword has been appended yet, so that commas go only between keywords.
        boolean first = true;
        BuiltInDocumentProperties properties = h.getDocument().getBuiltInDocumentProperties();

        while (h.getCursor().hasElement("meta")) {
            switch (metaNames.indexOf(h.getCursor().getLocalName())) {
                case 0:
                    properties.setNameOfApplication(cursor.getText());
                    break;
                case 1:
                    readTemplate(h);
                    break;
                case 2:
                    properties.setComments(cursor.getText());
                    break;
                case 3:
                    properties.setSubject(cursor.getText());
                    break;
                case 4:
                    appendKeyword(properties, cursor.getText(), first);
                    first = false;
                    break;
                case 5:
                    properties.setAuthor(cursor.getText());
                    break;
                case 6:
                    properties.setLastSavedBy(cursor.getText());
                    break;
                case 7:
                    properties.setTitle(cursor.getText());
                    break;
                case 8:
                    // Creation, modification and print dates share one conversion: parse the text
                    // as a date, then wrap it for the property.
                    properties.setCreatedTime(DateValue.toDate(NumberFormatter.parseDate(cursor.getText())));
                    break;
                case 9:
                    properties.setLastSavedTime(DateValue.toDate(NumberFormatter.parseDate(cursor.getText())));
                    break;
                case 10:
                    properties.setLastPrinted(DateValue.toDate(NumberFormatter.parseDate(cursor.getText())));
                    break;
                case 11:
                    properties.setRevisionNumber(NumberFormatter.parseInt(cursor.getText()));
                    break;
                case 12:
                    // Editing time is stored as whole minutes, not as the raw duration text.
                    properties.setTotalEditingTime(parseDuration(cursor.getText()));
                    break;
                case 13:
                    readDocumentStatistics(h);
                    break;
                case 14:
                    readUserDefined(h);
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    // language, auto-reload, hyperlink-behaviour and printed-by are recognized but
                    // only raise a warning.
                    h.warn(1, true, "office:meta");
                    break;
                default:
                    // Unknown names, and table entries with no case here, have their element
                    // skipped.
                    h.getCursor().skip();
            }
        }

    }

    /**
     * The first keyword is concatenated onto whatever the keywords already hold, and later ones
     * get a comma first, so "a" then "b" adds "a,b".
     */
    private static void appendKeyword(BuiltInDocumentProperties properties, String text, boolean first) {
        if (!first) {
            properties.setKeywords(StringFormatter.format("{0},", properties.getKeywords()));
        }

        properties.setKeywords(StringFormatter.format("{0}{1}", properties.getKeywords(), text));
    }

    // Converts a duration such as "PT1H30M15S" into whole minutes.
    private static int parseDuration(String value) {
        int ptIndex;
        String str;
        // Text without "PT", such as a date-only "P1D", gives 0; uppercasing first means "pt1h" is
        // also found.
        if ((ptIndex = StringFormatter.indexOf(str = value.toUpperCase(), "PT", StringComparison2.ORDINAL)) == -1) {
            return 0;
        } else {
            // Splitting "1H30M15S" on H, M and S yields the numbers 1, 30 and 15, and
            // nonBlankTokens drops any empty pieces, so its size picks the case below.
            String[] tokens = StringFormatter.split(str = str.substring(ptIndex + 2), timeUnits);
            ArrayList nums = nonBlankTokens(tokens);

            // Only whether each unit letter is present (not -1) is used, not its position.
            int hIndex = StringFormatter.indexOf(str, "H", StringComparison2.ORDINAL);
            int min = StringFormatter.indexOf(str, "M", StringComparison2.ORDINAL);
            int sec = StringFormatter.indexOf(str, "S", StringComparison2.ORDINAL);
            // parseNumberAt indexes the unfiltered tokens, not nums, so values come from raw
            // positions, and positions beyond the non-blank count yield NaN.
            double num1 = parseNumberAt(tokens, nums, 0);
            double num2 = parseNumberAt(tokens, nums, 1);
            double num3 = parseNumberAt(tokens, nums, 2);
            switch (nums.size()) {
                // One number: "90S" gives 1 minute, "90M" gives 90, "90H" gives 5400, and no unit
                // gives 0; seconds are checked first.
                case 1:
                    if (sec != -1) {
                        return (int) (num1 / 60.0D);
                    } else if (min != -1) {
                        return (int) num1;
                    } else {
                        return hIndex != -1 ? (int) (num1 * 60.0D) : 0;
                    }
                // Two numbers: "30M15S" gives 30, "1H15S" gives 60.25 truncated to 60, "1H30M"
                // gives 90, and any other pairing gives 0.
                case 2:
                    if (sec != -1 && min != -1) {
                        return (int) (num1 + num2 / 60.0D);
                    } else if (sec != -1 && hIndex != -1) {
                        return (int) (num1 * 60.0D + num2 / 60.0D);
                    } else {
                        return min != -1 && hIndex != -1 ? (int) (num1 * 60.0D + num2) : 0;
                    }
                // Three numbers are taken as hours, minutes and seconds without checking letters:
                // "1H30M15S" gives 60 + 30 + 0.25, truncated to 90.
                case 3:
                    return (int) (num1 * 60.0D + num2 + num3 / 60.0D);
                // "PT" with no numbers, or more than three numbers, gives 0.
                default:
                    return 0;
            }
        }
    }

    /**
     * Keeps the non-blank tokens in order; parseDuration uses only their count.
     */
    private static ArrayList<String> nonBlankTokens(String[] tokens) {
        ArrayList nums = new ArrayList();
        String[] array = tokens;
        int length = tokens.length;

        for (int i = 0; i < length; ++i) {
            String token;
            if (StringUtils.isNotBlank(token = array[i])) {
                ListUtil.add(nums, token);
            }
        }

        return nums;
    }

    /**
     * Returns NaN when there are at most i non-blank tokens, so unused positions never parse
     * anything.
     */
    private static double parseNumberAt(String[] tokens, ArrayList<String> nums, int i) {
        return nums.size() > i ? NumberFormatter.parseDouble(tokens[i]) : Double.NaN;
    }

    /**
     * Reads the name and value-type attributes of one user-defined element, then its text, and
     * adds a custom property typed by the value type.
     */
    private static void readUserDefined(ImportContext h) {
        CustomDocumentProperties customProps;
        ElementCursor2 cursor = h.getCursor();
        customProps = h.getDocument().getCustomDocumentProperties();
        String name = "";
        String valueType = "";
        cursor.beginAttributes();

        // The outer loop never repeats, because every path after the attribute scan returns.
        while (true) {
            while (cursor.next()) {
                if ("name".equals(cursor.getLocalName())) {
                    name = cursor.getValue();
                    // A name that is already present stops reading, so the first property with a
                    // given name wins and later ones are not added.
                    if (customProps.contains(name)) {
                        return;
                    }
                } else if ("value-type".equals(cursor.getLocalName())) {
                    valueType = cursor.getValue();
                }
            }

            // A missing or blank name is reported, and the element's value is not read.
            if (!StringUtils.isNotBlank(name)) {
                h.reportWarning(1, "Empty user-defined property name, ignored.");
                return;
            }

            String value = cursor.getText();
            // Value types use the same name table: date (9) and time (20) become dates, boolean
            // (19) a Boolean, float (21) a double, and string or any other type keeps the text.
            switch (metaNames.indexOf(valueType)) {
                case 9:
                case 20:
                    customProps.add(name, DateValue.toDate(NumberFormatter.parseDate(value)));
                    return;
                case 19:
                    // parseBoolean gives true only for "true" in any letter case, and false for
                    // anything else.
                    customProps.add(name, Boolean.parseBoolean(value));
                    return;
                case 21:
                    customProps.add(name, NumberFormatter.parseDouble(value));
                    return;
                default:
                    customProps.add(name, value);
                    return;
            }
        }
    }

    /**
     * Walks the attributes of the template element: href becomes the template name, title, date,
     * actuate and type only warn, and any other attribute is reported as unexpected.
     */
    private static void readTemplate(ImportContext h) {
        ElementCursor2 cursor = h.getCursor();
        BuiltInDocumentProperties properties = h.getDocument().getBuiltInDocumentProperties();

        while (cursor.next()) {
            switch (metaNames.indexOf(cursor.getLocalName())) {
                case 7:
                case 9:
                case 23:
                case 24:
                    h.warn(1, false, "meta:template");
                    break;
                case 22:
                    properties.setTemplate(cursor.getValue());
                    break;
                default:
                    h.warnUnexpectedName("template", cursor.getLocalName());
            }
        }

    }

    /**
     * Reads statistic attributes as integers; row-count is stored as Lines, character-count as
     * CharactersWithSpaces, and non-whitespace-character-count as Characters.
     */
    private static void readDocumentStatistics(ImportContext h) {
        ElementCursor2 cursor = h.getCursor();
        BuiltInDocumentProperties properties = h.getDocument().getBuiltInDocumentProperties();

        while (cursor.next()) {
            switch (metaNames.indexOf(cursor.getLocalName())) {
                case 25:
                    properties.setPages(cursor.readInt());
                    break;
                case 26:
                    properties.setParagraphs(cursor.readInt());
                    break;
                case 27:
                    properties.setLines(cursor.readInt());
                    break;
                case 28:
                    properties.setWords(cursor.readInt());
                    break;
                case 29:
                    properties.setCharactersWithSpaces(cursor.readInt());
                    break;
                case 30:
                    properties.setCharacters(cursor.readInt());
                    break;
                // Counts for cells, drawings, frames, images, objects, OLE objects, sentences,
                // syllables and tables have no property and only warn.
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                    h.warn(1, false, "meta:document-statistic");
                    break;
                default:
                    h.warnUnexpectedName("document-statistic", cursor.getLocalName());
            }
        }

    }
}
