package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.archive.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.archive.ZipFile;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Zip writer class.
 * 
 * 
 */
@ApiMember
@DocReference(reference = "T:Aspose.Html.Common.Zip.ZipWriter")
public class ZipWriter {
    /**
     * Zip file, for which the entries will be added and saved,
     * when the finish() method of this class is called.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZipWriter.mZipFile")
    private final ZipFile zipFile;

    /**
     * Stream to write in.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZipWriter.mDstStream")
    private final Stream dstStream;

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Common.Zip.ZipWriter" /> class.
     * 
     * @param factory
     * Factory class, which provides base zip classes.
     * @param dst
     * Stream to save zip in.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipWriter.#ctor(IZipFactory,Stream)")
    public ZipWriter(StreamProvider factory, Stream dst) {
        // Each writer owns a new zip file from the factory. Entries build up in it, and nothing
        // reaches dst until finish() is called.
        this.zipFile = factory.createZipFile();
        // Level 5 is set once for the whole file, before any entry is added.
        zipFile.setCompressionLevel(5);
        dstStream = dst;
    }

    /**
     * Compress input stream to zip output stream under specified entry name.
     * 
     * @param entryName
     * Name of the entry.
     * @param stream
     * The stream, data from which we should be compressed.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipWriter.AddEntry(string,Stream)")
    public final void addEntry(String entryName, Stream stream) {
        zipFile.addEntry(entryName, null, stream);
    }

    /**
     * Write bytes to zip output strem under specified entry name. No data compression will performed to input bytes.
     * 
     * @param entryName
     * Name of the entry.
     * @param bytes
     * The bytes, which we should be write without compression.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipWriter.AddStoredEntry(string,byte[])")
    public final void addStoredEntry(String entryName, byte[] bytes) {
        // Method 0 is the ZIP stored method, so these bytes are written without compression.
        // addEntry leaves the file's default method in place.
        zipFile.addEntry(entryName, null, bytes).setCompressionMethod((short) 0);
    }

    /**
     * Method will save zip file into destination stream, i.e. writes
     * the entries to dstStream.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipWriter.Finish()")
    public final void finish() {
        // Writes every entry added so far to dst in one call. This method neither closes nor
        // rewinds dst.
        zipFile.save(dstStream);
    }
}
