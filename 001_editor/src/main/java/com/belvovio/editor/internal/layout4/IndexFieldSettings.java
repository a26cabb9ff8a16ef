/*
 * Reads an index field's switches once, in the constructor, and keeps normalized copies for the
 * code that builds the index. Unset separators fall back to fixed defaults, and any separator is
 * cut to 15 characters. The column count is clamped to 0 to 4, and the letter range is reduced to
 * its first and last characters. The heading becomes either a fixed string or a format with one
 * {0} slot, which formatHeading fills with the entry letter. Apart from formatHeading and
 * hasHeading, the remaining members only return stored values or test them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class IndexFieldSettings {
    private String bookmarkName;
    private int columns;
    private String sequenceSeparator;
    private String pageNumberSeparator;
    private int entryType;
    private String pageRangeSeparator;
    private String crossReferenceSeparator;
    private String pageNumberListSeparator;
    private String letterRange;
    private boolean runSubentriesOnSameLine;
    private String sequenceName;
    private String heading;
    private String headingFormat;

    IndexFieldSettings(FieldIndex index) {
        bookmarkName = index.getBookmarkName();
        columns = countColumns(index);
        sequenceSeparator = separatorOrDefault(index.getSequenceSeparator(), "-");
        pageNumberSeparator = separatorOrDefault(index.getPageNumberSeparator(), ", ");
        entryType = ChartVectorFactory.parseEntryType(index.getEntryType());
        pageRangeSeparator = separatorOrDefault(index.getPageRangeSeparator(), "\u2013");
        crossReferenceSeparator = separatorOrDefault(index.getCrossReferenceSeparator(), ". ");
        pageNumberListSeparator = separatorOrDefault(index.getPageNumberListSeparator(), ", ");
        letterRange = normalizeLetterRange(index.getLetterRange());
        runSubentriesOnSameLine = index.getRunSubentriesOnSameLine();
        sequenceName = index.getSequenceName();
        index.getUseYomi();
        index.getLanguageId();
        // Runs last and sets heading or headingFormat itself; when the heading has no text, both
        // stay null.
        applyHeadingFormat(index.getHeading());
    }

    private static int countColumns(FieldIndex index) {
        // Without a column count the result is 0. Otherwise the first listed value is clamped, so
        // 7 becomes 4 and -2 becomes 0.
        return Math.min(4, Math.max(0, !index.hasColumnCount() ? 0 : index.getColumnCountList().getFirstValue(0)));
    }

    private static String separatorOrDefault(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // A longer value keeps only its first 15 characters. An empty string is returned as is and
        // does not take the default.
        if (value.length() > 15) {
            return value.substring(0, 15);
        }
        return value;
    }

    private static String normalizeLetterRange(String value) {
        // Keeping null lets hasLetterRange tell a missing switch apart from a rejected one, which
        // is stored as the empty string.
        if (value == null) {
            return null;
        }
        String trimmed = StringFormatter.normalize(value);
        // Fewer than two characters after normalizing cannot give both ends of a range; "A" is one
        // such case.
        if (trimmed.length() < 2) {
            return "";
        }
        // Only the two ends count, so "A-M" keeps just the normalized A and M. If the first end
        // sorts after the last, as in "M-A", the result is the empty string.
        char first = ListUtil.normalizeChar(trimmed.charAt(0));
        char last = ListUtil.normalizeChar(trimmed.charAt(trimmed.length() - 1));
        if (first > last) {
            return "";
        }
        return new String(new char[]{first, last});
    }

    // The first 'A' or 'a' becomes the letter placeholder; any other letter before it makes the heading a fixed value.
    private void applyHeadingFormat(String heading) {
        // An empty heading leaves both heading fields null, so hasHeading returns false.
        if (!StringUtils.hasText(heading)) {
            return;
        }
        boolean placeholderSeen = false;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < heading.length(); i++) {
            char ch = heading.charAt(i);
            switch (ch) {
                case 'A':
                case 'a':
                    if (placeholderSeen) {
                        builder.append(ch);
                    } else {
                        MapUtil.append(builder, "{0}");
                        placeholderSeen = true;
                    }
                    break;
                case '{':
                    MapUtil.append(builder, "{{");
                    break;
                case '}':
                    MapUtil.append(builder, "}}");
                    break;
                default:
                    // Before the placeholder, non-letters are copied and any letter stops the
                    // scan. "Letter A" fails at 'L' and becomes INVALID_HEADING. "A -" yields the
                    // format "{0} -".
                    if (placeholderSeen || !Character.isLetter(ch)) {
                        builder.append(ch);
                        continue;
                    }
                    this.heading = ControlChar.INVALID_HEADING;
                    return;
            }
        }
        // A heading with no A or a, such as "---", is kept unchanged and returned for every
        // letter.
        if (placeholderSeen) {
            headingFormat = builder.toString();
        } else {
            this.heading = heading;
        }
    }

    final String formatHeading(char c) {
        // A fixed heading takes precedence over a format; a format is used with c as its only
        // argument.
        if (heading != null) {
            return heading;
        }
        if (headingFormat != null) {
            return StringFormatter.format(headingFormat, Character.valueOf(c));
        }
        return null;
    }

    final boolean hasHeading() {
        if (heading == null && headingFormat == null) {
            return false;
        }
        return true;
    }

    final String getBookmarkName() {
        return bookmarkName;
    }

    final boolean hasBookmarkName() {
        if (bookmarkName != null) {
            return true;
        }
        return false;
    }

    final int getColumns() {
        return columns;
    }

    final boolean hasColumns() {
        if (columns > 0) {
            return true;
        }
        return false;
    }

    final String getSequenceSeparator() {
        return sequenceSeparator;
    }

    final String getPageNumberSeparator() {
        return pageNumberSeparator;
    }

    final int getEntryType() {
        return entryType;
    }

    final String getPageRangeSeparator() {
        return pageRangeSeparator;
    }

    final String getCrossReferenceSeparator() {
        return crossReferenceSeparator;
    }

    final String getPageNumberListSeparator() {
        return pageNumberListSeparator;
    }

    final String getLetterRange() {
        return letterRange;
    }

    final boolean hasLetterRange() {
        if (letterRange != null) {
            return true;
        }
        return false;
    }

    /**
     * Unlike hasLetterRange, this separates a usable range from one that normalizeLetterRange
     * stored as empty.
     */
    final boolean hasValidLetterRange() {
        return StringUtils.hasText(letterRange);
    }

    final boolean getRunSubentriesOnSameLine() {
        return runSubentriesOnSameLine;
    }

    final String getSequenceName() {
        return sequenceName;
    }

    final boolean hasSequenceName() {
        if (sequenceName != null) {
            return true;
        }
        return false;
    }
}
