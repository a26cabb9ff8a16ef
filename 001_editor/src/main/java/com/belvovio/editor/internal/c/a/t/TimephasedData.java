/*
 * Holds one timephased entry: an id, a start and a finish, a unit, a type code and a value kept as
 * a string. Factory methods turn Date inputs into DateTime, and turn cost, unit or work numbers
 * into that string, either rounded to two decimals through DoubleHelper or formatted as a duration
 * through TimeSpanParser. Setting the type picks a validator from a shared factory. Later setValue
 * calls are checked against that validator, and a stored value that fails a newly chosen validator
 * is cleared. The getValueTo methods parse the string back into a number or a duration.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.formats.project.tasks.private_.globalization.CultureProvider;
import com.belvovio.editor.internal.formats.project.tasks.private_.globalization.NumberFormatProvider;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.DoubleHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.TimeSpan;

import java.util.Date;

/**
 * Stores timephased data for a task
 */
public class TimephasedData {
    /**
     * Shared by every instance; setTimephasedDataType asks it for the validator that matches each
     * type code.
     */
    final private static ValidatorFactory validatorFactory = new ValidatorFactory();

    /**
     * Both stored DateTime values pass through copy() on every store and every raw read.
     */
    private DateTime finish = new DateTime();
    private boolean attached;
    private DateTime start = new DateTime();
    private int uid;
    private int unit;
    private int timephasedDataType = -1;
    /**
     * Textual form of the value; null or empty skips validation in both setValue and checkValue.
     */
    private String value;
    /**
     * Null until a type is set; while it is null, setValue accepts any string.
     */
    private ValueValidator valueValidator;

    /**
     * Initializes a new instance of the TimephasedData class.
     */
    public TimephasedData() {
    }

    /**
     * The type is set before the value so that setValue checks the string against this type's
     * validator. In the reverse order the string would be accepted unchecked, and a failing value
     * would then be cleared by setTimephasedDataType instead of raising TasksException.
     */
    TimephasedData(final int uid, final DateTime start, final DateTime finish, final String value, final int unit,
                   final int timephasedDataType) {
        this.setUid(uid);
        this.storeStart(start.copy());
        this.storeFinish(finish.copy());
        this.setUnit(unit);
        setTimephasedDataType(timephasedDataType);
        setValue(value);
    }

    /**
     * Writes the formatted duration straight into the field, so no validator check runs, unlike
     * the String constructor.
     */
    TimephasedData(final int uid, final DateTime start, final DateTime finish, final TimeSpan value, final int unit,
                   final int timephasedDataType) {
        this(uid, start.copy(), finish.copy(), unit, timephasedDataType);
        this.value = TimeSpanParser.format(value.copy());
    }

    /**
     * Rounds to two decimals before formatting with the culture's provider, so 12.3456 is stored
     * as the text of 12.35. It then goes through the String constructor and is validated there.
     */
    TimephasedData(final int uid, final DateTime start, final DateTime finish, final double value, final int unit,
                   final int timephasedDataType) {
        this(uid, start.copy(), finish.copy(),
                DoubleHelper.format(MathHelper.round(value, 2), CultureProvider.getFormatProvider()), unit,
                timephasedDataType);
    }

    /**
     * Shared setup without a value; the calling constructor assigns the value afterwards.
     */
    private TimephasedData(final int uid, final DateTime start, final DateTime finish, final int unit,
                           final int timephasedDataType) {
        this.setUid(uid);
        this.storeStart(start.copy());
        this.storeFinish(finish.copy());
        this.setUnit(unit);
        this.setTimephasedDataType(timephasedDataType);
    }

    public static TimephasedData createCostTimephased(final int uid, final Date start, final Date finish,
                                                      final double value, final int unit, final int timephasedDataType) {
        return buildCost(uid, DateTime.fromDate(start), DateTime.fromDate(finish), value, unit, timephasedDataType);
    }

    static TimephasedData buildCost(final int uid, final DateTime start, final DateTime finish, final double value,
                                    final int unit, final int timephasedDataType) {
        return new TimephasedData(uid, start.copy(), finish.copy(), value, unit, timephasedDataType);
    }

    public static TimephasedData createUnitTimephased(final int uid, final Date start, final Date finish,
                                                      final double value, final int timephasedType) {
        return buildUnit(uid, DateTime.fromDate(start), DateTime.fromDate(finish), value, timephasedType);
    }

    static TimephasedData buildUnit(final int uid, final DateTime start, final DateTime finish, final double value,
                                    final int timephasedType) {
        // The unit count becomes a TimeSpan and is stored as its duration text, and the unit is
        // always 2 whatever the caller wants.
        final String temp = TimeSpanParser.format(TimeSpan.fromUnitsValue(value).copy());
        return new TimephasedData(uid, start.copy(), finish.copy(), temp,
                2, timephasedType);
    }

