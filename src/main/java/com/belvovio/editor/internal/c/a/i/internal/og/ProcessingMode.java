package com.belvovio.editor.internal.c.a.i.internal.og;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the processing algorithm of the JPEG encoder / decoder.
 */
public final class ProcessingMode extends Enum {
    /**
     * The fast algorithm.
     */
    public static final int FAST = 0x0;

    /**
     * The slow algorithm.
     */
    public static final int SLOW = 0x01;

    /**
     * The floating point algorithm.
     */
    public static final int FLOAT = 0x02;

    static {
        // The names registered here must keep the same numeric values as the int constants above,
        // because the enum lookup and the constants are matched only by value.
        register(new SimpleEnum(ProcessingMode.class, Integer.class) {
            {
                addConstant("Fast", 0x0L);
                addConstant("Slow", 0x01L);
                addConstant("Float", 0x02L);

            }
        });
    }

    private ProcessingMode() {
    }
}
