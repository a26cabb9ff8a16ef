/*
 * Lists fifteen font weights with codes from -7 to 7, centred on Medium at 0, each with a display
 * label. FontEnumRegistry.getWeight finds them by code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

public enum FontWeight2 {
    /**
     * Codes rise by one in declaration order, so ordinal equals code plus 7. For example BOLD has
     * ordinal 10 and code 3.
     */
    ULTRA_THIN (-7, "Ultra Thin"),
    EXTRA_THIN (-6, "Extra Thin"),
    THIN (-5, "Thin"),
    EXTRA_LIGHT (-4, "Extra Light"),
    LIGHT (-3, "Light"),
    DEMI_LIGHT (-2, "Demi Light"),
    SEMI_LIGHT (-1, "Semi Light"),
    Medium (0, "Medium"),
    SEMI_BOLD (1, "Semi Bold"),
    DEMI_BOLD (2, "Demi Bold"),
    BOLD (3, "Bold"),
    EXTRA_BOLD (4, "Extra Bold"),
    BLACK (5, "Black"),
    EXTRA_BLACK (6, "Extra Black"),
    ULTRA_BLACK (7, "Ultra Black"),
    ;

    /**
     * Returns a clone, so changes to the returned array do not affect later calls.
     */
    public static FontWeight2[] copyValues()
        {
            return (FontWeight2[])values().clone();
        }

    public static FontWeight2 fromName(String name)
        {
            return Enum.valueOf(FontWeight2.class, name);
        }




    FontWeight2(int code, String label)
        {
            this.code = code;
            this.label = label;
        }

    public int getCode()
        {
            return code;
        }

    public String getLabel()
        {
            return label;
        }

    int code;
    String label;
}
