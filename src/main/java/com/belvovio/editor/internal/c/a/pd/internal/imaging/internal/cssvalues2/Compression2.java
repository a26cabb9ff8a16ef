/*
 * Defines twenty-four int-coded Compression2 instances, codes 0 to 23, whose keyword names match
 * CSS display values. Each code is reachable as constantN beside its valueN int and again under a
 * name, and each such pair is two separate objects. The static block registers the class with
 * EnumBase once all forty-eight instances exist. A public no-argument constructor lets outside
 * code make further instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Compression2 extends EnumBase<Compression2> {
    /**
     * Builds an instance through EnumBase's no-argument constructor, so its code is set there, and
     * the result is a different object from every field of this class.
     */
    public Compression2() {
    }

    /**
     * The only way to give an instance a chosen code; being protected in a final class, it can be
     * called only from this package.
     */
    protected Compression2(int value) {
        super(value);
    }

    /**
     * The valueN ints are compile-time constants, usable as case labels and copied into calling
     * classes at compile time.
     */
    public static final int value0 = 0;
    public static final Compression2 constant0 = new Compression2(value0);
    public static final int value1 = 1;
    public static final Compression2 constant1 = new Compression2(value1);
    public static final int value2 = 2;
    public static final Compression2 constant2 = new Compression2(value2);
    public static final int value3 = 3;
    public static final Compression2 constant3 = new Compression2(value3);
    public static final int value4 = 4;
    public static final Compression2 constant4 = new Compression2(value4);
    public static final int value5 = 5;
    public static final Compression2 constant5 = new Compression2(value5);
    public static final int value6 = 6;
    public static final Compression2 constant6 = new Compression2(value6);
    public static final int value7 = 7;
    public static final Compression2 constant7 = new Compression2(value7);
    public static final int value8 = 8;
    public static final Compression2 constant8 = new Compression2(value8);
    public static final int value9 = 9;
    public static final Compression2 constant9 = new Compression2(value9);
    public static final int value10 = 10;
    public static final Compression2 constant10 = new Compression2(value10);
    public static final int value11 = 11;
    public static final Compression2 constant11 = new Compression2(value11);
    public static final int value12 = 12;
    public static final Compression2 constant12 = new Compression2(value12);
    public static final int value13 = 13;
    public static final Compression2 constant13 = new Compression2(value13);
    public static final int value14 = 14;
    public static final Compression2 constant14 = new Compression2(value14);
    public static final int value15 = 15;
    public static final Compression2 constant15 = new Compression2(value15);
    public static final int value16 = 16;
    public static final Compression2 constant16 = new Compression2(value16);
    public static final int value17 = 17;
    public static final Compression2 constant17 = new Compression2(value17);
    public static final int value18 = 18;
    public static final Compression2 constant18 = new Compression2(value18);
    public static final int value19 = 19;
    public static final Compression2 constant19 = new Compression2(value19);
    public static final int value20 = 20;
    public static final Compression2 constant20 = new Compression2(value20);
    public static final int value21 = 21;
    public static final Compression2 constant21 = new Compression2(value21);
    public static final int value22 = 22;
    public static final Compression2 constant22 = new Compression2(value22);
    public static final int value23 = 23;
    /**
     * The highest code in this class, so a table indexed by code needs twenty-four slots, 0
     * through 23.
     */
    public static final Compression2 constant23 = new Compression2(value23);

    // The names the CSS converter uses for these codes.
    public static final Compression2 INLINE = new Compression2(0);
    /**
     * Names run in the same order as the constantN block, so BLOCK has code 1 like constant1 and
     * INLINE_GRID has code 23 like constant23.
     */
    public static final Compression2 BLOCK = new Compression2(1);
    public static final Compression2 LIST_ITEM = new Compression2(2);
    public static final Compression2 INLINE_BLOCK = new Compression2(3);
    public static final Compression2 RUN_IN = new Compression2(4);
    public static final Compression2 COMPACT = new Compression2(5);
    public static final Compression2 TABLE = new Compression2(6);
    public static final Compression2 INLINE_TABLE = new Compression2(7);
    public static final Compression2 TABLE_ROW_GROUP = new Compression2(8);
    public static final Compression2 TABLE_HEADER_GROUP = new Compression2(9);
    public static final Compression2 TABLE_FOOTER_GROUP = new Compression2(10);
    public static final Compression2 TABLE_ROW = new Compression2(11);
    public static final Compression2 TABLE_COLUMN_GROUP = new Compression2(12);
    public static final Compression2 TABLE_COLUMN = new Compression2(13);
    public static final Compression2 TABLE_CELL = new Compression2(14);
    public static final Compression2 TABLE_CAPTION = new Compression2(15);
    public static final Compression2 RUBY = new Compression2(16);
    public static final Compression2 RUBY_BASE = new Compression2(17);
    public static final Compression2 RUBY_TEXT = new Compression2(18);
    public static final Compression2 RUBY_BASE_GROUP = new Compression2(19);
    public static final Compression2 RUBY_TEXT_GROUP = new Compression2(20);
    /**
     * NONE has code 21 here, while Unit3 and Visibility4 give NONE code 0, so a code cannot be
     * carried across classes by its name.
     */
    public static final Compression2 NONE = new Compression2(21);
    public static final Compression2 GRID = new Compression2(22);
    public static final Compression2 INLINE_GRID = new Compression2(23);

    static {
        // Runs once at class initialization, and only after all forty-eight instances above are
        // assigned, because Java executes static initializers top to bottom.
        register(Compression2.class);
    }
}
