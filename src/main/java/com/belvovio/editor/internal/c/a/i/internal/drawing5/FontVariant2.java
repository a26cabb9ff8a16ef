/*
 * Integer constants for font variant, 1 for normal and 2 for small caps, registered with the
 * shared Enum registry under the names Normal and SmallCaps.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

public final class FontVariant2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int NORMAL = 1;
    public static final int SMALL_CAPS = 2;

    private FontVariant2() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FontVariantValues());
    }

    private static final class FontVariantValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        FontVariantValues() {
            super(FontVariant2.class, Integer.class);
            this.addConstant("Normal", 1L);
            this.addConstant("SmallCaps", 2L);
        }
    }
}
