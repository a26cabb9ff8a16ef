/*
 * Supplies resource bytes to a loader that asks for files by path. initStream takes the file name
 * from the requested path and finds the first document resource whose file name equals that name
 * or ends it. It copies that resource's content into memory and hands the copy back through the
 * options. When nothing matches, it only sets a different loading type on the options.
 */
package com.belvovio.editor.export;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.internal.c.a.c.IStreamProvider;
import com.belvovio.editor.internal.c.a.c.StreamProviderOptions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

public final class ResourceStreamProvider implements IStreamProvider {
    /**
     * Resource list obtained from the document when the provider is built; each initStream call
     * searches it in order.
     */
    private final List<IHtmlResource> resources;

    public ResourceStreamProvider(EditableDocument source) {
        this.resources = source.getAllResourcesInternal();
    }

    @Override
    public final void initStream(StreamProviderOptions options) {
        // Only the last path segment is compared. For a default path "img/Logo.PNG" the name is
        // "Logo.PNG", which matches a resource "logo.png" under the case-insensitive comparison.
        String fileName = Path.getFileName(options.getDefaultPath());
        if (fileName == null) {
            throw new InvalidOperationException(
                    StringExtensions.format("Internal error - Cannot extract a filename from query string '{0}'",
                            options.getDefaultPath()));
        }

        Iterator iterator = resources.iterator();
        try {
            while (iterator.hasNext()) {
                // The first non-null matching resource wins, and null entries are skipped. The
                // ends-with test also lets a requested "my_logo.png" match a resource named
                // "logo.png".
                IHtmlResource resource = (IHtmlResource) iterator.next();
                // (short) 5 is the ordinal, case-insensitive string comparison
                if ((resource != null) && (
                        StringExtensions.equals(fileName,
                                resource.getFilenameWithExtension(),
                                (short) 5)
                                || StringExtensions.endsWith(fileName,
                                resource.getFilenameWithExtension(),
                                (short) 5))) {
                    Stream stream = resource.getByteContentInternal();
                    byte[] buffer = new byte[16 * 1024];
                    MemoryStream memory = new MemoryStream();

                    int read;
                    // Copies in 16 KB chunks until a read returns nothing; a 40,000-byte resource
                    // takes reads of 16384, 16384 and 7232 bytes.
                    while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
                        memory.write(buffer, 0, read);
                    }
                    // The length is bounded by getLength, so the input stream exposes only the
                    // bytes written and not unused capacity at the end of the buffer.
                    InputStream result = new ByteArrayInputStream(memory.getBuffer(), 0, (int) memory.getLength());
                    options.setInputStream(result);
                    // the resource is supplied by this provider
                    options.setResourceLoadingType(2);
                    // Returning here skips the no-match marking below, while the finally block
                    // still disposes the iterator.
                    return;
                }
            }
        } finally {
            // Runs on the early return, on the fall-through and on any exception, so a disposable
            // iterator is released on every path.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // no matching resource in the document
        options.setResourceLoadingType(1);
    }

    /**
     * Nothing to release here: the stream handed out in initStream is a byte-array copy held by
     * the options.
     */
    @Override
    public final void closeStream(StreamProviderOptions options) {
    }
}
