package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;

/**
 * The stream provider interface to create a stream.
 */
@PreservedMember
@ApiMember
@DocReference(preserved = true, matchKind = "origin", exactSignature = "", countedSignature = "", shortSignature = "", truncatedSignature = "", signature = "T:Aspose.Html.IO.ICreateStreamProvider")
public interface ICreateStreamProvider extends Disposable
{
    /**
     * Creates a stream for specified file path.
     *
     * @param defaultFileName      Default file name (used if Html document file path has not specified).
     * @param defaultFileExtension Default file extension (used if Html document file path has not specified).
     * @return Stream.
     */
    @PreservedMember
    @DocReference(preserved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", countedSignature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream(#2)", shortSignature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream", truncatedSignature = "", signature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream(string,string)")
    ManagedStream getStream(String defaultFileName, String defaultFileExtension);

    /**
     * Creates a stream for specified file path.
     *
     * @param defaultFileName      Default file name (used if Html document file path has not specified).
     * @param defaultFileExtension Default file extension (used if Html document file path has not specified).
     * @param pageNumber           Page number in multi-page formats.
     * @return Stream.
     */
    @PreservedMember
    @DocReference(preserved = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", countedSignature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream(#3)", shortSignature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream", truncatedSignature = "", signature = "M:Aspose.Html.IO.ICreateStreamProvider.GetStream(string,string,int)")
    ManagedStream getStream(String defaultFileName, String defaultFileExtension, int pageNumber);

    /**
     * Releases the stream as result of GetStream calling.
     *
     * @param stream Stream.
     */
    @PreservedMember
    @DocReference(preserved = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", countedSignature = "M:Aspose.Html.IO.ICreateStreamProvider.ReleaseStream(#1)", shortSignature = "M:Aspose.Html.IO.ICreateStreamProvider.ReleaseStream", truncatedSignature = "M:Aspose.Html.IO.ICreateStreamProvider.ReleaseStream(Stream)", signature = "M:Aspose.Html.IO.ICreateStreamProvider.ReleaseStream(Stream)")
    void releaseStream(ManagedStream stream);
}
