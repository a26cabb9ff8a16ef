package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4v;

/**
 * Holds int constants only and cannot be instantiated. The values are ordinals: WEIGHT_700 is 7,
 * not 700.
 */
public final class FontWeight extends l4v
{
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
        // Each registered name must carry the same value as its constant (Weight700 with 7), so
        // lookups by name and by value agree.
        l4v.register(new l4v.lb(FontWeight.class, Integer.class) {
            {
                this.lI("Weight0", 0L);
                this.lI("Weight100", 1L);
                this.lI("Weight200", 2L);
                this.lI("Weight300", 3L);
                this.lI("Weight400", 4L);
                this.lI("Weight500", 5L);
                this.lI("Weight600", 6L);
                this.lI("Weight700", 7L);
                this.lI("Weight800", 8L);
                this.lI("Weight900", 9L);
                this.lI("Weight1000", 10L);
            }
        });
    }
}
