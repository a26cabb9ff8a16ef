/*
 * Lists the second bytes of the JPEG SOFn markers as named byte constants and registers them with
 * EnumBase under the same names. The constants are signed bytes, so -64 through -49 stand for 0xC0
 * through 0xCF; -56 and -52, that is 0xC8 and 0xCC, have no entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SofMarker extends EnumBase {
    public static final byte SOF0 = -64; 
    public static final byte SOF1 = -63; 
    public static final byte SOF2 = -62; 
    public static final byte SOF3 = -61; 
    public static final byte SOF4 = -60; 
    public static final byte SOF5 = -59; 
    public static final byte SOF6 = -58;
         
    public static final byte SOF7 = -57; 
    public static final byte SOF9 = -55;
         
    public static final byte SOF10 = -54; 
    public static final byte SOF11 = -53;
         
    public static final byte SOF13 = -51;
         
    public static final byte SOF14 = -50;
         
    public static final byte SOF15 = -49;
         

    static
    {
        // The registered names and values repeat the constants above and must be changed together
        // with them.
        register(new EnumRegistration(SofMarker.class, Byte.class) {
            

            {
                addValue("SOF0", (long) -64);
                addValue("SOF1", (long) -63);
                addValue("SOF2", (long) -62);
                addValue("SOF3", (long) -61);
                addValue("SOF4", (long) -60);
                addValue("SOF5", (long) -59);
                addValue("SOF6", (long) -58);
                addValue("SOF7", (long) -57);
                addValue("SOF9", (long) -55);
                addValue("SOF10", (long) -54);
                addValue("SOF11", (long) -53);
                addValue("SOF13", (long) -51);
                addValue("SOF14", (long) -50);
                addValue("SOF15", (long) -49);
            }
        });
    }

    /**
     * Private, so no instances can be created outside this class; it only carries constants.
     */
    private SofMarker()
    {
    }
}
