package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.bg.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.t.private_.ie.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Text.MessageBuilder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

public class Duration extends Struct<Duration> {

    /**
     * Separator strings handed to StringFormatter.split in parseWithProvider; the amount is read
     * from the first resulting part.
     */
    private static final String[] separators = {StringDecoder.decode(new  byte[]{}), StringDecoder.decode(new  byte[]{}),
            StringDecoder.decode(new  byte[]{}), StringDecoder.decode(new  byte[]{}),
            StringDecoder.decode(new  byte[]{}), StringDecoder.decode(new  byte[]{}),
            StringDecoder.decode(new  byte[]{}), StringDecoder.decode(new  byte[]{})};

    private TimeSpan timeSpan = new TimeSpan();


    /**
     * Unit code read by isElapsed, isEstimated and the switch in format; in format, codes n and
     * n+13 share a label.
     */
    private int timeUnit;

    /**
     * Stays null after the no-argument constructor; shouldAddSpaceBeforeLabel tolerates that, but
     * constructors given unit -1 or 12 dereference it.
     */
    private Project project = null;

    public Duration() {
    }

    Duration(Project project, TimeSpan timeSpan, int timeUnit) {
        this();


        this.project = project;
        setTimeSpan(timeSpan.copy());
        // A placeholder unit of -1 or 12 is replaced by the project's DURATION_FORMAT, so project
        // must be non-null in that case.
        if (timeUnit == -1 || timeUnit == 12)
            setTimeUnit(this.project.get(Prj.DURATION_FORMAT.Clone()).intValue());
        else
            setTimeUnit(timeUnit);

    }

    Duration(Project project, double time, int timeUnit, boolean isRounded) {
        this();


        this.project = project;
        setTimeUnit(timeUnit);
        // Unit -1 is resolved from the project only when isRounded is false; with isRounded true
        // it stays -1 and is passed as is to DurationConverter. Unit 12 is always resolved.
        if (timeUnit == -1 && !isRounded)
            setTimeUnit(this.project.get(Prj.DURATION_FORMAT.Clone()).intValue());
        else if (timeUnit == 12)
            setTimeUnit(this.project.get(Prj.DURATION_FORMAT.Clone()).intValue());

        // The amount is interpreted in the resolved unit, so the same time value gives different
        // spans under different units.
        TimeSpan converted = DurationConverter.toTimeSpan(project, time, getTimeUnit());
        setTimeSpan(converted.copy());

    }

    Duration(Project project, double time, int timeUnit) {
        this(project, time, timeUnit, false);
    }


    @Override
    public Duration Clone() {
        Duration newInstance = new Duration();
        CloneTo(newInstance);
        return newInstance;
    }

    @Override
    public void CloneTo(Duration target) {
        // Copies span and unit; the project is shared by reference, not duplicated.
        timeSpan.copyTo(target.timeSpan);
        target.timeUnit = timeUnit;
        target.project = project;
    }

    public final Duration add(Duration value) {

        // The result keeps this instance's unit and project; only the span of value is used, never
        // its unit.
        return new Duration(this.project, TimeSpan.add(cloneTimeSpan(), value.cloneTimeSpan()).copy(), getTimeUnit());
    }

    public final Duration add(double amount) {
        // The amount is read in this instance's unit: it is turned into a span via
        // DurationConverter and then added span to span.
        return this.add(new Duration(project, amount, this.getTimeUnit()).Clone());
    }


    static Duration withTimeSpan(Duration duration, TimeSpan timeSpan) {
        return new Duration(duration.project, timeSpan.copy(), duration.getTimeUnit());
    }

    /**
     * Keeps the span and swaps the unit; a unit of -1 or 12 is resolved through the duration's
     * project.
     */
    static Duration withTimeUnit(Duration duration, int timeUnit) {
        return new Duration(duration.project, duration.cloneTimeSpan().copy(), timeUnit);
    }


    @Override
    public Object clone() {
        return this.Clone();
    }

    public final Duration convert(int unit) {
        return new Duration(project, cloneTimeSpan().copy(), unit);
    }

