package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

public final class CompressionFilter extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    static
    {
        // Registers name and value pairs once when the class loads, before any lookup by name.
        register(new CompressionFilterInfo());
    }

    //Specifies that no filter will be used.
    public static final int NONE = 0;

    //Specifies the run-length encoding.
    public static final int RLE = 1;

    //Specifies the Lempel-Ziv-Welch encoding.
    public static final int LZW = 2;

    //Specifies the Deflate encoding.
    public static final int FLATE = 3;

    private CompressionFilter()
    {
    }

    private static final class CompressionFilterInfo extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        CompressionFilterInfo()
        {
            super( CompressionFilter.class, Integer.class );
            // These names and values must match the int constants above. A new constant also needs
            // a case in PdfStream.createFilter, or it throws.
            addConstant("None", 0L);
            addConstant("Rle", 1L);
            addConstant("Lzw", 2L);
            addConstant("Flate", 3L);
        }
    }
}
