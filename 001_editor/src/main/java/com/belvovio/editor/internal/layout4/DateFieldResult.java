/*
 * Holds a date as a field result. It formats the date through an optional external formatter and
 * falls back to built-in formatting, and it parses strings into date results.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;

final class DateFieldResult extends ResultValue {
    private DateValue dateValue;
    private int formatOptions;
    /**
     * Matches digit groups separated by dots or slashes. Each group may be empty, so a bare pair
     * of separators also matches.
     */
    private static RegexPattern datePattern = new RegexPattern("\\d*[\\./]\\d*[\\./]\\d*", 66);

    DateFieldResult(DateValue format) {
        this(format, 0);
    }

    DateFieldResult(DateValue format, int formatOptions) {
        this.dateValue = format;
        this.formatOptions = formatOptions;
    }

    @Override
    final String formatValue(String culture, int outputLimit, IFieldResultFormatter formatter) {
        // The formatter may decline by returning null. In that case the built-in date formatting
        // is used with the culture and output limit.
        String result = null;
        if (formatter != null) {
            result = formatter.formatDateTime(DateValue.toDate(this.dateValue), culture, this.formatOptions);
        }
        if (result != null) {
            return result;
        }
        return CellLayoutHelper.formatDate(this.dateValue, culture, outputLimit, this.formatOptions);
    }

    @Override
    final int getKind() {
        return 3;
    }

    @Override
    final String asString() {
        return this.dateValue.toString();
    }

    static DateFieldResult parse(String str) {
        // The whole string is parsed first, and date-like substrings are scanned only when that
        // yields EMPTY. When nothing parses, the method returns null rather than an EMPTY result.
        DateValue dateValue = NumberFormatter.parseDate(str);
        if (DateValue.areEqual(dateValue, DateValue.EMPTY)) {
            dateValue = findDateValue(str);
        }
        if (!DateValue.areEqual(dateValue, DateValue.EMPTY)) {
            return new DateFieldResult(dateValue);
        }
        return null;
    }

    private static DateValue findDateValue(String str) {
        DateValue ret = DateValue.EMPTY;
        Iterator iterator = datePattern.getMatches(str).iterator();
        // Every match is tried and the last one that parses wins, so text holding two date-like
        // tokens yields the later one.
        while (iterator.hasNext()) {
            RegexMatch match = (RegexMatch) iterator.next();
            DateValue format = NumberFormatter.parseDate(match.getValue());
            if (!DateValue.areEqual(format, DateValue.EMPTY)) {
                ret = format;
            }
        }
        return ret;
    }
}
