package com.belvovio.editor.internal.c.a.i.internal.apngops;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the blend operation for the frame.
 */
public final class BlendOperation extends Enum {
    private BlendOperation() {
    }

    /**
     The frame pixels overwrite the current contents of the output region.
     */
    public static final byte SOURCE = 0;

    /**
     The frame is composited over the current contents of the output region.
     */
    public static final byte OVER = 1;

    static {
        BlendOperationBuilder builder = new BlendOperationBuilder();
        builder.defineConstant("Source", SOURCE);
        builder.defineConstant("Over", OVER);
        Enum.register(builder);
    }

    private static final class BlendOperationBuilder extends SimpleEnum {
        BlendOperationBuilder() {
            super(BlendOperation.class, Byte.class);
        }

        /**
         * Lets the outer static initializer reach addConstant.
         */
        void defineConstant(String name, int value) {
            super.addConstant(name, value);
        }
    }
}
