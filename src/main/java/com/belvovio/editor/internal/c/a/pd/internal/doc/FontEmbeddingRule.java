/*
 * Enum-style holder of int constants for how fonts are embedded: Full is 1 and None is 2. The
 * static block also registers both names and values with EnumBase, and the private constructor
 * stops instantiation. DocRenderingOptions uses 2, None, as its rule when it is built without
 * arguments.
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
        name = "T:Aspose.Html.Rendering.Doc.FontEmbeddingRule"
)
public final class FontEmbeddingRule extends EnumBase {
    @PreservedMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "F:Aspose.Html.Rendering.Doc.FontEmbeddingRule.Full"
    )
    public static final int Full = 1;
    /**
     * The value 2 is what the no-argument DocRenderingOptions constructor passes, so renumbering
     * None changes that default.
     */
    @PreservedMember
    @DocReference(
            isPublic = true,
            matchKind = "origin",
            alternateName = "",
            nameWithOrder = "",
            nameWithoutParams = "",
            nameWithTruncatedParams = "",
            name = "F:Aspose.Html.Rendering.Doc.FontEmbeddingRule.None"
    )
    public static final int None = 2;

    private FontEmbeddingRule() {
    }

    static {
        // Each add pairs a name with the same number as its constant above, so the two must be
        // kept in step.
        register(new EnumRegistration(FontEmbeddingRule.class, Integer.class) {
            {
                this.add("Full", 1L);
                this.add("None", 2L);
            }
        });
    }
}
