/*
 * Defines the integer codes for text compression modes that PdfStream.createFilter switches on,
 * and registers their names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the text compression mode.
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfTextCompressionCore")
public final class PdfTextCompressionCore extends EnumBase {
    /**
     * Uncompressed
     */
    public static final int NONE = 0;
    /**
     * Run-length compression
     */
    public static final int RLE = 1;
    /**
     * LZW compression
     */
    public static final int LZW = 2;
    /**
     * Flate compression
     */
    public static final int FLATE = 3;

    static {
        // The registered numbers must equal the int constants above, so that a name such as
        // "Flate" resolves to the same value (3) that createFilter tests against.
        EnumBase.register(new EnumBase.EnumRegistration(PdfTextCompressionCore.class, Integer.class) {{
            addValue("None", 0L);
            addValue("Rle", 1L);
            addValue("Lzw", 2L);
            addValue("Flate", 3L);
        }});
    }

    /**
     * A private constructor means only the static int constants are used and no instances are
     * made.
     */
    private PdfTextCompressionCore() {
        super();
    }
}
