/*
 * Enum-style holder of int constants for output document formats, with DOCX, valued 1, as its only
 * constant. The static block registers the name "DOCX" with value 1 with EnumBase for this class,
 * using Integer as the value type. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@PreservedMember
@EnumMarker(
        kind = 1
)
@ApiClass
@ApiMember
@DocReference(
        isPublic = true,
        matchKind = "origin",
        alternateName = "",
        nameWithOrder = "",
        nameWithoutParams = "",
        nameWithTruncatedParams = "",
        name = "T:Aspose.Html.Rendering.Doc.DocumentFormat"
)
public final class DocumentFormat extends EnumBase {
    @PreservedMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "F:Aspose.Html.Rendering.Doc.DocumentFormat.DOCX"
    )
    public static final int DOCX = 1;

    private DocumentFormat() {
    }

    static {
        // The registered number must stay equal to the DOCX constant; changing one without the
        // other makes the name and the constant disagree.
        register(new EnumRegistration(DocumentFormat.class, Integer.class) {
            {
                this.add("DOCX", 1L);
            }
        });
    }
}
