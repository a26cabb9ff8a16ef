/*
 * Lists the supported font formats. Each constant carries a code, a header size, a label and two
 * flag values, and FontEnumRegistry maps codes back to constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

public enum FontType2 {
    /**
     * The values are, in constructor order: code, header size, label, scaleFlag, boundFlag.
     */
    BITMAP (0, 4, "PCL Bitmap", -1, 0),
    BITMAP_WITH_RESOLUTION (20, 4, "Resolution-Specified Bitmap", -1, 0),
    INTELLIFONT_BOUND (10, 10, "Intellifont Bound Scalable", -1, -1),
    INTELLIFONT_UNBOUND (11, 10, "Intellifont Unbound Scalable", -1, -1),
    TRUE_TYPE (15, 15, "TrueType Scalable (bound or unbound)", -1, 1),
    UNIVERSAL (16, 16, "Universal Scalable (bound or unbound)", -1, -1),
    /**
     * The only constant with an empty label, and the only one whose scaleFlag is 0.
     */
    PCL_XL (-1, -1, "", 0, -1),
    ;

    /**
     * Returns a clone, so a caller that changes the array does not affect later callers.
     */
    public static FontType2[] copyValues()
        {
            return (FontType2[])values().clone();
        }

    public static FontType2 fromName(String name)
        {
            return Enum.valueOf(FontType2.class, name);
        }




    FontType2(int code, int headerSize, String label, int scaleFlag, int boundFlag)
        {
            this.code = code;
            this.headerSize = headerSize;
            this.label = label;
            this.scaleFlag = scaleFlag;
            this.boundFlag = boundFlag;
        }

    public int getCode()
        {
            return code;
        }

    public String getLabel()
        {
            return label;
        }

    public int getHeaderSize()
        {
            return headerSize;
        }

    public int getScaleFlag()
        {
            return scaleFlag;
        }

    public int getBoundFlag()
        {
            return boundFlag;
        }

    /**
     * These fields are package-private and not final, so code in this package could reassign them,
     * and the change would show everywhere the constant is used.
     */
    int code;
    int headerSize;
    int scaleFlag;
    int boundFlag;
    String label;
}
