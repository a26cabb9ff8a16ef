/*
 * An EnumValue type with two values, 0 and 1, each with a shared instance; HandlerRegistry pairs
 * it with InterlaceConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumerations;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class Mode extends EnumValue<Mode> {
    public Mode() {
    }

    protected Mode(int value) {
        super(value);
    }

    public static final int MODE_0 = 0;
    
    public static final Mode MODE_0_ITEM = new Mode(MODE_0);

    public static final int MODE_1 = 1;
    
    public static final Mode MODE_1_ITEM = new Mode(MODE_1);


    static {
        // Runs after both instances exist, because static initializers run in textual order.
        EnumValue.register(Mode.class);
    }

}
