/*
 * Defines page layout options as int flag constants that callers combine with bitwise OR. When the
 * class loads, it registers each name with its value in EnumBase's flags registry. PageSetup keeps
 * one such int as its page layout options, starting at none. The constants and the registered
 * values must stay in step, since only matching numbers link them.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.EnumKind;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Apart from none and the combined 3, each value is a single bit, so any mix of options fits in
 * one int.
 */
@Flags
@PreservedMember
@EnumKind(value = 1)
@ApiMember
@DocReference(reference = "T:Aspose.Html.Rendering.PageLayoutOptions")
public final class PageLayoutOptions extends EnumBase {
    /**
     * none has no bits set, so ORing it into a combination leaves that combination unchanged.
     */
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.None")
    public static final int none = 0;
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.FitToContentWidth")
    public static final int fitToContentWidth = 1;
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.UseWidestPage")
    public static final int useWidestPage = 2;
    /**
     * Equals fitToContentWidth | useWidestPage (1 | 2 = 3), not a separate bit.
     */
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.FitToWidestContentWidth")
    public static final int fitToWidestContentWidth = 3;
    /**
     * 16 is bit 4; bits 2 and 3 are not used by these constants.
     */
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.FitToContentHeight")
    public static final int fitToContentHeight = 16;
    /**
     * 256 is bit 8.
     */
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.ScaleToPageWidth")
    public static final int scaleToPageWidth = 256;
    /**
     * 4096 is bit 12. For example, fitToContentWidth | scaleToPageWidth gives 1 | 256 = 257.
     */
    @PreservedMember
    @DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "F:Aspose.Html.Rendering.PageLayoutOptions.ScaleToPageHeight")
    public static final int scaleToPageHeight = 4096;

    /**
     * The private constructor means no instances exist; only the static constants are used.
     */
    private PageLayoutOptions() {
    }

    static {
        // Names must match the constants above; registering 3 separately gives the combined value
        // a name of its own.
        EnumBase.register(new EnumBase.FlagsInfo(PageLayoutOptions.class, Integer.class) {
            {
                // The values are passed as longs but equal the int constants above.
                addValue("None", 0L);
                addValue("FitToContentWidth", 1L);
                addValue("UseWidestPage", 2L);
                addValue("FitToWidestContentWidth", 3L);
                addValue("FitToContentHeight", 16L);
                addValue("ScaleToPageWidth", 256L);
                addValue("ScaleToPageHeight", 4096L);
            }
        });
    }
}
