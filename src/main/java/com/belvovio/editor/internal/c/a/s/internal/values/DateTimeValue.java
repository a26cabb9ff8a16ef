/*
 * Holds a date and time together with the pattern it was read in, so toValueString can write it
 * back in the same shape. The string constructor tries the fixed formats and then a general parse
 * through tryParse. If that fails and the text contains 'T', it parses the date and time parts
 * separately. Both the getter and the setter copy the DateTime, so no caller shares the stored
 * instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.values;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

public final class DateTimeValue extends ValueBase {
    private DateTime parsed = new DateTime();
    private String formatPattern;
    /**
     * These patterns are tried in array order and the first match wins, so a four-digit input is
     * caught by "yyyy" before the longer patterns are reached.
     */
    private final String[] formats = new String[]{"yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", "", "", "", ""};


    /**
     * The pattern is fixed to year-month-day, so toValueString shows only the date part of a value
     * built this way.
     */
    public DateTimeValue(DateTime value) {
        this.setParsed(value.copy());
        this.formatPattern = "yyyy-MM-dd";
    }


    /**
     * Null or empty input throws ArgumentNullException, and any other input that no branch accepts
     * throws ArgumentException below.
     */
    public DateTimeValue(String dateString) {
        if (StringHelper.isNullOrEmpty(dateString)) {
            throw new ArgumentNullException("dateString");
        } else {
            boolean parsed = false;
            DateTime tempParsedDTV = new DateTime();
            DateTime[] referencetempParsedDTV1 = new DateTime[]{tempParsedDTV};
            String[] referenceformatPattern = new String[]{this.formatPattern};
            boolean parsedWhole = this.tryParse(dateString, referencetempParsedDTV1, referenceformatPattern);
            referencetempParsedDTV1[0].copyTo(tempParsedDTV);
            // tryParse sets the format to null on failure, so a failed whole-string parse leaves
            // formatPattern null at this point.
            this.formatPattern = referenceformatPattern[0];
            if (parsedWhole) {
                this.setParsed(tempParsedDTV.copy());
                parsed = true;
            } else {
                String[] dateParts;
                // This fallback runs only after the whole-string parse fails. The input must
                // contain 'T' and split into exactly two parts, and the first part is then parsed
                // as a date with tryParse.
                if (StringHelper.contains(dateString, StringHelper.repeat('T', 1))) {
                    dateParts = StringHelper.split(dateString, new char[]{});
                    if (dateParts.length == 2) {
                        DateTime dateDTV = new DateTime();
                        String dateFormat = null;
                        DateTime[] referencedateDTV = new DateTime[]{dateDTV};
                        String[] referencedateFormat = new String[]{dateFormat};
                        boolean parsedDate = this.tryParse(dateParts[0], referencedateDTV, referencedateFormat);
                        referencedateDTV[0].copyTo(dateDTV);
                        dateFormat = referencedateFormat[0];
                        if (parsedDate) {
                            if (StringHelper.contains(dateParts[1], StringHelper.repeat('-', 1))) {
                                this.formatPattern = "";
                                String[] timeParts = StringHelper.split(dateParts[1], new char[]{});
                                if (timeParts.length == 2) {
                                    TimeSpan2 duration = new TimeSpan2();
                                    try {
                                        TimeSpan2.parse(timeParts[1]).copyTo(duration);
                                    } catch (RuntimeException e) {
                                        parsed = false;
                                    }
                                }
                            } else {
                                // The time part's ticks are added to the parsed date. If
                                // TimeSpan2.parse rejects the time part, its exception leaves the
                                // constructor instead of the format error below.
                                this.setParsed(dateDTV.addTicks(TimeSpan2.parse(dateParts[1]).getTicks()).copy());
                                parsed = true;
                            }
                        }
                    }
                }
            }

            // Every route that did not set parsed ends here with the original string in the
            // message.
            if (!parsed) {
                throw new ArgumentException(StringHelper.format("Invalid date format: {0}", new Object[]{dateString}), "dateString");
            }
        }
    }


    /**
     * Returns a copy, so changing the result leaves this value unchanged.
     */
    public final DateTime getParsed() {
        return this.parsed.copy();
    }


    final void setParsed(DateTime value) {
        this.parsed = value.copy();
    }


    @Override
    public String toValueString() {
        // A null pattern falls back to DateTime's default text, and otherwise the value is written
        // back in the pattern that matched.
        return this.formatPattern == null ? this.getParsed().toString() : this.getParsed().toString(this.formatPattern);
    }

    private boolean tryParse(String input, DateTime[] referenceparsed, String[] referenceformat) {
        // Both outputs are reset first, so a failure leaves MinValue and a null format for the
        // caller.
        DateTime.MinValue.copyTo(referenceparsed[0]);
        referenceformat[0] = null;
        DateTime parsedDTV = DateTime.MinValue.copy();
        String[] candidates = this.formats;
        int count = candidates.length;

        // The first pattern that DateTime.tryParseExact accepts under the invariant context is
        // recorded, and the loop returns at once.
        for (int index = 0; index < count; ++index) {
            String format = candidates[index];
            DateTime[] referenceparsedDTV1 = new DateTime[]{parsedDTV};
            boolean parseFailed = !DateTime.tryParseExact(input, format, BindingContext.getInvariant(), 0, referenceparsedDTV1);
            referenceparsedDTV1[0].copyTo(parsedDTV);
            if (!parseFailed) {
                referenceformat[0] = format;
                parsedDTV.copyTo(referenceparsed[0]);
                return true;
            }
        }

        // none of the fixed formats matched, fall back to a general parse
        try {
            DateTime.parse(input).copyTo(parsedDTV);
        } catch (RuntimeException e) {
            return false;
        }
        // An empty pattern marks input that was read by the general parse rather than by a fixed
        // format.
        referenceformat[0] = "";
        parsedDTV.copyTo(referenceparsed[0]);
        return true;
    }
}
