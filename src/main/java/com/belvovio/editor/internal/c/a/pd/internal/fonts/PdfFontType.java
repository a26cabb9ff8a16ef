/*
 * Names the four font kinds as int constants, which PdfFontDescriptor switches on to choose the
 * embedded font-file object. The static block registers a display name for each value with
 * EnumBase, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Fonts.PdfFontType")
public final class PdfFontType extends EnumBase {
    public static final int TYPE0_TOP_DICT = 0;

    public static final int TYPE0_OPEN_TYPE = 1;

    public static final int TYPE2 = 2;

    public static final int SIMPLE_TRUE_TYPE = 3;

    static {
        // The registered values 0 through 3 match the constants above. A new kind needs a member
        // here and a case in PdfFontDescriptor, whose switch throws on unknown values.
        EnumBase.register(new EnumBase.EnumRegistration(PdfFontType.class, Integer.class) {
            {
                addMember("Type0_CompositeCID_FontType0_TopDICT", 0L);
                addMember("Type0_CompositeCID_FontType0_OpenType", 1L);
                addMember("Type0_CompositeCID_FontType2", 2L);
                addMember("SimpleTrueType", 3L);
            }
        });

    }

    private PdfFontType() {
    }
}
