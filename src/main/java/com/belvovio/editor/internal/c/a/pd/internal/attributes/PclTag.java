package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/**
 * The PCL XL data type tags: the byte before each value in the stream gives its type (scalar,
 * array, x-y pair or box of ubyte, uint16, uint32, sint16, sint32 or real32); the attribute-id
 * tags and the embedded-data length tags follow the same scheme.
 */
public enum PclTag {
    UBYTE(0xC0),
    UINT16(0xC1),
    UINT32(0xC2),
    SINT16(0xC3),
    SINT32(0xC4),
    REAL32(0xC5),
    UBYTE_ARRAY(0xC8),
    UINT16_ARRAY(0xC9),
    UINT32_ARRAY(0xCA),
    SINT16_ARRAY(0xCB),
    SINT32_ARRAY(0xCC),
    REAL32_ARRAY(0xCD),
    UBYTE_XY(0xD0),
    UINT16_XY(0xD1),
    UINT32_XY(0xD2),
    SINT16_XY(0xD3),
    SINT32_XY(0xD4),
    REAL32_XY(0xD5),
    UBYTE_BOX(0xE0),
    UINT16_BOX(0xE1),
    UINT32_BOX(0xE2),
    SINT16_BOX(0xE3),
    SINT32_BOX(0xE4),
    REAL32_BOX(0xE5),
    ATTR_UBYTE(0xF8),
    ATTR_UINT16(0xF9),
    EMBEDDED_DATA(0xFA),
    EMBEDDED_DATA_BYTE(0xFB);

    private final int code;

    PclTag(int code) {
        this.code = code;
    }

    /** The tag byte. */
    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
