package com.belvovio.editor.internal.c.a.i.fileformats.dicom;

/**
 * Lists different color types that are supported by the DICOM image codecs.
 */
public final class ColorType extends com.belvovio.editor.internal.c.a.i.system.Enum {

    /// A single channel interpreted as Grayscale, represented using 8 bit per pixel
    public static final int Grayscale8Bit = 0;
    /// A single channel interpreted as Grayscale, represented using 16 bit per pixel
    public static final int Grayscale16Bit = 1;
    /// The RGB channels interpreted as Red, Green and Blue (in that order), represented using 24 bit per pixel
    public static final int Rgb24Bit = 2;
    /**
     * Initializes a new instance of the {@link ColorType} class.
     */
    private ColorType() 
    {    
    }

    // Nested Types

    /**
     * Enum definition class for ColorType.<br>
     * 
     */
    private static final class ColorTypeDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        /**
         * Initializes a new instance of the ColorTypeDefinition class.
         */
        ColorTypeDefinition() 
        {
            // The values registered here are read from the public fields, so a changed constant
            // stays in step with its registration.
            super(ColorType.class, Integer.class);
            // The name strings must match the field names for lookups by name to work.
            addConstant("Grayscale8Bit", Grayscale8Bit);
            addConstant("Grayscale16Bit", Grayscale16Bit);
            addConstant("Rgb24Bit", Rgb24Bit);
        }
    }
    static {
        // Registration runs in the static initializer, the first time the class is used.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new ColorTypeDefinition());
    }
}
