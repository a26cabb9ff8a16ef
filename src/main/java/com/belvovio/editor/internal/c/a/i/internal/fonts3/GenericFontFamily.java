package com.belvovio.editor.internal.c.a.i.internal.fonts3;

/**
 * Describes the font family generic name.
 * 
 * <p>This enum specifies the generic category a font belongs to: Serif, SansSerif, or Monospace.</p>
 */
public final class GenericFontFamily extends com.belvovio.editor.internal.c.a.i.system.Enum {

    /**
     * Serif font family
     */
    public static final int SERIF = 0;

    /**
     * Sans serif font family
     */
    public static final int SANS_SERIF = 1;

    /**
     * Monospace font family
     */
    public static final int MONOSPACE = 2;

    static {
        // The registered names must use the same numeric values as the int constants above. A new
        // member needs both a constant and an addConstant entry.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(GenericFontFamily.class, Integer.class) {
            {
                addConstant("Serif", 0L);
                addConstant("SansSerif", 1L);
                addConstant("Monospace", 2L);
            }
        });
    }
}
