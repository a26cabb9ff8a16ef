/*
 * Event data for an error hit while saving an archive entry, built on the event type, archive name
 * and current entry that PercentageReturn holds. The static create is the only way to build an
 * instance. It fills those inherited fields and keeps the exception for getException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Common.Zip.ZipErrorEventArgs")
@ApiType
class ZipErrorEventArgs extends PercentageReturn {
    /**
     * Private, so create is the only way to obtain an instance.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipErrorEventArgs.#ctor()")
    private ZipErrorEventArgs() {
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipErrorEventArgs._exc")
    private Exception exception;
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipErrorEventArgs.@Exception")
    public final Exception getException() {
        return this.exception;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipErrorEventArgs.FileName")
    public final String getFileName() {
        // The name comes from the entry handed to create, not from the archive name that create
        // stores beside it.
        return (getCurrentEntry()).getFileName();
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipErrorEventArgs.Saving(string,ZipEntry,Exception)")
    static ZipErrorEventArgs create(String fileName, ZipEntryInfo entry, Exception exception) {
        final ZipErrorEventArgs r = new ZipErrorEventArgs();
        // event type code for an error while saving
        r.setEventType(23);
        r.setArchiveName(fileName);
        r.setCurrentEntry(entry);
        // Set directly because the field is private to this class and has no setter.
        r.exception = exception;
        return r;
    }
}
