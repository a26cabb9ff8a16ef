/*
 * Supplies CSS resource text by resolving a name through an external resolver and reading the
 * resulting stream fully into memory. resolve turns the error message into a resource name
 * relative to the base URI, fetches the entity and wraps its bytes in EncodedText. readStream does
 * the byte copying.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;

class ExternalResourceLoader implements CssValueSource {
    private final IExternalResourceResolver resolver;
    private final String baseUri;

    public ExternalResourceLoader(IExternalResourceResolver resolver, String baseUri) {

        this.resolver = resolver;
        this.baseUri = baseUri;
    }

    @Override
    public final EncodedText resolve(Object context, TextException error) {
        // Without a resolver nothing can be fetched, so every request yields null.
        if (resolver == null)
            return null;

        // The error's message serves as the reference to resolve; a null name or a null stream
        // both end in a null result.
        String resourceName = resolver.resolveUri(baseUri, error.getMessage());
        if (resourceName != null) {
            SeekableStream stream = SeekableStream.fromJava(resolver.getEntity(resourceName));
            if (stream != null) {
                byte[] buffer = readStream(stream);
                EncodedText encodedText = new EncodedText(buffer);
                return encodedText;
            }
        }

        return null;
    }

    private byte[] readStream(SeekableStream stream) {
        // Reads in 32768-byte chunks until read returns 0 or less, appending each chunk. A
        // 70000-byte stream takes reads of 32768, 32768 and 4464 bytes, plus a final empty read.
        int bufferSize = 1024 * 32;

        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            while ((bytesRead = stream.read(buffer, 0, bufferSize)) > 0)
                memoryStream.write(buffer, 0, bytesRead);

            return memoryStream.toArray();
        } finally {
            // The memory stream is disposed after toArray returns, including when a read throws.
            if (memoryStream != null) memoryStream.dispose();
        }
    }
}
