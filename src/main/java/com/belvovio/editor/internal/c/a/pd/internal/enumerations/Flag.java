/*
 * An EnumValue type with two values, 0 and 1, each with a shared instance; HandlerRegistry pairs
 * it with OrientationConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumerations;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class Flag extends EnumValue<Flag> {
    public Flag() {
    }

    protected Flag(int value) {
        super(value);
    }

    public static final int FLAG_0 = 0;
    
    public static final Flag FLAG_0_ITEM = new Flag(FLAG_0);

    public static final int FLAG_1 = 1;
    
    public static final Flag FLAG_1_ITEM = new Flag(FLAG_1);


    static {
        // Runs after both instances are created, because static initializers run in textual order.
        EnumValue.register(Flag.class);
    }

}
