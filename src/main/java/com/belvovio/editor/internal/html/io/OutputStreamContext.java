/*
 * Carries three strings describing one output: the uri of the content, a proposed uri and a
 * proposed destination path. All three are set through private setters during construction, so an
 * instance does not change afterwards. The proposed values have package-private getters.
 * FileSystemStorage.createStream reads the proposed path to choose the file it creates, and the
 * nested helper exposes the proposed uri to code outside the package.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Provides all required information for output stream initialization.
 */
@PreservedMember
@ApiMember
@DocReference(preserved = true, matchKind = "origin", exactSignature = "", countedSignature = "", shortSignature = "", truncatedSignature = "", signature = "T:Aspose.Html.IO.OutputStreamContext")
public class OutputStreamContext
{
    /**
     * Package-private, so callers outside this package cannot read the path. FileSystemStorage
     * cuts a path longer than 250 characters down to its first 230 before creating the file, so a
     * 260-character path becomes 230 characters.
     */
    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.IO.OutputStreamContext.ProposedPath")
    final String getProposedPath()
    {
        return this.proposedPath;
    }

    /**
     * Private; called only from the three-argument constructor.
     */
    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.IO.OutputStreamContext.ProposedPath")
    private void setProposedPath(String value)
    {
        this.proposedPath = value;
    }

    private String proposedPath;

    /**
     * Also package-private; code in other packages reaches it only through
     * OutputStreamContextHelper.getProposedUri.
     */
    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.IO.OutputStreamContext.ProposedUri")
    final String getProposedUri()
    {
        return this.proposedUri;
    }

    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.IO.OutputStreamContext.ProposedUri")
    private void setProposedUri(String value)
    {
        this.proposedUri = value;
    }

    private String proposedUri;

    /**
     * The only public getter on the class; the content uri is the one value that each constructor
     * sets.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(preserved = true, matchKind = "origin", exactSignature = "", countedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.IO.OutputStreamContext.Uri")
    final public String getUri()
    {
        return this.uri;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(preserved = true, matchKind = "origin", exactSignature = "", countedSignature = "", shortSignature = "", truncatedSignature = "", signature = "P:Aspose.Html.IO.OutputStreamContext.Uri")
    private void setUri(String value)
    {
        this.uri = value;
    }

    private String uri;

    /**
     * Private, so outside code must supply all three values through the public constructor. This
     * constructor sets uri alone and leaves both proposed values null until the caller assigns
     * them.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.IO.OutputStreamContext.#ctor(string)")
    private OutputStreamContext(String uri)
    {
        this.setUri(uri);
    }

    /**
     * Initializes the OutputStreamContext class with specified url, and destination path.
     *
     * @param uri          Specifies the url of content to output.
     * @param proposedUri  Specifies the proposed uri.
     * @param proposedPath Specifies the proposed destination path.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.IO.OutputStreamContext.#ctor(string,string,string)")
    public OutputStreamContext(String uri, String proposedUri, String proposedPath)
    {
        // Delegates to the private constructor for uri, then sets the path and the proposed uri;
        // the setters touch separate fields, so their order has no effect.
        this(uri);

        this.setProposedPath(proposedPath);
        this.setProposedUri(proposedUri);
    }

    /**
     * This class provides access to the properties or methods of a class from extensions.
     */
    @ApiMember
    @ApiStatic
    @DocReference(signature = "T:Aspose.Html.IO.OutputStreamContext.OutputStreamContextHelper")
    public static class OutputStreamContextHelper
    {
        /**
         * Returns ProposedUri
         *
         * @param outputStreamContext An OutputStreamContext.
         * @return The ProposedUri.
         */
        @ApiMember
        @ApiStatic
        @DocReference(signature = "M:Aspose.Html.IO.OutputStreamContext.OutputStreamContextHelper.GetProposedUri(OutputStreamContext)")
        public static String getProposedUri(OutputStreamContext outputStreamContext)
        {
            // Calls the getter directly, so a null argument raises NullPointerException instead of
            // returning null.
            return outputStreamContext.getProposedUri();
        }
    }
}
