/*
 * Holds three merge flags: whether field names are case sensitive, whether empty paragraphs are
 * removed, and whether empty table headers are removed. The constructor copies case sensitivity
 * from TemplateLoadOptions and sets fixed defaults for the other two. parse later recopies only
 * case sensitivity onto the same instance and returns it for chaining.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;

/**
 * Options.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Converters.MergeOptions")

public class MergeOptions {

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.NamesAreCaseSensitive")

    public final boolean getNamesAreCaseSensitive() {
        return namesAreCaseSensitive;
    }

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.NamesAreCaseSensitive")

    public final void setNamesAreCaseSensitive(boolean value) {
        namesAreCaseSensitive = value;
    }

    private boolean namesAreCaseSensitive;

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.RemoveParagraphIfEmpty")

    public final boolean getRemoveParagraphIfEmpty() {
        return removeParagraphIfEmpty;
    }

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.RemoveParagraphIfEmpty")

    public final void setRemoveParagraphIfEmpty(boolean value) {
        removeParagraphIfEmpty = value;
    }

    private boolean removeParagraphIfEmpty;

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.RemoveTableHeaderIfEmpty")

    public final boolean getRemoveTableHeaderIfEmpty() {
        return removeTableHeaderIfEmpty;
    }

    @ApiOverride
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Converters.MergeOptions.RemoveTableHeaderIfEmpty")

    public final void setRemoveTableHeaderIfEmpty(boolean value) {
        removeTableHeaderIfEmpty = value;
    }

    private boolean removeTableHeaderIfEmpty;

    /**
     * Ctor.
     *
     * @param options Options.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.MergeOptions.#ctor(TemplateLoadOptions)")
    public MergeOptions(TemplateLoadOptions options) {
        // A null options argument throws here before any flag is set.
        setNamesAreCaseSensitive(options.getNamesAreCaseSensitive());
        // Defaults: empty paragraphs are kept and empty table headers are removed, until the
        // setters change them.
        setRemoveParagraphIfEmpty(false);
        setRemoveTableHeaderIfEmpty(true);
    }

    /**
     * Takes the name case sensitivity from template load options.
     *
     * @param options LoadOptions object.
     * @return Merge options.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.MergeOptions.Parse(TemplateLoadOptions)")
    public final MergeOptions parse(TemplateLoadOptions options) {
        // Changes only case sensitivity; the two removal flags keep whatever values they already
        // hold.
        setNamesAreCaseSensitive(options.getNamesAreCaseSensitive());
        // Returns this instance rather than a copy, so the caller's result and the original are
        // the same object.
        return this;
    }
}
