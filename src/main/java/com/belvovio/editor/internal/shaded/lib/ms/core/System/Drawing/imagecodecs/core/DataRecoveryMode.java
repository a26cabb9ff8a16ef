package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * Specifies the data recovery mode of image codecs, when an error occurs while processing image
 * data.
 */
public final class DataRecoveryMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * No data recovery will be used if a data error occurs. An exception will be generated.
     */
    public static final int None = 0;
    /**
     * Only errors that cause an absolutely consistent controller state are recovered. The vast
     * majority of broken files cannot be recovered in this mode.
     */
    public static final int ConsistentRecover = 1;
    /**
     * Recovery is performed in all cases where this is possible. However, the recovery may be
     * unsuccessful at any time, after which an exception will be generated.
     */
    public static final int MaximalRecover = 2;


    /**
     * Not instantiable: modes are passed as the plain ints below, so any int can reach a caller.
     * The static block registers the three names with Enum for lookups by name and value.
     */
    private DataRecoveryMode() {
    }

    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(DataRecoveryMode.class,Integer.class) {{
            addConstant("None", None);
            addConstant("ConsistentRecover", ConsistentRecover);
            addConstant("MaximalRecover", MaximalRecover);
        }});
    }

}
