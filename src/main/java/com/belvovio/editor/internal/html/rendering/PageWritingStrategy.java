/*
 * Enum-like set of int constants for page-writing strategies, with values 0 and 1, that is
 * registered with EnumBase so each name can be matched to its value.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiClass
@ApiMember
@DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "T:Aspose.Html.Rendering.Device`2.PageWritingStrategy")
public final class PageWritingStrategy extends EnumBase {
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.Device`2.PageWritingStrategy.SingleStream")
    public static final int singleStream = 0;
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.Device`2.PageWritingStrategy.MultipleStreams")
    public static final int multipleStreams = 1;

    /**
     * Private constructor: the class only carries constants and is never instantiated.
     */
    private PageWritingStrategy() {
    }

    static {
        // Runs once when the class loads; the registration declares Integer as the underlying
        // value type.
        EnumBase.register(new EnumBase.EnumRegistration(PageWritingStrategy.class, Integer.class) {
            {
                // These long values must match the int constants above; adding a constant needs a
                // matching addValue here with the same number.
                addValue("SingleStream", 0L);
                addValue("MultipleStreams", 1L);
            }
        });
    }
}
