package com.belvovio.editor.internal.c.a.i.fileformats.dicom;

/**
 * Lists different compression types that are supported by the DICOM image
 * codecs.
 */
public final class CompressionType extends com.belvovio.editor.internal.c.a.i.system.Enum {

    /// No image compression is used
    public static final int None = 0;
    /// JPEG image compression is used
    public static final int Jpeg = 1;
    /// JPEG 2000 image compression is used
    public static final int Jpeg2000 = 2;
    /// RLE image compression is used
    public static final int Rle = 3;
    /**
     * Initializes a new instance of the {@link CompressionType} class.
     */
    private CompressionType() 
    {    
    }

    // Nested Types

    /**
     * Enum definition class for CompressionType.<br>
     * 
     */
    private static final class CompressionTypeDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {

        /**
         * Initializes a new instance of the CompressionTypeDefinition class.
         */
        CompressionTypeDefinition() 
        {
            // Registered with Integer.class to match the int constants.
            super(CompressionType.class, Integer.class);
            // The name strings must match the field names so that lookups by name and by value
            // agree.
            addConstant("None", None);
            addConstant("Jpeg", Jpeg);
            addConstant("Jpeg2000", Jpeg2000);
            addConstant("Rle", Rle);
        }
    }
    static {
        // Registration runs once, in the static initializer, when the class is first used.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new CompressionTypeDefinition());
    }
}
