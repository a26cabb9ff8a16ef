package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class FaxOption extends EnumBase
{
    private static final class FaxOptionRegistrar extends EnumDescriptor
    {
        FaxOptionRegistrar()
        {
            // Long.class matches the long type of these constants, unlike the int-based enums
            // beside it.
            super(FaxOption.class, Long.class);
            // These are bit flags combined with OR. ENCODING_1D is 0, meaning the 2D bit is clear,
            // so test with a mask rather than equality. 2D with fill bits is 1 | 4 = 5.
            addConstant("Encoding1D", FaxOption.ENCODING_1D);
            addConstant("Encoding2D", FaxOption.ENCODING_2D);
            addConstant("Uncompressed", FaxOption.UNCOMPRESSED);
            addConstant("FillBits", FaxOption.FILL_BITS);
        }
    }

    // / <summary>
    // / 1-dimensional CCITT (faxes) encoding.
    // / </summary>
    // / <remarks>
    // / Uses T4Options TIFF tag.
    // / </remarks>
    public static final long ENCODING_1D = 0x00000000;

    // / <summary>
    // / Bit-value of 2-dimensional encoding option.
    // / </summary>
    // / <remarks>
    // / Uses T4Options TIFF tag.
    // / </remarks>
    public static final long ENCODING_2D = 0x00000001;

    // / <summary>
    // / Bit-value of uncompressed option.
    // / </summary>
    // / <remarks>
    // / Uses T4Options TIFF tag.
    // / </remarks>
    public static final long UNCOMPRESSED = 0x00000002;

    // / <summary>
    // / Bit-value of fill bits option.
    // / </summary>
    // / <remarks>
    // / Uses T4Options TIFF tag.
    // / </remarks>
    public static final long FILL_BITS = 0x00000004;

    /**
     * Initializes static members of the <see cref="FaxOption"/> class.
     */
    static
    {
        // Register enum
        register(new FaxOptionRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="FaxOption"/> class from being created.
     */
    private FaxOption()
    {
    }
}
