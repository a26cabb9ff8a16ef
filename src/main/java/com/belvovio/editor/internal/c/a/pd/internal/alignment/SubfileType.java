package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumerates the image subfile types
 */
public final class SubfileType extends EnumBase
{
    private static final class SubfileTypeRegistrar extends ConstantEnumBuilder
    {
        SubfileTypeRegistrar()
        {
            // Long.class matches the long type of these constants.
            super(SubfileType.class, Long.class);

            addConstant("FileTypeDefault", SubfileType.FILE_TYPE_DEFAULT);
            // REDUCED_IMAGE, PAGE and MASK are bits 1, 2 and 4, and they may be combined. A
            // reduced-resolution page is 1 | 2 = 3, which has no registered name.
            addConstant("FileTypeReducedImage", SubfileType.FILE_TYPE_REDUCED_IMAGE);
            addConstant("FileTypePage", SubfileType.FILE_TYPE_PAGE);
            addConstant("FileTypeMask", SubfileType.FILE_TYPE_MASK);
            addConstant("FileTypeLast", SubfileType.FILE_TYPE_LAST);
        }
    }

    // / <summary>
    // / Default
    // / </summary>
    public static final long FILE_TYPE_DEFAULT = 0x00000000;

    // / <summary>
    // / Reduced resolution version
    // / </summary>
    public static final long FILE_TYPE_REDUCED_IMAGE = 0x00000001;

    // / <summary>
    // / One page of many
    // / </summary>
    public static final long FILE_TYPE_PAGE = 0x00000002;

    // / <summary>
    // / Transparency mask
    // / </summary>
    public static final long FILE_TYPE_MASK = 0x00000004;

    // / <summary>
    // / Last page
    // / </summary>
    public static final long FILE_TYPE_LAST = 0x00000005;

    // / <summary>
    // / Initializes static members of the <see cref="SubfileType"/> class.
    // / </summary>
    static
    {
        // Runs once, when the class is first initialized.
        register(new SubfileTypeRegistrar());
    }

    // / <summary>
    // / Prevents a default instance of the <see cref="SubfileType"/> class from being created.
    // / </summary>
    private SubfileType()
    {
    }
}
