/*
 * Creates files for output streams under one directory and releases them by disposing. The file
 * name is the configured name when set, otherwise the caller's default name, followed by an
 * optional index and the extension. The path is joined with the directory, and the file is opened
 * through File.create and wrapped in a ManagedStream. Directory and name are public and mutable,
 * and each getStream call reads their current values, so changing them affects only later streams.
 * The provider keeps no record of the streams it hands out.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents the create stream provider that creates file streams in a directory.
 */
@PreservedMember
@ApiMember
@DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "T:Aspose.Html.IO.FileCreateStreamProvider")
public class FileStreamProvider implements ICreateStreamProvider {
    /**
     * Base folder joined with every file name; the no-argument and one-argument constructors set
     * it to the system temp path.
     */
    private String directory;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "P:Aspose.Html.IO.FileCreateStreamProvider.Directory")
    public final String getDirectory() {
        return directory;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "P:Aspose.Html.IO.FileCreateStreamProvider.Directory")
    public final void setDirectory(String value) {
        directory = value;
    }

    /**
     * When not null, this replaces the defaultName of every getStream call; null lets the caller
     * choose.
     */
    private String name;

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "P:Aspose.Html.IO.FileCreateStreamProvider.Name")
    public final String getName() {
        return name;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(present = true, matchKind = "origin", exactMatch = "", orderedMatch = "", nameOnlyMatch = "", truncatedMatch = "", value = "P:Aspose.Html.IO.FileCreateStreamProvider.Name")
    public final void setName(String value) {
        name = value;
    }

    @PreservedMember
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor", truncatedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor", value = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor()")
    public FileStreamProvider() {
        // Leaves the name null, so files go to the temp directory under each caller's default
        // name.
        this(null);
    }

    @PreservedMember
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor(#1)", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor", truncatedMatch = "", value = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor(string)")
    public FileStreamProvider(String path) {
        // The argument becomes the file name, not the directory, which is always the temp path
        // here.
        this(Path.getTempPath(), path);
    }

    @PreservedMember
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor(#2)", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor", truncatedMatch = "", value = "M:Aspose.Html.IO.FileCreateStreamProvider.#ctor(string,string)")
    public FileStreamProvider(String directory, String name) {
        setDirectory(directory);
        setName(name);
    }

    /**
     * Does nothing, because the provider holds only two strings and no open resources; each stream
     * is closed through releaseStream.
     */
    @PreservedMember
    @Override
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.Dispose", truncatedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.Dispose", value = "M:Aspose.Html.IO.FileCreateStreamProvider.Dispose()")
    public final void dispose() {
    }

    @PreservedMember
    @Override
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream(#2)", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream", truncatedMatch = "", value = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream(string,string)")
    public final ManagedStream getStream(String defaultName, String extension) {
        String name;
        // Only null falls back; an empty configured name is used as is, giving a file named only
        // by the extension.
        if (getName() != null) {
            name = getName();
        } else {
            name = defaultName;
        }

        // The extension is appended verbatim, so it must carry its own dot: name "page" with
        // ".html" gives "page.html".
        final String file = Strings.format("{0}{1}", new Object[]{name, extension});
        // Path.combine places the file inside the directory, and the new file's stream is wrapped
        // so callers get a ManagedStream.
        return ManagedStream.create(File.create(Path.combine(getDirectory(), file)));
    }

    @PreservedMember
    @Override
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream(#3)", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream", truncatedMatch = "", value = "M:Aspose.Html.IO.FileCreateStreamProvider.GetStream(string,string,int)")
    public final ManagedStream getStream(String defaultName, String extension, int index) {
        String name;
        if (getName() != null) {
            name = getName();
        } else {
            name = defaultName;
        }

        // Inserts an underscore and the index before the extension, e.g. "page", 3, ".png" gives
        // "page_3.png", so parts that share a name but differ in index get separate files.
        final String file = Strings.format("{0}_{1}{2}", new Object[]{name, index, extension});
        return ManagedStream.create(File.create(Path.combine(getDirectory(), file)));
    }

    @PreservedMember
    @Override
    @ApiMember
    @DocReference(present = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.ReleaseStream(#1)", nameOnlyMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.ReleaseStream", truncatedMatch = "M:Aspose.Html.IO.FileCreateStreamProvider.ReleaseStream(Stream)", value = "M:Aspose.Html.IO.FileCreateStreamProvider.ReleaseStream(Stream)")
    public final void releaseStream(ManagedStream stream) {
        // A null stream is ignored instead of raising an error; any other stream is disposed,
        // which ends its use.
        if (stream != null) {
            stream.dispose();
        }
    }
}
