package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

/**
 * Implements OutputStorage interface to create the streams for specified file path.
 */
@ApiType
@DocReference(signature = "T:Aspose.Html.IO.FileSystemStorage")
public class FileSystemStorage implements OutputStorage
{

    /**
     * Creates a stream for specified file path.
     *
     * @param resourceContext Resource context.
     * @return Stream.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.FileSystemStorage.CreateStream(OutputStreamContext)")
    public final ManagedStream createStream(OutputStreamContext resourceContext)
    {
        // Only the proposed path is used here; the context's uri and proposedUri play no part.
        String path = resourceContext.getProposedPath();
        // Paths longer than 250 characters are cut to their first 230. For example, a
        // 260-character path becomes 230 characters long.
        if (path.length() > 250)
        {
            path = Strings.substring(path, 0, 230);
        }
        String folder = Path.getDirectoryName(path);
        // A missing parent folder is created before the file, so File.create always writes into an
        // existing directory.
        if (!Directory.exists(folder))
        {
            Directory.createDirectory(folder);
        }

        // The stream records the path actually used, which may be the shortened one.
        return new ManagedStream(File.create(path), path);
    }

    /**
     * Releases the stream as result of CreateStream calling.
     *
     * @param stream Stream.
     */
    @Override
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.IO.FileSystemStorage.ReleaseStream(OutputStream)")
    public final void releaseStream(ManagedStream stream)
    {
        // Flush comes before dispose so buffered bytes reach the file. The stream must not be
        // null.
        stream.flush();
        stream.dispose();
    }
}
