/*
 * Maps each font descriptor tag constant to its two-character tag text. Null is a sentinel whose
 * text is built from raw bytes. copyValues returns a fresh array, and fromName looks a constant up
 * by its declared name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

public enum FontDescriptorTag {

    BitmapResolution ("BR"),
    GalleyCharacter ("GC"),
    GlobalTrueType ("GT"),
    VerticalExclude ("VE"),
    VendorInformation ("VI"),
    VerticalRotation ("VR"),
    VerticalTransformation ("VT"),

    /**
     * The String(byte[]) constructor decodes with the platform default charset, so this tag's text
     * depends on the JVM's charset.
     */
    Null (new String(new byte[] {-1, -1})),
    ;

    public static FontDescriptorTag[] copyValues()
        {
            return (FontDescriptorTag[])values().clone();
        }

    public static FontDescriptorTag fromName(String name)
        {
            // Enum.valueOf matches the constant name ("VendorInformation"), not the tag ("VI"). An
            // unknown name throws IllegalArgumentException.
            return Enum.valueOf(FontDescriptorTag.class, name);
        }




    FontDescriptorTag(String tag)
        {
            this.tag = tag;
        }

    public String getTag()
        {
            return tag;
        }

    private String tag;
}