    public static TimephasedData createWorkTimephased(final int uid, final Date start, final Date finish,
                                                      final double value, final int unit, final int timephasedDataType) {
        return buildWork(uid, DateTime.fromDate(start), DateTime.fromDate(finish), TimeSpan.fromWorkValue(value),
                unit, timephasedDataType);
    }

    static TimephasedData buildWork(final int uid, final DateTime start, final DateTime finish, final TimeSpan value,
                                    final int unit, final int timephasedDataType) {
        return new TimephasedData(uid, start.copy(), finish.copy(), value.copy(), unit, timephasedDataType);
    }

    public final Date getFinish() {
        return DateTime.toDate(this.finishRaw());
    }

    public final void setFinish(final Date value) {
        this.storeFinish(DateTime.fromDate(value));
    }

    DateTime finishRaw() {
        return this.finish.copy();
    }

    void storeFinish(final DateTime value) {
        this.finish = value.copy();
    }

    public final Date getStart() {
        return DateTime.toDate(this.startRaw());
    }

    public final void setStart(final Date value) {
        this.storeStart(DateTime.fromDate(value));
    }

    DateTime startRaw() {
        return this.start.copy();
    }

    void storeStart(final DateTime value) {
        this.start = value.copy();
    }

    public final int getTimephasedDataType() {
        return this.timephasedDataType;
    }

    /**
     * The validator is replaced even when no value is set. A false result clears the value
     * silently, while a null result, meaning an empty value, leaves it as it is.
     */
    public final void setTimephasedDataType(final int value) {
        this.timephasedDataType = value;
        this.valueValidator = validatorFactory.getValidator(value);
        final Boolean valid = checkValue(this.valueValidator, this.value);
        if (valid != null && !valid) {
            this.value = null;
        }
    }

    public final int getUid() {
        return this.uid;
    }

    public final void setUid(final int value) {
        this.uid = value;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final void setUnit(final int value) {
        this.unit = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Null or empty is stored without any check. Any other string that fails the current validator
     * throws and leaves the previous value in place.
     */
    public final void setValue(final String value) {
        if (StringFormatter.isNullOrEmpty(value)) {
            this.value = value;
            return;
        }

        if (this.valueValidator != null && !this.valueValidator.isValid(value)) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }

        this.value = value;
    }

    public final double getValueToCost() {
        // tryParse writes into this one-element holder. Its success flag is ignored here, so the
        // method returns whatever is left in temp[0], which starts at 0.0.
        double[] temp = {0.0};
        DoubleHelper.tryParse(this.getValue(), 167, NumberFormatProvider.getParseProvider(), temp);
        return temp[0];
    }

    public final double getValueToDuration() {
        return TimeSpan.toDurationValue(this.durationOfValue());
    }

    final void setValueFromDuration(final TimeSpan value) {
        this.value = TimeSpanParser.format(value.copy());
    }

    TimeSpan durationOfValue() {
        // The holder lets tryParse hand back a TimeSpan. Its content is copied into gotDuration,
        // so an untouched holder yields the default new TimeSpan().
        final TimeSpan gotDuration = new TimeSpan();
        final TimeSpan[] temp = {gotDuration};
        TimeSpanParser.tryParse(this.getValue(), temp);
        temp[0].copyTo(gotDuration);
        return gotDuration;
    }

    public final double getValueToUnits() {
        double[] temp = {0.0};
        // Tries a plain number first, so "3.5" returns 3.5. Otherwise it reads the text as a
        // duration and converts it to units, and it returns 0.0 when neither parse succeeds.
        final boolean result = DoubleHelper.tryParse(this.getValue(), 167, NumberFormatProvider.getParseProvider(), temp);
        final double valueCost = temp[0];
        if (result) {
            return valueCost;
        }
        final TimeSpan gotDuration = new TimeSpan();
        final TimeSpan[] temp2 = {gotDuration};
        final double gotUnits = TimeSpanParser.tryParse(this.getValue(), temp2) ? temp2[0].toUnitsValue() : 0.0;
        temp2[0].copyTo(gotDuration);
        return gotUnits;
    }

    final boolean isAttached() {
        return this.attached;
    }

    final void setAttached(final boolean value) {
        this.attached = value;
    }

    final boolean isEmptyValue() {
        return StringFormatter.isNullOrEmpty(this.value) || StringDecoder.decode(new byte[]{}).equals(this.value);
    }

    /**
     * Three-valued result: null when there is nothing to check, true when no validator is set, and
     * otherwise the validator's answer.
     */
    private static Boolean checkValue(final ValueValidator validator, final String value) {
        if (StringFormatter.isNullOrEmpty(value)) {
            return null;
        }
        if (validator == null) {
            return true;
        }
        return validator.isValid(value);
    }
}
