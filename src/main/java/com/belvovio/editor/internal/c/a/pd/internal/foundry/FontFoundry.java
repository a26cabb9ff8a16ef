/*
 * Lists font foundries, each constant pairing a numeric code from 0 to 6 with a readable
 * description
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

// Enum values list and description
public enum FontFoundry {
    RESERVED (0, "Reserved"),
    AGFA (1, "Agfa Division, Miles Inc."),
    BITSTREAM (2, "Bitstream Inc."),
    LINOTYPE (3, "Linotype Company"),
    MONOTYPE (4, "The Monotype Corporation plc"),
    ADOBE (5, "Adobe Systems Inc."),
    BIGELOW_AND_HOLMES (6, "Bigelow & Holmes");

    int code;
    String description;

    public static FontFoundry[] getAll() {
        return FontFoundry.values().clone();
    }

    /**
     * Uses Enum.valueOf, so value must match a constant name such as ADOBE exactly; anything else
     * throws IllegalArgumentException
     */
    public static FontFoundry fromName(String value) {
        return FontFoundry.valueOf(FontFoundry.class, value);
    }

    FontFoundry(int code, String desc) {
        this.code = code;
        this.description = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
