package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

/**
 * Stream provider implementation to create a stream for specified file path.
 */
@ApiMember
@DocReference(signature = "T:Aspose.Html.Util.SpecifiedFileStreamProvider")
public class SpecifiedFileStreamProvider implements ICreateStreamProvider
{

    /**
     * The directory part of the constructor path. It is passed unchanged to Path.combine on every
     * getStream call.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileDir")
    private final String fileDir;

    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileExtension")
    private final String fileExtension;

    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Util.SpecifiedFileStreamProvider.fileName")
    private final String fileName;

    /**
     * Creates a new instance of SpecifiedFileStreamProvider.
     *
     * @param filePath Specified file path.
     */
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.#ctor(string)")
    public SpecifiedFileStreamProvider(String filePath)
    {
        // The path is split once. For example, "out/report.html" gives the directory "out", the
        // name "report" and the extension ".html".
        this.fileDir = Path.getDirectoryName(filePath);
        this.fileName = Path.getFileNameWithoutExtension(filePath);
        this.fileExtension = Path.getExtension(filePath);
    }

    /**
     * Perform disposing.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.Dispose()")
    public final void dispose()
    {

    }

    /**
     * Creates a stream for specified file path.
     *
     * @param defaultFileName      Default file name (used if Html document file path has not specified).
     * @param defaultFileExtension Default file extension (used if Html document file path has not specified).
     * @return Stream.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.GetStream(string,string)")
    public final ManagedStream getStream(String defaultFileName, String defaultFileExtension)
    {
        // Only a null name or extension selects the default. An empty string is kept and used
        // instead of the default.
        String _fileName = this.fileName != null ? this.fileName : defaultFileName;
        String _fileExtension = this.fileExtension != null ? this.fileExtension : defaultFileExtension;
        // File.create makes or overwrites the target file. The caller owns the returned stream and
        // hands it back through releaseStream.
        return ManagedStream.create(
                File.create(Path.combine(this.fileDir, Strings.format("{0}{1}", new Object[]{_fileName, _fileExtension})))
        );
    }

    /**
     * Creates a stream for specified file path.
     *
     * @param defaultFileName      Default file name (used if Html document file path has not specified).
     * @param defaultFileExtension Default file extension (used if Html document file path has not specified).
     * @param pageNumber           Page number in multi-page formats.
     * @return Stream.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.GetStream(string,string,int)")
    public final ManagedStream getStream(String defaultFileName, String defaultFileExtension, int pageNumber)
    {
        String _fileName = this.fileName != null ? this.fileName : defaultFileName;
        String _fileExtension = this.fileExtension != null ? this.fileExtension : defaultFileExtension;
        // Page files get "_N" before the extension. For example, page 2 with the directory "out"
        // gives "out/report_2.html".
        return ManagedStream.create(
                File.create(Path.combine(this.fileDir, Strings.format("{0}_{1}{2}", new Object[]{_fileName, pageNumber, _fileExtension})))
        );
    }

    /**
     * Releases the stream as result of GetStream calling.
     *
     * @param stream Stream.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Util.SpecifiedFileStreamProvider.ReleaseStream(Stream)")
    public final void releaseStream(ManagedStream stream)
    {
        // A null stream is ignored, so releasing is harmless when no stream was obtained.
        if (stream != null)
            stream.dispose();
    }
}
