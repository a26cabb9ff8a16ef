/*
 * Formats a value by picking one of several format elements according to per-element conditions,
 * falling back to a default element. values and conditions are paired by index, so conditions must
 * be at least as long as values. formatValue routes integers, doubles, dates and strings to the
 * chooser and evaluator methods, which test conditions in order and stop at the first match.
 * errorValue and the blank-string case fill and return the inherited result object.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.compat.system.Canvas;

class ConditionalChoice extends CharUtils {
    private FormatElement[] values;

    private ChoiceCondition[] conditions;

    private FormatElement defaultValue;

    ChoiceCondition[] getConditions() {
        return this.conditions;
    }

    FormatElement[] getValues() {
        return this.values;
    }

    FormatElement getDefaultValue() {
        return this.defaultValue;
    }

    ConditionalChoice(FormatDefinition definition, FormatElement[] values, ChoiceCondition[] conditions, FormatElement defaultValue) {
        super(definition);
        this.values = values;
        this.conditions = conditions;
        this.defaultValue = defaultValue;
    }

    /**
     * Near-zero values collapse to 0. Otherwise, when there are at least two values, a positive
     * number goes to values[0] and a negative one to values[1] if that element is of kind 2, 4 or
     * 5. Every other case returns the value unchanged.
     */
    @Override
    double resolveDouble(double value) {
        if (NumberUtils.isTiny(value)) {
            return 0.00;
        } else {
            if (this.values.length >= 2) {
                FormatElement element = value > 0.00 ? this.values[0] : this.values[1];
                switch (element.getKind()) {
                    case 2:
                    case 4:
                    case 5:
                        BaseFormatter formatter = (BaseFormatter) element;
                        return formatter.resolveDouble(value);
                }
            }

            return value;
        }
    }

    /**
     * Integer (9), double (14) and date (16) values take the numeric paths. A blank string (18) is
     * returned as is in slot 1, while a non-blank one falls through to the default branch. There,
     * with exactly three values and a default, a kind-1 element is formatted through formatTyped
     * with its flag set. Otherwise the chosen element formats the value itself, and no match gives
     * the empty error result.
     */
    @Override
    public ParseResult formatValue(FormatSettings settings, int typeId, Object value) {
        FormatElement element;
        switch (typeId) {
            case 9:
                return this.evaluateNumber(settings, ((Integer) value).intValue());
            case 14:
                return this.evaluateNumber(settings, ((Double) value).doubleValue());
            case 16:
                return this.evaluateDate(settings, (DateTime) value);
            case 18:
                if (ReferenceComparer.isBlank((String) value)) {
                    this.result.reset();
                    this.result.set(1, Canvas.wrap(value));
                    return this.result;
                }
            default:
                element = this.chooseIndex(settings, typeId, value);
                if (element != null) {
                    return this.values.length == 3 && this.defaultValue != null && element.getKind() == 1 ? ((NumberFormatSection) element).formatTyped(settings, typeId, value, true) : element.formatValue(settings, typeId, value);
                } else {
                    return this.errorValue();
                }
        }
    }

    /**
     * Returns the first value whose condition accepts the number, or the default, which may be
     * null, when none does.
     */
    FormatElement chooseByNumber(FormatSettings settings, double number) {
        for (int i = 0; i < this.values.length; ++i) {
            if (this.conditions[i].matches(number)) {
                return this.values[i];
            }
        }

        return this.defaultValue;
    }

    /**
     * The date is first mapped to a number through resolveNumber before the conditions are tested.
     */
    FormatElement chooseByDate(FormatSettings settings, DateTime date) {
        double number = this.resolveNumber(date);

        for (int i = 0; i < this.values.length; ++i) {
            if (this.conditions[i].matches(number)) {
                return this.values[i];
            }
        }

        return this.defaultValue;
    }

    /**
     * For type ids 3 and 18, a non-null default wins outright, and conditions are checked only
     * when there is none; if nothing matches, the break leads to that null default. Other
     * non-numeric types test conditions with the current format context first and then fall back
     * to the default.
     */
    FormatElement chooseIndex(FormatSettings settings, int typeId, Object value) {
        switch (typeId) {
            case 3:
            case 18:
                if (this.defaultValue != null) {
                    return this.defaultValue;
                }

                for (int i = 0; i < this.values.length; ++i) {
                    if (this.conditions[i].matches(typeId, value, ImageCursor.getCurrent().getFormatContext())) {
                        return this.values[i];
                    }
                }
                break;
            case 9:
                return this.chooseByNumber(settings, ((Integer) value).intValue());
            case 14:
                return this.chooseByNumber(settings, ((Double) value).doubleValue());
            case 16:
                return this.chooseByDate(settings, (DateTime) value);
            default:
                for (int i = 0; i < this.values.length; ++i) {
                    if (this.conditions[i].matches(typeId, value, ImageCursor.getCurrent().getFormatContext())) {
                        return this.values[i];
                    }
                }

                return this.defaultValue;
        }
        return this.defaultValue;
    }

    /**
     * The number produced is the flags of the element chosen for the value's type, not the value
     * itself. Null input, or no chosen element, gives 0.
     */
    int resolveNumber(Object value) {
        if (value == null) {
            return 0;
        } else {
            FormatElement element = this.chooseIndex(null, CellValueTypes.typeOf(value.getClass()), value);
            if (element == null) {
                return 0;
            } else {
                return element.getFlags();
            }
        }
    }

    private ParseResult evaluateValue(FormatElement element, FormatSettings formatSettings, int typeId, Object value) {
        if (element.getKind() == 1) {
            return ((NumberFormatSection) element).formatTyped(formatSettings, typeId, value, true);
        }
        return element.formatValue(formatSettings, typeId, value);
    }

    private ParseResult evaluateDate(FormatSettings settings, DateTime date) {
        double number = this.resolveNumber(date);
        FormatElement element = this.chooseByNumber(settings, number);
        if (element != null) {
            return element.getKind() == 3 ? ((DateTimePatternParser) element).formatWithOffset(settings, date, number, true) : this.evaluateValue(element, settings, 14, Double.valueOf(number));
        } else {
            return this.errorValue();
        }
    }

    /**
     * The sign is stripped before formatting when the number is negative, unless there is a single
     * value whose condition is of kind 6. For example, with two values and -5 matching the second,
     * that element receives 5; with one kind-6 condition it receives -5. The default element
     * always gets the number unchanged.
     */
    private ParseResult evaluateNumber(FormatSettings settings, double number) {
        for (int i = 0; i < this.values.length; ++i) {
            if (this.conditions[i].matches(number)) {
                boolean negate = number < 0.00 && (this.values.length != 1 || this.conditions[i].getKind() != 6);
                return this.evaluateValue(this.values[i], settings, 14, negate ? -number : number);
            }
        }

        if (this.defaultValue != null) {
            return this.evaluateValue(this.defaultValue, settings, 14, number);
        } else {
            return this.errorValue();
        }
    }

    private ParseResult errorValue() {
        this.result.reset();
        this.result.set(1, "");
        return this.result;
    }

    @Override
    public int getKind() {
        return 6;
    }

    /**
     * Prefers the flags of the first value of kind 2 to 5, then those of the default if it has
     * such a kind, and otherwise uses values[0], so values must not be empty.
     */
    @Override
    public int getFlags() {
        FormatElement[] elements = this.values;
        int length = elements.length;

        FormatElement element;
        int i;
        for (i = 0; i < length; ++i) {
            element = elements[i];
            switch (element.getKind()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    return element.getFlags();
            }
        }

        if (this.defaultValue != null) {
            switch (this.defaultValue.getKind()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    return this.defaultValue.getFlags();
            }
        }

        return this.values[0].getFlags();
    }
}
