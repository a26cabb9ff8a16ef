/*
 * An EnumValue type with fourteen codes numbered 0 to 13. Each int constant is paired with a
 * shared Code instance holding that number. The class registers itself with EnumValue once all
 * those instances exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumerations;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class Code extends EnumValue<Code> {
    public Code() {
    }

    /**
     * Unlike Flag, Mode and Stage, this int constructor is public, so callers can create Code
     * values for numbers outside 0 to 13.
     */
    public Code(int value) {
        super(value);
    }

    public static final int CODE_0 = 0;
    
    public static final Code CODE_0_ITEM = new Code(CODE_0);
    
    public static final int CODE_1 = 1;
    
    public static final Code CODE_1_ITEM = new Code(CODE_1);
    
    public static final int CODE_2 = 2;
    
    public static final Code CODE_2_ITEM = new Code(CODE_2);
    
    public static final int CODE_3 = 3;
    
    public static final Code CODE_3_ITEM = new Code(CODE_3);
    
    public static final int CODE_4 = 4;
    
    public static final Code CODE_4_ITEM = new Code(CODE_4);
    
    public static final int CODE_5 = 5;
    
    public static final Code CODE_5_ITEM = new Code(CODE_5);
    
    public static final int CODE_6 = 6;
    
    public static final Code CODE_6_ITEM = new Code(CODE_6);
    
    public static final int CODE_7 = 7;
    
    public static final Code CODE_7_ITEM = new Code(CODE_7);
    
    public static final int CODE_8 = 8;
    
    public static final Code CODE_8_ITEM = new Code(CODE_8);
    
    public static final int CODE_9 = 9;
    
    public static final Code CODE_9_ITEM = new Code(CODE_9);
    
    public static final int CODE_10 = 10;
    
    public static final Code CODE_10_ITEM = new Code(CODE_10);
    
    public static final int CODE_11 = 11;
    
    public static final Code CODE_11_ITEM = new Code(CODE_11);
    
    public static final int CODE_12 = 12;
    
    public static final Code CODE_12_ITEM = new Code(CODE_12);
    
    public static final int CODE_13 = 13;
    
    public static final Code CODE_13_ITEM = new Code(CODE_13);


    static {
        // Static initializers run in textual order, so registration happens only after every
        // CODE_n_ITEM instance has been created.
        EnumValue.register(Code.class);
    }

}
