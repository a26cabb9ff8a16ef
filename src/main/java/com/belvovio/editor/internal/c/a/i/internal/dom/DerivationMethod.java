/*
 * Byte constants for derivation methods, each a distinct bit (1, 2, 4, 8), so several can be OR-ed
 * into one mask, e.g. restriction | union is 0x05; the static block registers their names with
 * Enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DerivationMethod extends Enum {
    public static final byte restriction = (byte) 0x01;
    public static final byte extension = (byte) 0x02;
    public static final byte union = (byte) 0x04;
    public static final byte list = (byte) 0x08;

    static {
        Enum.<DerivationMethod> register(new DerivationMethodValues());
    }

    private DerivationMethod() {
    }

    private static final class DerivationMethodValues extends SimpleEnum {
        DerivationMethodValues() {
            super(DerivationMethod.class, Byte.class);

            // The registered values repeat the fields above, so both must change together.
            this.addConstant("Restriction", 0x01);
            this.addConstant("Extension", 0x02);
            this.addConstant("Union", 0x04);
            this.addConstant("List", 0x08);
        }
    }
}
