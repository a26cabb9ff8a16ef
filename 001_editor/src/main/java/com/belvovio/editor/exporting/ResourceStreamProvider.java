/*
 * Serves the HTML loader's requests for embedded resources by looking them up by file name in one
 * document's resource list, which the constructor captures. Each initStream call takes the file
 * name from the requested default path and scans that list in order. The first resource whose name
 * equals, or ends, the requested name has its bytes copied into an in-memory stream set on the
 * options, along with loading type 2. When nothing matches, the options get no input stream and
 * loading type 1.
 */
package com.belvovio.editor.exporting;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.internal.shapes.IStreamProvider;
import com.belvovio.editor.internal.shapes.StreamProviderOptions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

/**
 * Provides access to HTML resources stored in an <see cref="T:com.belvovio.editor.EditableDocument"/> object.
 */
public final class ResourceStreamProvider implements IStreamProvider
{
    /**
     * The order of this list decides which of several matching resources is served, since the
     * first match returns.
     */
    private final List<IHtmlResource> resources;

    public ResourceStreamProvider(final EditableDocument document)
    {
        resources = document.getAllResourcesInternal();
    }

    /**
     * Initializes <see cref="java.io.InputStream"/> for the provided <paramref name="options"/>.
     * @param options The <see cref="StreamProviderOptions"/> instance to open a resource stream.
     */
    @Override
    public final void initStream(final StreamProviderOptions options)
    {
        // Only the last path segment is compared; for example, a default path of images/Logo.PNG
        // is matched against a resource named logo.png.
        final String sourceFileNameToLocate = Path.getFileName(options.getDefaultPath());
        if(sourceFileNameToLocate == null)
            throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot extract a filename from query string '{0}'",
                options.getDefaultPath()));
        
        final Iterator iterator = resources.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final IHtmlResource resource = (IHtmlResource) iterator.next();
                // Null entries are skipped rather than failing the lookup.
                if (resource == null)
                    continue;
                // (short)5 - ordinal case-insensitive comparison
                if (StringExtensions.equals(sourceFileNameToLocate, resource.getFilenameWithExtension(),
    				(short)5) ||
                    StringExtensions.endsWith(sourceFileNameToLocate, resource.getFilenameWithExtension(),
                    (short)5))
                {
                	final Stream sourceStream = resource.getByteContentInternal();
                	
                	// Copy the resource content into a memory stream
                	final byte[] resourceBuffer = new byte[1024 * 16];
                	int bytesRead;
                	final MemoryStream memoryStream = new MemoryStream();
                    // Copies the resource in 16 KB chunks until read reports no more bytes.
                    while ((bytesRead = sourceStream.read(resourceBuffer, 0, resourceBuffer.length)) > 0)
                    	memoryStream.write(resourceBuffer, 0, bytesRead);		            
                    options.setInputStream(new ByteArrayInputStream(memoryStream.getBuffer()));
                    options.setResourceLoadingType(2);
                    return;
                }
            }
        }
        finally
        {
    		// Runs on both the match and the no-match paths, disposing the iterator only when it
    		// supports disposal.
    		if (Operators.is(iterator, IDisposable.class))
    			((IDisposable)iterator).dispose();
        }
        // Reached only when no resource matched the requested name.
        options.setResourceLoadingType(1);
    }

    /**
     * Close opened <see cref="java.io.InputStream"/>.
     * @param options An instance of <see cref="StreamProviderOptions"/> class 
     * with an opened resource stream to close.
     */
    @Override
    public final void closeStream(final StreamProviderOptions options) { }
}
