/*
 * Declares the pair of calls an output storage offers: createStream opens a stream for a given
 * context, and releaseStream hands it back when writing is finished.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "T:Aspose.Html.IO.IOutputStorage")
public interface OutputStorage {
    /**
     * MhtmlOutputStorage returns the wrapped storage's stream on its first call and in-memory
     * streams after that.
     */
    @PreservedMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.IOutputStorage.CreateStream(#1)", nameOnlyMatch = "M:Aspose.Html.IO.IOutputStorage.CreateStream", truncatedMatch = "M:Aspose.Html.IO.IOutputStorage.CreateStream(OutputStreamContext)", value = "M:Aspose.Html.IO.IOutputStorage.CreateStream(OutputStreamContext)")
    ManagedStream createStream(OutputStreamContext context);

    /**
     * Expects a stream this storage created; MhtmlOutputStorage ignores every one but its first,
     * which it completes and passes to its wrapped storage.
     */
    @PreservedMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.IOutputStorage.ReleaseStream(#1)", nameOnlyMatch = "M:Aspose.Html.IO.IOutputStorage.ReleaseStream", truncatedMatch = "M:Aspose.Html.IO.IOutputStorage.ReleaseStream(OutputStream)", value = "M:Aspose.Html.IO.IOutputStorage.ReleaseStream(OutputStream)")
    void releaseStream(ManagedStream stream);
}
