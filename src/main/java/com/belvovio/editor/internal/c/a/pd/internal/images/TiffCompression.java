package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumerates the types of valid TIFF compression for saved images.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.TiffCompressionCore")
public final class TiffCompression extends EnumBase {

    /**
     * Specifies no compression.
     */
    public static final int NONE = 1;
    /**
     * Specifies run-length encoding compression as defined by the TIFF standard.
     */
    public static final int RLE = 2;
    /**
     * Specifies LZW compression.
     */
    public static final int LZW = 5;
    /**
     * Specifies CCITT3 encoding compression.
     */
    public static final int CCITT3 = 3;
    /**
     * Specifies CCITT4 encoding compression.
     */
    public static final int CCITT4 = 4;
    /**
     * JPEG compression.
     */
    public static final int JPEG = 6;
    /**
     * The PackBits compression algorithm.
     */
    public static final int PACK_BITS = 32773;

    private TiffCompression() {
    }

    static {
        // Values of the TIFF Compression tag. The declaration order is not numeric, with LZW
        // listed before the CCITT entries. Registration repeats that order, and each name must
        // stay paired with its number.
        EnumBase.register(new EnumBase.EnumRegistration(TiffCompression.class, Integer.class) {
            {
                addValue("None", 1L);
                addValue("Rle", 2L);
                addValue("Lzw", 5L);
                addValue("Ccitt3", 3L);
                addValue("Ccitt4", 4L);
                addValue("Jpeg", 6L);
                addValue("PackBits", 32773L);
            }
        });
    }

}