    public final boolean equals(Duration duration) {
        // Compares spans only, so durations with different units or projects but equal spans are
        // equal; duration must be non-null.
        return cloneTimeSpan().equals(duration.cloneTimeSpan().copy());
    }


    @Override
    public boolean equals(Object obj) {
        // Null or non-Duration arguments give false; otherwise this is the same span-only
        // comparison as the typed overload.
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        return Operators.isInstanceOf(obj, Duration.class) && cloneTimeSpan().equals(Operators.cast(obj,
                Duration.class).cloneTimeSpan().copy());
    }

    public static boolean equals(Duration obj1, Duration obj2) {
        return obj1.equals(obj2);
    }

    static Duration fromTenths(Project project, int tenths) {
        return fromTenthsInUnit(project, tenths, 4);
    }

    static Duration fromTenthsInUnit(Project project, int tenths, int unit) {
        // Integer.MIN_VALUE is treated as a no-value marker and yields a zero span instead of a
        // large negative one.
        if (tenths == Integer.MIN_VALUE) {
            return new Duration(project, TimeSpan.ZERO.copy(), unit);
        }
        // Tenths are divided by 10.0 before TimeSpan.fromDays, e.g. 25 gives fromDays(2.5);
        // getRoundedTenths scales total days by ten to map that back to 25.
        double value = tenths / 10.0;
        return new Duration(project, TimeSpan.fromDays(value).copy(), unit);
    }

    static Duration fromTimeSpan(Project project, TimeSpan timeSpan, int unit) {
        return new Duration(project, timeSpan.copy(), unit);
    }

    static Duration fromMilliseconds(Project project, double milliseconds) {
        Duration zero = new Duration(project, TimeSpan.ZERO.copy(), 2);
        // NaN and negative inputs both collapse to a zero span with unit 2, never an exception.
        if (DoubleUtils.isNaN(milliseconds) || milliseconds < 0.0) {
            return zero;
        }

        // Divides by 1000.0 and passes the result to fromDays, while getMilliseconds multiplies
        // total days by 1000.0, so 1500 round-trips to 1500.
        return new Duration(project, TimeSpan.fromDays(milliseconds / 1000.0).copy(), 2);
    }

    private boolean shouldAddSpaceBeforeLabel() {
        // Defaults to true when there is no project or no display options.
        return this.project != null && this.project.getDisplayOptions() != null
                ? this.project.getDisplayOptions().getAddSpaceBeforeLabel() : true;
    }

    private String buildLabel(String unitText, String unitLabel, boolean addSpaceBeforeLabel) {
        MessageBuilder builder = new MessageBuilder();
        // Builds the suffix placed after the number: an optional leading decoded constant, the
        // unit label, then a further decoded constant unless the numeric text equals another
        // decoded constant.
        if (addSpaceBeforeLabel) {
            builder.append(StringDecoder.decode(new byte[]{}));
        }

        builder.append(unitLabel);
        if (!StringDecoder.decode(new byte[]{}).equals(unitText)) {
            builder.append(StringDecoder.decode(new byte[]{}));
        }

        return builder.toString();
    }

    public final double getTimeSpan() {
        return TimeSpan.toDouble(cloneTimeSpan());
    }


    private void setTimeSpan(TimeSpan value) {
        this.timeSpan = value.copy();
    }

    TimeSpan cloneTimeSpan() {
        return this.timeSpan.copy();
    }

    public final int getTimeUnit() {
        return timeUnit;
    }

    private void setTimeUnit(int value) {
        this.timeUnit = value;
    }

    private static int parseTimeUnit(String timeUnit) {
        // Null or empty text gives -1, which the parsing constructor then resolves from the
        // project.
        if (StringFormatter.isNullOrEmpty(timeUnit)) {
            return -1;
        }

        // The text is only lowercased, not trimmed. tryGetUnit is tried first, and the suffix
        // table in getUnitFromLabel only if it fails, so the result can still be -1.
        String timeUnit_trim = StringFormatter.toLower(timeUnit);
        int unit = -1;

        int[] out_unit = {0};
        if (tryGetUnit(timeUnit_trim, out_unit)) {
            unit = out_unit[0];
        } else {
            unit = getUnitFromLabel(timeUnit_trim);
        }

        int unit2 = out_unit[0];
        return unit;
    }

