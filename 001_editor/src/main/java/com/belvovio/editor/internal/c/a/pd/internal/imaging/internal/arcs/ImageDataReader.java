/*
 * Turns a resource request's URI into raw bytes for an ExternalResource. Inline base64 data URIs
 * are decoded directly, local file URIs are read through a web request into memory, and every
 * other URI is handed to AttributeFilter.version. load is the entry point, loadBytes picks the
 * route, and loadImageStream and readAll read the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResourceRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageDataReader implements ExternalResourceLoader {

    @Override
    public ExternalResource load(Object context, ExternalResourceRequest request) {
        // A null or empty URI yields a resource with null content rather than an exception.
        if (request.getUri() == null || request.getUri().length() == 0) {
            return new ExternalResource(null);
        }
        return new ExternalResource(loadBytes(request.getUri()));
    }

    private static byte[] loadBytes(String base) {
        if (StringUtils.startsWith(StringUtils.replace(base, ' ', '\t'), "data:")) {
            // handle base64-encoded data directly
            RegexMatch match = new PatternMatcher("data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)", 66).match(base);
            if (match.isSuccess()) {
                String encoded = match.getGroups().get(3).getValue();
                return NumberConverter2.fromBase64(encoded);
            }
        }
        Uri uri = new Uri(base, 0);
        if (!uri.isRemote()) {
            // Only non-remote file URIs are read here; everything else reaches the final return.
            if (uri.isFile()) {
                MemoryStream2 stream = ImageDataReader.loadImageStream(uri);
                return stream.toArray();
            }
        }

        return AttributeFilter.version(uri.isFile() ? uri.getLocalPath() : uri.getAbsoluteUri());
    }

    private static MemoryStream2 loadImageStream(Uri uri) {
        WebRequest req = WebRequest.createByAbsoluteUri(uri);
        req.setProxy(WebRequest.getDefaultWebProxy());
        WebResponse resp = (WebResponse)req.getResponse();
        try {
            Stream2 stream = resp.getResponseStream();
            return new MemoryStream2(ImageDataReader.readAll(stream));
        } finally {
            resp.dispose();
        }
    }

    public static byte[] readAll(Stream2 stream) {
        // Copies the stream in 4096-byte chunks until read returns zero or less; the result is
        // taken from the buffer before it is disposed.
        byte[] buffer = new byte[4096];
        MemoryStream2 countingStream = new MemoryStream2();
        try {
            int read = 0;
            while ((read = stream.read(buffer, 0, buffer.length)) > 0)
                countingStream.write(buffer, 0, read);

            return countingStream.toArray();
        } finally {
            countingStream.dispose();
        }
    }
}
