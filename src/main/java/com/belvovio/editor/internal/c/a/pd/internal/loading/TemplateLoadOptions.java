/*
 * Load options that carry a single NamesAreCaseSensitive flag, which starts as true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.loading;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(verified = true, origin = "origin", note = "", since = "", seeAlso = "", remarks = "", value = "T:Aspose.Html.Loading.TemplateLoadOptions")
public class TemplateLoadOptions {

    /**
     * Java initializes this field to false; only the constructor makes the starting value true.
     */
    private boolean namesAreCaseSensitive;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(verified = true, origin = "origin", note = "", since = "", seeAlso = "", remarks = "", value = "P:Aspose.Html.Loading.TemplateLoadOptions.NamesAreCaseSensitive")
    public final boolean getNamesAreCaseSensitive() {
        return namesAreCaseSensitive;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(verified = true, origin = "origin", note = "", since = "", seeAlso = "", remarks = "", value = "P:Aspose.Html.Loading.TemplateLoadOptions.NamesAreCaseSensitive")
    public final void setNamesAreCaseSensitive(boolean value) {
        namesAreCaseSensitive = value;
    }


    @PreservedMember
    @ApiMember
    @DocReference(verified = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", since = "", seeAlso = "M:Aspose.Html.Loading.TemplateLoadOptions.#ctor", remarks = "M:Aspose.Html.Loading.TemplateLoadOptions.#ctor", value = "M:Aspose.Html.Loading.TemplateLoadOptions.#ctor()")
    public TemplateLoadOptions() {
        // The setter is final, so this call cannot reach a subclass override. A new instance
        // reports true until setNamesAreCaseSensitive(false) is called.
        setNamesAreCaseSensitive(true);
    }
}
