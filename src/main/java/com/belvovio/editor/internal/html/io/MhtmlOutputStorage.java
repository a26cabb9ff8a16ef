package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * /// <summary>
 * /// Represents MHTML files storage that writes all parts into the main stream.
 * /// </summary>
 */
@ApiType
@DocReference(value = "T:Aspose.Html.IO.MHTMLOutputStorage")
public class MhtmlOutputStorage implements OutputStorage {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.IO.MHTMLOutputStorage.boundary")
    private final String boundary;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.IO.MHTMLOutputStorage.resources")
    private final List2<Stream> resources;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.IO.MHTMLOutputStorage.wrappedOutputStorage")
    private final OutputStorage wrappedStorage;

    /**
     * Initializes a new instance of the {@link MhtmlOutputStorage} with IOutputStorage for the main stream
     * and specified boundary id for MHTML parts.
     *
     * @param outputStorage The IOutputStorage value that creates and releases the main stream.
     * @param boundary      The boundary id for MHTML parts.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.IO.MHTMLOutputStorage.#ctor(IOutputStorage,string)")
    public MhtmlOutputStorage(OutputStorage outputStorage, String boundary) {
        wrappedStorage = outputStorage;
        this.boundary = boundary;
        resources = new List2<Stream>();
    }

    /// <summary>
    /// Create the stream using IOutputStorage.CreateStream method for the first call and memory streams for the next calls.
    /// </summary>
    /// <param name="context"> The context for which the required output stream is created.</param>
    /// <returns>The created output stream.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.IO.MHTMLOutputStorage.CreateStream(OutputStreamContext)")
    public final ManagedStream createStream(OutputStreamContext context) {
        MhtmlOutputStream outStream;
        // The first stream is the main one and comes from the wrapped storage. Later ones are
        // buffered in memory under their proposed URI until the main stream is released.
        if (resources.size() == 0) {
            outStream = new MhtmlOutputStream(wrappedStorage.createStream(context), true);
        } else {
            outStream = new MhtmlOutputStream(new ManagedStream(new MemoryStream2(),
                                                              OutputStreamContext.OutputStreamContextHelper
                                                                      .getProposedUri(context)),
                                              false
            );
        }

        resources.addItem(outStream);
        return outStream;
    }

    /// <summary>
    /// For the main stream, appends the cached parts and the closing boundary and releases it using IOutputStorage.ReleaseStream method; other streams are ignored.
    /// </summary>
    /// <param name="stream">The output stream, that was previously obtained by CreateStream method.</param>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.IO.MHTMLOutputStorage.ReleaseStream(OutputStream)")
    public final void releaseStream(ManagedStream stream) {
        // Only the first stream triggers output. Releasing any other part does nothing, and its
        // data stays buffered until the main stream is released.
        if (stream != resources.get_Item(0)) {
            return;
        }

        // Parts are appended in creation order, and each is disposed right after copying, so a
        // buffered part cannot be reused.
        for (int i = 1; i < resources.size(); i++) {
            // rewind to the start before copying
            resources.get_Item(i).seek(0L, 0);
            MiscUtil.CopyStream(resources.get_Item(i), stream);

            resources.get_Item(i).dispose();
        }

        final StreamWriter2 writer = new StreamWriter2(stream);
        // With boundary "abc" this writes two line breaks and then "--abc--", closing the
        // multipart body after all parts.
        writer.writeFormat("\r\n\r\n--{0}--", boundary);
        // Flush before handing the stream back, so the writer's buffered text reaches the stream.
        writer.flush();

        // Clearing the list makes the next createStream call start a new main stream.
        resources.clear();
        wrappedStorage.releaseStream(stream);
    }
}
