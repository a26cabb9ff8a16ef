package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

// <summary>
// Defined buffer reading operation result
// </summary>
public final class BufferReadingOperationResult extends Enum {
    /**
     * Private, so the class only carries the constants.
     */
    private BufferReadingOperationResult() {
    }

    // <summary>
    // Successfully read the next part of data
    // </summary>
    public static final int Success = 0;

    // <summary>
    // No more data available to read
    // </summary>
    public static final int NoMoreData = 1;

    // <summary>
    // Failed to read the next part of data
    // </summary>
    public static final int Failed = 2;

    static {
        // The registered names and values must stay in step with the int constants above.
        Enum.register(new Enum.SimpleEnum(BufferReadingOperationResult.class, Integer.class) {
            {
                addConstant("Success", 0L);
                addConstant("NoMoreData", 1L);
                addConstant("Failed", 2L);
            }
        });
    }
}
