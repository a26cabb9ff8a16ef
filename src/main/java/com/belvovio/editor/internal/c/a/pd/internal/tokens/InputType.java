/*
 * Defines the input control types as shared instances of an enum-value class, each built with its
 * own code, and registers the class once all of them exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

/**
 * Type of an HTML input control: hidden 0, text 1 ... button 22, in the order of the
 * input type keywords. InputTypeConverter formats and parses it.
 */
public final class InputType extends EnumValue<InputType> {
    /**
     * Public no-argument constructor that passes no value; every named constant comes from the
     * protected constructor instead.
     */
    public InputType() {
    }

    /**
     * Hands the numeric code to the enum base, and each constant below uses a distinct code.
     */
    protected InputType(int value) {
        super(value);
    }

    public static final InputType HIDDEN = new InputType(0);
    public static final InputType TEXT = new InputType(1);
    public static final InputType SEARCH = new InputType(2);
    public static final InputType TEL = new InputType(3);
    public static final InputType URL = new InputType(4);
    public static final InputType EMAIL = new InputType(5);
    public static final InputType PASSWORD = new InputType(6);
    public static final InputType DATETIME = new InputType(7);
    public static final InputType DATE = new InputType(8);
    public static final InputType MONTH = new InputType(9);
    public static final InputType WEEK = new InputType(10);
    public static final InputType TIME = new InputType(11);
    public static final InputType DATETIME_LOCAL = new InputType(12);
    public static final InputType NUMBER = new InputType(13);
    public static final InputType RANGE = new InputType(14);
    public static final InputType COLOR = new InputType(15);
    public static final InputType CHECKBOX = new InputType(16);
    public static final InputType RADIO = new InputType(17);
    public static final InputType FILE = new InputType(18);
    public static final InputType SUBMIT = new InputType(19);
    public static final InputType IMAGE = new InputType(20);
    public static final InputType RESET = new InputType(21);
    public static final InputType BUTTON = new InputType(22);

    static {
        // Static initializers run in source order, so this registration sees every constant
        // already created; moving it above the fields would register the class before they exist.
        EnumValue.register(InputType.class);
    }
}
