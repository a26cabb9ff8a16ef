package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the data sample format
 */
public final class SampleFormat extends EnumBase
{
    /**
     * The constants below are compile-time constants, so the registrar sees their values even
     * though this block comes first. A computed value declared later would still read 0 here.
     */
    static
    {
        // Register enum
        register(new SampleFormatRegistrar());
    }

    /**
     * Unsigned data
     */
    public static final int UINT = 1;

    /**
     * Signed data
     */
    public static final int INT = 2;

    /**
     * IEEE floating point data
     */
    public static final int IEEE_FP = 3;

    /**
     * Free format
     */
    public static final int VOID = 4;

    /**
     * Complex signed integer data
     */
    public static final int COMPLEX_INT = 5;

    /**
     * Complex IEEE floating point data
     */
    public static final int COMPLEX_IEEE_FP = 6;

    /**
     * Prevents a default instance of the <see cref="SampleFormat"/> class from being created.
     */
    private SampleFormat()
    {
    }


    /**
     * Registrar for <see cref="SampleFormat"/>
     */
    private static final class SampleFormatRegistrar extends ConstantEnumBuilder
    {
        /**
         * Initializes a new instance of the <see cref="SampleFormatRegistrar"/> class.
         */
        SampleFormatRegistrar()
        {
            super(SampleFormat.class, Integer.class);
            // Codes 1 to 6 follow the TIFF SampleFormat tag. 1 is the TIFF default when the tag is
            // absent.
            addConstant("Uint", SampleFormat.UINT);
            addConstant("Int", SampleFormat.INT);
            addConstant("IeeeFp", SampleFormat.IEEE_FP);
            addConstant("Void", SampleFormat.VOID);
            addConstant("ComplexInt", SampleFormat.COMPLEX_INT);
            addConstant("ComplexIeeeFp", SampleFormat.COMPLEX_IEEE_FP);
        }
    }
}
