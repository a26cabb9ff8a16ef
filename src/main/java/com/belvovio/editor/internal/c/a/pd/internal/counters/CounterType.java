/*
 * Defines seven counter type values with codes 0 through 6 on top of EnumValue. Each int code has
 * a matching shared instance, and the static block registers the class with EnumValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class CounterType extends EnumValue<CounterType> {

    /**
     * Used by the NumberingStyleImpl constructor for a style's initial counter type.
     */
    protected CounterType() {
    }

    protected CounterType(int value) {
        super(value);
    }

    public static final int CODE_0 = 0;
    public static final CounterType TYPE_0 = new CounterType(CODE_0);
    public static final int CODE_1 = 1;
    public static final CounterType TYPE_1 = new CounterType(CODE_1);
    public static final int CODE_2 = 2;
    public static final CounterType TYPE_2 = new CounterType(CODE_2);
    public static final int CODE_3 = 3;
    public static final CounterType TYPE_3 = new CounterType(CODE_3);
    public static final int CODE_4 = 4;
    public static final CounterType TYPE_4 = new CounterType(CODE_4);
    public static final int CODE_5 = 5;
    public static final CounterType TYPE_5 = new CounterType(CODE_5);
    public static final int CODE_6 = 6;
    public static final CounterType TYPE_6 = new CounterType(CODE_6);

    static {
        // Runs after all the constants above are initialised, because static initialisers run in
        // source order.
        register(CounterType.class);
    }
}
