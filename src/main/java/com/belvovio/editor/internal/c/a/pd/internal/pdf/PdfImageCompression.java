package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Represent type of compression of image stream when embedding it on PDF page.
/// </summary>
@ApiClass
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfImageCompression")
public final class PdfImageCompression extends EnumBase {
    /// <summary>
    /// Auto detection of an image compression type when embedding image on PDF page.
    /// </summary>
    public static final int AUTO = 0;
    /// <summary>
    /// No compression when embedding an image on PDF page.
    /// </summary>
    public static final int NONE = 1;
    /// <summary>
    /// RLE compression type of an image when embedding it on PDF page.
    /// </summary>
    public static final int RLE = 2;
    /// <summary>
    /// Flate compression type of an image when embedding it on PDF page.
    /// </summary>
    public static final int FLATE = 3;
    /// <summary>
    /// LZW baseline predictor compression type of an image when embedding it on PDF page.
    /// </summary>
    public static final int LZW_BASELINE_PREDICTOR = 4;
    /// <summary>
    /// LZW optimized predictor compression type of an image when embedding it on PDF page.
    /// </summary>
    public static final int LZW_OPTIMIZED_PREDICTOR = 5;
    /// <summary>
    /// JPEG compression of an image when embedding image on PDF page
    /// </summary>
    public static final int JPEG = 6;
    /// <summary>
    /// CCITT3 compression of an image when embedding image on PDF page.
    /// </summary>
    public static final int CCITT3 = 7;
    /// <summary>
    /// CCITT4 compression of an image when embedding image on PDF page.
    /// </summary>
    public static final int CCITT4 = 8;


    static {
        // Registers the display name for each number. The numbers must match the int constants
        // above, so a new or renumbered constant needs a matching addValue line. Reading those
        // constants alone does not run this block, because they are compile-time constants that
        // Java inlines.
        EnumBase.register(new EnumBase.EnumRegistration(PdfImageCompression.class, Integer.class) {{
            addValue("Auto", 0L);
            addValue("None", 1L);
            addValue("Rle", 2L);
            addValue("Flate", 3L);
            addValue("LzwBaselinePredictor", 4L);
            addValue("LzwOptimizedPredictor", 5L);
            addValue("Jpeg", 6L);
            addValue("Ccitt3", 7L);
            addValue("Ccitt4", 8L);
        }});
    }

    /**
     * The values are plain ints, so no instance is ever needed.
     */
    private PdfImageCompression() {
    }
}
