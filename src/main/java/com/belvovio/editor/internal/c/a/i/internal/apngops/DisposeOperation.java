package com.belvovio.editor.internal.c.a.i.internal.apngops;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the disposal operation of the frame.
 */
public final class DisposeOperation extends Enum {
    private DisposeOperation() {
    }

    /**
     Do not dispose.
     */
    public static final byte NONE = 0;

    /**
     Dispose to the background.
     */
    public static final byte BACKGROUND = 1;

    /**
     Dispose to the previous state.
     */
    public static final byte PREVIOUS = 2;

    static {
        // Registers the DisposeOperation names so values can be turned into text.
        Enum.register(new BlendOperationConstants());
    }

    private static final class BlendOperationConstants extends SimpleEnum {
        BlendOperationConstants(){
            super(DisposeOperation.class, Byte.class);

            super.addConstant("None", (long) NONE);
            super.addConstant("Background", (long) BACKGROUND);
            super.addConstant("Previous", (long) PREVIOUS);
        }
    }
}
