package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/// <summary>
/// Represents part of the MHTML file.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.IO.MHTMLOutputStream")
public class MhtmlOutputStream extends ManagedStream {
    /**
     * Fixed at construction. MhtmlOutputStorage sets it only for the first stream it creates, the
     * one backed by the wrapped storage.
     */
    private boolean mainStream;

    /// <summary>
    /// Gets the property that indicate is it the main html part of MHTML file or not.
    ///
    /// <returns>Indicate is it the main html part of MHTML file or not.</returns>
    /// </summary>
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.IO.MHTMLOutputStream.IsMainStream")
    public final boolean isMainStream() {
        return mainStream;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.IO.MHTMLOutputStream.IsMainStream")
    private void setMainStream(boolean value) {
        mainStream = value;
    }

    // / <summary>
    // / 	Initializes new instance of MHTMLOutputStream class with inner stream and main part indicator.
    // / </summary>
    // / <param name="innerStream">Stream for real writing.</param>
    // / <param name="mainStream">Indicate is it the main html part of MHTML file or not.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.IO.MHTMLOutputStream.#ctor(OutputStream,bool)")
    public MhtmlOutputStream(ManagedStream innerStream, boolean mainStream) {
        // The part reuses the inner stream's URI, so a memory-backed part keeps the proposed URI
        // it was created with.
        super(innerStream, innerStream.getUri());
        setMainStream(mainStream);
    }
}
