/*
 * Defines integer codes for eleven named font weights and registers them with the Enum registry,
 * so that the names Weight0 through Weight1000 map to those codes. The class carries only
 * constants, and its private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FontWeight extends Enum
{
    /**
     * Each code is the weight divided by 100; for example, WEIGHT_700 is 7, not 700, so convert a
     * code before using it as a numeric weight.
     */
    public static final int WEIGHT_0 = 0;
    public static final int WEIGHT_100 = 1;
    public static final int WEIGHT_200 = 2;
    public static final int WEIGHT_300 = 3;
    public static final int WEIGHT_400 = 4;
    public static final int WEIGHT_500 = 5;
    public static final int WEIGHT_600 = 6;
    public static final int WEIGHT_700 = 7;
    public static final int WEIGHT_800 = 8;
    public static final int WEIGHT_900 = 9;
    public static final int WEIGHT_1000 = 10;
    
    private FontWeight() {
    }
    
    static {
        // The registered names and values must stay in step with the int constants above, because
        // this registration is the only link between a name such as Weight400 and code 4.
        Enum.register(new Enum.SimpleEnum(FontWeight.class, Integer.class) {
            {
                this.addConstant("Weight0", 0L);
                this.addConstant("Weight100", 1L);
                this.addConstant("Weight200", 2L);
                this.addConstant("Weight300", 3L);
                this.addConstant("Weight400", 4L);
                this.addConstant("Weight500", 5L);
                this.addConstant("Weight600", 6L);
                this.addConstant("Weight700", 7L);
                this.addConstant("Weight800", 8L);
                this.addConstant("Weight900", 9L);
                this.addConstant("Weight1000", 10L);
            }
        });
    }
}
