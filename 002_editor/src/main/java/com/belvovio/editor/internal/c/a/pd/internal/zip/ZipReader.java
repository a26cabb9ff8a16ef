package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.archive.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.archive.ZipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.archive.ZipFile;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Zip reader class.
 * 
 * 
 */
@ApiMember
@DocReference(reference = "T:Aspose.Html.Common.Zip.ZipReader")
public class ZipReader {
    /**
     * Zip file, from which we read data.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZipReader.mZipFile")
    private final ZipFile zipFile;

    /**
     * Takes the next zip entry from the enumerator.
     * 
     */

    @ApiOverride
    @ApiField
    @DocReference(reference = "P:Aspose.Html.Common.Zip.ZipReader.CurrentEntry")
    private ZipEntry getCurrentEntry() {
        return zipEntriesEnumerator.next();
    }

    /**
     * The zip entries enumerator.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZipReader.mZipEntriesEnumerator")
    private final Enumerator<ZipEntry> zipEntriesEnumerator;

    /**
     * Obtain entry name of current entry inside zip file.
     * 
     * The name of the entry file.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Common.Zip.ZipReader.EntryFileName")
    public final String getEntryFileName() {
        return getCurrentEntry().getFileName();
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Common.Zip.ZipReader" /> class.
     * 
     * @param streamProvider
     * The factory, which provides base zip classes.
     * @param srcStream
     * The stream to read from.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipReader.#ctor(IZipFactory,Stream)")
    public ZipReader(StreamProvider streamProvider, Stream srcStream) {
        // The zip is opened once from srcStream, and the enumerator is taken right away; every
        // entry accessor shares that one enumerator.
        this.zipFile = streamProvider.openZipFile(srcStream);
        this.zipEntriesEnumerator = zipFile.iterator();
    }

    /**
     * Extract current entry to output stream.
     * 
     * @param dstStream
     * The destination stream.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipReader.ExtractEntryToStream(Stream)")
    public final void extractEntryToStream(Stream dstStream) {
        getCurrentEntry().extractTo(dstStream);
    }

    /**
     * Extract current entry to memory buffer.
     * 
     * The memory buffer with current entry data.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipReader.LoadEntryToMemory()")
    public final MemoryStream2 loadEntryToMemory() {
        // A fresh buffer on each call. The caller owns it and is responsible for disposing it.
        MemoryStream2 memStream = new MemoryStream2();
        extractEntryToStream(memStream);
        // Rewound to 0 so the caller reads the entry from its start rather than from the end of
        // the written data.
        memStream.setPosition(0L);
        return memStream;
    }

    /**
     * Checks whether a next zip entry exists.
     * 
     * Return true if new entry is existing.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipReader.MoveToNextEntry()")
    public final boolean moveToNextEntry() {
        return zipEntriesEnumerator.hasNext();
    }
}