    final double getDays() {

        return cloneTimeSpan().getTotalDays();
    }

    private static String normalizeUnitText(String unitText, boolean[] isContractedOut, boolean[] isEstimated) {
        isContractedOut[0] = false;
        // A trailing decoded marker sets isContractedOut and is stripped before the unit letters
        // are located.
        if (StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}))) {
            isContractedOut[0] = true;
            unitText = StringFormatter.substring(unitText, 0, unitText.length() - 1);
        }

        int unitStartIndex = unitText.length() - 1;

        // the unit starts after the last character that is not part of the trailing run
        for (int i = unitText.length() - 1; i >= 0; --i) {
            // Example: for text such as 12.5 ex reaching this point unchanged, the space at index
            // 4 stops the scan and the unit starts at 5. If every character is a letter, the loop
            // never breaks and unitStartIndex stays on the last character.
            if (!CharUtils.isLetter(unitText.charAt(i))) {
                unitStartIndex = i + 1;
                break;
            }
        }

        isEstimated[0] = false;
        // A leading 'e' on the unit letters sets isEstimated and is skipped. Text ending in a
        // non-letter leaves unitStartIndex at the length, where charAt throws; empty text throws
        // here too.
        if (unitText.charAt(unitStartIndex) == 'e') {
            isEstimated[0] = true;
            ++unitStartIndex;
        }

        // The third argument is a length: continuing the example, start 6 in the 7-character text
        // keeps just x.
        return StringFormatter.substring(unitText, unitStartIndex, unitText.length() - unitStartIndex);
    }


    @Override
    public int hashCode() {
        return (17 * 31 + cloneTimeSpan().hashCode()) * 31 + getTimeUnit();
    }

    private static boolean matchesSecondsSpec(String unitText) {
        return StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}))
                || StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}))
                || StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}));
    }

    public final boolean isElapsed() {

        {
            // Odd codes 1-11 and even codes 14-24 are elapsed; -1, 12, 25 and any unlisted code
            // count as not elapsed.
            switch (getTimeUnit()) {
                case -1:
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 13:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                    return false;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                case 11:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 24:
                    return true;
            }
        }
        return false;
    }

    public final boolean isEstimated() {

        {
            // Codes 13-24, each a base code 0-11 plus 13, are estimated; -1, 0-12, 25 and unlisted
            // codes are not.
            switch (getTimeUnit()) {
                case -1:
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 25:
                    return false;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    return true;
            }
        }
        return false;
    }

    private static boolean isDayUnitCode(String unitText) {
        return StringDecoder.decode(new byte[]{}).equals(unitText)
                || StringDecoder.decode(new byte[]{}).equals(unitText)
                || StringDecoder.decode(new byte[]{}).equals(unitText);
    }

    private static boolean isHourUnitCode(String unitText) {
        return StringDecoder.decode(new byte[]{}).equals(unitText) || StringDecoder.decode(new byte[]{}).equals(unitText)
                || StringDecoder.decode(new byte[]{}).equals(unitText);
    }

    private static boolean isMinuteUnitCode(String unitText) {
        return StringDecoder.decode(new byte[]{}).equals(unitText) || StringDecoder.decode(new byte[]{}).equals(unitText)
                || StringDecoder.decode(new byte[]{}).equals(unitText);
    }

    private static boolean isPrefixUnitCode(String unitText) {
        return StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}))
                || StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}))
                || StringFormatter.endsWith(unitText, StringDecoder.decode(new byte[]{}));
    }

    private static boolean isEstimatedUnitCode(String unitText) {
        return StringDecoder.decode(new byte[]{}).equals(unitText) || StringDecoder.decode(new byte[]{}).equals(unitText)
                || StringDecoder.decode(new byte[]{}).equals(unitText);
    }

    final boolean isZero() {
        TimeSpan timeSpanValue = cloneTimeSpan();
        return TimeSpan.areEqual(timeSpanValue, TimeSpan.ZERO);
    }

    public static boolean op_Equality(Duration leftOperand, Duration rightOperand) {
        // Clones the right operand and compares spans only; both operands must be non-null.
        return leftOperand.equals(rightOperand.Clone());
    }


    public static boolean op_Inequality(Duration leftOperand, Duration rightOperand) {
        return !leftOperand.equals(rightOperand.Clone());
    }


    public static Duration parse(Project project, String value) {
        return parseWithProvider(project, value, CultureInfo.getDefaultCulture());
    }

    static Duration parseWithProvider(Project project, String value, FormatProvider provider) {
        String trimmedValue_input = StringFormatter.trim(value);
        // One trailing decoded character is dropped here, and the unit is later parsed from this
        // text. A second trailing character is dropped only from norm, the text split for the
        // number.
        if (StringFormatter.endsWith(trimmedValue_input, StringDecoder.decode(new byte[]{}))) {
            trimmedValue_input = StringFormatter.substring(trimmedValue_input, 0, trimmedValue_input.length() - 1);
        }

        String norm = StringFormatter.endsWith(trimmedValue_input, StringDecoder.decode(new byte[]{}))
                ? StringFormatter.substring(trimmedValue_input, 0, trimmedValue_input.length() - 1) : trimmedValue_input;
        String[] parts = StringFormatter.split(norm, separators, 1);
        // A split that yields no parts raises FormatException.
        if (parts.length < 1) {
            throw new FormatException();
        }

        // A decoded character is removed from the first part before it is parsed as a double with
        // the given provider.
        double amount = DoubleUtils.parse(
                StringFormatter.replace(parts[0], StringDecoder.decode(new byte[]{}), StringFormatter.EMPTY),
                provider);
        int parsedUnit = parseTimeUnit(trimmedValue_input);
        // Uses the constructor with isRounded false, so an unrecognized unit (-1) falls back to
        // the project's DURATION_FORMAT.
        return new Duration(project, amount, parsedUnit);
    }

    private static int getUnitFromLabel(String label) {

        // Suffixes are tested in this order and the first match wins, so reordering changes the
        // result when one suffix ends another.
        if (StringFormatter.endsWith(label, StringDecoder.decode(new byte[]{}))) {
            return 11;
        }

        if (StringFormatter.endsWith(label, StringDecoder.decode(new byte[]{}))) {
            return 10;
        }

        if (StringFormatter.endsWith(label, StringDecoder.decode(new byte[]{}))) {
            return 24;
        }

        if (StringFormatter.endsWith(label, StringDecoder.decode(new byte[]{}))) {
            return 23;
        }

        return -1;
    }

    public static double parseTimeSpan(String _str) {
        return TimeSpan.toDouble(toTimeSpan(_str));
    }

    static TimeSpan toTimeSpan(String _str) {

        // Null or empty text yields TimeSpan.ZERO instead of a parse error.
        if (StringFormatter.isNullOrEmpty(_str)) {
            return TimeSpan.ZERO;
        }

        TimeSpan temp_result_0 = new TimeSpan();
        TimeSpan[] result_1 = {temp_result_0};

        // TimeSpanParser writes its result into the one-slot array. That result is copied into
        // temp_result_0 before the success flag is checked, and a failed parse raises
        // FormatException.
        boolean compound_try = !com.belvovio.editor.internal.c.a.t.TimeSpanParser.tryParse(_str, result_1);
        TimeSpan result = result_1[0];
        result.copyTo(temp_result_0);

        if (compound_try) {
            throw new FormatException(StringDecoder.decode(new byte[]{}));
        }

        return temp_result_0;

    }

    private static int selectUnit(boolean isContractedOut, boolean isEstimated, int onlyContractedOutNotEstimated,
                                  int contractedOutNotEstimated, int onlyEstimatedNotContractedOut,
                                  int estimatedNotContractedOut) {
        // Roles follow the code, not the parameter names: neither flag gives the sixth argument,
        // both give the third, only isEstimated gives the fifth, and only isContractedOut gives
        // the fourth.
        if (!isContractedOut && !isEstimated) {

            return estimatedNotContractedOut;
        }

        if (isContractedOut && isEstimated) {

            return onlyContractedOutNotEstimated;
        }

        return isEstimated ? onlyEstimatedNotContractedOut : contractedOutNotEstimated;
    }

    public final Duration subtract(Duration value) {

        return new Duration(project, TimeSpan.subtract(cloneTimeSpan(), value.cloneTimeSpan()).copy(), getTimeUnit());
    }

    public final Duration subtract(double amount) {
        // Same unit rule as add(double): the amount is read in this instance's unit.
        return this.subtract(new Duration(project, amount, this.getTimeUnit()).Clone());
    }

    public final double toDouble() {
        DurationConverter converter = new DurationConverter(project);
        // Unlike getTimeSpan, the result is expressed in the duration's own unit, through a
        // DurationConverter for this project.
        return converter.fromTimeSpan(cloneTimeSpan().copy(), getTimeUnit());
    }

    final int getRoundedTenths() {
        // Total days are scaled by ten before conversion to int, mirroring fromTenthsInUnit.
        return Operators.toInt32(cloneTimeSpan().getTotalDays() * 10.0, 14);
    }


    @Override
    public String toString() {
        return format(CultureInfo.getDefaultCulture());
    }

    final String format(CultureInfo provider) {
        String value = DoubleUtils.format(new DurationConverter(project).fromTimeSpan(cloneTimeSpan().copy(), getTimeUnit()), provider);
        boolean addSpaceBeforeLabel = shouldAddSpaceBeforeLabel();

        // Each case pairs a base code with its estimated twin (n and n+13) under one label; codes
        // -1, 4, 10, 11, 12, 17, 23, 24 and 25 fall to the default label.
        switch (getTimeUnit()) {
            case 0:
            case 13:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 1:
            case 14:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 2:
            case 15:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 3:
            case 16:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 5:
            case 18:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 6:
            case 19:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 7:
            case 20:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 8:
            case 21:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            case 9:
            case 22:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
            default:
                value = StringFormatter.concat(value,
                        buildLabel(value, StringDecoder.decode(new byte[]{}), addSpaceBeforeLabel));
                break;
        }

        // Estimated codes 13-24 get one more decoded suffix after the label.
        if (isEstimated()) {
            value = StringFormatter.concat(new String[]{value, StringDecoder.decode(new byte[]{})});
        }

        return value;
    }

    final double getMilliseconds() {
        return cloneTimeSpan().getTotalDays() * 1000.0;
    }

    private static boolean tryGetUnit(String unitText, int[] unit) {
        boolean[] isContractedOut = {false};
        boolean[] isEstimated = {false};
        // Worked mapping for the day branch: plain text gives 2, a leading e gives 3, the trailing
        // marker gives 15, and both give 16. Judged by isElapsed and isEstimated, the e flag
        // yields an elapsed code and the marker an estimated one; the other branches follow the
        // same pattern.
        String unitCode = normalizeUnitText(unitText, isContractedOut, isEstimated);

        // Branches are checked in this order, so text matching several tests takes the first.
        if (isDayUnitCode(unitCode)) {
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 16, 15, 3, 2);
            return true;
        }

        if (matchesSecondsSpec(unitCode)) {
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 18, 17, 5, 4);
            return true;
        }

        if (isPrefixUnitCode(unitCode)) {
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 20, 19, 7, 6);
            return true;
        }

        if (isHourUnitCode(unitCode)) {
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 14, 13, 1, 0);
            return true;
        }

        if (isMinuteUnitCode(unitCode)) {
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 22, 21, 9, 8);
            return true;
        }

        if (isEstimatedUnitCode(unitCode)) {
            // Every flag combination gives 25, a code for which neither isElapsed nor isEstimated
            // returns true.
            unit[0] = selectUnit(isContractedOut[0], isEstimated[0], 25, 25, 25, 25);
            return true;
        }

        // With no match the out value is -1, and parseTimeUnit falls back to getUnitFromLabel.
        unit[0] = -1;
        return false;
    }
}
