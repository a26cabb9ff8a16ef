/*
 * Holds five int-coded Orientation2 instances, codes 0 to 4, named NUMERIC, DIGITS, ALPHA, LATIN
 * and ALPHANUMERIC, with each code also stored as its own constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Orientation2 extends EnumBase<Orientation2> {
    protected Orientation2() {
    }

    protected Orientation2(int value) {
        super(value);
    }

    /**
     * Compile-time int constants: inlined into callers and allowed as switch case labels.
     */
    public static final int value0 = 0;
    public static final Orientation2 constant0 = new Orientation2(value0);
    public static final int value1 = 1;
    public static final Orientation2 constant1 = new Orientation2(value1);
    public static final int value2 = 2;
    public static final Orientation2 constant2 = new Orientation2(value2);
    public static final int value3 = 3;
    public static final Orientation2 constant3 = new Orientation2(value3);
    public static final int value4 = 4;
    public static final Orientation2 constant4 = new Orientation2(value4);

    // The names the CSS converter uses for these codes.
    public static final Orientation2 NUMERIC = new Orientation2(0);
    /**
     * DIGITS is code 1 here, but DashStyle also has a DIGITS with code 2, so the same name does
     * not mean the same number across classes.
     */
    public static final Orientation2 DIGITS = new Orientation2(1);
    public static final Orientation2 ALPHA = new Orientation2(2);
    public static final Orientation2 LATIN = new Orientation2(3);
    public static final Orientation2 ALPHANUMERIC = new Orientation2(4);

    static {
        register(Orientation2.class);
    }
}
