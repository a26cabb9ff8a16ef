/*
 * Defines integer constants for the five PDF page boundary boxes, from the media box to the art
 * box. A static block registers each constant with EnumBase under its box name and the same
 * number. The private constructor means only the constants are used, never instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <p>This class is a helper for page boundaries.</p>
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfPageBoundaries")
public final class PageBoundaries extends EnumBase {


    public final static int MEDIA_BOX = 0;
    public final static int CROP_BOX = 1;
    public final static int BLEED_BOX = 2;
    public final static int TRIM_BOX = 3;
    public final static int ART_BOX = 4;


    static {
        // The registered numbers must match the constants above, so changing one value means
        // changing both places.
        EnumBase.register(new EnumRegistration(PageBoundaries.class, Integer.class) {{
            addValue("MediaBox", 0L);
            addValue("CropBox", 1L);
            addValue("BleedBox", 2L);
            addValue("TrimBox", 3L);
            addValue("ArtBox", 4L);
        }});
    }


    /**
     * Private constructor
     */
    private PageBoundaries() {
    }
}
