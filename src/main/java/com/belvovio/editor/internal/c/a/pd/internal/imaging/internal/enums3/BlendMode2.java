/*
 * Declares the byte constants SOURCE and OVER and, during class initialization, registers them
 * under the names Source and Over through EnumBase, with Byte as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BlendMode2 extends EnumBase {
    public static final byte SOURCE = 0;
    public static final byte OVER = 1;

    /**
     * Private, and the class is final, so no instances or subclasses exist; only the static
     * constants are used.
     */
    private BlendMode2() {
    }

    static {
        ConstantRegistrar registrar = new ConstantRegistrar();
        registrar.registerConstant("Source", (int) SOURCE);
        registrar.registerConstant("Over", (int) OVER);
        register(registrar);
    }

    private static final class ConstantRegistrar extends ConstantEnumBuilder {
        ConstantRegistrar() {
            super(BlendMode2.class, Byte.class);
        }

        /**
         * Forwards to the inherited addConstant so the static block can call it; the byte
         * constants arrive already widened to int.
         */
        void registerConstant(String name, int value) {
            super.addConstant(name, value);
        }
    }
}
