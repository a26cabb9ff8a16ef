/*
 * Turns an image reference into raw bytes: loadImage takes the reference from the exception
 * message and hands it to loadData, which picks one of three sources. A data: URI with a base64
 * part is decoded in place, an absolute non-file URI is fetched over HTTP by fetchUrl, and
 * anything else is read as a local path. Every failure path gives null bytes instead of an
 * exception, so callers get an EncodedText whose content may be null.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.s.internal.streams.ByteArrayStream;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader implements ResourceContext
{
    /**
     * Leading spaces and tabs are skipped only for the data: test; the regex and the resolver
     * still see the untrimmed string.
     */
    private static byte[] loadData(String resourcePath)
    {
        if (StringHelper.startsWith(StringHelper.trimStart(resourcePath, (char)32, (char)9), "data:"))
        {
            // Group 3 captures everything after the comma that follows "base64", so
            // "data:image/png;base64,AAAA" yields "AAAA"; a data: URI that does not match falls
            // through to the resolver below.
            Match match = new PatternMatcher("data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)", 66).match(resourcePath);
            if (match.isSuccess())
            {
                return HexParser.fromBase64String(match.getGroups().get(3).getValue());
            }
        }

        // A reference the resolver cannot parse ends with null bytes.
        ImageSourceResolver resolver = null;
        try
        {
            resolver = new ImageSourceResolver(resourcePath);
        }
        catch (UriFormatException ex)
        {
            return null;
        }

        // Only absolute non-file URIs go to the network; an absolute file URI is read through its
        // local path and a relative reference through its text as given.
        if (!resolver.isFile() && resolver.isAbsoluteUri())
        {
            try
            {
                MemoryStream2 ms = fetchUrl(resolver);
                return ms != null ? ms.toArray() : null;
            }
            catch (Exception ex)
            {
                return null;
            }
        }
        else
        {
            return ArgumentGuard.readAllBytes(resolver.isAbsoluteUri() ? resolver.getLocalPath() : resolver
                .getOriginalString());
        }
    }

    /**
     * Follows at most one 301, 302 or 303 redirect by reconnecting to the Location header and
     * sending any Set-Cookie value back as Cookie, then copies the body into a MemoryStream2.
     * Malformed URLs, I/O errors and runtime errors all return null.
     */
    private static MemoryStream2 fetchUrl(ImageSourceResolver resolver)
    {
        try
        {
            URL url = new URL(resolver.getAbsoluteUri());
            HttpURLConnection imageRequest = (HttpURLConnection)url.openConnection();

            int responseCode = imageRequest.getResponseCode();
            // Other non-200 codes are not checked here; an error status makes getInputStream throw
            // an IOException, which the catch below turns into null.
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode ==
                    HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                {
                    String location = imageRequest.getHeaderField("Location");
                    String cookies = imageRequest.getHeaderField("Set-Cookie");

                    // Open the new connection again
                    imageRequest = (HttpURLConnection)new URL(location).openConnection();
                    imageRequest.setRequestProperty("Cookie", cookies);
                }
            }

            try
            {
                SeekableStream stream = SeekableStream.fromJava(imageRequest.getInputStream());
                try
                {
                    byte[] ms;
                    // A ByteArrayStream already holds the whole body, so its array is taken
                    // directly instead of being copied chunk by chunk.
                    if (stream instanceof ByteArrayStream)
                    {
                        ms = ((ByteArrayStream)stream).toArray();
                    }
                    else
                    {
                        ms = readStream(stream);
                    }

                    return new MemoryStream2(ms);
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.dispose();
                    }

                }

            }
            finally
            {
                if (imageRequest.getInputStream() != null)
                {
                    imageRequest.getInputStream().close();
                }

                if (imageRequest != null)
                {
                    imageRequest.disconnect();
                }

            }

        }
        catch (MalformedURLException ex)
        {
            return null;
        }
        catch (IOException ex)
        {
            return null;
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * Reads 4096-byte chunks until read returns zero or less; a 10000-byte body takes reads of
     * 4096, 4096 and 1808 bytes before the final one.
     */
    private static byte[] readStream(SeekableStream stream)
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        while (true)
        {
            // Read data from the input
            int readLenBytes = stream.read(bytes, 0, bytes.length);
            if (readLenBytes <= 0)
            {
                break;
            }

            // Write data to the buffer
            buffer.write(bytes, 0, readLenBytes);
        }

        return buffer.toByteArray();
    }

    @Override
    public final EncodedText loadImage(Object context, TextException aex)
    {
        // An absent or empty reference gives an EncodedText over null bytes without touching the
        // file system or network.
        if (StringHelper.isNullOrEmpty(aex.getMessage()))
        {
            return new EncodedText((byte[])null);
        }

        byte[] data = loadData(aex.getMessage());
        return new EncodedText(data);
    }
}
