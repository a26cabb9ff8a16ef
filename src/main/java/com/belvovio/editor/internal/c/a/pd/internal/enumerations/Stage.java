/*
 * An EnumValue type with eleven values from 0 to 10, each with a shared instance. Both
 * constructors are protected in a final class, so only this class and its package can create
 * values. HandlerRegistry pairs Stage with MediaTypeConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumerations;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public final class Stage extends EnumValue<Stage> {
    protected Stage() {
    }

    protected Stage(int value) {
        super(value);
    }

    public static final int STAGE_0 = 0;
    
    public static final Stage STAGE_0_ITEM = new Stage(STAGE_0);
    
    public static final int STAGE_1 = 1;
    
    public static final Stage STAGE_1_ITEM = new Stage(STAGE_1);
    
    public static final int STAGE_2 = 2;
    
    public static final Stage STAGE_2_ITEM = new Stage(STAGE_2);
    
    public static final int STAGE_3 = 3;
    
    public static final Stage STAGE_3_ITEM = new Stage(STAGE_3);
    
    public static final int STAGE_4 = 4;
    
    public static final Stage STAGE_4_ITEM = new Stage(STAGE_4);
    
    public static final int STAGE_5 = 5;
    
    public static final Stage STAGE_5_ITEM = new Stage(STAGE_5);
    
    public static final int STAGE_6 = 6;
    
    public static final Stage STAGE_6_ITEM = new Stage(STAGE_6);
    
    public static final int STAGE_7 = 7;
    
    public static final Stage STAGE_7_ITEM = new Stage(STAGE_7);
    
    public static final int STAGE_8 = 8;
    
    public static final Stage STAGE_8_ITEM = new Stage(STAGE_8);
    
    public static final int STAGE_9 = 9;
    
    public static final Stage STAGE_9_ITEM = new Stage(STAGE_9);
    
    public static final int STAGE_10 = 10;
    
    public static final Stage STAGE_10_ITEM = new Stage(STAGE_10);


    static {
        // Registration comes last, so all eleven STAGE_n_ITEM instances exist when it runs.
        EnumValue.register(Stage.class);
    }

}
